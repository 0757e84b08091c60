/*
 * Shows a full-screen beginner-task screen with the normal air-pollution frame animation, fading
 * in the picture, background panel, message and confirm button. onCreate applies the screenshot
 * preference, inflates the layout and binds the views, then initContext, initViews and
 * initConfirmButton run in that order on the bound fields. Back is swallowed, and confirming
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

public class FamilyAirPollutionNormalNoviceTask extends Activity
{
    @BindView(R.id.tv_AirPollutionTextContent)TextView tvAirPollutionTextContent;
    @BindView(R.id.tv_AirPollutionNoviceTaskComfirm)TextView tvAirPollutionNoviceTaskComfirm;
    @BindView(R.id.iv_AirPollutionNoviceTaskAnimotion)ImageView ivAirPollutionNoviceTaskAnimotion;
    @BindView(R.id.ll_AirPollutionBackGround)LinearLayout llAirPollutionBackGround;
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
        ivAirPollutionNoviceTaskAnimotion.setImageResource(R.drawable.animation_airpollution_normal);
        // The cast succeeds only when the resource is an animation-list; any other drawable throws
        // ClassCastException.
        final AnimationDrawable animation = (AnimationDrawable) ivAirPollutionNoviceTaskAnimotion.getDrawable();
        // Posting defers start until the view is attached to a window, because starting in
        // onCreate may leave only the first frame showing.
        ivAirPollutionNoviceTaskAnimotion.post(new Runnable() {
            @Override
            public void run()
            {
                animation.start();
            }
        });
        // Delay 1000 for the picture and panel and 2000 for the text and button, so the text is
        // scheduled after its background.
        waCareCore.fadeInDelayed(ivAirPollutionNoviceTaskAnimotion, 1000);
        waCareCore.fadeInDelayed(llAirPollutionBackGround, 1000);
        waCareCore.fadeInDelayed(tvAirPollutionTextContent, 2000);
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
                // Mission id 6 is the same one the no-value air-pollution screen completes, so
                // confirming either screen requests that mission.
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
     * Set content view to activity_family_air_pollution_normal_novice_task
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
            // FLAG_SECURE is applied only when the stored preference is true, and a missing key
            // reads as false.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_family_air_pollution_normal_novice_task);
        // Binding needs the inflated layout, and the init calls below dereference the bound
        // fields, so this order cannot be swapped.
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
            // Returning false without calling super keeps the default back handling from starting,
            // so back does not close this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
