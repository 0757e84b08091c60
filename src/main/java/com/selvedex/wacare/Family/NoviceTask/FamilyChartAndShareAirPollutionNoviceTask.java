/*
 * Introduces air pollution with a picture and text that fade in, plus confirm and skip controls
 * and a tappable item area. Confirm returns RESULT_OK at once. The item returns RESULT_OK only
 * after a 4000 ms timer, started during onCreate, has set isCompleted. Skip finishes without
 * setting a result, which the caller receives as RESULT_CANCELED. The back key is swallowed.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

public class FamilyChartAndShareAirPollutionNoviceTask extends Activity {


    private WaCareCore appCore;
    private Context context;
    @BindView(R.id.tv_airPollutionNoviceTaskComfirm)
    TextView tvAirPollutionNoviceTaskComfirm;
    @BindView(R.id.iv_AirPollutionNoviceTaskPic)
    ImageView ivAirPollutionNoviceTaskPic;
    @BindView(R.id.tv_AirPollutionContent)
    TextView tvAirPollutionContent;
    @BindView(R.id.ll_AirPollutionTextBackGround)
    LinearLayout llAirPollutionTextBackGround;
    @BindView(R.id.tv_EmotionNoviceTaskSkip)
    TextView tvEmotionNoviceTaskSkip;
    @BindView(R.id.ll_airPollutionitem)
    LinearLayout llAirPollutionitem;

    /**
     * Starts false and is set only by the delayed runnable. The write and the click-time read both
     * happen on the main thread.
     */
    private boolean isCompleted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPref = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (sharedPref.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_air_pollution_novice_task);

        ButterKnife.bind(this);

        setupViews();

        setupListeners();
    }


    private void setupViews() {
        context = this;

        // Picture and text background fade in at 1000 ms; content, confirm and skip at 2000 ms.
        appCore.fadeInDelayed(ivAirPollutionNoviceTaskPic,1000);
        appCore.fadeInDelayed(llAirPollutionTextBackGround,1000);
        appCore.fadeInDelayed(tvAirPollutionContent, 2000);
        appCore.fadeInDelayed(tvAirPollutionNoviceTaskComfirm, 2000);
        appCore.fadeInDelayed(tvEmotionNoviceTaskSkip, 2000);

        // The timer starts during onCreate, so it counts from creation, however long the fade-ins
        // take.
        scheduleFinish();
    }

    // The item only becomes clickable after the delay has passed
    private void scheduleFinish() {
        // A Handler built with no arguments posts to the calling thread's looper, the main thread
        // here. markCompleted therefore runs on the UI thread alongside the click listeners.
        new Handler().postDelayed(() -> markCompleted(), 4000L);
    }

    private void markCompleted() {
        isCompleted = true;
    }

    private void setupListeners() {
        tvAirPollutionNoviceTaskComfirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm and the item both return RESULT_OK, so the caller cannot tell
                        // which one was used.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
        llAirPollutionitem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that arrive before the 4000 ms timer fires are ignored, without any
                        // feedback.
                        if (isCompleted) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
        );
        tvEmotionNoviceTaskSkip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No setResult call, so the caller receives the default RESULT_CANCELED.
                        finish();
                    }
                }
        );
    }

    // Disable physical BACK button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for BACK skips the default finish; other keys follow normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }
}
