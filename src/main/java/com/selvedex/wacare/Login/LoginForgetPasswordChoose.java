/*
 * Shows the two password recovery routes and sends the user on to the next screen. onCreate
 * applies the stored secure-window preference, inflates the layout, then finds the three views and
 * attaches their click handlers, in that order because the handlers need the found views. Both
 * recovery options open LoginForgetPasswordEnterPhone with an integer "forgetPWDMethod" extra that
 * the next screen switches on. Every handler finishes this activity so it does not stay on the
 * back stack.
 */
package com.selvedex.wacare.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class LoginForgetPasswordChoose extends AppCompatActivity {

    private TextView tvPhoneValid, tvContactValid;
    private ImageView backButton;

    private WaCareCore appCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appCore = (WaCareCore)getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);
        // A missing preference reads as false, so the window stays capturable unless the flag was
        // stored as true.
        boolean isOpenScreenshot = sharedPreferences.getBoolean(
                appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_forget_pwd);

        initViews();
        bindClicks();
    }

    private void initViews() {
        tvPhoneValid    = findViewById(R.id.tv_forget_pwd_wacare_phone_vaild);
        tvContactValid  = findViewById(R.id.tv_forget_pwd_wacare_contact_vaild);
        backButton      = findViewById(R.id.forget_pwd_back_page);
    }

    private void bindClicks() {
        tvPhoneValid    .setOnClickListener(this::onPhoneRecoveryClicked);
        tvContactValid  .setOnClickListener(this::onContactRecoveryClicked);
        backButton      .setOnClickListener(this::onBackToPreviewClicked);
    }

    private void onPhoneRecoveryClicked(View v) {
        Intent nextPage = new Intent();
        nextPage.setClass(v.getContext(), LoginForgetPasswordEnterPhone.class);
        // 100 makes the phone screen request an SMS code; the 101 sent by the contact option makes
        // it open LoginForgetPasswordSendFriend instead.
        nextPage.putExtra("forgetPWDMethod", 100);
        startActivity(nextPage);
        finish();
    }

    private void onContactRecoveryClicked(View v) {
        Intent nextPage = new Intent();
        nextPage.setClass(v.getContext(), LoginForgetPasswordEnterPhone.class);
        nextPage.putExtra("forgetPWDMethod", 101);
        startActivity(nextPage);
        finish();
    }

    private void onBackToPreviewClicked(View v) {
        Intent nextPage = new Intent();
        // Back opens PreviewHomeActivity explicitly rather than returning through the back stack,
        // because this activity finishes after each choice.
        nextPage.setClass(v.getContext(), PreviewHomeActivity.class);
        startActivity(nextPage);
        finish();
    }
}
