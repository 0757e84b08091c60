/*
 * Hosts the medical record web page in a WebView and moves data between it and a presenter.
 * onCreate resolves the current family user, decides whose records to show (an intent extra or the
 * user itself), then builds the page. Each time the home page finishes loading, data is requested,
 * and results come back through the listener callbacks and are pushed into the page with
 * presenter.loadPageInWebView under a key and a page function name. The page talks back through
 * alert() messages holding JSON with an event type, which are dispatched to native actions such as
 * finishing, fetching filtered lists, paging or opening PelvoLix screens. A global layout listener
 * changes how the WebView claims touch gestures while the soft keyboard is up.
 */
package com.selvedex.wacare.Family.MedicalRecord;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.appcompat.widget.AppCompatTextView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel;
import com.selvedex.wacare.Setting.PelvoLixContract.PelvoLixContract;
import com.selvedex.wacare.Setting.SettingPelvoLixActivity;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import app.dialog.GeneralDialogFragment;

import app.db.friend.FamilyFriendDao;

import app.pelvolix.PelvoLixViewUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.feed.listener.ItemListListener;

import app.net.NetworkUtil;

import util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.FontWebViewClient;

public class MedicalRecordActivity extends AppInjectBaseActivity implements ItemListListener, GeneralDialogFragment.OnButtonClickListener {
    @BindView(R.id.pb_medicalRecord)
    ProgressBar pbMedicalRecord;
    @BindView(R.id.fl_medicalRecordMain)
    FrameLayout flMedicalRecordMain;
    @BindView(R.id.fl_medicalRecordRootview)
    FrameLayout flMedicalRecordRootview;

    protected WaCareCore appCore;
    /**
     * dataComponent, serviceProvider and navigationHelper are only set from outside, through
     * MedicalRecordActivityInjector, and all three are dereferenced during onCreate, so they must
     * be injected before it runs.
     */
    protected DeviceDao dataComponent;
    protected UserInfoDao serviceProvider;
    protected FamilyFriendDao navigationHelper;

    /**
     * True when the shown records belong to the current user; it selects the own-record fetch and
     * the PelvoLix reminder check, and otherwise the PelvoLix list of another user is fetched.
     */
    private boolean isSelf = false;
    // user info
    private UserInfoSQLiteModel userInfo;
    /**
     * Whose records are shown: the user id intent extra when present, otherwise the current user's
     * uid.
     */
    private String userId;
    private String nickName;

    private Context context;

    /**
     * Created in initUserInfo; the backend callbacks check it for null, so results that arrive
     * before then are dropped.
     */
    private MedicalRecordPresenter presenter;

    /**
     * Replaced by a new instance on every loadWebPage call, so a reference kept across page loads
     * points at a destroyed view.
     */
    private WebView webView;
    private String homeUrl; // medical record home page url
    /**
     * Kept so the listener tied to the previous WebView can be removed when a new one is built;
     * without that, listeners would pile up, each holding an old WebView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites any injected appCore with the application object, which must be a WaCareCore
        // or the cast throws.
        appCore = (WaCareCore) this.getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = sharedPreferences.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored flag is true the window gets FLAG_SECURE, which keeps this screen out of
        // screenshots and screen recordings; it is set before the content view is attached.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_medical_record);
        ButterKnife.bind(this);
        // Order matters: initServices loads userInfo, which initUserInfo reads; initHomeUrl sets
        // homeUrl for the first load; initUserInfo sets isSelf and presenter before setupLayout
        // starts loading the page.
        initServices();
        initHomeUrl();
        initUserInfo();
        setupLayout();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves the screen only when the WebView already shows the home URL; any other
            // page, or a blank URL, gets home reloaded into a fresh WebView instead.
            if (CommonHelper.isNotBlank(webView.getUrl()) && webView.getUrl().equals(homeUrl))
                finish();
            else loadWebPage(homeUrl);

        }
        // Returns false for every key, back included.
        return false;
    }

    // backend --> app
    @Override
    public void onPageLoaded(List<Object> jsonRecordList) {
        // Results may arrive off the main thread, so each one is posted to the UI thread before it
        // touches the WebView.
        if (CommonHelper.isNotNull(presenter)) {
            runOnUiThread(() -> showRecordList(jsonRecordList));
        }
    }

    // backend --> app
    @Override
    public void onPageRefreshed(List<Object> jsonMedicalGroup) {
        if (CommonHelper.isNotNull(presenter)) {
            runOnUiThread(() -> showPageList(jsonMedicalGroup));
        }
    }

    // backend --> app
    @Override
    public void onListChanged(List<Object> list) {
        if (CommonHelper.isNotNull(presenter)) {
            runOnUiThread(() -> showRecordListOrEmpty(list));
        }
    }

    @Override
    public void onError(Throwable e, String errMsg) {
        // Failures are only logged at info level; the page is then told there is no data, so it
        // can leave its loading state.
        new CommonHelper().logMessage("===" + MedicalRecordActivity.class.getSimpleName(), errMsg + " onError: " + e, Log.INFO);
        if (CommonHelper.isNotNull(presenter))
            runOnUiThread(this::showNoData);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // context is set in initServices, so a subscription reported before that is ignored.
        if (CommonHelper.isNull(context)) return;
        runOnUiThread(() -> showLoadingDialog(d));
    }

    public void showLoading() {
        runOnUiThread(this::showProgressBar);
    }

    public void hideLoading() {
        runOnUiThread(this::hideProgressBar);
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        Intent it = new Intent();
        // Same routing as startPelvoLixPage but keyed on the stored consent: consenting users go
        // to the PelvoLix settings, others to the contract page with the activity-type extra set
        // to true.
        Class goPage = userInfo.isConsent() ? SettingPelvoLixActivity.class : PelvoLixContract.class;
        if (!userInfo.isConsent())
            it.putExtra(appCore.getExtraTagModel().getActivityType(),true);
        it.setClass(context, goPage);
        startActivity(it);
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }

    private void initServices() {
        context = this;
        // Looks up the current user's record by client id; if none exists, initUserInfo throws
        // when it reads the uid.
        userInfo = serviceProvider.findByFamilyId(appCore.getClientModel().getClientID());
    }

    private void initUserInfo() {
        // With no user id extra this falls back to the current user, which makes isSelf true.
        userId = Optional.ofNullable(getIntent().getStringExtra(appCore.getExtraTagModel().getUserId())).orElse(userInfo.getUid());
        isSelf = userId.equals(userInfo.getUid());
        // Nickname of the family friend with this id, or an empty string when no such friend row
        // exists.
        nickName = Optional.ofNullable(navigationHelper.findById(userId)).map(FamilyFriend::getNickname).orElse("");
        presenter = new MedicalRecordPresenter(this, new MedicalRecordApi(), userId, context);
    }

    // build home url
    private void initHomeUrl() {
        // The two parts are joined as they are, so the base URL or the path has to supply any
        // separating slash.
        homeUrl = appCore.getWebUrlModel().getWebViewUrl() + appCore.getWebUrlModel().getMedicalRecordWebHome();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String nextUrl) {
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (webView != null) {
            // The old WebView is detached first and destroyed on a later pass of the main loop,
            // not while it is still attached.
            WebView oldWebView = webView;
            flMedicalRecordMain.removeView(oldWebView);
            flMedicalRecordMain.post(oldWebView::destroy);
        }
        webView = new WebView(context);
        webView.setLayoutParams(emptyParams);
        flMedicalRecordMain.addView(webView);

        // No cache, so each load fetches fresh content; JavaScript is needed for the page
        // functions and the alert messages; web database storage stays off.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        // Re-registers the keyboard layout listener for this new WebView and drops the one tied to
        // the old view.
        setupLayoutListener(webView);

        webView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                // Measures with unspecified specs so the WebView works out its natural size once
                // the content has loaded.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);

                // Runs for every finished page; loadMedicalRecordInfo ignores anything but the
                // home page.
                loadMedicalRecordInfo(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Raises the progress bar in its parent's drawing order before showing it, so the
                // newly added WebView does not cover it.
                pbMedicalRecord.bringToFront();
                showLoading();
            }
        });
        // web usr-agent
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        // web view loading url
        webView.loadUrl(nextUrl);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page signals the app by calling alert() with a JSON string that carries an
                // event type and optional filter data.
                if (CommonHelper.isNotBlank(message)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(message);
                        // Parsing through JSONObject first means a message that is not valid JSON
                        // throws JSONException and is only printed; the alert is still confirmed
                        // below.
                        WebViewResultModel<RequestFilterModel> resultModel = new Gson().fromJson(jsonObject.toString(), new TypeToken<WebViewResultModel<RequestFilterModel>>() {
                        }.getType());
                        if (CommonHelper.isNotBlank(resultModel.getEventType())) {
                            // Event types not listed here are ignored.
                            switch (resultModel.getEventType()) {
                                case "finishMediaclRecord":
                                    finish();
                                    break;
                                case "searchMedicalRecordList":
                                    // A search without a data object sends no request.
                                    if (CommonHelper.isNotNull(resultModel.getData()) && CommonHelper.isNotNull(presenter)) {
                                        presenter.fetchPelvoLixList(
                                                resultModel.getData().getSinceDate(),
                                                resultModel.getData().getUntilDate(),
                                                resultModel.getData().getChartType(),
                                                resultModel.getData().getOrder());
                                    }
                                    break;
                                case "moreMedicalRecordList":
                                    if (CommonHelper.isNotNull(presenter))
                                        presenter.loadPageAsync(webView);
                                    break;
                                case "goMediaclRecordHome":
                                    // Rebuilding home runs loadMedicalRecordInfo again when
                                    // loading finishes, which refetches the data and user info.
                                    loadWebPage(homeUrl);
                                    break;
                                case "deleteData":
                                    // Only shows the notice dialog; nothing is deleted here.
                                    showDeleteDialog();
                                    break;
                                case "intentPelvoLix":
                                    if (CommonHelper.isNotNull(presenter))
                                        startPelvoLixPage(presenter.hasPelvoLix());
                                    break;
                                case "updateData":
                                    Intent it = new Intent();
                                    it.setClass(context, SettingPelvoLixActivity.class);
                                    startActivity(it);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Confirming releases the page's blocked alert() call, and returning true stops
                // the WebView from showing its own dialog.
                result.confirm();
                return true;
            }
        });
    }

    public void setupLayout() {
        int screenHeight = dataComponent.loadDevice().getScreenHeight();
        int screenWidth = dataComponent.loadDevice().getScreenWidth();
        // The main frame gets 768/800 (96%) of the stored screen height; multiplying before
        // dividing keeps integer precision, so 1600 px gives 1600 * 768 / 800 = 1536.
        flMedicalRecordMain.getLayoutParams().height = (screenHeight * 768) / 800;
        // Only the user's own records trigger the PelvoLix reminder check.
        if (isSelf) checkPelvoLixConsent();
        // First page load; presenter and homeUrl are already set by this point.
        loadWebPage(homeUrl);
    }

    private void setupLayoutListener(WebView webView) {
        if (webView == null) return;
        if (layoutListener != null)
            flMedicalRecordRootview.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = () -> onLayoutChanged(webView);
        flMedicalRecordRootview.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Until a layout pass reports the keyboard, the WebView claims its gestures.
        setTouchListener(webView, true);
    }

    private void showProgressBar() {
        if (CommonHelper.isNull(pbMedicalRecord)) return;
        this.pbMedicalRecord.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        if (CommonHelper.isNull(pbMedicalRecord)) return;
        this.pbMedicalRecord.setVisibility(View.GONE);
    }

    private void onLayoutChanged(WebView webView) {
        Rect r = new Rect();
        flMedicalRecordRootview.getWindowVisibleDisplayFrame(r);
        int screenHeight = flMedicalRecordRootview.getRootView().getHeight();
        // The keyboard counts as open when the hidden strip below the visible frame is more than
        // 15% of the root height: a root of 2000 px with the frame bottom at 1200 gives 800 > 300,
        // while a 100 px strip stays under the limit.
        int keypadHeight = screenHeight - r.bottom;
        boolean isKeyboardMode = (double) keypadHeight > screenHeight * 0.15;
        // Disable touch event if keyboard appear
        setTouchListener(webView, !isKeyboardMode);
    }

    private void setTouchListener(WebView webView, boolean isTouch) {
        // Replaces any earlier touch listener, so the most recent layout check decides the
        // behavior.
        webView.setOnTouchListener((v, event) -> onWebViewTouch(webView, isTouch, v, event));
    }

    private static boolean onWebViewTouch(WebView webView, boolean isTouch, View v, MotionEvent event) {
        // When isTouch is true, parent views are asked not to intercept the gesture; returning
        // false still passes the event on to the WebView, so taps and scrolling keep working.
        webView.requestDisallowInterceptTouchEvent(isTouch);
        return false;
    }

    private void checkPelvoLixConsent() {
        // The dialog is built on every call but shown only when a PelvoLix creation time exists
        // and the day count passes the reminder interval.
        GeneralDialogFragment dialog = PelvoLixViewUtil.INSTANCE.createDownloadDialog(context);
        String pelvoLixCreateTime = Optional.ofNullable(userInfo).map(UserInfoSQLiteModel::getPelvoLixCreateTime).orElse("");
        String pelvoLixEndTime = appCore.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss");
        // Both times use the same pattern; with no creation time stored, the check is skipped. For
        // example, a creation time 40 days back gives 40, which shows the dialog only if
        // HEALTH_BANK_REMIND_INTERVAL is below 40.
        if (CommonHelper.isNotBlank(pelvoLixCreateTime) && appCore.countDaysBetween(pelvoLixEndTime, "yyyy-MM-dd'T'HH:mm:ss",
                pelvoLixCreateTime, "yyyy-MM-dd'T'HH:mm:ss") > StaticVariable.HEALTH_BANK_REMIND_INTERVAL)
            dialog.show(this.getSupportFragmentManager(), "dialog");
    }

    private void showDeleteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.medical_record_delete_alert, null);
        // A full-screen transparent notice that the back key and outside taps cannot close; only
        // the deleteOk button cancels it.
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);
        AppCompatTextView deleteOk = view.findViewById(R.id.deleteOk);
        deleteOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showRecordList(List<Object> jsonRecordList) {
        // The list is serialized with Gson and handed over under the list key together with the
        // page's data function.
        String json = new Gson().toJson(jsonRecordList);
        presenter.loadPageInWebView(webView, "medicalRecordList", json, "initMedicalRecordData");
    }

    private void showPageList(List<Object> jsonPageList) {
        String json = new Gson().toJson(jsonPageList);
        presenter.loadPageInWebView(webView, "medicalRecordPageList", json, "initMedicalRecordPage");
    }

    private void showRecordListOrEmpty(List<Object> jsonRecordList) {
        String json = null;
        // Gson would turn a null list into the text null; here the presenter gets a Java null
        // instead.
        if (jsonRecordList != null) json = new Gson().toJson(jsonRecordList);
        presenter.loadPageInWebView(webView, "medicalRecordList", json, "initMedicalRecordData");
    }

    private void showNoData() {
        // Gson serializes a String as a quoted JSON string, so the page receives the quoted word
        // noData under the same key and function as a real list.
        String noData = new Gson().toJson("noData");
        presenter.loadPageInWebView(webView, "medicalRecordList", noData, "initMedicalRecordData");
    }

    private void loadMedicalRecordInfo(String url) {
        // Check if web view contains the correct page
        if (CommonHelper.isBlank(url) || CommonHelper.isNull(presenter)
                || !homeUrl.equalsIgnoreCase(webView.getUrl())) return;
        // Request get data
        if (isSelf)
            presenter.fetchMedicalRecordList();
        else if (CommonHelper.isNotNull(presenter))
            presenter.fetchPelvoLixList(null, null, null, "DESC");
        // Set web user info
        UserInfoModel info = new UserInfoModel();
        info.setUserId(userId);
        info.setUserNickName(nickName);
        // isSelected is true only when another user's records are shown.
        info.setIsSelected(!isSelf);
        // Set user info for Javascript and load page from web view
        presenter.loadPageInWebView(webView, "medicalRecordInfo", new Gson().toJson(info), "initMedicalRecordInfo");
    }

    private void showLoadingDialog(Disposable d) {
        // Hands the subscription, with this context, to NetworkUtil.showOfflineToastAndDispose.
        new NetworkUtil().showOfflineToastAndDispose(context, d);
    }

    /**
     * Method to start PelvoLixPage
     * The page may be health bank introduction or setting based on the params
     */
    private void startPelvoLixPage(boolean isBindPelvoLix) {
        Intent it = new Intent();
        Class goPage = isBindPelvoLix ? SettingPelvoLixActivity.class : PelvoLixContract.class;
        // Only the contract page gets the activity-type extra, set to true.
        if (!isBindPelvoLix)
            it.putExtra(appCore.getExtraTagModel().getActivityType(),true);
        it.setClass(context, goPage);
        startActivity(it);
    }

}
