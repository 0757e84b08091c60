/*
 * Full-screen, zoomable viewer for one memo photo. onCreate applies the screenshot setting and
 * reads photoUrl and an optional localUri from the intent. It passes both to
 * ChatRoomUtil.loadImage and caps the zoom at 4. The close button only finishes the screen.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.family3.ChatRoomUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.BaseExampleActivity;
import com.selvedex.wacare.MainPage.MarkerGestureImageView;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class FamilyMemoPhotoZoom extends BaseExampleActivity
{
    private ImageView closeButton;
    private MarkerGestureImageView photoView;

    private WaCareCore core;


    //-------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 截圖畫面警告
        core = (WaCareCore) getApplicationContext();
        String allSharePerference = core.getSharePreferencesModel().getAllSharePerference();
        SharedPreferences sharePerference = this.getSharedPreferences(allSharePerference, Context.MODE_PRIVATE);
        // The screenshot setting is applied here too, so the zoomed photo follows the same capture
        // rule as the memo list.
        if (sharePerference.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false))
        {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.family_memo_photo_zoom);

        photoView = findViewById(R.id.notePhoto);
        closeButton = findViewById(R.id.closePhotoZoom);


        String urlFromCloud = getIntent().getStringExtra("photoUrl");
        Uri urlFromLocalUri = null;
        // localUri is parsed only when it is not blank. Otherwise null is passed, leaving only the
        // cloud URL for the loader.
        if (CommonHelper.isNotBlank(getIntent().getStringExtra("localUri")))
        {
            urlFromLocalUri = Uri.parse(getIntent().getStringExtra("localUri"));
        }
        // Logs both sources at verbose level, which shows whether the photo is expected from the
        // cloud or from a local file.
        new CommonHelper().logMessage("===FamilyMemoPhotoZoom", "urlFromCloud:" + urlFromCloud + ",urlFromLocalUri:" + urlFromLocalUri, Log.VERBOSE);


        // 下載圖片（雲端URL或本機圖片）
        new ChatRoomUtil().loadImage(urlFromCloud
                                    , urlFromLocalUri
                                    , null
                                    , photoView
                                    , this
                                    , null
                                    , null
                                    , false);

        // 定義縮放比例
        closeButton.setOnClickListener(this::onCloseClick);
        // Caps pinch-zoom at 4, so the photo can be enlarged but not without limit.
        photoView.getController().getSettings().setMaxZoom(4F);
    }


    //-------------------------------------------------------------------
    private void onCloseClick(View view)
    {
        finish();
    }
}
