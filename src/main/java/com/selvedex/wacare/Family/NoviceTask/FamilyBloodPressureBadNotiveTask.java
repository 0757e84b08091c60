/*
 * Shows a full-screen beginner-task screen with the blood-pressure frame animation and a
 * scrollable message, fading in the picture, text panel, message and confirm button. onCreate
 * applies the screenshot preference, inflates and binds the layout, then runs initContext,
 * initViews and initConfirmButton on the bound fields. Back is swallowed, and confirming records
 * beginner mission 7 through FamilyUtil, sets result code 10 and finishes.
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

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.family3.FamilyUtil;

public class FamilyBloodPressureBadNotiveTask extends Activity
{
    @BindView(R.id.tv_BloodPressureTextContent) TextView tvBloodPressureTextContent;
    @BindView(R.id.tv_BloodPressureNoviceTaskComfirm) TextView tvBloodPressureNoviceTaskComfirm;
    @BindView(R.id.iv_BloodPressureNoviceTaskAnimotion)ImageView ivBloodPressureNoviceTaskAnimotion;
    @BindView(R.id.ll_BloodPressureTextBackGround)LinearLayout llBloodPressureTextBackGround;
    private WaCareCore waCareCore;
    private Context context;

    /**
     * Initialization Context
     * Set context as this
     */
    private void initContext()
    {
        context = this;
    }

    /**
     * Initialization Views
     * Define animation drawable resources to imageview
     * Set imageview and layout fadeInDelayed
     */
    private void initViews()
    {
        // ScrollingMovementMethod lets the TextView scroll its own text when dragged, so a message
        // longer than the view can still be read in place.
        tvBloodPressureTextContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ivBloodPressureNoviceTaskAnimotion.setImageResource(R.drawable.animation_bloodpressure_bad);
        // The cast holds only for an animation-list resource; any other drawable throws
        // ClassCastException.
        final AnimationDrawable animation = (AnimationDrawable) ivBloodPressureNoviceTaskAnimotion.getDrawable();
        // Posting defers start until the view is attached, because an AnimationDrawable started in
        // onCreate may show only its first frame.
        ivBloodPressureNoviceTaskAnimotion.post(new Runnable() {
            @Override
            public void run()
            {
                animation.start();
            }
        });
        // The picture and panel get delay 1000 and the message and button 2000, so the text is
        // scheduled after its background.
        waCareCore.fadeInDelayed(ivBloodPressureNoviceTaskAnimotion, 1000);
        waCareCore.fadeInDelayed(llBloodPressureTextBackGround, 1000);
        waCareCore.fadeInDelayed(tvBloodPressureTextContent, 2000);
        waCareCore.fadeInDelayed(tvBloodPressureNoviceTaskComfirm, 2000);
    }

    /**
     * Initialization Confirm Button
     * When Click the Confirm Button
     * Create FamilyUtil
     * Complete task
     * Set result and close this activity
     */
    private void initConfirmButton()
    {
        tvBloodPressureNoviceTaskComfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FamilyUtil familyUtil = new FamilyUtil(context);
                familyUtil.completeBeginnerMission(context, waCareCore, 7);
                // setResult must come before finish to reach the caller: an activity started for a
                // result receives code 10 in onActivityResult. The air-pollution and album screens
                // in this package set no result.
                setResult(10);
                finish();
            }
        });
    }

    /**
     * Override onCreate
     * Set WaCareCore
     * Get SharePerference
     * Block screenshots when the preference is set
     * Set content view to activity_family_blood_pressure_bad_notive_task
     * Bind views
     * Initialization Context
     * Initialization Views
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
            // FLAG_SECURE is set only when the stored preference is true; a missing key reads as
            // false and leaves capture allowed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_blood_pressure_bad_notive_task);
        // This must follow setContentView, since the views are found in the inflated layout and
        // initViews dereferences them.
        ButterKnife.bind(this);
        initContext();
        initViews();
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
            // Returning false without calling super skips the default back handling, so back does
            // not close this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
