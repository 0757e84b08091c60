/*
 * Login screen that collects an identity value, a twelve-character card number split over three
 * four-character boxes, a password and a captcha, then hands them to PelvoLixLoginPresenter.
 * onCreate runs four steps in order: it sizes the rows from the screen height, builds the
 * presenter and requests a captcha, wires the click handlers, and subscribes text-change streams
 * that send each field to presenter.validateInput. The presenter answers through the
 * PelvoLixLoginView2 methods, most of which use runOnUiThread before touching views. A WebView can
 * be laid over the form; the back button closes it before it closes the screen. onDestroy disposes
 * the subscriptions and destroys the WebView.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.rx.bind.TextViewTextChanges;
import rxscheduler.MainThreadScheduler;
import app.webview.FontWebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.EditTextChain;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.PelvoLixContract.PelvoLixContract;

import io.reactivex.disposables.Disposable;

/**
 * 介接衛生福利部全民健康保險資訊網。
 */
public class PelvoLixLogin extends AppCompatActivity implements PelvoLixLoginView2 {
    private WaCareCore app;
    private Context context;
    private WebView webView;
    /**
     * Reset to false on every captcha edit and passed to saveAccount as its last argument.
     */
    private boolean isDownload = false;
    /**
     * The apply-password link opens this address. The back button compares the WebView's current
     * URL to it exactly, so after any navigation or redirect a back press finishes the activity
     * instead of closing the WebView.
     */
    private String loginUrl = "https://myhealthbank.nhi.gov.tw/IHKE0002/IHKE0002S01.aspx";


    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.fl_loginBankTitle)
    FrameLayout flLoginBankTitle;
    @BindView(R.id.iv_loginBankBack)
    AppCompatImageView ivLoginBankBack;
    @BindView(R.id.fl_bottomMain)
    FrameLayout flBottomMain;
    @BindView(R.id.ll_bankLoginMain)
    LinearLayout llBankLoginMain;
    @BindView(R.id.fl_webViewMain)
    FrameLayout flWebViewMain;
    @BindView(R.id.ll_topMain)
    LinearLayout llTopMain;
    @BindView(R.id.et_identityId)
    EditText etIdentityId;
    @BindView(R.id.tv_healthIdTitle)
    TextView tvHealthIdTitle;
    @BindView(R.id.ll_healthIdNumber)
    LinearLayout llHealthIdNumber;
    @BindView(R.id.et_healthIdFirstNumber)
    EditText etHealthIdFirstNumber;
    @BindView(R.id.et_healthIdMiddleNumber)
    EditText etHealthIdMiddleNumber;
    @BindView(R.id.et_healthIdEndNumber)
    EditText etHealthIdEndNumber;
    @BindView(R.id.et_healthIdPassword)
    EditText etHealthIdPassword;
    @BindView(R.id.pb_loginBankCaptchaLoading)
    ProgressBar pbLoginBankCaptchaLoading;
    @BindView(R.id.vs_Captcha)
    ViewSwitcher vsCaptcha;
    @BindView(R.id.ll_Captcha)
    LinearLayout llCaptcha;
    @BindView(R.id.fl_space1)
    FrameLayout flSpace1;
    @BindView(R.id.ll_chcekRemember)
    LinearLayout llChcekRemember;
    @BindView(R.id.fl_space2)
    FrameLayout flSpace2;
    @BindView(R.id.tv_loginBankDownload)
    TextView tvLoginBankDownload;
    @BindView(R.id.ll_loginBankDownload)
    LinearLayout llLoginBankDownload;
    @BindView(R.id.tv_loginBankApplyPassword)
    TextView tvLoginBankApplyPassword;
    @BindView(R.id.ll_loginBankApplyPassword)
    LinearLayout llLoginBankApplyPassword;
    @BindView(R.id.tv_loginBankSignConsent)
    TextView tvLoginBankSignConsent;
    @BindView(R.id.ll_loginBankSignConsent)
    LinearLayout llLoginBankSignConsent;
    @BindView(R.id.iv_loginBankCaptcha)
    AppCompatImageView ivLoginBankCaptcha;
    @BindView(R.id.et_loginBankCaptcha)
    EditText etLoginBankCaptcha;
    @BindView(R.id.pb_captchaLoading)
    ProgressBar pbCaptchaLoading;
    @BindView(R.id.iv_bankLoginRefresh)
    AppCompatImageView ivBankLoginRefresh;
    @BindView(R.id.ll_middleMain)
    LinearLayout llMiddleMain;
    @BindView(R.id.cb_subject)
    CheckBox cbSubject;
    /**
     * Created in initPresenter, which onCreate runs before the listener binders and resetCaptcha,
     * all of which dereference it.
     */
    private PelvoLixLoginPresenter presenter;
    /**
     * Collects every text-change subscription so onDestroy can dispose them all together.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Keeps at most one WebView in flWebViewMain. Any previous one is detached and destroyed
     * before a new full-size one is added and loads the url.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void openWebPage(String url) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        if (webView != null) {
            flWebViewMain.removeView(webView);
            webView.destroy();
        }
        // Built with this.context, which setViewHeights sets to the activity.
        webView = new WebView(this.context);
        webView.setLayoutParams(layoutParams);

        flWebViewMain.addView(webView);
        // With no cache and no web database, each load fetches fresh content. JavaScript is
        // enabled, which the SuppressLint annotation acknowledges.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        // onPageStarted brings the spinner in front of the WebView and shows it, and
        // onPageFinished hides it, so every navigation shows the spinner until that page
        // completes.
        webView.setWebViewClient(new FontWebViewClient(this.context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                pbLoading.bringToFront();
                pbLoading.setVisibility(View.VISIBLE);
            }
        });
        // Replaces the WebView's default user agent with a fixed desktop-browser string that
        // carries a trailing in-app marker.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
    }

    /**
     * Sizes each row as a fraction of the screen height in integer math. On a 1920-pixel screen,
     * 3/40 gives 144, 1/10 gives 192, 1/20 gives 96 and 1/40 gives 48. Multiplying before dividing
     * keeps 3/40 from becoming zero.
     */
    private final void setViewHeights() {
        // Later steps read this.context (initPresenter, openWebPage, showToast and the consent
        // click handler), so this method must run first in onCreate.
        this.context = this;

        this.flLoginBankTitle.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() * 3 / 40;
        this.etIdentityId.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() / 10;

        this.tvHealthIdTitle.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() * 3 / 40;
        this.llHealthIdNumber.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() * 3 / 40;
        this.etHealthIdPassword.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() / 10;
        this.llCaptcha.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() * 3 / 40;

        this.flSpace1.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() / 40;
        this.llChcekRemember.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() / 20;
        this.flSpace2.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() / 40;
        this.llLoginBankDownload.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() * 3 / 40;
        this.llLoginBankApplyPassword.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() * 3 / 40;
        this.llLoginBankSignConsent.getLayoutParams().height = this.app.loadScreenInfo().getScreenHeight() * 3 / 40;
    }

    /**
     * Needs this.context from setViewHeights. It must finish before bindInputListeners, which
     * calls presenter.initValidates.
     */
    private void initPresenter() {
        this.presenter = new PelvoLixLoginPresenter(this, new PelvoLixLoginInteractor(), this.context);
        // 建立抓取驗證碼 Bitmap 的工作
        presenter.createCaptchaTask();
        // reset captcha ui and data
        resetCaptcha();
        // 串接三個健保卡號輸入框
        new EditTextChain(etHealthIdFirstNumber, etHealthIdMiddleNumber, etHealthIdEndNumber);
    }

    /**
     * Clears the captcha text, shows ViewSwitcher child 0 and asks the presenter to startCrawler.
     * showCaptcha later switches to child 1 with the new image.
     */
    private void resetCaptcha() {
        this.onCaptchaReset();
        this.etLoginBankCaptcha.setText("");
        this.vsCaptcha.setDisplayedChild(0);
        this.presenter.startCrawler();
    }

    /**
     * Runs through showDownloadError on the UI thread. setText(null) leaves the EditText empty.
     */
    private void clearCaptchaInput() {
        resetCaptcha();
        etLoginBankCaptcha.setText(null);
    }

    @Override
    public void showDownloadError() {
        // runOnUiThread makes this callable from any thread: on the UI thread it runs at once,
        // otherwise the work is posted.
        runOnUiThread(this::clearCaptchaInput);
    }

    private void hideProgress() {
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        runOnUiThread(this::hideProgress);
    }

    @Override
    public void showCaptcha(Bitmap captchaBitmap) {
        runOnUiThread(() -> showCaptcha2(captchaBitmap));

    }

    private static void onCaptchaLoadingClick(View view) {
    }

    /**
     * Copies the checkbox state into the presenter; showAccount reads it back through isCheck.
     */
    private void onSubjectCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.presenter.setCheck(isChecked);

    }

    /**
     * Closes the screen once the presenter reports that the account was saved.
     */
    @Override
    public void showSaveSuccess() {
        runOnUiThread(PelvoLixLogin.this::finish);
    }

    public void onCaptchaReset() {
    }

    @Override
    public void showCaptchaError() {
    }

    /**
     * Sets the field's error, then switches the download button's clickable, focusable and enabled
     * states together with its background: orange ripple when true, gray when false. It touches
     * views directly, so callers must be on the UI thread.
     */
    @Override
    public void showFieldError(EditText editText, String errorMsg, boolean enableButton) {
        editText.setError(errorMsg);
        tvLoginBankDownload.setClickable(enableButton);
        tvLoginBankDownload.setFocusable(enableButton);
        tvLoginBankDownload.setEnabled(enableButton);
        tvLoginBankDownload.setBackgroundResource(enableButton ? R.drawable.selectable_item_ripple_white_bg_orange : R.color.waCareGray);
    }

    @Override
    public void showError(String message) {
        runOnUiThread(() -> showToast(message));
    }

    /**
     * Restores saved values. A missing or empty field becomes an empty string, so the password and
     * identity boxes are always overwritten. This touches views directly, so it must be called on
     * the UI thread.
     */
    @Override
    public void showAccount(PelvoLixAccountModel pelvoLixAccountModel) {
        this.cbSubject.setChecked(this.presenter.isCheck());
        String accountStr = this.app.isNotEmpty(pelvoLixAccountModel.getPelvoLixAccount()) ? pelvoLixAccountModel.getPelvoLixAccount() : "";
        String passStr = this.app.isNotEmpty(pelvoLixAccountModel.getPelvoLixPass()) ? pelvoLixAccountModel.getPelvoLixPass() : "";
        String idStr = this.app.isNotEmpty(pelvoLixAccountModel.getPelvoLixId()) ? pelvoLixAccountModel.getPelvoLixId() : "";
        // The card number is split only if it has 12 or more characters; for example, 123456789012
        // fills 1234, 5678 and 9012. Characters past 12 are dropped, and a shorter value leaves
        // the three boxes unchanged.
        if (app.isNotEmpty(accountStr) && accountStr.length() >= 12) {
            //健保卡號4碼一格，分3格顯示
            this.etHealthIdFirstNumber.setText(accountStr.substring(0, 4));
            this.etHealthIdMiddleNumber.setText(accountStr.substring(4, 8));
            this.etHealthIdEndNumber.setText(accountStr.substring(8, 12));
        }

        this.etHealthIdPassword.setText(passStr);
        this.etIdentityId.setText(idStr);
    }

    /**
     * Each handler passes its field, a length argument and an index that tells the presenter which
     * field it is. The length is 10 for the identity, 4 for each card part, 1 for the password and
     * 3 for the captcha; the indexes run from 0 to 5 in that order.
     */
    private void onIdentityIdChanged(CharSequence charSequence) {
        presenter.validateInput(etIdentityId, 10, charSequence.toString(), 0);
    }

    private void onFirstNumberChanged(CharSequence charSequence) {
        presenter.validateInput(etHealthIdFirstNumber, 4, charSequence.toString(), 1);
    }

    private void onMiddleNumberChanged(CharSequence charSequence) {
        presenter.validateInput(etHealthIdMiddleNumber, 4, charSequence.toString(), 2);
    }

    private void onEndNumberChanged(CharSequence charSequence) {
        presenter.validateInput(etHealthIdEndNumber, 4, charSequence.toString(), 3);
    }

    private void onPasswordChanged(CharSequence charSequence) {
        presenter.validateInput(etHealthIdPassword, 1, charSequence.toString(), 4);

    }

    private void onCaptchaChanged(CharSequence charSequence) {
        // Any captcha edit clears isDownload before validation runs.
        this.isDownload = false;
        presenter.validateInput(etLoginBankCaptcha, 3, charSequence.toString(), 5);
    }

    /**
     * Child 1 is the captcha image, and resetCaptcha switches back to child 0.
     */
    private void showCaptcha2(Bitmap captchaBitmap) {
        this.vsCaptcha.setDisplayedChild(1);
        this.ivLoginBankCaptcha.setImageBitmap(captchaBitmap);
    }

    /**
     * Always hides the page spinner, even when the message is empty and no toast is shown.
     */
    private void showToast(String message) {
        this.pbLoading.setVisibility(View.GONE);
        if (this.app.isNotEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindClickListeners() {
        ivLoginBankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is closed only while it shows exactly loginUrl; in every other case,
                // including no WebView, the activity finishes. Nulling webView makes the next back
                // press finish the screen.
                if (webView != null && app.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(loginUrl)) {
                    flWebViewMain.removeView(webView);
                    webView.destroy();
                    pbLoading.setVisibility(View.GONE);
                    webView = null;
                } else {
                    finish();
                }
            }
        });

        this.tvLoginBankDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown first; it is hidden again by hideLoading, showToast or a
                // finished page load.
                pbLoading.setVisibility(View.VISIBLE);
                String idStr = etIdentityId.getText().toString();
                // The three boxes are joined in order: 1234, 5678 and 9012 give 123456789012, the
                // same form that showAccount splits.
                String accountStr = etHealthIdFirstNumber.getText().toString() + etHealthIdMiddleNumber.getText().toString() + etHealthIdEndNumber.getText().toString();
                String passStr = etHealthIdPassword.getText().toString();
                String captchaStr = etLoginBankCaptcha.getText().toString();

                // saveAccount runs only when all four values are non-empty; length checks are not
                // repeated here.
                if (app.isNotEmpty(idStr) && app.isNotEmpty(accountStr) && app.isNotEmpty(passStr) && app.isNotEmpty(captchaStr)) {
                    presenter.saveAccount(idStr, accountStr, passStr, captchaStr, isDownload);
                }

            }
        });

        // Refresh discards the current captcha text and requests a new captcha.
        this.ivBankLoginRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCaptcha();
            }
        });

        this.tvLoginBankApplyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(loginUrl);
            }
        });

        // Opens the consent screen as a separate activity, with this screen left underneath.
        this.tvLoginBankSignConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PelvoLixContract.class);
                startActivity(intent);

            }
        });

        this.cbSubject.setOnCheckedChangeListener((buttonView, isChecked) -> onSubjectCheckedChanged(buttonView, isChecked));
        this.pbCaptchaLoading.setOnClickListener(view -> onCaptchaLoadingClick(view));
    }

    private void bindInputListeners() {
        // Runs before the subscriptions below, so it comes before any validateInput call from
        // these streams.
        presenter.initValidates();

        // Each stream is added to disposables so onDestroy stops it. subscribeOn with the
        // main-thread scheduler makes the subscription, and with it the EditText listener, happen
        // on the UI thread.
        addDisposable(TextViewTextChanges.textChanges(etIdentityId)
                .subscribeOn(MainThreadScheduler.mainThread()).subscribe(charSequence -> onIdentityIdChanged(charSequence)));

        addDisposable(TextViewTextChanges.textChanges(etHealthIdFirstNumber)
                .subscribeOn(MainThreadScheduler.mainThread()).subscribe(charSequence -> onFirstNumberChanged(charSequence)));

        addDisposable(TextViewTextChanges.textChanges(etHealthIdMiddleNumber)
                .subscribeOn(MainThreadScheduler.mainThread()).subscribe(charSequence -> onMiddleNumberChanged(charSequence)));

        addDisposable(TextViewTextChanges.textChanges(etHealthIdEndNumber)
                .subscribeOn(MainThreadScheduler.mainThread()).subscribe(charSequence -> onEndNumberChanged(charSequence)));

        addDisposable(TextViewTextChanges.textChanges(etHealthIdPassword)
                .subscribeOn(MainThreadScheduler.mainThread()).subscribe(charSequence -> onPasswordChanged(charSequence)));

        addDisposable(TextViewTextChanges.textChanges(etLoginBankCaptcha)
                .subscribeOn(MainThreadScheduler.mainThread()).subscribe(charSequence -> onCaptchaChanged(charSequence)));
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (WaCareCore) getApplicationContext();
        // Reads the screenshot setting from the app's shared preferences file, defaulting to false
        // when it is unset.
        SharedPreferences perferences = this.getSharedPreferences(this.app.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = perferences.getBoolean(this.app.getSharePreferencesModel().getIsOpenScreenshot(), false);

        // When the stored value is true, FLAG_SECURE stops screenshots and screen recording of
        // this window.
        if (isOpenScreenshot) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_health_bank_login);
        // bind must follow setContentView so the @BindView fields find their views, and every step
        // below uses those fields.
        ButterKnife.bind(this);

        // The order matters: setViewHeights sets context, initPresenter needs context and creates
        // presenter, and both binders need presenter.
        this.setViewHeights();
        this.initPresenter();
        this.bindClickListeners();
        this.bindInputListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops all text-change subscriptions before the views go away, then detaches and destroys
        // any remaining WebView.
        disposables.dispose();
        if (webView != null) {
            flWebViewMain.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
