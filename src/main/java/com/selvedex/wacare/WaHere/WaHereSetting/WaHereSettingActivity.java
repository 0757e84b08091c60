/*
 * Shows a settings menu under the home screen. It applies the same stored screenshot flag as the
 * home screen before inflating its layout, binds seven views and attaches plain click listeners.
 * Two rows open SettingLaw with different extra values, and one opens the transaction history. The
 * billboard row finishes with RESULT_OK, which makes the home screen close as well. The end-app
 * row closes the whole affinity group, while both back controls and the hardware back key just
 * finish.
 */
package com.selvedex.wacare.WaHere.WaHereSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingLaw;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryMainActivity;

public class WaHereSettingActivity extends AppCompatActivity {
  @BindView(R.id.fl_waHereSettingLaw)
  FrameLayout flWaHereSettingLaw;
  @BindView(R.id.fl_waHereSettingPrivate)
  FrameLayout flWaHereSettingPrivate;
  @BindView(R.id.fl_waHereSettingTransaction)
  FrameLayout flWaHereSettingTransaction;
  @BindView(R.id.fl_waHereSettingBillboard)
  FrameLayout flWaHereSettingBillboard;
  @BindView(R.id.fl_waHereSettingEndApp)
  FrameLayout flWaHereSettingEndApp;
  @BindView(R.id.iv_waHereSettingBack)
  AppCompatImageView ivWaHereSettingBack;
  @BindView(R.id.tv_waHereSettingBack)
  AppCompatTextView tvWaHereSettingBack;
  private WaCareCore appCore;
  private Context context;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key behaves like the back button in the header
    if(keyCode == KeyEvent.KEYCODE_BACK){
      tvWaHereSettingBack.performClick();
      // Returning false skips super.onKeyDown, so the platform's own back handling is not started
      // from this key press. Closing happens through goBackFromText instead.
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appCore = (WaCareCore) getApplicationContext();
    // Read independently here, so this screen applies FLAG_SECURE even when opened by something
    // other than the home screen.
    boolean isCapture = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
        .getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
    if (isCapture) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager
          .LayoutParams.FLAG_SECURE);
    }
    setContentView(R.layout.activity_wa_here_setting);
    ButterKnife.bind(this);

    initContext();

    setupClickListeners();
  }

  private void initContext() {
    context = WaHereSettingActivity.this;
  }

  private void setupClickListeners() {
    flWaHereSettingLaw.setOnClickListener(this::openLawTerms);
    flWaHereSettingPrivate.setOnClickListener(this::openPrivacyPolicy);
    flWaHereSettingTransaction.setOnClickListener(this::openTransactionHistory);
    flWaHereSettingBillboard.setOnClickListener(this::finishWithResult);
    flWaHereSettingEndApp.setOnClickListener(this::exitApp);
    ivWaHereSettingBack.setOnClickListener(this::goBack);
    tvWaHereSettingBack.setOnClickListener(this::goBackFromText);
  }

  private void openLawTerms(View view) {
    Intent intent = new Intent(view.getContext(), SettingLaw.class);
    // Both legal rows open the same activity and differ only in the value of this extra.
    intent.putExtra("activityStartTypeExtra", "termOfService");
    startActivity(intent);
  }

  private void openPrivacyPolicy(View view) {
    Intent intent = new Intent();
    intent.setClass(view.getContext(), SettingLaw.class);
    intent.putExtra("activityStartTypeExtra", "privacyPolicy");
    startActivity(intent);
  }

  private void openTransactionHistory(View view) {
    startActivity(new Intent(view.getContext(), SettingTransactionHistoryMainActivity.class));
  }

  private void finishWithResult(View view) {
    // RESULT_OK is the value WaHereHomeActivity checks together with request code 3000, so the
    // home screen finishes right after this one.
    setResult(RESULT_OK);
    finish();
  }

  private void exitApp(View view) {
    // Finishes this activity and the activities below it in the task with the same affinity, not
    // just this screen.
    finishAffinity();
  }

  private void goBack(View view) {
    // No result is set, so the caller receives RESULT_CANCELED and the home screen stays open.
    finish();
  }

  private void goBackFromText(View view) {
    // Same as the back arrow. It is also reached from the hardware back key through onKeyDown's
    // performClick.
    finish();
  }
}
