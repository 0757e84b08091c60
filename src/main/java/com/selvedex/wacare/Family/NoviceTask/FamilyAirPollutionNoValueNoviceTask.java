/*
 * Shows a full-screen beginner-task screen that plays a frame animation and fades in its picture,
 * text background, message and confirm button. onCreate reads a screenshot preference, inflates
 * the layout and has ButterKnife fill the @BindView fields, then sets up the views and the click
 * handler, both of which depend on those fields. The back key is swallowed, and the confirm button
 * records beginner mission 6 through FamilyUtil and finishes the activity.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.family3.FamilyUtil;

public class FamilyAirPollutionNoValueNoviceTask extends Activity
{
    @BindView(R.id.tv_AirPollutionNoviceTaskContent) TextView tvAirPollutionNoviceTaskContent;
    @BindView(R.id.tv_AirPollutionNoviceTaskComfirm) TextView tvAirPollutionNoviceTaskComfirm;
    @BindView(R.id.iv_AirPollutionNoviceTaskAnimotion)ImageView ivAirPollutionNoviceTaskAnimotion;
    @BindView(R.id.tv_AirPollutionTextBackGround)LinearLayout tvAirPollutionTextBackGround;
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
        ivAirPollutionNoviceTaskAnimotion.setImageResource(R.drawable.animation_airpollution_empty);
        // The cast holds only if the resource is an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        final AnimationDrawable animation = (AnimationDrawable) ivAirPollutionNoviceTaskAnimotion.getDrawable();
        // Start is posted to the view's queue because an AnimationDrawable started in onCreate,
        // before its view is attached to a window, may stay on its first frame.
        ivAirPollutionNoviceTaskAnimotion.post(new Runnable() {
            @Override
            public void run()
            {
                animation.start();
            }
        });
        // The picture and background get delay 1000 and the message and button get 2000, so the
        // text is scheduled to appear after the panel behind it.
        waCareCore.fadeInDelayed(ivAirPollutionNoviceTaskAnimotion, 1000);
        waCareCore.fadeInDelayed(tvAirPollutionTextBackGround, 1000);
        waCareCore.fadeInDelayed(tvAirPollutionNoviceTaskContent, 2000);
        waCareCore.fadeInDelayed(tvAirPollutionNoviceTaskComfirm, 2000);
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
        tvAirPollutionNoviceTaskComfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FamilyUtil familyUtil = new FamilyUtil(context);
                familyUtil.completeBeginnerMission(context, waCareCore, 6);
                finish();
            }
        });
    }

    /**
     * Override onCreate
     * Set WaCareCore
     * Get SharePerference
     * Block screenshots when the preference is set
     * Set content view to activity_family_air_pollution_no_value_novice_task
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
            // A true stored flag sets FLAG_SECURE, which makes Android block screenshots and
            // recordings of this window; a missing key reads as false and leaves capture allowed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_air_pollution_no_value_novice_task);
        // This must follow setContentView because the views are looked up in the inflated layout,
        // and the init calls after it dereference those fields.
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
            // Returning false without calling super skips the Activity's default back handling, so
            // back does not close this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
