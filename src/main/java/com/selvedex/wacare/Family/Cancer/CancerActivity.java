/*
 * Shows a cancer-screening web page inside a WebView and links it to native data loaded through
 * CancerListPresenter. onCreate runs prepareData, initUrl, initPresenter and init in that order,
 * because each step reads fields the one before it sets: first context and userInfo, then
 * cancerUrl, then userId, isSelf and the presenter. When the home page finishes loading, the
 * activity hands the viewed user's identity to the page and starts a background load. The
 * presenter later calls the TalbeBexView methods, which post JSON results back to the page on the
 * UI thread. The page talks back by calling alert() with a JSON message whose event type selects a
 * native action.
 */
package com.selvedex.wacare.Family.Cancer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.cancer.TalbeBexView;
import app.talbebex.dao.TalbeBexDao;
import app.display2.DeviceDao;
import app.display2.PhysiologicalLevelDao;
import app.display2.UserInfoDao;
import app.dialog.GeneralDialogFragment;
import app.db.friend.FamilyFriendDao;
import app.pelvolix.PelvoLixViewUtil;
import app.net.NetworkUtil;
import app.webview.FontWebViewClient;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel;
import com.selvedex.wacare.Setting.PelvoLixContract.PelvoLixContract;
import com.selvedex.wacare.Setting.SettingPelvoLixActivity;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TalbeBexView to receive presenter results, and OnButtonClickListener to handle the
 * positive and negative buttons of the download dialog.
 */
public class CancerActivity extends AppInjectBaseActivity implements TalbeBexView, GeneralDialogFragment.OnButtonClickListener {
    @BindView(R.id.pb_cancer)
    ProgressBar pbCancer;
    @BindView(R.id.fl_cancerMain)
    FrameLayout flCancerMain;
    @BindView(R.id.fl_cancerRootview)
    FrameLayout flCancerRootview;
    /**
     * These DAO fields are assigned through CancerActivityInjector; appCore is also set directly
     * in onCreate.
     */
    protected FamilyFriendDao dataHelper;
    protected DeviceDao deviceHelper;
    protected UserInfoDao webJsBridge;
    protected TalbeBexDao sharedHelper;
    protected WaCareCore appCore;
    private Context context;
    /**
     * Replaced with a new instance on every full reload, so anything that captured an older
     * instance has to be dropped; setupWebViewTouch does this for its layout listener.
     */
    private WebView cancerWebView;
    /**
     * cancerUrl is the home page address. Comparing a loaded URL to it, ignoring case, decides
     * whether init data is sent and whether Back closes the activity.
     */
    private String cancerUrl, userId, userNickName;
    private CancerListPresenter cancerPresenter;
    private UserInfoSQLiteModel userInfo;
    /**
     * True when the viewed user is the signed-in user. It selects which background request runs
     * and whether the download dialog may appear.
     */
    private boolean isSelf = false;
    /**
     * Kept so the previous global layout listener can be removed before a new one is added,
     * instead of piling up one per reload.
     */
    private ViewTreeObserver.OnGlobalLayoutListener touchLayoutListener;

    /**
     * Runs after every page load but acts only on the home URL, so pages opened inside the WebView
     * do not trigger a second init. Own records start requestCancerListInBackground; another
     * family member's records start fetchTalbeBexVersionInBackground. In both cases the page then
     * receives a UserInfoModel as JSON under "cancerInfo" for "initCancerInfo", with isSelected
     * set to the opposite of isSelf.
     */
    private void callInitCancerMethod(String url) {
        if (CommonHelper.isBlank(url) || CommonHelper.isNull(cancerPresenter)) {
            return;
        }
        if (!url.equalsIgnoreCase(cancerUrl)) {
            return;
        }
        if (isSelf) {
            cancerPresenter.requestCancerListInBackground();
        } else if (CommonHelper.isNotNull(cancerPresenter)) {
            cancerPresenter.fetchTalbeBexVersionInBackground();
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(userId);
        userInfoModel.setUserNickName(userNickName);
        userInfoModel.setIsSelected(!isSelf);
        String userString = new Gson().toJson(userInfoModel);
        cancerPresenter.runPageScript(cancerWebView, "cancerInfo", userString, "initCancerInfo");
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void getCancerWebView(String url) {
        ViewGroup.LayoutParams lpFull = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (cancerWebView != null) {
            WebView oldWebView = cancerWebView;
            // The old view is detached now and destroyed later through post, on a later pass of
            // the message queue, after the removal has taken effect.
            flCancerMain.removeView(oldWebView);
            flCancerMain.post(oldWebView::destroy);
        }
        cancerWebView = new WebView(context);
        cancerWebView.setLayoutParams(lpFull);
        flCancerMain.addView(cancerWebView);

        // With no cache, each load of the home page fetches it again.
        cancerWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        cancerWebView.getSettings().setJavaScriptEnabled(true);
        cancerWebView.getSettings().setDatabaseEnabled(false);
        cancerWebView.requestFocus();
        // Runs after the new instance is assigned and added, so the layout listener is bound to
        // the WebView now on screen.
        setupWebViewTouch(cancerWebView);
        cancerWebView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Raises the progress bar above the WebView inside the FrameLayout, so the spinner
                // stays visible over the page.
                pbCancer.bringToFront();
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();

                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Measuring with UNSPECIFIED specs lets the WebView report its natural content
                // size once the page is done.
                cancerWebView.measure(widthMeasureSpec, heightMeasureSpec);

                // url is the finished page's address, which callInitCancerMethod compares against
                // cancerUrl.
                callInitCancerMethod(url);
            }
        });

        cancerWebView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        cancerWebView.loadUrl(url);
        cancerWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new StringBuilder().append("onJsAlert message: ").append(message);
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        WebViewResultModel<RequestFilterModel> webViewResultModel = new Gson().fromJson(jsonObject.toString(), new TypeToken<WebViewResultModel<RequestFilterModel>>() {
                        }.getType());
                        final String callbackType = webViewResultModel.getEventType();
                        new StringBuilder().append("onJsAlert: ").append(new Gson().toJson(webViewResultModel));
                        if (CommonHelper.isNotBlank(callbackType)) {
                            switch (callbackType) {
                                case "intentPelvoLix":
                                    if (CommonHelper.isNotNull(cancerPresenter)) {
                                        // The PelvoLix screen opened depends on whether the
                                        // presenter reports existing records.
                                        openPelvoLix(cancerPresenter.isHasRecords());
                                    }
                                    break;
                                case "finishCancer":
                                    finish();
                                    break;
                                case "searchCancerList":
                                    if (CommonHelper.isNotNull(webViewResultModel.getData()) && CommonHelper.isNotNull(cancerPresenter)) {
                                        // Passes the page's since date, until date, TalbeBex id
                                        // and order straight to the presenter. The message is
                                        // ignored when it carries no data.
                                        cancerPresenter.queryCancerExams(webViewResultModel.getData().getSinceDate(),
                                                webViewResultModel.getData().getUntilDate(),
                                                webViewResultModel.getData().getTalbeBexId(),
                                                webViewResultModel.getData().getOrder());
                                    }
                                    break;
                                case "moreCancerList":
                                    if (CommonHelper.isNotNull(cancerPresenter)) {
                                        cancerPresenter.loadCancerPageInBackground(cancerWebView);
                                    }
                                    break;
                                case "goCancerHome":
                                    // Rebuilds the whole WebView at the home URL rather than
                                    // navigating the current one, so the page's state and history
                                    // are discarded.
                                    getCancerWebView(cancerUrl);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        // A message that is not valid JSON is logged and otherwise ignored; the
                        // alert is still confirmed below.
                        e.printStackTrace();
                    }
                }
                // Confirming and returning true marks the alert as handled, so no native alert
                // dialog appears and the page's alert() call returns.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * Chooses whose records to show. With no user id extra in the intent, userId falls back to the
     * signed-in uid, so isSelf becomes true. With another member's id, isSelf is false and the
     * nickname comes from the family-friend DAO, or "" when no row matches.
     */
    private void initPresenter() {
        userId = Optional.ofNullable(getIntent().getStringExtra(appCore.getExtraTagModel().getUserId())).orElse(userInfo.getUid());
        isSelf = userId.equals(userInfo.getUid());
        userNickName = Optional.ofNullable(dataHelper.findById(userId))
                .map(FamilyFriend::getNickname)
                .orElse("");
        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context.getApplicationContext());
        cancerPresenter = new CancerListPresenter(CancerActivity.this, new CancerRequester(), userId, context, physiologicalLevelDao, sharedHelper);
    }

    private void initUrl() {
        // The home URL is the web view base URL followed directly by the cancer home path, with no
        // separator added.
        cancerUrl = appCore.getApiPathModel().getWebViewUrl() + appCore.getApiPathModel().getCancerWebHome();
    }

    /**
     * With records, this opens SettingPelvoLixActivity; without them, it opens PelvoLixContract
     * with the activity-type extra set to true.
     */
    private void openPelvoLix(boolean hasRecords) {
        Intent intent = new Intent();
        if (hasRecords) {
            intent.setClass(context, SettingPelvoLixActivity.class);
        } else {
            intent.putExtra(appCore.getExtraTagModel().getActivityType(), true);
            intent.setClass(context, PelvoLixContract.class);
        }
        startActivity(intent);
    }

    /**
     * Called only for the signed-in user (see init). The dialog shows only when a PelvoLix create
     * time is stored and countDaysBetween returns more than HEALTH_BANK_REMIND_INTERVAL days,
     * given the current UTC time and that stored time in the same pattern. A missing userInfo or a
     * blank time shows nothing.
     */
    private void showPushDownloadDialog(){
        GeneralDialogFragment generalDialogFragment = PelvoLixViewUtil.INSTANCE.createDownloadDialog(context);
        String newestTime = Optional.ofNullable(userInfo)
                .map(UserInfoSQLiteModel::getPelvoLixCreateTime)
                .orElse("");
        final String nowDBForm = appCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss");
        if (CommonHelper.isNotBlank(newestTime)) {
            final long days = appCore.countDaysBetween(nowDBForm, "yyyy-MM-dd'T'HH:mm:ss", newestTime, "yyyy-MM-dd'T'HH:mm:ss");
            if (days > StaticVariable.HEALTH_BANK_REMIND_INTERVAL) {
                //顯示詢問下載診療資訊對話方塊
                generalDialogFragment.show(getSupportFragmentManager(), "dialog");
            }
        }
    }

    private void prepareData() {
        // context has to be set here first, because later steps and onRequestSubscribe read it.
        context = this;
        // userInfo is looked up by the client id; initPresenter then reads its uid.
        userInfo = webJsBridge.findByFamilyId(appCore.getClientModel().getClientID());
    }

    /**
     * Registers a global layout listener on the root view, so each layout pass rechecks whether
     * the keyboard is up. It then starts with parents told not to intercept the WebView's touches.
     */
    private void setupWebViewTouch(WebView cancerWebView) {
        if (cancerWebView == null) return;
        if (touchLayoutListener != null) {
            flCancerRootview.getViewTreeObserver().removeOnGlobalLayoutListener(touchLayoutListener);
        }
        touchLayoutListener = () -> updateTouchInterception(cancerWebView);
        flCancerRootview.getViewTreeObserver().addOnGlobalLayoutListener(touchLayoutListener);
        setTouchListener(cancerWebView, true);
    }

    private void hideProgressBar() {
        if (CommonHelper.isNull(pbCancer)) return;
        CommonHelper.setVisibilitySafe(pbCancer, View.GONE);
    }

    /**
     * Treats the keyboard as shown when the part of the root view below the visible frame is more
     * than 15% of its height. Example: root height 2000 and visible bottom 1400 give 600 > 300, so
     * the keyboard counts as visible and parents may intercept touches again. With a visible
     * bottom of 2000 the gap is 0, and the WebView keeps its touches.
     */
    private void updateTouchInterception(WebView cancerWebView) {
        Rect r = new Rect();
        flCancerRootview.getWindowVisibleDisplayFrame(r);
        int screenHeight = flCancerRootview.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        boolean keyboardVisible = keypadHeight > screenHeight * 0.15;
        setTouchListener(cancerWebView, !keyboardVisible);
    }

    private void addDisposable(Disposable disposable) {
        // Runs on the UI thread (see onRequestSubscribe) and hands each new request subscription
        // to NetworkUtil.showOfflineToastAndDispose.
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    private void sendEmptyCancerList() {
        // Used on request errors: the page gets the JSON string "noData" under "cancerList" in
        // place of a list.
        cancerPresenter.runPageScript(cancerWebView, "cancerList", new Gson().toJson("noData"), "initCancerData");
    }

    /**
     * With intercept true, parent views are told not to intercept the gesture, which leaves
     * scrolling to the WebView. Returning false lets the WebView still handle the event itself.
     */
    private static boolean onWebViewTouch(WebView cancerWebView, boolean intercept, View v, MotionEvent event) {
        cancerWebView.requestDisallowInterceptTouchEvent(intercept);
        return false;
    }

    private void sendTalbeBexList(List<TalbeBexModel> testDataList) {
        cancerPresenter.runPageScript(cancerWebView, "talbeBexList", new Gson().toJson(testDataList), "initTalbeBexList");
    }

    private void sendCancerPageList(List<UserCancerModel> testDataList) {
        cancerPresenter.runPageScript(cancerWebView, "cancerPageList", new Gson().toJson(testDataList), "initCancerPage");
    }

    private void sendCancerList(List<UserCancerModel> testDataList) {
        cancerPresenter.runPageScript(cancerWebView, "cancerList", new Gson().toJson(testDataList), "initCancerData");
    }

    private void sendNullableCancerList(List<UserCancerModel> testDataList) {
        // Unlike sendCancerList, a null list reaches runPageScript as a null reference rather than
        // Gson's "null" text.
        String json = testDataList == null ? null : new Gson().toJson(testDataList);
        cancerPresenter.runPageScript(cancerWebView, "cancerList", json, "initCancerData");
    }

    private void showProgressBar() {
        if (CommonHelper.isNull(pbCancer)) return;
        CommonHelper.setVisibilitySafe(pbCancer, View.VISIBLE);
    }

    /**
     * Replaces the WebView's touch listener each time, so intercept always matches the latest
     * keyboard check.
     */
    private void setTouchListener(WebView cancerWebView, boolean intercept) {
        cancerWebView.setOnTouchListener((v, event) ->
                onWebViewTouch(cancerWebView, intercept, v, event));
    }

    @Override
    public void showExamList(List<TalbeBexModel> testDataList) {
        // Presenter callbacks like this may arrive off the main thread, so the WebView is only
        // touched through runOnUiThread. Nothing is sent before both the presenter and the WebView
        // exist.
        if (CommonHelper.isNotNull(cancerPresenter) && CommonHelper.isNotNull(cancerWebView)) {
            runOnUiThread(() -> sendTalbeBexList(testDataList));
        }
    }

    @Override
    public void onRequestError(Throwable e, String classString) {
        // Logs at level 4 with the requester's tag, for example "---getCancerList onError: ..."
        // followed by the throwable.
        new CommonHelper().logMessage("===CancerActivity", classString + " onError: " + e, 4);
        if (CommonHelper.isNotNull(cancerPresenter)) {
            runOnUiThread(this::sendEmptyCancerList);
        }
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        //  按取消
        dialog.dismiss();
    }

    @Override
    public void showUserCancers(List<UserCancerModel> userCancerList) {
        if (CommonHelper.isNotNull(cancerPresenter) && CommonHelper.isNotNull(cancerWebView)) {
            runOnUiThread(() -> sendCancerPageList(userCancerList));
        }
    }

    /**
     * Same target choice as openPelvoLix, but keyed on stored consent instead of existing
     * records.
     */
    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        //  按確認
        Intent intent = new Intent();
        if (userInfo.isConsent()) {
            intent.setClass(context, SettingPelvoLixActivity.class);
        } else {
            intent.putExtra(appCore.getExtraTagModel().getActivityType(), true);
            intent.setClass(context, PelvoLixContract.class);
        }
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void hideLoading() {
        runOnUiThread(this::hideProgressBar);
    }

    @Override
    public void onRequestSubscribe(Disposable disposable) {
        // Skipped until prepareData has set context.
        if (CommonHelper.isNull(context)) {
            return;
        }
        runOnUiThread(() -> addDisposable(disposable));
    }

    @Override
    public void showLoading() {
        runOnUiThread(this::showProgressBar);
    }

    /**
     * Sizes the WebView container to 768/800 of the stored screen height. Multiplying before
     * dividing keeps the integer result close, so a 1600 px screen gives 1536 px. It then may show
     * the download dialog and loads the home page.
     */
    public void init() {
        int screenHeight = deviceHelper.loadDevice().getScreenHeight();
        deviceHelper.loadDevice().getScreenWidth();
        flCancerMain.getLayoutParams().height = (screenHeight * 768) / 800;   // webView 768
        if (isSelf) {
            //詢問
            showPushDownloadDialog();
        }
        getCancerWebView(cancerUrl);
    }

    @Override
    public void showCancerRecords(List<UserCancerModel> userCancerList) {
        if (CommonHelper.isNotNull(cancerPresenter) && CommonHelper.isNotNull(cancerWebView)) {
            runOnUiThread(() -> sendCancerList(userCancerList));
        }
    }

    /**
     * 顯示端的病歷匣檢查報告列表
     *
     * @param userCancerList 使用者的檢查報告列表
     */
    @Override
    public void showCancerHistory(List<UserCancerModel> userCancerList) {
        if (CommonHelper.isNotNull(cancerPresenter) && CommonHelper.isNotNull(cancerWebView)) {
            runOnUiThread(() -> sendNullableCancerList(userCancerList));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sp = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // When this stored boolean is true, FLAG_SECURE keeps the window content out of
        // screenshots and off non-secure displays.
        if (sp.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_cancer);
        // Binding has to come before prepareData and init, which use flCancerMain, pbCancer and
        // flCancerRootview.
        ButterKnife.bind(this);
        prepareData();
        initUrl();
        initPresenter();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonHelper.isNotBlank(cancerWebView.getUrl()) && cancerWebView.getUrl().equalsIgnoreCase(cancerUrl)) {
                finish();
            } else {
                getCancerWebView(cancerUrl);
            }
        }
        return false;
    }
}
