/*
 * Shows the consent page in a WebView, collects a drawn signature through SettingCanvas and passes
 * it to a PelvoLixContractPresenter, which also receives this activity. onCreate sizes the layout,
 * reads the two flow extras, starts the page load, creates the presenter and wires listeners, in
 * that order because setLayoutHeight sets the context that the WebView client and the presenter
 * receive. The signature comes back through onActivityResult and goes to the presenter. After
 * that, onFrame shows the signed image, onCameraToggled enables or disables Continue, onStatus
 * shows messages, and onHangUp leaves the screen and picks the next page from the extras.
 */
package com.selvedex.wacare.Setting.PelvoLixContract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.Family.IrbLight.AgreementUserContentModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixLogin;
import com.selvedex.wacare.Setting.SettingCanvas.SettingCanvas;
import com.selvedex.wacare.Setting.SettingCanvas.SettingCanvasModel;
import com.selvedex.wacare.Setting.SettingPelvoLixActivity;

import app.videocall.callback.VideoCallListener;

import app.webview.SslErrorWebViewClient;

/**
 *    主要操作內容有二:
 *
 *       1.顯示同意書並取得電子簽章。
 *       2.送出使用者電子簽章。
 */

public class PelvoLixContract extends AppCompatActivity implements VideoCallListener {
    /**
     * Set in setLayoutHeight, the first step after binding, so the later onCreate steps can use
     * it.
     */
    private Context context;
    private WaCareCore waCareCore;

    /**
     * Created in loadConsentPage. onActivityResult and the checkbox and Continue listeners call
     * it, and all of them run only after onCreate.
     */
    private PelvoLixContractPresenter presenter;

    @BindView(R.id.iv_contractBack) AppCompatImageView ivContractBack;
    @BindView(R.id.iv_canvasPDF) AppCompatImageView ivCanvasPDF;
    @BindView(R.id.ll_contractContent) LinearLayout llContractContent;
    @BindView(R.id.cb_confirm) CheckBox cbConfirm;
    @BindView(R.id.tv_digitalSign) TextView tvDigitalSign;
    @BindView(R.id.tv_contractContinue) TextView tvContractContinue;
    @BindView(R.id.ll_contractMain) LinearLayout llContractMain;
    @BindView(R.id.pbLoading) ProgressBar pbLoading;
    @BindView(R.id.ll_termCheck) LinearLayout llTermCheck;
    @BindView(R.id.fl_putSign) FrameLayout flPutSign;
    @BindView(R.id.fl_space1) FrameLayout flSpace1;
    @BindView(R.id.fl_space2) FrameLayout flSpace2;
    @BindView(R.id.fl_space3) FrameLayout flSpace3;

    /**
     * Both come from the launching intent: isActivityType decides whether a next screen opens
     * after finishing, and isPelvoLixSdk decides which screen.
     */
    private boolean isActivityType = false,
            isPelvoLixSdk = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        boolean isOpenScreenshot = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_bank_contract);
        ButterKnife.bind(this);
        setLayoutHeight();
        readIntentExtras();
        loadConsentPage();
        setListeners();
    }

    /**設定各控制項高度*/
    private void setLayoutHeight() {
        context = this;
        // Heights are fractions of the screen height, multiplied before dividing to keep integer
        // precision. For a 1600 px screen the main layout gets a minimum of 1600*1549/800 = 3098
        // px, the check row and Continue get 120 px, the signature area gets 600 px and each
        // spacer gets 40 px. Setting the height on the LayoutParams directly takes effect because
        // the first layout pass has not happened yet.
        llContractMain.setMinimumHeight(waCareCore.loadScreenInfo().getScreenHeight() * 1549 / 800);
        llTermCheck.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        flPutSign.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 8;
        tvContractContinue.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        flSpace1.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        flSpace2.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
        flSpace3.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 40;
    }

    /**讀取是否由其他流程進入，以及是否為健存SDK流程*/
    private void readIntentExtras() {
        // A missing extra reads as false, so a plain launch only closes after the flow ends.
        isActivityType = getIntent().getBooleanExtra(waCareCore.getExtraTagModel().getActivityType(), false);
        isPelvoLixSdk = getIntent().getBooleanExtra(waCareCore.getExtraTagModel().getPelvoLixSDKTag(), false);
    }

    /**
     * 載入健康存摺同意書網頁並建立 presenter。
     */
    private void loadConsentPage() {
        String locale = waCareCore.getLocaleCode();
        // The page language follows the app's locale code, passed as the lang query parameter.
        String urlStr = waCareCore.getApiPathModel().getFirebaseHostUrl() + "/getAnnouncement?page=consentOfPelvoLix&lang=" + locale;
        loadContractUrl(urlStr);
        presenter = new PelvoLixContractPresenter(this,
                new PelvoLixRequester(), context);
    }

    /**
     * 依據是否由其他流程進入而決定流程。
     */
    private void finishOrNavigate() {
        // With ActivityType and the SDK tag set, it goes to SettingPelvoLixActivity. With
        // ActivityType alone, it goes to PelvoLixLogin. Without ActivityType, the activity only
        // closes.
        pbLoading.setVisibility(View.GONE);
        if (isActivityType) {
            Intent intent = new Intent();
            intent.setClass(context, isPelvoLixSdk ? SettingPelvoLixActivity.class : PelvoLixLogin.class);
            startActivity(intent);
        }
        finish();
    }

    public void loadContractUrl(String url) {
        // Clearing first keeps at most one WebView in the container if this method is called
        // again.
        llContractContent.removeAllViews();
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        WebView wvContract = new WebView(getApplicationContext());
        wvContract.setLayoutParams(parames);
        llContractContent.addView(wvContract);
        wvContract.getSettings().setCacheMode(2);
        wvContract.getSettings().setJavaScriptEnabled(true);
        wvContract.getSettings().setDatabaseEnabled(false);
        wvContract.requestFocus();
        // The checkbox row, signature area and Continue are revealed only here, after a page
        // finishes loading. onPageStarted brings the spinner to the front for each load.
        wvContract.setWebViewClient(new SslErrorWebViewClient(context) {
            @Override public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
                llTermCheck.setVisibility(View.VISIBLE);
                flPutSign.setVisibility(View.VISIBLE);
                tvContractContinue.setVisibility(View.VISIBLE);
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbLoading.bringToFront();
                pbLoading.setVisibility(View.VISIBLE);
            }
        });
        wvContract.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        wvContract.loadUrl(url);
    }

    private void openDigitalSign(View view) {
        // Describes a one-page file named consent with one signature placement at fixed
        // coordinates on page 1. SettingCanvas gets it as an extra, and its result returns under
        // request code 1000.
        AgreementUserContentModel agreementUserContentItem = new AgreementUserContentModel();
        agreementUserContentItem.setPageNumber(1);
        agreementUserContentItem.setXaxis(455);
        agreementUserContentItem.setYaxis(70);
        SettingCanvasModel settingCanvasModel = new SettingCanvasModel();
        settingCanvasModel.setFileName("consent");
        settingCanvasModel.setTotalPage(1);
        settingCanvasModel.setAgreementUserContentItem(agreementUserContentItem);
        Intent intent = new Intent();
        intent.setClass(context, SettingCanvas.class);
        intent.putExtra(waCareCore.getExtraTagModel().getSettingCanvasModel(), settingCanvasModel);
        startActivityForResult(intent, 1000);
    }

    private void onConfirmChecked(View view) {
        // The presenter learns the checkbox state on each click rather than through a change
        // listener, so only user taps update it.
        presenter.setCheckboxReady(cbConfirm.isChecked());
    }

    private void onContinueClicked(View view) {
        // Continue hands the work to the presenter, and this activity does no upload itself.
        presenter.upLoadPictureToStorage();
    }

    private void setListeners() {
        ivContractBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        tvDigitalSign.setOnClickListener(this::openDigitalSign);
        cbConfirm.setOnClickListener(this::onConfirmChecked);
        tvContractContinue.setOnClickListener(this::onContinueClicked);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 that carries data is forwarded, so a cancelled canvas
        // leaves the presenter's signature state unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            presenter.initPelvoLix(data);
        }
    }


    @Override public void onStatus(String status) {
        // The thread only posts to the UI thread, where showMessage hides the spinner and shows a
        // toast for a non-empty message. An empty message only hides the spinner.
        new Thread() {
            private void showMessage(String message) {
                pbLoading.setVisibility(View.GONE);
                if (waCareCore.isNotEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void run() {
                runOnUiThread(() -> showMessage(status));
            }
        }.start();
    }

    @Override public void onHangUp() {
        // Posting to the UI thread lets any thread call this method, because finishOrNavigate
        // touches views and starts activities.
        runOnUiThread(this::finishOrNavigate);
    }

    /**
     * Unlike onHangUp, this sets views directly, so it must be called on the UI thread. It
     * replaces the sign prompt with the signed image and marks drawing as done in the presenter.
     */
    @Override public void onFrame(Bitmap hints) {
        ivCanvasPDF.setImageBitmap(hints);
        tvDigitalSign.setVisibility(View.GONE);
        presenter.setDrawReady(true);
    }

    @Override public void onCameraToggled(boolean canProceed) {
        // Clickability, enabled state and background change together, so Continue both looks and
        // acts disabled in the false case.
        if (canProceed) {
            tvContractContinue.setClickable(true);
            tvContractContinue.setEnabled(true);
            tvContractContinue.setBackgroundResource(R.drawable.selectable_item_ripple_white_bg_orange);
        } else {
            tvContractContinue.setClickable(false);
            tvContractContinue.setEnabled(false);
            tvContractContinue.setBackgroundResource(R.color.waCareGray);
        }
    }
}
