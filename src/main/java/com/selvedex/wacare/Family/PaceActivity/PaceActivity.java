/*
 * Hosts a web page in a WebView and links it to native screens. The page sends JSON events through
 * alert(), and the activity answers by pushing user info, the step goal and picked dates back
 * through the FamilySharePresenter. onCreate must run initFields, setPreferencesFromStorage,
 * initUserInfo, buildPaceUrl and setupLayout in that order, because later steps read fields that
 * earlier ones fill, such as uid, userInfo and paceWebUrl. Device state arrives through presenter
 * callbacks (showDevices, showError) that update usingDevice and may prompt the user to connect
 * Google Fit. Progress shows when a page starts loading and hides when it finishes or the page
 * sends stopLoading.
 */
package com.selvedex.wacare.Family.PaceActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.ApiCallback;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.TokenHelper;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.WeatherRequestModel;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiAuthHeaderModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel;
import com.selvedex.wacare.Setting.Model.UserDeviceSyncModel;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnect;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnectInteractor;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnectPresenter;

import devicesync.DeviceSyncPresenter;

import app.dialog.ClickableDialogFragment;
import app.dialog.DatePickerFragment;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import family.share.AuthListener;
import family.share.FamilySharePresenter;
import family.share.Interactor;

import fitness.FitnessManager;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.family3.ErrorUtil;

import app.net.NetworkUtil;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import sitelocation2.RecordSiteLocationDao;

import sitelocation.SiteLocationDao;

import util.Optional;

import app.webview.FontWebViewClient;

public class PaceActivity extends AppInjectBaseActivity implements AuthListener, DatePickerFragment.OnDateSetListener, ApiCallback, ClickableDialogFragment.ClickableDialogListener, DeviceSyncPresenter {

    /**
     * Used as the log tag in onError, and passed to the date picker as its name and fragment tag.
     */
    private static final String TAG = "===PaceActivity";
    /**
     * These protected fields are filled from outside through PaceActivityFieldSetters. onCreate
     * reads core, sessionStore and screenUtil, so they must be set before it runs.
     */
    protected DeviceDao screenUtil;
    protected SiteLocationDao dataManager;
    protected RecordSiteLocationDao deviceManager;
    /**
     * Supplies the stored user record in initFields, and saves it again when a new access token
     * arrives.
     */
    protected UserInfoDao sessionStore;
    protected WaCareCore core;
    protected FamilyFriendDao appState;
    /**
     * Holds the chosen device and the step goal under keys taken from core's shared-preference
     * model.
     */
    protected SharedPreferences preferences;
    @BindView(R.id.fl_paceMain)
    FrameLayout flPaceMain;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private WebView webView;
    /**
     * The signed-in user's id, read from the stored user record.
     */
    private String uid;
    /**
     * Id of the user whose data is shown. It equals uid unless the intent carried another user's
     * info.
     */
    private String familyUserId;
    private String paceWebUrl;
    private String stepGoal;
    /**
     * Stays "" until preferences or a presenter callback set it. The stored default "firstTime"
     * means no device has been chosen yet.
     */
    private String usingDevice = "";
    private Context context;
    private UserInfoSQLiteModel userInfoRecord;
    private UserInfoModel userInfo;
    /**
     * True when the shown user matches the signed-in user. Device loading in setupLayout depends
     * on it.
     */
    private boolean isMyView = false;
    /**
     * Set to this in initFields, so the askToken fallback runs only if initFields has not run.
     */
    private ApiCallback listener;
    /**
     * Created in initUserInfo. Every push to the page null-checks it first.
     */
    private FamilySharePresenter jsBridge;
    private SettingConnectPresenter connectPresenter;


    /**
     * Passed to the date picker and updated in onDateSet, so the picker gets the last chosen date.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * Skipped while the activity is finishing. The dialog cannot be cancelled from outside, so the
     * user has to tap its only button, which just closes it.
     */
    private void showRemindDialog() {
        if (!isFinishing()) {
            final AlertDialog AD = new AlertDialog.Builder(context)
                    .setMessage(getString(R.string.familyChartAndShareActivity_textview_remainContect))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.settingConnect_dialog_confirm), (dialog, which) -> cancelDialog(dialog, which))
                    .create();

            // The button is recolored in the show listener because AlertDialog buttons do not
            // exist until the dialog is shown.
            AD.setOnShowListener(dialogInterface -> styleDialogButton(AD, dialogInterface));
            AD.setTitle(Html.fromHtml("<font color='#F08327'>" + getResources().getString(R.string.settingConnect_dialog_titleRemind) + "</font>"));
            AD.show();
        }
    }

    /**
     * Each call replaces the WebView's previous touch listener, so only the latest keyboard state
     * applies.
     */
    private void setTouchListener(WebView mWebView, boolean isKeyboardHide) {
        mWebView.setOnTouchListener((view, event) -> onWebViewTouch(mWebView, isKeyboardHide, view, event));
    }

    private void showConnectDialog() {
        if (!isFinishing()) {
            // The positive choice reaches onPositiveConfirmed and the negative one reaches
            // onNegativeConfirmed. The Google Fit value from preferences is the first argument.
            ClickableDialogFragment.newInstance(
                    core.getSharePreferencesModel().getGoogleFit(),
                    R.string.paceConnect_textView_dialogTitle,
                    R.string.paceConnect_textView_dialogContent,
                    R.string.paceConnect_textView_connectDeviceOther,
                    R.color.waCare_f08327,
                    getString(R.string.paceConnect_textView_btnConect),
                    getString(R.string.paceConnect_textView_btnCancel),
                    R.color.waCare_f08327,
                    R.color.waCare_f08327,
                    true,
                    false)
                    .show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Subscribes to all fitness data first, then asks the presenter to sync with days as the time
     * unit.
     */
    private void startGoogleFitSync() {
        new FitnessManager().subscribeAll(this);
        connectPresenter.startGoogleFitSync(TimeUnit.DAYS);
    }

    private void checkDeviceConnection() {
        // Prompts when no device is stored ("" or the "firstTime" default), or when Google Fit is
        // the device but its permissions are missing. For example, Google Fit with permissions
        // granted shows no dialog.
        if (CommonHelper.isBlank(usingDevice) || usingDevice.equals("firstTime") || (usingDevice.equals(core.getSharePreferencesModel().getGoogleFit()) && !new FitnessManager().hasPermissions(context))) {
            showConnectDialog();
        }
    }

    /**
     * Recomputes isMyView each time and sends the whole userInfo as JSON to the page. It runs
     * after page load, after token receipt, on the askToken fallback, on return from device
     * settings and from onUserDataReady.
     */
    private void updateUserInfo() {
        userInfo.setMainDevice(usingDevice);
        String userIdPrimary = Optional.ofNullable(familyUserId).orElse("");
        String userIdSecondary = Optional.ofNullable(uid).orElse(core.getClientModel().getClientID());
        isMyView = userIdPrimary.equals(userIdSecondary);
        userInfo.setIsMyView(isMyView);

        // Uses the stored record's token and falls back to the core client's access token only
        // when no record exists.
        String newToken = Optional.ofNullable(userInfoRecord).map(UserInfoSQLiteModel::getUsertoken).orElse(core.getClientModel().getAccess_token());
        userInfo.setToken(newToken);

        if (CommonHelper.isNotNull(jsBridge)) {
            jsBridge.runJsThenClick(webView, "isMyView", new Gson().toJson(userInfo), "initIsMyView");
        }
    }

    /**
     * Creates a new WebView on every call and adds it to flPaceMain. Callers normally call this
     * once and later reuse webView for new URLs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String url) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        webView.setLayoutParams(layoutParams);
        flPaceMain.addView(webView);
        // No cache, so each load fetches the page fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        setupKeyboardListener(webView);
        webView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides progress and remeasures the WebView, then pushes user info. The push
                // happens here so the page's scripts exist to receive it.
                refreshList();
                int newSpecWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int newSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(newSpecWidth, newSpecHeight);
                updateUserInfo();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Brought to the front so the spinner draws above the WebView that was added to
                // the layout afterwards.
                progressBar.bringToFront();
                showLoading();
            }
        });
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            // The web page sends its events as JSON through alert()
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // A blank alert message carries no event and is only confirmed.
                if (CommonHelper.isNotBlank(message)) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // The message is parsed as JSON first, so malformed text falls to the
                        // JSONException handler before Gson sees it.
                        WebViewResultModel<WeatherRequestModel> webViewResultModel = new Gson().fromJson(jsonObject.toString(), (new TypeToken<WebViewResultModel<WeatherRequestModel>>() {
                        }).getType());


                        if (CommonHelper.isNotBlank(webViewResultModel.getEventType())) {
                            Intent intent;
                            // Event types not listed here are ignored without error.
                            switch (webViewResultModel.getEventType()) {
                                case "askToken":
                                    AccessTokenModel accessTokenModel = new AccessTokenModel();
                                    // Builds a client-credentials request from the stored uid and
                                    // user key. userInfoRecord comes from initFields.
                                    accessTokenModel.setClient_id(userInfoRecord.getUid());
                                    accessTokenModel.setClient_secret(userInfoRecord.getUserkey());
                                    accessTokenModel.setGrant_type("client_credentials");

                                    if (CommonHelper.isNotNull(listener)) {
                                        TokenHelper.requestAccessToken(listener, accessTokenModel);
                                    } else {
                                        updateUserInfo();
                                    }
                                    break;
                                case "startLoading":
                                    showLoading();
                                    break;
                                case "intentDevice":
                                    intent = new Intent();
                                    intent.setClass(context, SettingConnect.class);
                                    // Request code 6 is matched in onActivityResult, which pushes
                                    // user info again after a successful return.
                                    startActivityForResult(intent, 6);
                                    break;
                                case "stepGoal":
                                    showStepGoalDialog();
                                    break;
                                case "finish":
                                    finish();
                                    break;
                                case "stopLoading":
                                    refreshList();
                                    break;
                                case "datePicker":
                                    showDatePicker();
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // confirm() lets the page's alert() call return. Returning true stops WebView from
                // showing its own alert dialog.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * When the intent carries a UserInfoModel with a non-blank user id, the screen shows that
     * user. The model's userId is replaced with the signed-in uid, and the original id is kept as
     * familyId.
     */
    private void initUserInfo() {
        if (CommonHelper.isNotNull(getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag())) && CommonHelper.isNotBlank(((UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag())).getUserId())) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());
            familyUserId = userInfo.getUserId();
            userInfo.setUserId(uid);
            userInfo.setFamilyId(familyUserId);
            String userIdPrimary = Optional.ofNullable(familyUserId).orElse("");
            String userIdSecondary = Optional.ofNullable(uid).orElse(core.getClientModel().getClientID());
            isMyView = userIdPrimary.equals(userIdSecondary);
        } else {
            initDefaultUserInfo();
        }

        // Built after userInfo is set on both branches, so the presenter never gets a null model.
        jsBridge = new FamilySharePresenter(context, core, userInfo, this, new Interactor());

    }

    private void buildPaceUrl() {
        // The URL is the web base path, then the language code, then the home path, joined with no
        // separator added.
        paceWebUrl = core.getApiPathModel().getNewWebViewUrl() + core.getLanguageCode() + core.getApiPathModel().getPaceWebHome();
    }

    /**
     * Used for the user's own view: familyUserId copies uid, so isMyView is true whenever uid is
     * non-null.
     */
    private void initDefaultUserInfo() {
        familyUserId = uid;
        userInfo = new UserInfoModel();
        userInfo.setUserNickName(userInfoRecord.getUserNickName());
        userInfo.setUserId(uid);
        userInfo.setFamilyId(familyUserId);
        String familyIdPrimary = Optional.ofNullable(familyUserId).orElse("");
        String familyIdSecondary = Optional.ofNullable(uid).orElse(core.getClientModel().getClientID());
        isMyView = familyIdPrimary.equals(familyIdSecondary);
    }


    /**
     * A new FitnessManager is created per check. Without permission the request goes out, and a
     * successful result with code 1 starts the sync in onActivityResult.
     */
    private void checkGoogleFitPermission() {

        FitnessManager fitnessManager = new FitnessManager();
        if (fitnessManager.hasPermissions(context)) {
            startGoogleFitSync();
        } else {
            fitnessManager.requestPermissions(this);
        }
    }

    private void showDatePicker() {
        // The picker gets the current time plus the shared calendar. Its result reaches onDateSet.
        DatePickerFragment.newInstance(TAG, null, System.currentTimeMillis(), calendar).show(getSupportFragmentManager(), TAG);
    }

    /**
     * Must run first in onCreate. sessionStore.getUserInfo() has to return a record, because uid
     * and later steps read from it.
     */
    private void initFields() {
        context = this;
        listener = this;

        userInfoRecord = sessionStore.getUserInfo();
        uid = userInfoRecord.getUid();

        connectPresenter = new SettingConnectPresenter(this, new SettingConnectInteractor(), context);
        // Its results arrive through this activity's presenter callbacks such as showDevices and
        // showError.
        connectPresenter.loadUsingDevice();
    }

    /**
     * Dialog for editing the daily step goal. Submit keeps the trimmed value, sends it to the page
     * and saves it; the other two controls only close the dialog.
     */
    private void showStepGoalDialog() {
        final Dialog mDialog = new Dialog(this.context);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.family_chart_and_share_main_activity_dialog, null, false);
        mDialog.requestWindowFeature(1);
        mDialog.setContentView(dialogView);

        // A color of 0 is fully transparent, so only the inflated layout's own background shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        LinearLayout activityItemLayout = mDialog.findViewById(R.id.activity_item_layout);
        final EditText et_activity_goal = mDialog.findViewById(R.id.et_activity_goal);
        final TextView tv_submit = mDialog.findViewById(R.id.tv_submit);
        TextView tv_last_step = mDialog.findViewById(R.id.tv_last_step);
        View tv_cancel = mDialog.findViewById(R.id.tv_cancel);

        android.view.ViewGroup.LayoutParams activityItemLayoutLp = activityItemLayout.getLayoutParams();
        // Sized from the main activity's stored screen size. For example, a 1600×1080 screen gives
        // a height of 1600*33/80 = 660 and a width of 1080*11/12 = 990.
        activityItemLayoutLp.height = WaCareMainActivity.screenHeight * 33 / 80;
        activityItemLayoutLp.width = WaCareMainActivity.screenWidth * 11 / 12;

        // Prefilled with the goal from preferences, "10000" if none was saved.
        et_activity_goal.setText(this.stepGoal);
        et_activity_goal.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs on every edit. Empty input disables submit and turns it gray; any text enables
            // it and turns it orange.
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String inputValue = et_activity_goal.getText().toString().trim();
                CommonHelper.isNotBlank(inputValue);
                et_activity_goal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80.0f);
                if (et_activity_goal.getText().toString().trim().length() == 0 || et_activity_goal.getText().toString().trim().length() == 0) {
                    tv_submit.setEnabled(false);
                    tv_submit.setTextColor(getResources().getColor(R.color.waCareGray));
                    return;
                }
                tv_submit.setEnabled(true);
                tv_submit.setTextColor(getResources().getColor(R.color.waCareOrange));
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String stepGoalValue = et_activity_goal.getText().toString().trim();
                // Empty input saves nothing, but the dialog still closes below.
                if (!stepGoalValue.isEmpty()) {
                    stepGoal = et_activity_goal.getText().toString().trim();
                    if (CommonHelper.isNotBlank(stepGoal) && CommonHelper.isNotNull(jsBridge)) {
                        userInfo.setStepGoal(stepGoal);
                        // The goal is wrapped in single quotes so it reaches the page as a string
                        // argument.
                        jsBridge.runJsThenClick(webView, "stepGoal", "'" + stepGoal + "'", "initStepGoal");
                        saveStepGoal();
                    }
                }
                mDialog.cancel();
            }
        });
        tv_last_step.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * A null WebView gets no listeners. Otherwise it starts with the keyboard-hidden touch
     * behaviour until the layout listener reports otherwise.
     */
    private void setupKeyboardListener(WebView mWebView) {
        if (mWebView == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged(mWebView));
        setTouchListener(mWebView, true);
    }

    private void hideProgress() {
        CommonHelper.setVisibleFlag(progressBar, false);
    }

    // Treats a visible frame more than 15% shorter than the root view as an open keyboard
    private void onKeyboardVisibilityChanged(WebView mWebView) {
        Rect rRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rRect);
        int rootHeight = rootView.getRootView().getHeight();
        // For example, with a root height of 2000 the limit is 300. A frame bottom of 1400 gives a
        // difference of 600, which counts as keyboard open.
        int heightDiff = rootHeight - rRect.bottom;
        if (heightDiff > rootHeight * 0.15) {
            setTouchListener(mWebView, false);
        } else {
            setTouchListener(mWebView, true);
        }
    }

    /**
     * Hands each network subscription to NetworkUtil together with this activity's context.
     */
    private void addDisposable(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(this.context, disposable);
    }

    private void refreshUserInfo() {
        updateUserInfo();
    }

    private static void cancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    /**
     * Colors the dialog's positive button orange.
     */
    private void styleDialogButton(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(-1).setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.waCareOrange, null));
    }

    /**
     * Returns false so the WebView still handles the touch. Only the parent's interception is
     * changed.
     */
    private static boolean onWebViewTouch(WebView mWebView, boolean isKeyboardHide, View v, MotionEvent motionEvent) {
        mWebView.requestDisallowInterceptTouchEvent(isKeyboardHide);
        return false;
    }

    private void showProgress() {
        CommonHelper.setVisibleFlag(progressBar, true);
    }

    /**
     * Runs on the UI thread from showError: pushes user info, then shows the reminder dialog.
     */
    private void onUserDataReady() {
        updateUserInfo();
        showRemindDialog();
    }

    /**
     * Writes under the same key that setPreferencesFromStorage reads, so the new goal survives
     * restarts.
     */
    public void saveStepGoal() {
        preferences.edit().putString(core.getSharePreferencesModel().getHealthGoalStepGoal(), stepGoal).apply();
    }

    @Override
    public void onError(Throwable throwable, String msg) {
        ErrorUtil.logThrowableWithTag(TAG, msg, throwable);
    }

    /**
     * Month arrives zero-based and is padded after adding one. Month 2, day 5 gives the suffix
     * "-03-05" after the year.
     */
    @Override
    public void onDateSet(DatePickerFragment datePickerFragment, int year, int month, int day) {
        calendar.set(year, month, day);
        String yearStr = String.valueOf(year);
        String monthStr = String.format(Locale.getDefault(), "%02d", month + 1);
        String dayStr = String.format(Locale.getDefault(), "%02d", day);
        if (CommonHelper.isNotNull(jsBridge)) {
            String resultString = yearStr + "-" + monthStr + "-" + dayStr;
            jsBridge.runJsThenClick(webView, "dateTime", "'" + resultString + "'", "initDateTime");
        }
    }

    public void setPreferencesFromStorage() {
        // Defaults: "firstTime" when no device was saved, and "10000" when no step goal was saved.
        usingDevice = preferences.getString(core.getSharePreferencesModel().getUsingDevice(), "firstTime");
        stepGoal = preferences.getString(core.getSharePreferencesModel().getHealthGoalStepGoal(), "10000");
    }

    @Override
    public void updateToken(String token, String deviceName) {
    }

    @Override
    public void saveDeviceToken(String token, String deviceId) {

    }

    @Override
    public void removeDevice(String deviceId) {

    }

    @Override
    public void showError(String msg) {
        // The message string is stored as the current device before the UI-thread follow-up.
        usingDevice = msg;
        runOnUiThread(() -> onUserDataReady());
    }

    /**
     * Posted to the UI thread because it is also called from WebView callbacks and presenter
     * callbacks.
     */
    public void showLoading() {
        runOnUiThread(() -> showProgress());
    }

    @Override
    public void onAuthRequired() {

    }

    /**
     * Called by the presenter, by onPageFinished and by the page's stopLoading event, so it may
     * arrive off the UI thread.
     */
    @Override
    public void refreshList() {
        runOnUiThread(() -> hideProgress());
    }

    @Override
    public void showDevices(ArrayList<UserDeviceSyncModel> getDeviceTypeList, String mainDevice) {
        usingDevice = mainDevice;
        runOnUiThread(() -> {
            checkDeviceConnection();
        });
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void setGTechClickable(boolean flag) {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void openDeviceSettings(View v, String type) {

    }

    /**
     * A blank token leaves stored values unchanged, but user info is still pushed to the page.
     */
    @Override
    public void onAuthTokenReceived(WaCareApiAuthHeaderModel params) {
        if (CommonHelper.isNotBlank(params.getAccess_token())) {
            userInfoRecord.setUsertoken(params.getAccess_token());
            core.getClientModel().setAccess_token(params.getAccess_token());
            sessionStore.update(userInfoRecord);
        }

        runOnUiThread(this::refreshUserInfo);
    }

    /**
     * Switched to the UI thread because the handler shows feedback using the activity context.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        runOnUiThread(() -> addDisposable(disposable));
    }

    @Override
    public void onAuthHeaderUpdated(@NotNull WaCareApiAuthHeaderModel headerModel) {

    }

    /**
     * Code 1 restarts Google Fit sync. Code 6 is the one used to open device settings from the
     * page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startGoogleFitSync();
                    return;
                case 6:
                    updateUserInfo();
                    return;
                default:
                    return;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads a separate preferences file, not the injected preferences, to check the screenshot
        // setting.
        SharedPreferences preferences2 = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (preferences2.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            // FLAG_SECURE blocks screenshots and showing the window on non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_pace);
        ButterKnife.bind(this);
        initFields();
        setPreferencesFromStorage();
        initUserInfo();
        buildPaceUrl();
        setupLayout();
    }


    /**
     * The web container takes 768/800 of the stored screen height. For example, 1600 gives 1536.
     * The page loads last, after any device loading has been started.
     */
    public void setupLayout() {
        int height = screenUtil.loadDevice().getScreenHeight();
        screenUtil.loadDevice().getScreenWidth();
        flPaceMain.getLayoutParams().height = (height * 768) / 800;
        // Devices load only for the user's own view, so the connect prompt never appears while
        // viewing another user.
        if (CommonHelper.isNotNull(connectPresenter) && isMyView) {
            connectPresenter.loadDevices();
        }
        loadWebPage(paceWebUrl);
    }

    @Override
    public void onNegativeConfirmed(ClickableDialogFragment dialog) {
        if (CommonHelper.isNotNull(dialog)) {
            dialog.dismiss();
        }
    }


    /**
     * Starts the permission check or the sync before dismissing the dialog.
     */
    @Override
    public void onPositiveConfirmed(ClickableDialogFragment dialog) {

        checkGoogleFitPermission();
        if (CommonHelper.isNotNull(dialog)) {
            dialog.dismiss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonHelper.isNotNull(webView) && CommonHelper.isNotBlank(webView.getUrl()) && webView.getUrl().equals(paceWebUrl)) {
                finish();
            } else if (CommonHelper.isNotNull(webView)) {
                webView.loadUrl(paceWebUrl);
            } else {
                loadWebPage(paceWebUrl);
            }
        }
        return false;
    }
}
