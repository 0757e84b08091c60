/*
 * Lets the user choose between the web record flow and the SDK flow, and routes each choice by the
 * stored consent flag of the current client. onCreate applies the screenshot preference, binds
 * views, loads the client record, builds the linked info text and may show a reminder dialog. The
 * client load must come before the later steps because it sets the context they use, and
 * userInfoRepository must already be injected by then. The SDK choice first shows sdkLayout as a
 * confirm overlay, while onPositiveClicked takes the same SDK launch directly.
 */
package com.selvedex.wacare.Setting.PelvoLixChose;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.PelvoLixContract.PelvoLixContract;
import com.selvedex.wacare.Setting.PelvoLixRecord.PelvoLixRecord;
import com.selvedex.wacare.Setting.SettingPelvoLixActivity;

import app.display2.UserInfoDao;

import app.dialog.GeneralDialogFragment;

import app.pelvolix.PelvoLixViewUtil;

import org.jetbrains.annotations.NotNull;

import app.ui3.LinkSpan;

import util.Optional;

public class PelvoLixChoseActivity extends AppInjectBaseActivity implements GeneralDialogFragment.OnButtonClickListener {
    /**
     * Set to this activity in initClientInfo and null before that, so only code that runs after
     * that step can use it.
     */
    private Context context;
    protected WaCareCore waCareCore;
    protected UserInfoDao userInfoRepository;
    private UserInfoSQLiteModel userInfo;

    @BindView(R.id.tv_pelvoLixChoseInfo) AppCompatTextView tvPelvoLixChoseInfo;
    @BindView(R.id.sdkCancel) AppCompatTextView sdkCancel;
    @BindView(R.id.sdkConfirm) AppCompatTextView sdkConfirm;
    @BindView(R.id.sdkLayout) FrameLayout sdkLayout;

    @OnClick({ R.id.backToMain, R.id.ll_pelvoLixChoseWeb, R.id.ll_pelvoLixChoseSDK,
            R.id.sdkConfirm, R.id.sdkCancel, R.id.sdkLayout}) public void onClick(View view) {
        // Clicks arrive through the generated binding. sdkLayout is listed so that taps on the
        // overlay itself reach this method and match no case, which keeps them from reaching the
        // views beneath it.
        switch (view.getId()) {
            //返回主頁面 (關閉頁面)
            case R.id.backToMain:
                finish();
                break;
            //網頁版健康存摺
            case R.id.ll_pelvoLixChoseWeb:
                launchPelvoLixRecordOrContract();
                break;
            //使用健康存摺SDK
            case R.id.ll_pelvoLixChoseSDK:
                sdkLayout.setVisibility(View.VISIBLE);
                break;
            //健康存摺SDK確定使用
            case R.id.sdkConfirm:
                // No break follows, so after the launch, control falls into the sdkCancel case and
                // the overlay is hidden before the user comes back.
                launchPelvoLixPage();
            //健康存摺SDK取消使用
            case R.id.sdkCancel:
                sdkLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 導向健康存摺相關頁面。
     */
    private void launchPelvoLixPage() {
        // Consented users go straight to SettingPelvoLixActivity. Otherwise the contract opens
        // with both the ActivityType and PelvoLixSDKTag extras set, so after signing it
        // continues to SettingPelvoLixActivity.
        Intent intent = new Intent();
        // When map yields no value, orElse turns it into false, which sends the user to the
        // contract.
        boolean isConsented = Optional.of(userInfoRepository.findByFamilyId(waCareCore.getClientModel().getClientID()))
                .map(UserInfoSQLiteModel::isConsent).orElse(false);
        if (isConsented) {
            intent.setClass(context, SettingPelvoLixActivity.class);
        } else {
            intent.putExtra(waCareCore.getExtraTagModel().getActivityType(), true);
            intent.putExtra(waCareCore.getExtraTagModel().getPelvoLixSDKTag(), true);
            intent.setClass(context, PelvoLixContract.class);
        }
        startActivity(intent);
    }

    /**
     * 選擇網頁版後，依同意狀態導向紀錄頁或同意書頁。
     */
    private void launchPelvoLixRecordOrContract() {
        Intent intent = new Intent();
        boolean isConsented = Optional.of(userInfoRepository.findByFamilyId(waCareCore.getClientModel().getClientID()))
                .map(UserInfoSQLiteModel::isConsent).orElse(false);
        // Only ActivityType is set, not PelvoLixSDKTag, so after signing the contract continues
        // to PelvoLixLogin.
        if (!isConsented) {
            intent.putExtra(waCareCore.getExtraTagModel().getActivityType(), true);
            intent.setClass(context, PelvoLixContract.class);
        } else {
            intent.setClass(context, PelvoLixRecord.class);
        }
        startActivity(intent);
    }

    /**
     * Built when the activity is constructed, before onCreate, and attached to the info text by
     * initInfoText. A tap starts the app with that package id, or opens its store page when no
     * launch intent exists or starting the app throws ActivityNotFoundException.
     */
    private LinkSpan linkSpan = new LinkSpan("text") {
        @Override public void onClick(@NotNull View widget) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.nhiApp.v1");
                if (CommonHelper.isNotNull(intent)) {
                    // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of on
                    // top of this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nhiApp.v1")));
                }
            } catch (ActivityNotFoundException exc) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nhiApp.v1")));
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // When the stored preference is true, FLAG_SECURE blocks screenshots and blanks the window
        // in recent-app previews. A missing key counts as false.
        boolean isOpenScreenshot = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_bank_chose);
        // Binding must follow setContentView so the views exist, and must come before
        // initInfoText, which writes to tvPelvoLixChoseInfo.
        ButterKnife.bind(this);
        initClientInfo();
        initInfoText();
        showReconsentDialogIfNeeded();
    }

    /**
     * A positive answer from a GeneralDialogFragment that reports to this activity takes the SDK
     * path directly and skips the sdkLayout overlay.
     */
    @Override public void onPositiveClicked(GeneralDialogFragment dialogFragment) {
        launchPelvoLixPage();
        dialogFragment.dismiss();
    }

    @Override public void onNegativeClicked(GeneralDialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    /**
     * 若健康存摺建立時間距今超過設定天數，則顯示提醒對話框。
     */
    private void showReconsentDialogIfNeeded() {
        // The dialog is built on every call but shown only when the stored create time is
        // non-blank and the day count is strictly greater than StaticVariable.THIRTY. A count
        // equal to the threshold, or a blank or missing time, never shows it.
        GeneralDialogFragment dialog = PelvoLixViewUtil.INSTANCE.createDownloadDialog(context);
        String createtime = Optional.of(userInfoRepository.findByFamilyId(waCareCore.getClientModel().getClientID())).map(UserInfoSQLiteModel::getPelvoLixCreateTime).orElse("");
        // The current time is formatted in UTC with the same pattern used to parse both dates in
        // countDaysBetween.
        String toDay = waCareCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss");
        if (CommonHelper.isNotBlank(createtime) && waCareCore.countDaysBetween(toDay, "yyyy-MM-dd'T'HH:mm:ss", createtime, "yyyy-MM-dd'T'HH:mm:ss") > StaticVariable.THIRTY.intValue()) {
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * 初始化 Context 與使用者資料。
     */
    private void initClientInfo() {
        context = this;
        // The record is loaded once for this field. The launch helpers and the reminder check each
        // query the DAO again, so they see consent changes made after this screen opened.
        userInfo = userInfoRepository.findByFamilyId(waCareCore.getClientModel().getClientID());
    }

    /**
     * 初始化健康存摺提示文字。
     */
    private void initInfoText() {
        CharSequence spannableString = CommonHelper.buildHighlightSpan(getString(R.string.settingPelvoLix_textView_info), getString(R.string.settingPelvoLix_textView_pelvoLix), R.color.waCare_f08327, linkSpan);
        tvPelvoLixChoseInfo.setText(spannableString);
        // LinkMovementMethod is what lets a clickable span in the built text receive taps.
        tvPelvoLixChoseInfo.setMovementMethod(LinkMovementMethod.getInstance());
        // A long press opens the contract with no extras, so that screen only closes after
        // signing. Returning false leaves the long press unconsumed.
        tvPelvoLixChoseInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), PelvoLixContract.class);
                startActivity(intent);
                return false;
            }
        });
    }
}
