/*
 * Full-screen activity for a location step of the beginner flow. onCreate reads a screenshot
 * preference that may set FLAG_SECURE, inflates the layout and binds the views. It then starts a
 * frame animation, fades the views in stages and wires the confirm button. Confirm reports
 * beginner mission 5 through FamilyUtil and closes the activity. The back key is swallowed.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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

public class FamilyLoactionNotiveTask extends Activity {

    @BindView(R.id.iv_LocationNoviceTaskAnimotion)
    ImageView ivLocationNoviceTaskAnimotion;
    @BindView(R.id.tv_LocationNoviceTaskComfirm)
    TextView tvLocationNoviceTaskComfirm;
    @BindView(R.id.tv_LocationTextContent)
    TextView tvLocationTextContent;
    @BindView(R.id.ll_LocationBackGround)
    LinearLayout llLocationBackGround;
    /**
     * Holds this activity once saveContext runs; the confirm listener reads it, so saveContext
     * must run before any click.
     */
    private Context context;
    private WaCareCore core;

    private void saveContext() {
        this.context = this;
    }

    private void startAnimations() {
        // The drawable must be an animation-list, or the cast to AnimationDrawable below throws.
        ivLocationNoviceTaskAnimotion.setImageResource(R.drawable.animation_location_normal);
        AnimationDrawable animal = (AnimationDrawable) ivLocationNoviceTaskAnimotion.getDrawable();
        // start is posted to the view's message queue, so it runs after onCreate has returned
        // rather than inside it.
        ivLocationNoviceTaskAnimotion.post(new Runnable() {
            @Override
            public void run() {
                animal.start();
            }
        });

        // Delays of 1000 ms for the image and background and 2000 ms for the text and confirm
        // button stagger the screen into two steps.
        core.fadeInDelayed(ivLocationNoviceTaskAnimotion, 1000);
        core.fadeInDelayed(llLocationBackGround, 1000);
        core.fadeInDelayed(tvLocationTextContent, 2000);
        core.fadeInDelayed(tvLocationNoviceTaskComfirm, 2000);
    }

    private void setupConfirmClick() {
        tvLocationNoviceTaskComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyUtil util = new FamilyUtil(context);
                // Mission number 5 is reported with the shared core, then finish closes this
                // screen.
                util.completeBeginnerMission(context,core,5);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast works only because the application object is a WaCareCore.
        core = (WaCareCore) getApplicationContext();
        boolean isOpenScreenShot = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE)
                .getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // A stored true marks the window secure, which blocks screenshots and screen recording; a
        // missing key defaults to false and leaves capture allowed.
        if (isOpenScreenShot)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_family_loaction_notive_task);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // the three calls below use those fields.
        ButterKnife.bind(this);

        saveContext();
        startAnimations();
        setupConfirmClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Return false to disable back
                return false;
        }
        // Every key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
