/*
 * Shows a step with a looping frame animation and text that fade in, and ends through its confirm
 * button, which records beginner mission 7 through FamilyUtil and returns result code 10. onCreate
 * may set the secure-window flag from a stored preference, inflates the layout, and binds the
 * views. It then calls initContext, setupViews and setupListeners in that order, and the click
 * handler reads the context that initContext stores. The hardware back key is swallowed, so
 * confirm is the only shown way out.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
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

import app.family3.FamilyUtil;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class FamilyBloodPressureGoodNotiveTask extends Activity {
    private WaCareCore appCore;
    private Context context;

    @BindView(R.id.iv_BloodPressureNoviceTaskAnimotion)
    ImageView ivBloodPressureNoviceTaskAnimotion;
    @BindView(R.id.tv_BloodPressureNoviceTaskComfirm)
    TextView tvBloodPressureNoviceTaskComfirm;
    @BindView(R.id.tv_BloodPressureTextContent)
    TextView tvBloodPressureTextContent;
    @BindView(R.id.ll_BloodPressureTextBackGround)
    LinearLayout llBloodPressureTextBackGround;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) getApplicationContext();
        // The preference file name and the key both come from the app's preferences model. The
        // flag defaults to false, so a never-written key leaves screenshots allowed.
        SharedPreferences sharedPref = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (sharedPref.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_blood_pressure_good_notive_task);

        // Binding must follow setContentView, because views are looked up in the inflated layout;
        // the annotated fields stay null until this runs.
        ButterKnife.bind(this);

        initContext();

        setupViews();

        setupListeners();

    }

    private void initContext() {
        this.context = this;
    }

    private void setupViews() {

        tvBloodPressureTextContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        ivBloodPressureNoviceTaskAnimotion.setImageResource(R.drawable.animation_bloodpressure_good);
        // The cast holds only while the drawable resource is an animation-list. The start is
        // posted to run after the view is attached, since starting an AnimationDrawable inside
        // onCreate may show only its first frame.
        final AnimationDrawable animationDrawable = (AnimationDrawable)ivBloodPressureNoviceTaskAnimotion.getDrawable();
        ivBloodPressureNoviceTaskAnimotion.post(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        });

        // The delays stagger the entrance: picture and text background at 1000 ms, then text and
        // confirm button at 2000 ms.
        appCore.fadeInDelayed(ivBloodPressureNoviceTaskAnimotion, 1000);
        appCore.fadeInDelayed(llBloodPressureTextBackGround,1000);
        appCore.fadeInDelayed(tvBloodPressureTextContent, 2000);
        appCore.fadeInDelayed(tvBloodPressureNoviceTaskComfirm, 2000);

    }

    private void setupListeners() {

        tvBloodPressureNoviceTaskComfirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built from the activity context stored by initContext, which must have
                        // run before any click can arrive.
                        FamilyUtil util = new FamilyUtil(context);
                        util.completeBeginnerMission(context, appCore, 7);

                        // 10 is a custom code, distinct from RESULT_OK (-1) and RESULT_CANCELED
                        // (0), so the caller has to test for 10 to see this outcome.
                        setResult(10);
                        finish();
                    }
                }
        );
    }

    // Disable physical BACK button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for BACK without calling super skips the default handling that would
        // finish the activity; all other keys keep their normal behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }

}
