/*
 * Shows a full-screen beginner-task screen that fades in an overlay, an image, a text background,
 * a message and a confirm button in three steps. onCreate applies the screenshot preference,
 * inflates and binds the layout, then runs initContext, initPlaceholder and initConfirmButton in
 * that order. Back is swallowed, and the confirm button records beginner mission 8 through
 * FamilyUtil and finishes the activity.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.family3.FamilyUtil;

public class FamilyAlbumNotiveTask extends Activity
{
    private Context context;
    @BindView(R.id.tv_AlbumNoviceTaskTextContent)TextView tvAlbumNoviceTaskTextContent;
    @BindView(R.id.tv_AlbumNoviceTaskComfirm)TextView tvAlbumNoviceTaskComfirm;
    @BindView(R.id.iv_AlbumNoviceTaskAnimotion)ImageView ivAlbumNoviceTaskAnimotion;
    @BindView(R.id.ll_AlbumNoviceTaskBackGround)LinearLayout llAlbumNoviceTaskBackGround;
    @BindView(R.id.fl_AlbumNoviceTaskAlpha)FrameLayout flAlbumNoviceTaskAlpha;
    private WaCareCore waCareCore;

    /**
     * Initialization Context
     * Set context as this
     * Set layout and textview fadeInDelayed
     */
    private void initContext()
    {
        // context must be assigned here because the click listener passes it to FamilyUtil; the
        // fades below also need waCareCore, which onCreate sets before this method runs.
        context = this;
        // The overlay gets delay 1000, the image and background 2000, and the message and button
        // 3000, so the screen builds up in three steps.
        waCareCore.fadeInDelayed(flAlbumNoviceTaskAlpha, 1000);
        waCareCore.fadeInDelayed(ivAlbumNoviceTaskAnimotion, 2000);
        waCareCore.fadeInDelayed(llAlbumNoviceTaskBackGround, 2000);
        waCareCore.fadeInDelayed(tvAlbumNoviceTaskTextContent, 3000);
        waCareCore.fadeInDelayed(tvAlbumNoviceTaskComfirm, 3000);
    }

    private void initPlaceholder()
    {
    }

    /**
     * Initialization Confirm Button
     * When Click the Confirm Button
     * Create FamilyUtil
     * Complete task
     * Close this activity
     */
    private void initConfirmButton()
    {
        tvAlbumNoviceTaskComfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FamilyUtil familyUtil = new FamilyUtil(context);
                // Mission 8 is requested before finish(), and this click is the only place in this
                // class that closes the activity.
                familyUtil.completeBeginnerMission(context, waCareCore, 8);
                finish();
            }
        });
    }

    /**
     * Override onCreate
     * Set WaCareCore
     * Get SharePerference
     * Block screenshots when the preference is set
     * Set content view to activity_family_album_notive_task
     * Bind views
     * Initialization Context
     * Initialization Placeholder
     * Initialization Confirm Button
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenShot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if(isOpenScreenShot){
            // FLAG_SECURE is set only when the stored preference is true, a missing key reads as
            // false, and the flag is applied before setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_album_notive_task);
        // Binding needs the inflated layout, and initContext right after it fades the bound views,
        // so this order cannot be swapped.
        ButterKnife.bind(this);
        initContext();
        initPlaceholder();
        initConfirmButton();
    }

    /**
     * Override onKeyDown
     * Make return button be not working
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Returning false without calling super leaves the default back handling unstarted, so
            // back does not close this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
