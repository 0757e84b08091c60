/*
 * Hosts a WebView page for cancer case records and connects it to native code. The page sends
 * requests by calling JavaScript alert with a JSON message; onJsAlert parses it into an event type
 * and routes it to the presenter, the date and time pickers, or other activities. Results come
 * back through the HealthDataView callbacks, which move onto the UI thread and pass Gson JSON to
 * the presenter's evaluateOnView against the current WebView. onCreate's order matters: the user
 * record, the home URL, the target user and the presenter must all exist before the page loads,
 * because injectUserInfo needs them once the home page finishes.
 */
package com.selvedex.wacare.Family.CancerNews;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.DateTimeFormatUtil;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Family.Model.CreateUserSymptomModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommend;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel;
import com.selvedex.wacare.Setting.PelvoLixContract.PelvoLixContract;
import com.selvedex.wacare.Setting.SettingPelvoLixActivity;

import app.dialog.DatePickerFragment;
import app.dialog.GeneralDialogFragment;
import app.dialog.TimePickerDialogFragment;

import app.webview.FontWebViewClient;

import app.pelvolix.PelvoLixViewUtil;

import app.display2.DeviceDao;
import app.display2.PhysiologicalLevelDao;
import app.display2.UserInfoDao;

import app.db.friend.FamilyFriendDao;

import app.talbebex.dao.TalbeBexDao;

import ui.health.HealthDataView;

import util.Optional;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * family Cancer Case activity.
 */

public class CancerCaseActivity extends AppInjectBaseActivity
        implements HealthDataView, GeneralDialogFragment.OnButtonClickListener,
        DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener {
    /**
     * Bound by ButterKnife in onCreate. flCancerCaseMain holds the current WebView, and
     * flCancerCaseRootview is the view whose layout changes drive keyboard detection.
     */
    @BindView(R.id.fl_cancerCaseMain)
    FrameLayout flCancerCaseMain;
    @BindView(R.id.fl_cancerCaseRootview)
    FrameLayout flCancerCaseRootview;
    @BindView(R.id.pb_cancerCase)
    ProgressBar pbCancerCase;

    /**
     * Presenter created in initUserData; most paths null-check it before use.
     */
    private CancerNewsPresenter bridge;
    /**
     * Replaced by a new instance on every loadWebView call; callbacks read this field when they
     * run, so they reach the newest WebView.
     */
    private WebView webView;
    private Context context;
    private UserInfoSQLiteModel userInfo;
    /**
     * userId is the user whose records are shown: the intent extra if present, otherwise the
     * signed-in user's uid.
     */
    private String userId, userNickName;
    /**
     * Decides whether the reminder dialog appears, which data injectUserInfo loads, and the
     * inverted isSelected flag sent to the page.
     */
    private boolean isSelf = false;
    /**
     * Home page URL; a case-insensitive match against it decides back-key behaviour and whether
     * user info is injected.
     */
    private String cancerCaseUrl;
    /**
     * Kept so the previous listener can be removed before a new WebView registers one; otherwise
     * listeners would pile up on the root view's observer, each holding an old WebView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    protected WaCareCore core;
    /**
     * Not assigned in this class; controller and familyFriendManager are dereferenced during
     * onCreate, so they must already be set by then, and callback is handed to the presenter.
     */
    protected TalbeBexDao callback;
    protected DeviceDao presenter;
    protected UserInfoDao controller;
    protected FamilyFriendDao familyFriendManager;

    /**
     * Shared by both pickers: onDateSet stores the date, onTimeSet adds hour and minute, and the
     * pickers receive it as their starting value, so the last choice carries over.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a WaCareCore, or this cast throws ClassCastException.
        core = (WaCareCore) getApplicationContext();

        //截圖權限
        SharedPreferences sp = this.getSharedPreferences(core.getSharePreferencesModel()
                .getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenScreenshot = sp.getBoolean(core.getSharePreferencesModel()
                .getIsOpenScreenshot(), false);
        // When the stored flag is true (default false), FLAG_SECURE keeps the window's content out
        // of screenshots and non-secure displays.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_cancer_case);
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);

        initContextAndUser();
        initWebUrl();
        initUserData();
        loadInitialPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the home page closes the activity; back on any other page rebuilds the WebView
        // at home. isNotBlank guards against a null URL before it is compared. The method returns
        // false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonHelper.isNotBlank(webView.getUrl()) && webView.getUrl().equalsIgnoreCase(cancerCaseUrl)) {
                finish();
            } else {
                loadWebView(cancerCaseUrl);
            }
        }
        return false;
    }

    private void initContextAndUser() {
        context = this;
        // userInfo is dereferenced in initUserData without a null check, so a record for this
        // client id must exist.
        userInfo = controller.findByFamilyId(core.getClientModel().getClientID());
    }

    private void initWebUrl() {
        cancerCaseUrl = core.getApiPathModel().getWebViewUrl() + core.getApiPathModel().getTungPersonalWebHome();
    }

    private void initUserData() {
        // Without the extra, userId falls back to the signed-in uid, which makes isSelf true.
        userId = Optional.ofNullable(getIntent().getStringExtra(core.getExtraTagModel()
                .getUserId())).orElse(userInfo.getUid());
        isSelf = userId.equals(userInfo.getUid());

        // A user not found among family friends gets an empty nickname.
        userNickName = Optional.ofNullable(familyFriendManager.findById(userId))
                .map(FamilyFriend::getNickname)
                .orElse("");

        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context.getApplicationContext());
        // This activity is passed in as the view, so the presenter reports back through the
        // HealthDataView methods below.
        bridge = new CancerNewsPresenter(context, this, new CancerNewsLoader(),
                userId, callback, physiologicalLevelDao);
    }

    public void loadInitialPage() {
        // The reminder dialog is only considered when viewing one's own records.
        if (isSelf) {
            showPelvoLixDialog();
        }
        loadWebView(cancerCaseUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String url) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (webView != null) {
            // The old view is removed at once, but destroy is posted to the queue so it runs after
            // the current call returns; this matters when loadWebView runs inside that same view's
            // onJsAlert.
            final WebView oldWebView = webView;
            flCancerCaseMain.removeView(oldWebView);
            flCancerCaseMain.post(oldWebView::destroy);
        }
        webView = new WebView(context);
        webView.setLayoutParams(linearParams);
        flCancerCaseMain.addView(webView);

        // 設定快取模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is required both for the alert-based messages and for evaluateOnView calls
        // into the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        //鍵盤高度處理
        setupLayoutListener(webView);

        webView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // 網頁載入完成時的處理邏輯
                hideLoading();
                // Remeasures the WebView with unconstrained width and height specs once content
                // has loaded.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(widthMeasureSpec, heightMeasureSpec);

                // Acts only when the finished URL is the home page.
                injectUserInfo(url);
            }

            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                // 網頁開始載入時的處理邏輯
                pbCancerCase.bringToFront();
                showLoading();
            }
        });

        // Every page load sends this fixed user agent string.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new StringBuilder().append("onJsAlert message: ").append(message);

                // Blank messages skip parsing but are still confirmed below.
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        // Parsing with JSONObject first sends non-JSON alerts to the JSONException
                        // handler; valid text is then re-read by Gson into the typed result model.
                        JSONObject json = new JSONObject(message);
                        WebViewResultModel<CreateUserSymptomModel> resultModel = new Gson().fromJson(json.toString(),
                                new TypeToken<WebViewResultModel<CreateUserSymptomModel>>() {}.getType());
                        new StringBuilder().append("onJsAlert: ").append(new Gson().toJson(resultModel));

                        // Unknown event types fall to default and do nothing; for example,
                        // cancerCaseCalendar opens the date picker, and the chosen time later
                        // returns to the page through onTimeSet.
                        if (CommonHelper.isNotBlank(resultModel.getEventType())) {
                            switch (resultModel.getEventType()) {
                                case "addCancerCase":
                                    if (CommonHelper.isNotNull(bridge)) {
                                        CreateUserSymptomModel createModel = Optional.ofNullable(resultModel)
                                                .map(WebViewResultModel::getData)
                                                .orElse(new CreateUserSymptomModel());
                                        // Nothing is submitted when the page sends an empty or
                                        // missing symptom list.
                                        if (CommonHelper.isNotEmptyCollection(createModel.getUserSymptomModelList())) {
                                            bridge.submitSymptom(createModel);
                                        }
                                    }
                                    break;
                                case "cancerCaseCalendar":
                                    showDatePicker();
                                    break;
                                case "cancerCaseRecordPageList":
                                    if (CommonHelper.isNotNull(bridge) && CommonHelper.isNotNull(webView)) {
                                        bridge.loadRecordPage(webView);
                                    }
                                    break;
                                case "cancerCaseSymptomPager":
                                    if (CommonHelper.isNotNull(bridge) && CommonHelper.isNotNull(webView)) {
                                        bridge.loadSymptomPager(webView);
                                    }
                                    break;
                                case "cancerCaseArticle":
                                    if (CommonHelper.isNotNull(resultModel.getData())) {
                                        // The symptom id, or an empty string when absent, is
                                        // passed as the extra for the article recommendation
                                        // screen.
                                        String cancerCaseId = Optional.ofNullable(resultModel.getData())
                                                .map(CreateUserSymptomModel::getSymptomId)
                                                .orElse("");

                                        Intent intent = new Intent();
                                        intent.setClass(context, TUNGArticleRecommend.class);
                                        intent.putExtra(core.getExtraTagModel().getRecommendArticleModelTag(), cancerCaseId);
                                        context.startActivity(intent);
                                    }
                                    break;
                                case "cancerCaseForum":
                                    // Opens expert detail with a fixed consult and category id,
                                    // regardless of the alert's data.
                                    Intent intent_forum = new Intent(context, ExpertDetailActivity.class);
                                    Expert expert = new Expert();
                                    expert.setConsultIdNotNull("96731155663260");
                                    expert.setCategoryIdNotNull("7924192664250");
                                    intent_forum.putExtra("expertInfo", expert);
                                    context.startActivity(intent_forum);
                                    break;
                                case "cancerCaseWebSite":
                                    if (CommonHelper.isNotNull(resultModel.getData())) {
                                        String webSiteUrl = Optional.ofNullable(resultModel.getData())
                                                .map(CreateUserSymptomModel::getWebSiteUrl)
                                                .orElse("");

                                        // Only URLs matching URL_PATTERN are opened, through an
                                        // external ACTION_VIEW; if no app can handle the URL, the
                                        // exception is caught and nothing opens.
                                        if (CommonHelper.isNotBlank(webSiteUrl) && CommonHelper.matchesRegex(CommonHelper.URL_PATTERN, webSiteUrl)) {
                                            try {
                                                Intent intent_webSite = new Intent(Intent.ACTION_VIEW);
                                                intent_webSite.setData(Uri.parse(webSiteUrl));
                                                context.startActivity(intent_webSite);
                                            } catch (ActivityNotFoundException e) {
                                                e.getMessage();
                                            }
                                        }
                                    }
                                    break;
                                case "searchCancerList":
                                    if (CommonHelper.isNotNull(resultModel.getData())) {
                                        if (CommonHelper.isNotNull(bridge)) {
                                            // Uses the page's date range and order, unlike the
                                            // initial load in injectUserInfo, which passes nulls.
                                            bridge.loadChart(userId,
                                                    resultModel.getData().getSinceDate(),
                                                    resultModel.getData().getUntilDate(),
                                                    resultModel.getData().getOrder());
                                        }
                                    }
                                    break;
                                case "intentPelvoLix":
                                    if (CommonHelper.isNotNull(bridge)) {
                                        // The presenter's state picks the destination: settings
                                        // when true, the contract screen otherwise.
                                        boolean isConsent = bridge.getPelvoLixLoaded();
                                        openPelvoLix(isConsent);
                                    }
                                    break;
                                case "finishCancerCase":
                                    finish();
                                    break;
                                case "goCancerCaseHome":
                                    // Returning home builds a fresh WebView rather than navigating
                                    // the current one.
                                    loadWebView(cancerCaseUrl);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Every alert is confirmed and true is returned, so the page's alert call returns
                // and WebView shows no native dialog.
                result.confirm();
                return true;
            }

        });
    }

    private void setupLayoutListener(final WebView webView) {
        if (webView == null) return;

        ViewTreeObserver observer = flCancerCaseRootview.getViewTreeObserver();
        if (layoutListener != null) {
            // Removing first keeps a single listener per activity, bound to the newest WebView.
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> adjustTouchForKeyboard(webView);
        observer.addOnGlobalLayoutListener(layoutListener);
        // Starts with interception disallowed before any layout pass has measured the keyboard.
        setTouchIntercept(webView, true);
    }

    private void adjustTouchForKeyboard(WebView webView) {
        // 偵測鍵盤狀態並調整觸控事件
        Rect r = new Rect();
        View contentView = flCancerCaseRootview;

        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();
        // Everything below the visible frame counts as keyboard. With a root height of 2000 and a
        // visible bottom of 1200, keypadHeight is 800, above the 300 threshold (15%), so the
        // keyboard counts as shown and false is passed. With a bottom of 1900, 100 is below the
        // threshold and true is passed.
        int keypadHeight = screenHeight - r.bottom;

        boolean isKeyboardShown = keypadHeight > screenHeight * 0.15;
        setTouchIntercept(webView, !isKeyboardShown);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchIntercept(final WebView webView, final boolean interceptTouch) {
        // Each call replaces the previous touch listener; returning false leaves normal touch
        // handling to the WebView.
        webView.setOnTouchListener((v, event) -> {
            // true asks parent views not to intercept the WebView's touch events; false lets them
            // intercept again while the keyboard is up.
            webView.requestDisallowInterceptTouchEvent(interceptTouch);
            return false;
        });
    }

    private void injectUserInfo(String url) {
        if (CommonHelper.isBlank(url)) return;
        if (CommonHelper.isNull(bridge)) return;

        // Only the home page receives user info and the initial data loads.
        if (url.equalsIgnoreCase(cancerCaseUrl)) {
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setUserId(userId);
            userInfoModel.setUserNickName(userNickName);
            // isSelected is the inverse of isSelf: true when viewing another user's records.
            userInfoModel.setIsSelected(!isSelf);

            // Sends the user info JSON to the page function cancerCaseInfo, with
            // initCancerCaseInfo as the completion name.
            bridge.evaluateOnView(webView, "cancerCaseInfo", new Gson().toJson(userInfoModel), "initCancerCaseInfo");

            if (CommonHelper.isNotNull(bridge)) {
                bridge.loadSymptoms(userId);
                // One's own view loads health banks; another user's view loads the chart with null
                // since, until and order.
                if (isSelf) {
                    bridge.loadHealthBanks();
                } else {
                    bridge.loadChart(userId, null, null, null);
                }
            }
        }
    }

    /**
     * Opens the first step of a date-then-time chain; onDateSet opens the time picker.
     */
    private void showDatePicker() {
        DatePickerFragment.newInstance(
                "===CancerCaseActivity",
                null,
                System.currentTimeMillis(),
                calendar
        ).show(getSupportFragmentManager(), "===CancerCaseActivity");
    }

    private void showTimePicker() {
        TimePickerDialogFragment.newInstance(
                "===CancerCaseActivity",
                true,
                calendar
        ).show(getSupportFragmentManager(), "===CancerCaseActivity");
    }

    private void sendCancerCaseRecords(List<UserCancerModel> cancerRecordModelList) {
        // A null list passes null to evaluateOnView instead of a serialized value.
        String jsonStr = (cancerRecordModelList != null) ? new Gson().toJson(cancerRecordModelList) : null;
        bridge.evaluateOnView(
                this.webView,
                "cancerCaseRecord",
                jsonStr,
                "initCancerCaseRecord"
        );
    }

    /**
     * sendObjectListToWeb and sendUserCancerListToWeb serialize the raw list with Gson and forward
     * it to evaluateOnView in the same way.
     */
    private void sendObjectListToWeb(String funcName, List list, String onComplete) {
        bridge.evaluateOnView(
                this.webView,
                funcName,
                new Gson().toJson(list),
                onComplete
        );
    }

    private void sendUserCancerListToWeb(String funcName, List list, String onComplete) {
        bridge.evaluateOnView(
                this.webView,
                funcName,
                new Gson().toJson(list),
                onComplete
        );
    }

    private void showPelvoLixDialog() {
        // The dialog is always built but is shown only when the condition below holds.
        GeneralDialogFragment dialog = PelvoLixViewUtil.INSTANCE.createDownloadDialog(this.context);
        String serverUtc = Optional.ofNullable(userInfo)
                .map(UserInfoSQLiteModel::getPelvoLixCreateTime)
                .orElse("");
        String localUtc = core.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss");

        // No dialog appears when the stored create time is blank. Otherwise, the day count between
        // now (UTC) and the stored time, both in the same pattern, must exceed
        // HEALTH_BANK_REMIND_INTERVAL.
        if (CommonHelper.isNotBlank(serverUtc) &&
                core.countDaysBetween(
                        localUtc,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        serverUtc,
                        "yyyy-MM-dd'T'HH:mm:ss"
                ) > StaticVariable.HEALTH_BANK_REMIND_INTERVAL) {
            dialog.show(this.getSupportFragmentManager(), "dialog");
        }

    }

    private void openPelvoLix(boolean isConsent) {
        // Posts the launch to the UI thread, so callers on any thread can use it.
        runOnUiThread(() -> startPelvoLixActivity(isConsent));
    }

    private void startPelvoLixActivity(boolean isConsent) {
        Intent intent = new Intent();
        // With consent, the settings screen opens; without it, the contract screen opens with the
        // activity type extra set to true.
        if (isConsent) {
            intent.setClass(this.context, SettingPelvoLixActivity.class);
        } else {
            intent.putExtra(core.getExtraTagModel().getActivityType(), true);
            intent.setClass(this.context, PelvoLixContract.class);
        }
        startActivity(intent);
    }

    private void reloadWebView() {
        // Rebuilds the home page only when its URL is set.
        if (CommonHelper.isNotBlank(cancerCaseUrl)) {
            loadWebView(cancerCaseUrl);
        }
    }

    private void showErrorMessage(String errorMessage) {
        // Hides the progress bar before any toast, and no toast is shown for a blank message.
        CommonHelper.setVisibilitySafe(pbCancerCase, View.GONE);

        if (CommonHelper.isNotBlank(errorMessage)) {
            Toast.makeText(this.context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void hideProgressBar() {
        // Skipped when the view is unbound.
        if (CommonHelper.isNull(pbCancerCase)) return;
        CommonHelper.setVisibilitySafe(this.pbCancerCase, View.GONE);
    }

    private void showProgressBar() {
        if (CommonHelper.isNull(pbCancerCase)) return;
        CommonHelper.setVisibilitySafe(this.pbCancerCase, View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // An empty result from the presenter reloads the home page.
        runOnUiThread(this::reloadWebView);
    }

    @Override
    public void showSymptoms(List<CreateUserSymptomModel> symptomModelList, String funcName, String onComplete) {
        if (CommonHelper.isNotNull(bridge)) {
            // Presenter results may arrive off the main thread, and WebView calls belong on the UI
            // thread, so sending is posted there.
            runOnUiThread(() -> sendUserCancerListToWeb(funcName, symptomModelList, onComplete));
        }
    }

    @Override
    public void showArticles(List<HealthArticleModel> healthArticleModelList, String funcName, String onComplete) {

    }

    @Override
    public void showUserCancers(List<UserCancerModel> cancerRecordModelList) {
        if (CommonHelper.isNotNull(bridge) && CommonHelper.isNotNull(webView)) {
            // Records are sent only when both the presenter and the WebView exist.
            runOnUiThread(() -> sendCancerCaseRecords(cancerRecordModelList));
        }
    }

    @Override
    public void showCancerExams(List<TalbeBexModel> talbeBexModelList) {}

    @Override
    public void showMessage(@Nullable String errorMessage) {
        runOnUiThread(() -> showErrorMessage(errorMessage));
    }

    @Override
    public void hideLoading() {
        runOnUiThread(this::hideProgressBar);
    }

    @Override
    public void showLoading() {
        runOnUiThread(this::showProgressBar);
    }

    @Override
    public void showItems(List<Object> list, String funcName, String onComplete) {
        if (CommonHelper.isNotNull(bridge)) {
            runOnUiThread(() -> sendObjectListToWeb(funcName, list, onComplete));
        }
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        // Dismissing is the only effect; no navigation happens.
        dialog.dismiss();
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        Intent intent = new Intent();
        // The route here depends on userInfo.isConsent(), while startPelvoLixActivity is passed
        // the presenter's health bank state.
        if (userInfo.isConsent()) {
            intent.setClass(context, SettingPelvoLixActivity.class);
        } else {
            intent.putExtra(core.getExtraTagModel().getActivityType(), true);
            intent.setClass(context, PelvoLixContract.class);
        }
        // Starts the chosen screen, then dismisses the reminder dialog.
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onDateSet(DatePickerFragment dialog, int year, int month, int dayOfMonth) {
        // Calendar.set takes a zero-based month, so the picker must report it that way; the time
        // is left for onTimeSet.
        calendar.set(year, month, dayOfMonth);
        showTimePicker();
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment dialog, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        // Seconds are never reset, so they keep whatever the calendar held since it was created.
        calendar.set(Calendar.MINUTE, minute);

        String localFormatTime = DateTimeFormatUtil.formatCalendar(calendar, "yyyy-MM-dd'T'HH:mm:ss");
        Map<String, String> map = new HashMap<>();
        // localTime is a display form with the weekday; UTCTime is the same instant converted from
        // local time to UTC in the ISO-like pattern.
        map.put("localTime", DateTimeFormatUtil.formatDateTimeWithWeekday(core, calendar, true));
        map.put("UTCTime", core.formatUtcString(localFormatTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));

        if (CommonHelper.isNotNull(bridge) && CommonHelper.isNotNull(webView)) {
            // Sends both time strings to the page only when the presenter and the WebView exist.
            bridge.evaluateOnView(webView, "cancerCaseTimeStamp", new Gson().toJson(map), "initCancerCaseTimeStamp");
        }
    }
}
