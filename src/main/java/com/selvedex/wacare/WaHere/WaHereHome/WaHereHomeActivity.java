/*
 * Shows a home screen and routes taps on its tiles to other screens. In onCreate it first reads a
 * stored flag and, when the flag is true, sets FLAG_SECURE so the window content is blocked from
 * screenshots and non-secure displays. Only then does it inflate the layout and bind views with
 * ButterKnife. It then records in the injected preferences that the bulletin board was shown, and
 * wires four views through ClickGuard. Settings is opened for a result, and an OK result with
 * request code 3000 closes this screen too.
 */
package com.selvedex.wacare.WaHere.WaHereHome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Message.WaHereMessageActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivity;
import com.selvedex.wacare.WaHere.WaHereSetting.WaHereSettingActivity;

public class WaHereHomeActivity extends AppInjectBaseActivity {

    private Context context;
    private WaCareCore appCore;
    /**
     * Protected so WaHereHomeActivityInjector in the same package can assign it.
     * markBulletinBoardShown reads it, so it must be set before onCreate reaches
     * initContextAndApp.
     */
    protected SharedPreferences preferences;
    @BindView(R.id.fl_waHereHomeExpert)
    FrameLayout flWaHereHomeExpert;
    @BindView(R.id.fl_waHereHomeForum)
    FrameLayout flWaHereHomeForum;
    @BindView(R.id.fl_waHereHomeMessage)
    FrameLayout flWaHereHomeMessage;
    @BindView(R.id.iv_waHereHomeSearch)
    AppCompatImageView ivWaHereHomeSearch;
    @BindView(R.id.ll_waHereHomeFacebook)
    LinearLayout llWaHereHomeFacebook;
    @BindView(R.id.iv_waHereHomeSetting)
    AppCompatImageView ivWaHereHomeSetting;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3000 matches the one openSettings passes. Other codes, and results such as
        // RESULT_CANCELED from the settings back buttons, leave this screen open.
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns OK when this screen should close as well
        if (resultCode==RESULT_OK && requestCode==3000)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        // The flag comes from the app-wide preferences file named by the core's model and defaults
        // to false when never stored. So FLAG_SECURE stays off unless the flag was explicitly
        // saved as true.
        boolean isCapture = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
                .getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isCapture) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager
                    .LayoutParams.FLAG_SECURE);
        }
        // The view fields are null until ButterKnife.bind runs on the inflated layout, and
        // setupClickListeners dereferences four of them, so this order must hold.
        setContentView(R.layout.activity_wa_here_home);
        ButterKnife.bind(this);

        initContextAndApp();

        setupClickListeners();
    }

    // Initialization methods
    private void initContextAndApp() {
        context = WaHereHomeActivity.this;
        appCore = (WaCareCore) getApplicationContext();
        markBulletinBoardShown();
    }

    /**
     * Stores true under the bulletin-board key on every creation of this screen. apply() commits
     * in memory at once and writes to disk in the background.
     */
    public void markBulletinBoardShown() {
        preferences.edit().
                putBoolean(appCore.getSharePreferencesModel().getBulletinBoard(), true).apply();
    }

    // Click listener setup methods
    private void setupClickListeners() {
        // Only the expert, forum, message and settings views get handlers. The search image and
        // the other bound layout are left without one here.
        ClickGuard.preventRepeatedClick(this.flWaHereHomeExpert, this::openExpertList);
        ClickGuard.preventRepeatedClick(this.flWaHereHomeForum, this::openForumTopics);
        ClickGuard.preventRepeatedClick(this.flWaHereHomeMessage, this::openMessages);
        ClickGuard.preventRepeatedClick(this.ivWaHereHomeSetting, this::openSettings);
    }

    private void openExpertList(View view) {
        Intent intent = new Intent();
        intent.setClass(this.context, WaHereExpertListActivity.class);
        startActivity(intent);
    }

    private void openForumTopics(View view) {
        Intent intent = new Intent(this.context, HealthPlatformThemeResults.class);
        // The forum list is opened with an empty search keyword and a fixed topic type string.
        intent.putExtra("searchKeyword", "");
        intent.putExtra("healthThemeType", "fenmeViaTopic");
        startActivity(intent);
    }

    private void openMessages(View view) {
        startActivity(new Intent(context, WaHereMessageActivity.class));
    }

    private void openSettings(View view) {
        Intent intent = new Intent();
        intent.setClass(this.context, WaHereSettingActivity.class);
        // Started for a result so onActivityResult can finish this screen when settings replies
        // RESULT_OK.
        startActivityForResult(intent, 3000);
    }
}
