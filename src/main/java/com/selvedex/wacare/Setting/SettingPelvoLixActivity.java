package com.selvedex.wacare.Setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.calvazo.mhbsdk.MHB;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.PelvoLixContract.PelvoLixContract;
import com.selvedex.wacare.Setting.PelvoLixRecord.PelvoLixRecord;

import app.pelvolix.PelvoLixModelUtil;
import app.pelvolix.StatusCallback;

/**
 * Health bank through the SDK, for users who have consented: step 1 opens the health bank app to
 * agree to the download, step 2 fetches the prepared file and uploads it. Also leads to the
 * download records and the signed consent.
 */
public class SettingPelvoLixActivity extends AppCompatActivity implements StatusCallback {
    private WaCareCore waCareCore;
    private MHB mhb;
    private AppCompatImageView ivBack;
    private AppCompatTextView tvStep1;
    private AppCompatTextView tvStep2;
    private AppCompatTextView tvRecord;
    private AppCompatTextView tvConsent;
    private AppCompatTextView tvStatus;
    private ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        boolean isOpenScreenshot = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
                .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.setting_pelvo_lix);
        bindViews();
        mhb = MHB.configure(this, getString(R.string.pelvoLix_sdk_api_key));
        setListeners();
    }

    private void bindViews() {
        ivBack = findViewById(R.id.iv_back);
        tvStep1 = findViewById(R.id.tv_pelvoLixStep1);
        tvStep2 = findViewById(R.id.tv_pelvoLixStep2);
        tvRecord = findViewById(R.id.tv_pelvoLixRecord);
        tvConsent = findViewById(R.id.tv_pelvoLixConsent);
        tvStatus = findViewById(R.id.tv_pelvoLixStatus);
        pbLoading = findViewById(R.id.pb_loading);
    }

    private void setListeners() {
        ivBack.setOnClickListener(v -> finish());
        tvStep1.setOnClickListener(v -> PelvoLixModelUtil.INSTANCE.startProcess(this, mhb));
        tvStep2.setOnClickListener(v -> {
            showLoading();
            PelvoLixModelUtil.INSTANCE.fetchPelvoLixData(this, waCareCore, mhb, this);
        });
        tvRecord.setOnClickListener(v -> startActivity(new Intent(this, PelvoLixRecord.class)));
        tvConsent.setOnClickListener(v -> startActivity(new Intent(this, PelvoLixContract.class)));
    }

    public void onStatusMessage(String message) {
        runOnUiThread(() -> {
            hideLoading();
            tvStatus.setText(message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
    }

    public void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    public void showError(String message) {
        onStatusMessage(message);
    }
}
