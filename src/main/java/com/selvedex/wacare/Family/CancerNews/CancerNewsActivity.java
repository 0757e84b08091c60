/*
 * Shows a cancer news web page in a WebView and connects it to native screens and local data.
 * onCreate reads the current user, builds the home URL and a CancerNewsPresenter, and then loads
 * home. When the home page finishes loading, the activity sends user info to the page and asks the
 * presenter for articles and cancer exams. Those results come back through the HealthDataView
 * callbacks and are passed on with presenter.evaluateOnView. The page talks back by raising
 * JavaScript alerts whose text is JSON with an eventType, and onJsAlert turns each one into
 * navigation, dialing, maps, an external link or another load. Returning home always builds a new
 * WebView instead of navigating the old one.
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
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Family.Model.CreateUserSymptomModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommend;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel;

import app.talbebex.dao.TalbeBexDao;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.display2.PhysiologicalLevelDao;
import app.display2.UserInfoDao;
import app.dialog.GeneralDialogFragment;
import app.webview.FontWebViewClient;

import util.Optional;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import ui.health.HealthDataView;

import java.util.List;

public class CancerNewsActivity extends AppInjectBaseActivity implements HealthDataView, GeneralDialogFragment.OnButtonClickListener {

    @BindView(R.id.pb_cancerNews)
    ProgressBar pbCancerNews;
    @BindView(R.id.fl_cancerNewsMain)
    FrameLayout flCancerNewsMain;
    @BindView(R.id.fl_cancerNewsRootview)
    FrameLayout flCancerNewsRootview;
    /**
     * Replaced on every setupWebView call, so other code must read this field rather than keep an
     * older reference.
     */
    private WebView webView;
    /**
     * Holds the single global-layout listener on the root frame, so the next setupWebView can
     * remove it before adding one for the new WebView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Context context;
    protected WaCareCore app;
    private UserInfoSQLiteModel userInfo;
    /**
     * Compared case-insensitively in onKeyDown and injectCancerNewsInfo to decide whether the
     * current page is home.
     */
    private String homeUrl;
    private String userId;
    private String nickname;
    /**
     * True when the shown user is the signed-in user, and sent to the page inverted as isSelected.
     */
    private boolean isOwnProfile = false;
    private CancerNewsPresenter presenter;
    /**
     * These four fields and app are read during onCreate, so they must be assigned before it runs;
     * the injector class assigns them.
     */
    protected DeviceDao screenUtil;
    protected UserInfoDao careDataService;
    protected TalbeBexDao cancerRepository;
    protected FamilyFriendDao familyFriendDao;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.app = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);

        // Both the preferences file name and the boolean key come from the app's preferences
        // model, and the flag defaults to false when the key is missing.
        if (sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            // 禁止螢幕截圖
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_cancer_news);
        ButterKnife.bind(this);

        // The order matters: initUserContext sets context and userInfo, which initPresenter and
        // setupWebView use, and homeUrl must exist before loadHomePage.
        initUserContext();
        initHomeUrl();
        initPresenter();
        loadHomePage();
    }

    /**
     * Back on the home URL closes the screen. Back on any other page rebuilds the WebView at home
     * instead of stepping through page history. The comparison ignores case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The isNotBlank check guards the equalsIgnoreCase call. Before any URL is loaded,
            // back rebuilds the home page instead of closing the screen.
            if (CommonHelper.isNotBlank(webView.getUrl()) && webView.getUrl().equalsIgnoreCase(homeUrl)) {
                finish();
            } else {
                setupWebView(homeUrl);
            }
        }

        return false;
    }

    /**
     * Several HealthDataView callbacks are empty here because this screen only uses articles,
     * cancer exams, messages and loading.
     */
    @Override
    public void showSymptoms(List<CreateUserSymptomModel> symptomList, String eventType, String selectedMode) {
    }

    @Override
    public void showArticles(List<HealthArticleModel> articleList, String eventType, String articlePageNumberList) {
        if (CommonHelper.isNotNull(presenter)) {
            // sendListToWeb's parameters are in a different order than this call's arguments:
            // eventType fills the first string slot of evaluateOnView and articlePageNumberList
            // fills the last. That matches the name-then-function order used in showCancerExams.
            runOnUiThread(() -> sendListToWeb(eventType, articleList, articlePageNumberList));
        }
    }

    @Override
    public void showItems(List<Object> dataList, String eventType, String mode) {
    }

    @Override
    public void showUserCancers(List<UserCancerModel> userCancerList) {
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showCancerExams(List<TalbeBexModel> talbeBexList) {
        if (CommonHelper.isNotNull(presenter)) {
            // The exam list is serialized to JSON and passed under the name cancerExceptionList to
            // the page function initCancerExceptionList.
            presenter.evaluateOnView(webView, "cancerExceptionList", new Gson().toJson(talbeBexList), "initCancerExceptionList");
        }
    }

    @Override
    public void showMessage(@Nullable String message) {
        // showErrorToast also hides the progress bar, so a null or blank message still clears the
        // loading state but shows no toast.
        runOnUiThread(() -> showErrorToast(message));
    }

    @Override
    public void showLoading() {
        runOnUiThread(this::showProgress);
    }

    @Override
    public void hideLoading() {
        runOnUiThread(this::hideProgress);
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        // Both dialog buttons only dismiss; the cervix dialog gives them the same label.
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }

    public void loadHomePage() {

        int windowWidth = this.screenUtil.loadDevice().getScreenWidth();
        int windowHeight = this.screenUtil.loadDevice().getScreenHeight();
        // The width and height read above are not passed on; loading depends only on homeUrl.
        setupWebView(homeUrl);
    }

    /**
     * Builds a fresh WebView, adds it to the main frame, and loads the given URL. Each call replaces
     * the previous WebView and layout listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(String url) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (this.webView != null) {
            final WebView oldWebView = this.webView;
            this.flCancerNewsMain.removeView(oldWebView);
            // Destroy is posted instead of run now, because setupWebView is also called from the
            // old WebView's own onJsAlert, and posting defers the destroy until that callback
            // returns.
            this.flCancerNewsMain.post(oldWebView::destroy);
        }

        this.webView = new WebView(context);
        this.webView.setLayoutParams(params);

        this.flCancerNewsMain.addView(this.webView);

        // LOAD_NO_CACHE makes every load, including each rebuild of home, fetch from the network
        // instead of the cache.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 開啟JS
        this.webView.getSettings().setJavaScriptEnabled(true);
        // 關閉 database storage API功能
        this.webView.getSettings().setDatabaseEnabled(false);
        this.webView.requestFocus();
        // Re-registering here points the keyboard listener at the new WebView and removes the
        // listener that pointed at the destroyed one.
        registerLayoutListener(webView);

        this.webView.setWebViewClient(new FontWebViewClient(context) {

            @Override
            public void onPageFinished(WebView view, String url) {

                hideLoading();

                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Measures with unspecified width and height, so the WebView reports its content
                // size without a limit from its parent.
                webView.measure(widthMeasureSpec, heightMeasureSpec);

                // This runs for every finished page, but injectCancerNewsInfo acts only when the
                // URL equals homeUrl.
                injectCancerNewsInfo(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Raises the progress bar above its siblings, so it stays visible over the newly
                // added WebView.
                pbCancerNews.bringToFront();
                showLoading();
            }
        });

        // Set before loadUrl, so the first request already carries this user agent.
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        this.webView.loadUrl(url);

        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // Used when the page asks for articles without giving physiological types.
                String defaultPhysiologicalTypes = "BreastCancer,CervicalCancer,ColorectalCancer,OralCancer";

                new StringBuilder().append("onJsAlert message: ").append(message);

                if (CommonHelper.isNotBlank(message)) {
                    try {

                        // Parsing with JSONObject first rejects text that is not a JSON object;
                        // the JSONException is caught below and the alert is still confirmed.
                        JSONObject htmlResponseObj = new JSONObject(message);
                        TypeToken<?> jsonResult = new TypeToken<WebViewResultModel<HealthArticleModel>>() {
                        };
                        WebViewResultModel jsonResultMap = new Gson().fromJson(htmlResponseObj.toString(), jsonResult.getType());

                        new StringBuilder().append("onJsAlert: ").append(new Gson().toJson(jsonResultMap));

                        if (CommonHelper.isNotBlank(jsonResultMap.getEventType())) {

                            // Event types that match no case are ignored.
                            switch (jsonResultMap.getEventType()) {

                                case "goCancerNewsHome":
                                    setupWebView(homeUrl);
                                    break;
                                case "cancerNewsCervix":
                                    showCervixDialog();
                                    break;
                                case "cancerNewsArticle":

                                    if (CommonHelper.isNotNull(jsonResultMap.getData())) {

                                        HealthArticleModel article = Optional.of((HealthArticleModel) jsonResultMap.getData())
                                                .orElse(new HealthArticleModel());

                                        // An article without an ID opens nothing.
                                        if (CommonHelper.isNotBlank(article.getArticleId())) {

                                            Intent articleIntent = new Intent();
                                            Class<?> articleCls = TUNGArticleRecommend.class;

                                            articleIntent.setClass(context, articleCls);

                                            // 文章明細
                                            articleIntent.putExtra(app.getExtraTagModel().getHealthArticleModelTag(), article);
                                            context.startActivity(articleIntent);
                                        }
                                    }

                                    break;
                                case "cancerNewsPhoneCall":
                                    if (CommonHelper.isNotNull(jsonResultMap.getData())) {

                                        // An empty string fails every pattern in dialPhone, so a
                                        // missing number opens no dialer.
                                        String phoneNumber = Optional.of(((HealthArticleModel) jsonResultMap.getData()).getPhoneNumber())
                                                .orElse("");

                                        dialPhone(phoneNumber);
                                    }
                                    break;
                                case "cancerNewsMap":
                                    if (CommonHelper.isNotNull(jsonResultMap.getData())) {

                                        Double latitude = Optional.of(((HealthArticleModel) jsonResultMap.getData()).getLatitude())
                                                .orElse(null);
                                        Double longitude = Optional.of(((HealthArticleModel) jsonResultMap.getData()).getLongitude())
                                                .orElse(null);

                                        if (CommonHelper.isNotNull(latitude) && CommonHelper.isNotNull(longitude)) {
                                            try {

                                                // Builds a directions URL whose destination is
                                                // "latitude,longitude"; for example, 1.5 and -2.25
                                                // give destination=1.5,-2.25.
                                                Uri.Builder builder = new Uri.Builder()
                                                        .scheme("https")
                                                        .authority("www.google.com")
                                                        .appendPath("maps")
                                                        .appendPath("dir")
                                                        .appendPath("")
                                                        .appendQueryParameter("api", "1")
                                                        .appendQueryParameter("destination", latitude + "," + longitude);

                                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, builder.build());

                                                context.startActivity(mapIntent);
                                            } catch (ActivityNotFoundException exception) {
                                                // With no app to handle the map intent, the
                                                // exception is swallowed and nothing happens.
                                                exception.getMessage();
                                            }
                                        }
                                    }
                                    break;
                                case "finishCancerNews":
                                    finish();
                                    break;
                                case "cancerNewsWebSite":
                                    if (CommonHelper.isNotNull(jsonResultMap.getData())) {

                                        String webSiteUrl = Optional.of((HealthArticleModel) jsonResultMap.getData())
                                                .map(HealthArticleModel::getWebSiteUrl)
                                                .orElse("");

                                        // Only non-blank URLs that match CommonHelper.URL_PATTERN
                                        // are opened in an outside app.
                                        if (CommonHelper.isNotBlank(webSiteUrl) && CommonHelper.matchesRegex(CommonHelper.URL_PATTERN, webSiteUrl)) {
                                            try {

                                                Intent webSiteIntent = new Intent(Intent.ACTION_VIEW);
                                                webSiteIntent.setData(Uri.parse(webSiteUrl));
                                                context.startActivity(webSiteIntent);
                                            } catch (ActivityNotFoundException exception) {
                                                exception.getMessage();
                                            }
                                        }
                                    }
                                    break;
                                case "cancerNewsForum":

                                    Intent expertIntent = new Intent(context, ExpertDetailActivity.class);

                                    Expert expert = new Expert();
                                    // These fixed IDs pick which expert entry ExpertDetailActivity
                                    // shows for the forum event.
                                    expert.setConsultIdNotNull("96731155663260");
                                    expert.setCategoryIdNotNull("7924192664250");

                                    expertIntent.putExtra("expertInfo", expert);
                                    context.startActivity(expertIntent);
                                    break;
                                case "cancerNewsArticlePageList":
                                    presenter.loadArticlePage(webView);
                                    break;
                                case "cancerNewsPhysiologicalTypes":

                                    if (CommonHelper.isNotNull(presenter)) {

                                        String physiologicalTypes = Optional.of((HealthArticleModel) jsonResultMap.getData())
                                                .map(HealthArticleModel::getPhysiologicalTypes)
                                                .orElse(defaultPhysiologicalTypes);

                                        // A blank value is replaced as well; for example,
                                        // physiologicalTypes "" becomes the four-type default
                                        // list.
                                        physiologicalTypes = CommonHelper.isBlank(physiologicalTypes) ? defaultPhysiologicalTypes : physiologicalTypes;

                                        presenter.loadArticles(physiologicalTypes);
                                    }

                                    break;
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // The alert is always confirmed and true returned, so the page is never blocked
                // and no native alert dialog appears, whether or not the message was handled.
                result.confirm();

                return true;
            }
        });
    }

    private void showCervixDialog() {

        String btnText = getString(R.string.CancerNews_HospitalListWomb_TextView_dialogBtn);

        // Both buttons get the same text and color.
        GeneralDialogFragment generalDialogFragment = GeneralDialogFragment.newInstance("===CancerNewsActivity",
                R.string.CancerNews_HospitalListWomb_TextView_dialogTitle,
                R.string.CancerNews_HospitalListWomb_TextView_dialogInfo,
                0, btnText, btnText, R.color.waCare_f08327, R.color.waCare_f08327,
                Boolean.FALSE, Boolean.FALSE);
        generalDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    private void dialPhone(String phoneNumber) {

        // A number is dialed if it matches any of three patterns: 11 digits starting with 13, 15
        // or 18; a leading 0 with one to three digits, a dash and five to eight digits; or ten or
        // eleven characters of digits and dashes.
        boolean isValidCellPhone = CommonHelper.matchesRegex("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$", phoneNumber);
        boolean isValidTelPhone = CommonHelper.matchesRegex("^[0]{1}[0-9]{1,3}[-]{1}[0-9]{5,8}$", phoneNumber);
        boolean isValidSimplePhone = CommonHelper.matchesRegex("^[0-9-]{10,11}$", phoneNumber);

        boolean isValidPhoneNumber = isValidCellPhone || isValidTelPhone || isValidSimplePhone;

        if (isValidPhoneNumber) {

            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call. Numbers that fail all patterns are dropped silently.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    private void initPresenter() {
        // With no user ID extra, the signed-in user's uid is used. For example, with no extra,
        // userId equals the own uid, so isOwnProfile is true and isSelected is later sent as
        // false.
        userId = Optional.of(getIntent().getStringExtra(this.app.getExtraTagModel().getUserId())).orElse(this.userInfo.getUid());
        isOwnProfile = userId.equals(userInfo.getUid());

        // A user with no family-friend record gets an empty nickname.
        String friendNickname = Optional.of(familyFriendDao.findById(userId))
                .map(FamilyFriend::getNickname)
                .orElse("");

        nickname = friendNickname;

        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context.getApplicationContext());

        CancerNewsLoader loader = new CancerNewsLoader();
        presenter = new CancerNewsPresenter(context, this, loader, userId, cancerRepository, physiologicalLevelDao);
    }

    private void initHomeUrl() {
        // The home URL is the web-view base URL followed by the cancer news home path; both come
        // from the API path model.
        homeUrl = app.getApiPathModel().getWebViewUrl() + app.getApiPathModel().getTungHealthWebHome();
    }

    private void initUserContext() {

        context = this;
        userInfo = careDataService.loadUserInfo();
    }

    private void injectCancerNewsInfo(String url) {

        // Skips blank URLs, a missing presenter and any page other than home. If a redirect ends
        // on a URL that differs from homeUrl by more than case, nothing is sent to the page.
        if (CommonHelper.isBlank(url) || CommonHelper.isNull(presenter) || !url.equalsIgnoreCase(homeUrl)) {
            return;
        }

        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(userId);
        userInfoModel.setUserNickName(nickname);
        userInfoModel.setIsSelected(!isOwnProfile);

        // The user's ID, nickname and isSelected are sent first, before the list loads start,
        // under cancerNewsInfo for the page function initCancerNewsInfo.
        presenter.evaluateOnView(webView, "cancerNewsInfo", new Gson().toJson(userInfoModel), "initCancerNewsInfo");

        if (CommonHelper.isNotNull(presenter)) {
            // The list results arrive later through showArticles and showCancerExams, which send
            // them to the page.
            presenter.loadArticles("BreastCancer,CervicalCancer,ColorectalCancer,OralCancer");
            presenter.loadCancerExams();
        }
    }

    private void sendListToWeb(String webFunctionName, List dataList, String eventType) {
        presenter.evaluateOnView(webView, webFunctionName, new Gson().toJson(dataList), eventType);
    }

    private void registerLayoutListener(final WebView webView) {

        if (webView == null) {
            return;
        }

        // Removes the previous listener so listeners don't pile up on the root frame or keep
        // pointing at destroyed WebViews.
        if (layoutListener != null) {
            flCancerNewsRootview.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> onLayoutChanged(webView);
        flCancerNewsRootview.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Starts by blocking parent touch interception until the first layout check.
        setTouchInterceptor(webView, true);
    }

    private void setTouchInterceptor(final WebView webView, final boolean flag) {

        webView.setOnTouchListener((v, event) -> {
            // On each touch, this tells the parents whether they may intercept the gesture.
            // Returning false lets the WebView handle the touch as usual.
            webView.requestDisallowInterceptTouchEvent(flag);
            return false;
        });
    }

    private void onLayoutChanged(WebView webView) {

        Rect r = new Rect();
        this.flCancerNewsRootview.getWindowVisibleDisplayFrame(r);

        int screenHeight = this.flCancerNewsRootview.getRootView().getHeight();
        // The part of the root view below the visible frame is treated as covered by the keyboard.
        double heightDifference = screenHeight - r.bottom;

        // 如果高度差超過屏幕高度的15%，我們將認定鍵盤是打開的
        boolean isKeyboardShowing = heightDifference > screenHeight * 0.15;

        // For example, with a root height of 2000 and a visible bottom of 1600, the difference of
        // 400 is more than 300, so the keyboard counts as open and parents are allowed to
        // intercept touches again.
        setTouchInterceptor(webView, !isKeyboardShowing);
    }

    private void showProgress() {
        // pbCancerNews becomes null after the view binding is unbound, so both progress helpers
        // return early instead of touching it.
        if (CommonHelper.isNull(pbCancerNews)) {
            return;
        }
        CommonHelper.setVisibilitySafe(this.pbCancerNews, View.VISIBLE);
    }

    private void hideProgress() {
        if (CommonHelper.isNull(pbCancerNews)) {
            return;
        }
        CommonHelper.setVisibilitySafe(this.pbCancerNews, View.GONE);
    }

    private void showErrorToast(String message) {

        // Hides the progress bar before any toast, so an error also ends the loading indicator.
        CommonHelper.setVisibilitySafe(this.pbCancerNews, View.GONE);

        if (CommonHelper.isNotBlank(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
