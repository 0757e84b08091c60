/*
 * Shows an intro picture with text as its own screen and reports back to its caller through the
 * activity result. onCreate may mark the window secure, then inflates and binds the views, queues
 * fades, arms a four-second guard and wires the taps. The confirm text closes the screen at once
 * with RESULT_OK. A tap on the outer layout does the same only once the guard has opened. The skip
 * text closes without setting a result, and the back key is kept from its default handling.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class FamilyChartAndShareLocationNotiveTask extends Activity {
    @BindView(R.id.ll_LocationNoviceTask)
    LinearLayout llLocationNoviceTask;
    @BindView(R.id.tv_LocationNoviceTaskComfirm)
    TextView tvLocationNoviceTaskComfirm;
    @BindView(R.id.iv_LocationNoviceTaskPic)
    ImageView ivLocationNoviceTaskPic;
    @BindView(R.id.tv_LocationTextContent)
    TextView tvLocationTextContent;
    @BindView(R.id.ll_LocationTextBackGround)
    LinearLayout llLocationTextBackGround;
    @BindView(R.id.tv_EmotionNoviceTaskSkip)
    TextView tvEmotionNoviceTaskSkip;

    private WaCareCore waCareCore;

    private Context context;
    /**
     * Read by the outer layout's click listener. It starts false and is set true once by
     * enableFinish, and nothing resets it.
     */
    private boolean canFinish = false;

    private void scheduleEnableFinish() {
        // new Handler() binds to the looper of the calling thread, which is the main thread here
        // because onCreate calls it. After 4000 ms the handler sets canFinish, so taps on the
        // outer layout before then do nothing.
        new Handler().postDelayed(this::enableFinish, 4000L);
    }

    private void startIntroAnimations() {
        this.context = this;

        // The picture and its text backdrop are passed 1000, and the text and both buttons 2000.
        waCareCore.fadeInDelayed(ivLocationNoviceTaskPic, 1000);
        waCareCore.fadeInDelayed(llLocationTextBackGround, 1000);
        waCareCore.fadeInDelayed(tvLocationTextContent, 2000);
        waCareCore.fadeInDelayed(tvLocationNoviceTaskComfirm, 2000);
        waCareCore.fadeInDelayed(tvEmotionNoviceTaskSkip, 2000);

        // Runs after the fades are queued, so the 4000 ms guard counts from onCreate.
        scheduleEnableFinish();
    }

    private void enableFinish() {
        this.canFinish = true;
    }

    private void initClickListeners() {
        llLocationNoviceTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the guard opens is dropped without effect and does not queue a
                // later close.
                if (canFinish) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        tvLocationNoviceTaskComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        tvEmotionNoviceTaskSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult here, so the caller gets Activity's default RESULT_CANCELED and can
                // tell a skip from a confirm.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.waCareCore = (WaCareCore) getApplicationContext();
//        防截圖
        boolean isOpen = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE)
                .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // The preference defaults to false, so the window stays capturable when the key was never
        // stored. FLAG_SECURE keeps screenshots and screen recording from capturing it.
        if (isOpen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chart_and_share_location_notive_task);
        // This must follow setContentView, because the views are looked up in the inflated layout.
        // The animation and listener steps use those fields, so they come after it.
        ButterKnife.bind(this);

        startIntroAnimations();

        initClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super skips Activity's back handling, so the
                // back key does not close this screen. All other keys still reach super.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
