/*
 * Shows a credit card failure screen whose only action is a retry text view that closes the
 * activity. Before the layout is inflated, a boolean in the app's shared preferences decides
 * whether the window gets FLAG_SECURE.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

public class SettingCreditCardFail extends Activity {


    private Context context;
    private WaCareCore waCareCore;

    //region View

    @BindView(R.id.tv_retry)
    TextView tvRetry;
    //endregion

    private void initViews() {

    }

    private void initListeners() {

    }

    /**
     * 設定是否選取允許截圖
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application object is a WaCareCore. The preferences file name and
        // key both come from its preferences model.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // If the key has never been stored, the default false leaves the window without the flag.
        boolean isAllow = sp.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE stops screenshots and display on non-secure outputs for this window.
        if (isAllow) {
            //防止截圖
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.setting_credit_card_fail);

        // Binding must follow setContentView, because ButterKnife looks up tvRetry in the inflated
        // layout.
        ButterKnife.bind(this);
        context = this;
        initViews();
        initListeners();
    }

    @OnClick(R.id.tv_retry)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_retry:
                // Closing this activity is the whole retry action here.
                finish();
                break;
        }

    }
}
