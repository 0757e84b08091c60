/*
 * Introduces blood pressure with a picture and text that fade in, then offers add, confirm and
 * skip controls. Add and confirm end the step with result code 5. Skip works in two stages,
 * tracked only through the text currently shown: the first press swaps in the empty-state text and
 * animation, and the second press cancels. onActivityResult forwards a child's code 5 together
 * with its Intent, and finishes on RESULT_OK. The back key is swallowed, so the controls are the
 * only shown exits.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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

public class FamilyBloodPressureNotiveTask  extends Activity {

    private WaCareCore appCore;
    private Context context;

    @BindView(R.id.tv_BloodPressureNoviceTaskComfirm)
    TextView tvBloodPressureNoviceTaskComfirm;
    @BindView(R.id.iv_BloodPressureNoviceTaskAdd)
    ImageView ivBloodPressureNoviceTaskAdd;
    @BindView(R.id.iv_BloodPressureNoviceTaskPic)
    ImageView ivBloodPressureNoviceTaskPic;
    @BindView(R.id.tv_BloodPressureNoviceTaskSkip)
    TextView tvBloodPressureNoviceTaskSkip;
    @BindView(R.id.tv_BloodPressureTextContent)
    TextView tvBloodPressureTextContent;
    @BindView(R.id.ll_BloodPressureTextBackGround)
    LinearLayout llBloodPressureTextBackGround;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPref = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (sharedPref.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_blood_pressure_notive_task);

        ButterKnife.bind(this);

        setupViews();

        setupListeners();
    }

    private void setupViews() {

        // context is assigned here, so code that reads it must run after setupViews.
        context = this;

        tvBloodPressureTextContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Picture and text background fade in at 1000 ms; text, confirm and skip at 2000 ms.
        appCore.fadeInDelayed(ivBloodPressureNoviceTaskPic,1000);
        appCore.fadeInDelayed(llBloodPressureTextBackGround,1000);
        appCore.fadeInDelayed(tvBloodPressureTextContent, 2000);
        appCore.fadeInDelayed(tvBloodPressureNoviceTaskComfirm, 2000);
        appCore.fadeInDelayed(tvBloodPressureNoviceTaskSkip, 2000);

    }

    /**
     * Replaces the picture with the empty-state animation-list and starts it from a posted
     * runnable, once the view is attached. The cast fails if that resource is not an
     * animation-list.
     */
    private void playEmptyAnimation() {
        ivBloodPressureNoviceTaskPic.setImageResource(R.drawable.animation_bloodpressure_empty);
        final AnimationDrawable animationDrawable = (AnimationDrawable)ivBloodPressureNoviceTaskPic.getDrawable();
        ivBloodPressureNoviceTaskPic.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });
    }

    private void setupListeners() {

        ivBloodPressureNoviceTaskAdd.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 5 is shared by the add icon, the confirm button and forwarded child
                        // results, and only the forwarded case carries an Intent.
                        setResult(5);
                        finish();
                    }
                }
        );

        tvBloodPressureNoviceTaskComfirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(5);
                        finish();
                    }
                }
        );

        tvBloodPressureNoviceTaskSkip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The displayed text doubles as the skip state. While it equals the
                        // introduction string, a press switches to the empty-state text. The next
                        // press sees a different string and cancels. Editing either string
                        // resource, or setting this text elsewhere, changes that branching.
                        if(tvBloodPressureTextContent.getText().toString().equals(getString(R.string.familyMMONoviceTask_TextView_bloodPressureIntroduction))) {
                            // Both views are hidden before their content changes, and the fade-ins
                            // below bring them back at 1000 and 2000 ms.
                            ivBloodPressureNoviceTaskPic.setVisibility(View.INVISIBLE);
                            tvBloodPressureTextContent.setVisibility(View.INVISIBLE);
                            tvBloodPressureTextContent.setText(R.string.familyMMONoviceTask_TextView_bloodPressureNull);
                            // Called after the views are hidden, so the new animation starts while
                            // the picture is still invisible.
                            playEmptyAnimation();
                            appCore.fadeInDelayed(ivBloodPressureNoviceTaskPic,1000);
                            appCore.fadeInDelayed(tvBloodPressureTextContent,2000);
                        }
                        else {
                            // RESULT_CANCELED (0) reports a plain skip after the empty-state text
                            // has been shown.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any child returning 5 is forwarded with its data.
        // RESULT_OK finishes without calling setResult, which leaves the caller with
        // RESULT_CANCELED unless a result was set earlier. Other codes keep this screen open.
        if(resultCode == 5) {
            setResult(5, data);
            finish();
        }
        else if (resultCode == RESULT_OK) {
            finish();
        }

    }

    // Disable physical BACK button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows BACK so the default finish never runs; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }
}
