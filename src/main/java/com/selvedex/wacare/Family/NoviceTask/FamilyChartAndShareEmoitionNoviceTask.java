/*
 * Shows a family image and a text panel that fade in, then waits for a tap on the health item. The
 * tap opens MyEmotion with the current UTC time as an extra and finishes this screen at once. No
 * result is set anywhere, and the back key is swallowed, so the health item is the only shown
 * exit.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.selvedex.wacare.Family.MyEmotion.MyEmotion;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class FamilyChartAndShareEmoitionNoviceTask extends Activity {

    private WaCareCore appCore;
    private Context context;

    @BindView(R.id.iv_family)
    ImageView ivFamily;
    @BindView(R.id.tv_EmotionNoviceTaskContent)
    TextView tvEmotionNoviceTaskContent;
    @BindView(R.id.fl_EmotionNoviceTaskContentBackGround)
    FrameLayout flEmotionNoviceTaskContentBackGround;
    @BindView(R.id.health_item)
    LinearLayout healthItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPref = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // The screenshot preference defaults to false when its key is absent.
        if (sharedPref.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(),false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_chartand_share_novice_task);

        ButterKnife.bind(this);

        setupViews();

        setupListeners();
    }

    private void setupViews(){

        context = this;

        // Image and text background fade in at 1000 ms, and the text at 2000 ms.
        appCore.fadeInDelayed(ivFamily,1000);
        appCore.fadeInDelayed(flEmotionNoviceTaskContentBackGround,1000);
        appCore.fadeInDelayed(tvEmotionNoviceTaskContent,2000);

    }

    private void setupListeners() {
        healthItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's context is this activity, so MyEmotion starts in the
                        // same task. finish then removes this step, and any caller waiting for a
                        // result gets RESULT_CANCELED.
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), MyEmotion.class);
                        // The extra is keyed by the plain string utcDataTime; renaming it here
                        // needs the same change wherever the extra is read.
                        intent.putExtra("utcDataTime", appCore.getUtcNow());
                        v.getContext().startActivity(intent);
                        finish();
                    }
                }
        );
    }

    // Disable physical BACK button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed without finishing; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }

}
