/*
 * Hosts a set of stroke-care web pages in a WebView and acts as the native half of a two-way
 * bridge with them. Pages send events by calling alert with a JSON message; onJsAlert parses it,
 * dispatches on eventType or scaleType, and calls the stroke, task, family and data services
 * through ApiObserver callbacks. Each callback reports back by loading javascript: URLs that
 * assign a page global and then click a hidden element such as initStrokeChart, so the page must
 * define those globals' readers and elements. loadWebPage builds a fresh WebView for every
 * navigation, and onPageFinished hands the URL to updateToolbarByUrl, which sets the toolbar and
 * starts that page's data loads. The shared calendar field carries the chosen week or date between
 * the add dialog, the pickers, week navigation and buildInitDataModel.
 */
package com.selvedex.wacare.Family;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.DateTimeFormatUtil;
import com.selvedex.wacare.Family.Model.GetListOptionsModel;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.Family.Model.RankinModel;
import com.selvedex.wacare.Family.Model.SitiuationModel;
import com.selvedex.wacare.Family.Model.StrokeJsAlertModel;
import com.selvedex.wacare.Family.Model.StrokeModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.WebCheckListModel;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.Family.Model.WeeklyEducationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import app.db.friend.FamilyFriendDao;

import app.dialog.TimePickerDialogFragment;
import app.dialog.DatePickerFragment;
import app.dialog.GeneralDialogFragment;

import app.webview.FontWebViewClient;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.display2.PhysiologicalLevelDao;

import observer.ApiObserver;

import stream.ListStream;
import util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.HttpException;

import app.api2.FamilyService;

import app.stroke.api.StrokeApiClient;

import tai.TaiService;

import app.family.task.TaskRepository;

import app.family3.DataUploader;

/**
 * Receives the button callbacks of the emergency and remind dialogs, the EasyPermissions results,
 * and the date-then-time picker results; all of them feed back into the same WebView and the
 * shared calendar.
 */
public class FamilyStrokeMyWeb extends AppCompatActivity implements
        GeneralDialogFragment.OnButtonClickListener,
        EasyPermissions.PermissionCallbacks,
        DatePickerFragment.OnDateSetListener,
        TimePickerDialogFragment.TimeSetListener
{
    /**
     * ButterKnife.bind in onCreate fills these views from activity_family_stroke_main, so none of
     * them can be used before that call; the toolbar and web container heights are later set as
     * fractions of the screen height.
     */
    @BindView(R.id.fl_FamilyStrokeMainToolBar) FrameLayout flFamilyStrokeMainToolBar;
    @BindView(R.id.iv_FamilyStrokeMainBack) ImageView ivFamilyStrokeMainBack;
    @BindView(R.id.tv_FamilyStrokeMainTitle) TextView tvFamilyStrokeMainTitle;
    @BindView(R.id.tv_FamilyStrokeMainShare) TextView tvFamilyStrokeMainShare;
    @BindView(R.id.fl_FamilyStrokeMainShare) FrameLayout flFamilyStrokeMainShare;
    @BindView(R.id.pb_FamilyStrokeMain) ProgressBar pbFamilyStrokeMain;
    @BindView(R.id.fl_FamilyStrokeMainWeb) FrameLayout flFamilyStrokeMainWeb;
    @BindView(R.id.root_view) FrameLayout rootView;
    @BindView(R.id.iv_addStrokeData) ImageView ivAddStrokeData;
    /**
     * Shows child 0 on the education-style pages and child 1 on the chart, rank scale and rankin
     * pages; it is hidden while a weekly education update is sent and shown again if that request
     * fails.
     */
    @BindView(R.id.vs_addORCancel) ViewSwitcher vsAddORCancel;
    @BindView(R.id.tv_canncel)     TextView tvCanncel;

    /**
     * Serves as the log tag and also as the argument and fragment tag for the date and time picker
     * dialogs.
     */
    private String logTag = "===" + FamilyStrokeMyWeb.class.getSimpleName();
    /**
     * Passed as the emergency dialog's id; both dialog button callbacks compare the dialog's "id"
     * argument with it to tell the emergency dialog from the remind dialog, whose id is
     * remindDialog.
     */
    private String emergencyDialogId = "emergencyDialog";
    private WaCareCore waCareCore;
    private FamilyFriendDao familyFriendDao;
    private WebView webView;
    /**
     * dialEmergencyNumber prefixes this with tel: and opens the dialer through ACTION_DIAL, which
     * fills in the number but leaves placing the call to the user.
     */
    private String emergencyPhoneNumber = "119";
    /**
     * These three paging values go unchanged to the situation history request in
     * loadSituationData; nothing in this class reassigns them.
     */
    private long lastDataId = -1;
    private int dataLimit = 394;
    private boolean isDescending = true;
    /**
     * Holds the first SURVEY task whose subtype is Stroke_Prognosis; it stays null until
     * getSystemTask's reply arrives, and while it is null the add button does nothing.
     */
    private TaskGetInfoModel surveyTask;
    private Context context;
    /**
     * Running smoke count: getStrokeList zeroes it when asked for Smoke records and adds each
     * normal record's smokeNum while the chart page is shown; overlapping requests share this one
     * total.
     */
    private int smokeNumberTotal = 0;
    /**
     * First and last day of the current month, set by initTimeRange and used as the range for the
     * page's detailChart event.
     */
    private String startTime;
    private String endTime;
    /**
     * These values are written into a record's dataType or history status, and the type values
     * also serve as the dataType filter when records are listed.
     */
    private String smokeType = "Smoke";
    private String strokeLevelTypeName = "StrokeLevel";
    private String strokeType = "Stroke";
    private String normalStatus = "normal";
    private String abortStatus = "abort";
    private String strokePrognosisSubType = "Stroke_Prognosis";
    /**
     * Full page URLs built in initUrls as the web view base plus a path from the API path model.
     * updateToolbarByUrl, onBackClick and onShareClick compare URLs with these by exact string
     * equality, so any URL differing in even one character falls into their default branches.
     */
    private String strokeHealthEducationUrl;
    private String strokeHomeUrl;
    private String strokeSituationUrl;
    private String strokeSmokingUrl;
    private String strokeChartUrl;
    private String strokeRankScaleUrl;
    /**
     * Not set by initUrls; getSystemTask builds it from the survey task, so it is null until that
     * reply arrives, and onAddRankinClick checks it before loading.
     */
    private String strokeRankinUrl;
    /**
     * Keys passed as putStrokeList's type to choose the follow-up after a successful save:
     * scaleRankin loads the home page and updateSmokeNumber loads the smoking page, while
     * scaleRankinStatue matches no branch there.
     */
    private String scaleRankinType = "scaleRankin";
    private String updateSmokeNumberEvent = "updateSmokeNumber";
    private String updateStrokeDataEvent = "updateStokeData";
    private String scaleRankinStatusType = "scaleRankinStatue";
    /**
     * Last payload of the current-week education request; resetWeeklyEducationVideos edits and
     * re-sends this object, and history-week replies do not replace it.
     */
    private WeeklyEducationModel weeklyEducation;
    /**
     * Pushed to the page as the global perspective before each chart or ranking init click.
     */
    private String perspective = "personal";
    /**
     * Set once by initDates and used as the range for the Smoke records requested when the chart
     * page finishes loading.
     */
    private String todayStartUtc;
    private String todayStartLocal;
    /**
     * Shared date cursor: showStrokeDialog resets it to now, the date and time pickers overwrite
     * its fields, week navigation moves it by whole weeks, and buildInitDataModel reads it to pick
     * the week shown.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set by buildInitDataModel to the weekday of the week start counted from 0, and used to look
     * up the weekday name.
     */
    private int weekDayIndex ;
    /**
     * Period of the week containing calendar, refreshed by buildInitDataModel and passed to the
     * history education request.
     */
    private TimeZoneModel weekTimeZone;
    /**
     * Sent to the page as isMyView inside the init data; nothing in this class changes it.
     */
    private boolean isMyView = true;
    /**
     * Holds the one layout listener attached to rootView, so setupKeyboardListener can remove it
     * before adding the next one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Fetches the current week's education list. A positive status stores the payload in
     * weeklyEducation, assigns it to the page global weeklyEducationVideoList and then clicks the
     * video tab; the progress bar is hidden only from onComplete, not from onError.
     */
    public void getCurrentWeeklyEducationList(String clientID){
        new CommonHelper().logMessage(logTag, "getCurrentWeeklyEducationList clientId:" + clientID, 2);
        ApiObserver<HttpResult<WeeklyEducationModel>> getCurrentWeeklyEducationListObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i(logTag, "getCurrentWeeklyEducationList onSubscribe");
                // Every observer in this class hands its Disposable to
                // NetworkUtil.showOfflineToastAndDispose as soon as it subscribes.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> value) {
                new CommonHelper().logMessage(logTag, "getCurrentWeeklyEducationList result:" + new Gson().toJson(value), 2);
                // Throughout this class a status code above zero counts as success; replies with
                // zero or a negative status leave the page unchanged here.
                if (value.getStatusCode() > 0) {
                    weeklyEducation = value.getPayLoad();
                    Log.i(logTag, "weeklyEducationVideoList: " + new Gson().toJson(value.getPayLoad()));
                    // The assignment must run before the click, because the page's click handler
                    // reads weeklyEducationVideoList.
                    webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(value.getPayLoad()));
                    webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "getCurrentWeeklyEducationList onError");
            }

            @Override
            public void onComplete() {
                pbFamilyStrokeMain.setVisibility(View.GONE);

            }
        };
        FamilyService.getInstance().loadWeeklyEducation(getCurrentWeeklyEducationListObserver, clientID, waCareCore, "Stroke", false);
    }

    /**
     * Sends the week's updated watch progress that came from the page. A null model returns before
     * any request, a reply is only logged, and a failure re-shows the switcher that the
     * updateWeeklyEducationVideo event hid.
     */
    private void patchWeeklyEducationList(WeeklyEducationModel weeklyEducationModel) {
        new CommonHelper().logMessage(logTag, "apiPatchWeeklyEducationList weeklyEducationModel: " + new Gson().toJson(weeklyEducationModel), 2);
        if (weeklyEducationModel == null) {
            return;
        }
        ApiObserver<HttpResult> patchWeeklyEducationListObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                new CommonHelper().logMessage(logTag, "apiPatchWeeklyEducationList result:" + new Gson().toJson(value), 2);
                int statusCode = value.getStatusCode();
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "");
                // Switches to the UI thread before changing the view's visibility from the error
                // callback.
                runOnUiThread(() -> vsAddORCancel.setVisibility(View.VISIBLE));
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().saveWeeklyEducation(patchWeeklyEducationListObserver, weeklyEducationModel, "Stroke", true);
    }

    /**
     * Fetches education progress for a chosen week; httpErrType 1 pushes the list to the page, 2
     * checks whether enough articles were finished. A null timeZoneModel is replaced by the period
     * built for the current time.
     */
    public void getHistoryWeeklyEducationList(String clientID, TimeZoneModel timeZoneModel, int httpErrType){//1 get 2 isFull
        if( timeZoneModel == null ){
            timeZoneModel = waCareCore.getTimeZoneModelForPeriod(WaCareCore.getFormattedNow("yyyy-MM-DD HH:mm:ss"), "yyyy-MM-DD HH:mm:ss");
        }
        ApiObserver<HttpResult<WeeklyEducationModel>> getHistoryWeeklyEducationListObserver = new ApiObserver<HttpResult<WeeklyEducationModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<WeeklyEducationModel> value) {
                new CommonHelper().logMessage(logTag, "getHistoryWeeklyEducationList result:" + new Gson().toJson(value), 2);
                if( value.getStatusCode() > 0 ) {

                    switch (httpErrType) {
                        case 1:
                            webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(value.getPayLoad()));
                            webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
                            break;
                        case 2:
                            // In mode 2 at least 7 finished articles count as enough; for example
                            // 5 finished out of 9 triggers the not-enough notification, while 7
                            // does not. An article whose isFinish is null counts as unfinished.
                            int finishCount = 0;
                            boolean isWeeklyVideoEducationEnough;
                            for( Map.Entry<String, WebCheckListModel> webCheckListModelItem : value.getPayLoad().getArticleMap().entrySet() ){
                                boolean isFinish = webCheckListModelItem.getValue().getIsFinish() != null && webCheckListModelItem.getValue().getIsFinish();
                                if( isFinish ) finishCount = finishCount + 1;
                            }
                            isWeeklyVideoEducationEnough = finishCount >= 7;
                            new CommonHelper().logMessage(logTag, "isWeeklyVideoEducationEnough:" + isWeeklyVideoEducationEnough + ",finishedCount:" + finishCount, 2);
                            if( !isWeeklyVideoEducationEnough ) {
                                triggerWeeklyEducationNotEnoughNotify();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            // JSON syntax errors, illegal state errors and any type not tested here fall through
            // to resetWeeklyEducationVideos. For an HttpException the error body is parsed as
            // HttpResult: status -13 in mode 2 triggers the notification and returns, -13 in mode
            // 1 breaks out and resets, and any other status, a null parse result (read as 0) or an
            // IOException while reading the body returns without resetting.
            @Override
            public void onError(Throwable e) {
                Log.i(logTag , "");
                if (e instanceof JsonSyntaxException){


                } else if (e instanceof IllegalStateException){


                } else if (e instanceof HttpException) {
                    HttpResult result = null;
                    try {
                        result = new Gson().fromJson(((HttpException) e).response().errorBody().string(), HttpResult.class);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    int statusCode = result != null ? result.getStatusCode() : 0;
                    switch (statusCode) {
                        case -13:
                            if(httpErrType == 2){
                                Log.e(logTag, "http not found error");
                                triggerWeeklyEducationNotEnoughNotify();
                                return;
                            }
                            break;
                        default:
                            return;
                    }

                }
                // The reset clears flags in the stored current-week list, not in the week whose
                // request failed.
                resetWeeklyEducationVideos();
            }

            @Override
            public void onComplete() {
                pbFamilyStrokeMain.setVisibility(View.GONE);
            }
        };
        // The week period's start and end times bound the request.
        FamilyService.getInstance().getWeeklyEducationList(getHistoryWeeklyEducationListObserver, clientID, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), waCareCore, "Stroke", false);
    }

    /**
     * Request code 16061 opens the dialer whatever resultCode came back; other request codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 16061:
                dialEmergencyNumber();
                break;
            default:
                break;
        }
    }

    /**
     * Any granted request, whatever its code, opens the dialer.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        dialEmergencyNumber();
    }

    /**
     * Without this forwarding EasyPermissions never calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the dialer directly; no permission is requested on this path.
     */
    private void callEmergency() {
        dialEmergencyNumber();
    }

    /**
     * Only a permanent denial has an effect, showing the app settings dialog; an ordinary denial
     * does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Called from onPageFinished with the loaded URL to set the toolbar, the add/cancel switcher
     * and the container height, and to start the data loads that page needs. Every URL not equal
     * to the chart, rank scale or rankin URL takes the last branch, which re-sends init data and
     * reloads the education, situation and ranking data.
     */
    private void updateToolbarByUrl(String url) {

        if (url.equals(strokeChartUrl)) {
            ivFamilyStrokeMainBack.setVisibility(View.GONE);
            flFamilyStrokeMainShare.setVisibility(View.VISIBLE);
            tvFamilyStrokeMainTitle.setText(context.getString(R.string.strokeAddSmoking_textView_toolbarAddNewSmokingRecord));
            vsAddORCancel.setVisibility(View.VISIBLE);
            vsAddORCancel.setDisplayedChild(1);
            // The chart page starts with today's Smoke records, from todayStartUtc to
            // todayStartLocal.
            getStrokeList(todayStartUtc, todayStartLocal, normalStatus, smokeType);

        } else if (url.equals(strokeRankScaleUrl)) {
            ivFamilyStrokeMainBack.setVisibility(View.GONE);
            flFamilyStrokeMainShare.setVisibility(View.VISIBLE);
            tvFamilyStrokeMainTitle.setText(context.getString(R.string.strokeAddSituation_textView_toolbarNewSituation));
            tvFamilyStrokeMainShare.setText(context.getString(R.string.strokeAddSmoking_textView_buttonUpload));
            vsAddORCancel.setVisibility(View.VISIBLE);
            vsAddORCancel.setDisplayedChild(1);

        } else if (url.equals(strokeRankinUrl)) {
            tvFamilyStrokeMainTitle.setText(context.getString(R.string.familyStrokeMyWeb_textView_titleAddRankin));
            ivFamilyStrokeMainBack.setVisibility(View.GONE);
            flFamilyStrokeMainShare.setVisibility(View.GONE);
            vsAddORCancel.setVisibility(View.VISIBLE);
            vsAddORCancel.setDisplayedChild(1);
            // The container gets 718/800 of the screen height here, for example 1436 px on a 1600
            // px screen, against 708/800 (1416 px) in the last branch.
            setWebViewHeight(waCareCore.loadScreenInfo().getScreenHeight() * 718 / 800);
        } else {
            ivFamilyStrokeMainBack.setVisibility(View.VISIBLE);
            flFamilyStrokeMainShare.setVisibility(View.VISIBLE);
            flFamilyStrokeMainShare.setVisibility(View.GONE);
            tvFamilyStrokeMainTitle.setText(context.getString(R.string.strokeRankin_textView_toolbarStroke));
            vsAddORCancel.setVisibility(View.VISIBLE);
            vsAddORCancel.setDisplayedChild(0);
            setWebViewHeight(waCareCore.loadScreenInfo().getScreenHeight() * 708 / 800);
            // initWebViewData also sends initDataObj to the page and refreshes weekTimeZone, which
            // the history request below depends on.
            WebViewInitDataModel webViewInitDataModel = initWebViewData();
            //load weekly education video list after load timezone
            if( webViewInitDataModel.getIsCurrentWeek() ){
                getCurrentWeeklyEducationList(waCareCore.getClientModel().getClientID());
            } else {
                getHistoryWeeklyEducationList(waCareCore.getClientModel().getClientID(), weekTimeZone, 1);
            }
            // These two loads fill the situation and ranking sections and run again on every page
            // finish that reaches this branch.
            loadSituationData();
            getStrokeRankingList();
        }

    }

    /**
     * Every navigation goes through here: the container is emptied, the old WebView destroyed, and
     * a new one built, configured and loaded. Because the view is replaced, globals set earlier
     * through javascript: URLs are gone, and each page is re-initialised from onPageFinished.
     */
    private void loadWebPage(String url) {

        // Removing the views first detaches the old WebView before destroy is called on it.
        flFamilyStrokeMainWeb.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The new WebView is built on the application context rather than on the activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        flFamilyStrokeMainWeb.addView(webView);

        // With caching off each load fetches the page again; JavaScript must be on for the
        // javascript: calls and the alert bridge.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        // Each call replaces the global layout listener on rootView with one for the new WebView.
        setupKeyboardListener(webView);

        // The progress bar is brought to the front and shown when a page starts and hidden when it
        // finishes; the WebView is then measured with unspecified size specs.
        webView.setWebViewClient(new FontWebViewClient(this) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbFamilyStrokeMain.bringToFront();
                pbFamilyStrokeMain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbFamilyStrokeMain.setVisibility(View.GONE);
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(widthMeasureSpec, heightMeasureSpec);
                // This runs for every finished page, so each navigation re-runs that page's data
                // loads.
                updateToolbarByUrl(url);
            }

        });

        // A fixed desktop browser user agent with /ON_WEBVIEW appended is sent for every page.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                try {
                    if (message != null) {
                        StrokeJsAlertModel strokeJsAlertModel;
                        // Building a JSONObject first rejects text that is not a JSON object
                        // before Gson maps it.
                        JSONObject strokeJsAlertJSONObject = new JSONObject(message);
                        strokeJsAlertModel = new Gson().fromJson(strokeJsAlertJSONObject.toString(), new TypeToken<StrokeJsAlertModel>() {
                        }.getType());
                        Log.i(logTag, "onJsAlert strokeJsAlertModel: " + new Gson().toJson(strokeJsAlertModel));

                        if (waCareCore.isNotEmpty(strokeJsAlertModel.getEventType())) {
                            WebViewInitDataModel lastWebViewInitDataModel;
                            switch (strokeJsAlertModel.getEventType()) {
                                // A missing smokeNum shows a toast and sends nothing.
                                case "updateSmokeNumber":
                                    if (strokeJsAlertModel.getData().getSmokeNum() != null) {
                                        putStrokeList(strokeJsAlertModel.getData(), updateSmokeNumberEvent);
                                    } else {
                                        Toast toast = Toast.makeText(context, context.getString(R.string.familyStrokeMyWeb_toast_smokeNumber), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    break;
                                case "updateStokeData":
                                    if (strokeJsAlertModel.getData().getData() != null) {
                                        // A record is saved only when the nested data and an
                                        // emergencyType are present: its dataType becomes Stroke
                                        // and its time the return visit time. Once postStrokeList
                                        // has started, types 1 and 3 open the emergency dialog
                                        // with that type and 2 opens the remind dialog; for
                                        // example type 3 shows the emergency dialog, whose
                                        // positive button then opens the remind dialog.
                                        if (strokeJsAlertModel.getEmergencyType() != null && strokeJsAlertModel.getEmergencyType() != null) {
                                            strokeJsAlertModel.getData().setDataType(strokeType);
                                            strokeJsAlertModel.getData().setDataTime(strokeJsAlertModel.getData().getData().getReturnVisitDateTime());
                                            postStrokeList(strokeJsAlertModel.getData());

                                            switch (strokeJsAlertModel.getEmergencyType()) {
                                                case 1:
                                                    showEmergencyDialog(strokeJsAlertModel.getEmergencyType());
                                                    break;
                                                case 2:
                                                    showRemindDialog();
                                                    break;
                                                case 3:
                                                    showEmergencyDialog(strokeJsAlertModel.getEmergencyType());
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                    } else {
                                        Toast toast = Toast.makeText(context, context.getString(R.string.familyStrokeMyWeb_toast_situation), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    break;
                                case "detailChart":
                                    // Reloads Smoke records for the month range set by
                                    // initTimeRange.
                                    getStrokeList(startTime, endTime, normalStatus, smokeType);
                                    break;
                                case "smoke":
                                    putStrokeList(strokeJsAlertModel.getData(), smokeType);
                                    break;
                                case "rankingScale":
                                    // Saved under the scaleRankinStatue key, so no navigation
                                    // follows a successful save.
                                    putStrokeList(strokeJsAlertModel.getData(), scaleRankinStatusType);
                                    break;
                                case "selectDateTime":
                                    // Starts the picker chain: onDateSet opens the time picker,
                                    // and onTimeSet reports the result to the page.
                                    showDatePickerDialog();
                                    break;
                                case "changeChartDate":
                                    // The page supplies its own start and end times for the Smoke
                                    // record request.
                                    getStrokeList(strokeJsAlertModel.getData().getStartTime(), strokeJsAlertModel.getData().getEndTime(), normalStatus, smokeType);
                                    break;
                                case "changeWeeklyEducationVideoList":
                                    WebviewEventModel<WeeklyEducationModel> weekNumberjsWebviewEventModel = new Gson().fromJson(strokeJsAlertJSONObject.toString(), new TypeToken<WebviewEventModel<WeeklyEducationModel>>() {
                                    }.getType());
                                    // The event's options value moves calendar by that many weeks,
                                    // for example -1 for the previous week; initWebViewData then
                                    // recomputes the week, and the current or history list is
                                    // requested to match.
                                    calendar.add(Calendar.WEEK_OF_MONTH, weekNumberjsWebviewEventModel.getData().getOptions());
                                    lastWebViewInitDataModel = initWebViewData();
                                    if(lastWebViewInitDataModel.getIsCurrentWeek()) {
                                        getCurrentWeeklyEducationList(waCareCore.getClientModel().getClientID());
                                    }else{
                                        getHistoryWeeklyEducationList(waCareCore.getClientModel().getClientID(), weekTimeZone, 1);
                                    }
                                    break;
                                case "updateWeeklyEducationVideo":
                                    WebviewEventModel<WeeklyEducationModel> webviewEventModel = new Gson().fromJson(strokeJsAlertJSONObject.toString(), new TypeToken<WebviewEventModel<WeeklyEducationModel>>() {
                                    }.getType());
                                    // The event is re-parsed with the WeeklyEducationModel payload
                                    // type and tagged with the client ID; the switcher stays
                                    // hidden unless the request fails.
                                    webviewEventModel.getData().setUserId(waCareCore.getClientModel().getClientID());
                                    vsAddORCancel.setVisibility(View.GONE);
                                    patchWeeklyEducationList(webviewEventModel.getData());
                                    break;
                                case "videoLogEvent":
                                    WebviewEventModel<LogEventModel> logEventModel = new Gson().fromJson(strokeJsAlertJSONObject.toString(), new TypeToken<WebviewEventModel<LogEventModel>>() {
                                    }.getType());
                                    if( logEventModel != null ) {
                                        // Only the event's linkUrl is copied into a new
                                        // LogEventModel, and the one-item list is uploaded with
                                        // the IC type from the health status category.
                                        List<LogEventModel> logEventModelList = new ArrayList<>();
                                        LogEventModel newLogModel = new LogEventModel();
                                        newLogModel.setLinkUrl(logEventModel.getData().getLinkUrl());
                                        logEventModelList.add(newLogModel);
                                        new CommonHelper().logMessage(logTag, "IC logEventModelList:" + new Gson().toJson(logEventModelList), 2);
                                        new DataUploader().uploadLogEvents(logEventModelList, waCareCore.getHealthStatusCateModel().getIcType());
                                    }
                                    break;
                                default:
                                    break;
                            }

                        } else if (waCareCore.isNotEmpty(strokeJsAlertModel.getScaleType())) {

                            // Without an eventType, an alert carrying a scaleType saves a
                            // StrokeLevel record timestamped now, with the client name as memo and
                            // the score as level; the scaleRankin key sends the page home after a
                            // successful save.
                            StrokeModel strokeModel = new StrokeModel();
                            strokeModel.setDataType(strokeLevelTypeName);
                            strokeModel.setDataTime(waCareCore.convertTimezoneFormat(
                                    WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"),
                                    "yyyy-MM-dd'T'HH:mm:ss",
                                    "yyyy-MM-dd'T'HH:mm:ss"
                            ));
                            strokeModel.setMemo(waCareCore.getClientModel().getClientName());
                            strokeModel.setHistoryStatus(normalStatus);
                            strokeModel.setStrokeLevel(strokeJsAlertModel.getScore());

                            putStrokeList(strokeModel, scaleRankinType);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                result.confirm();
                return true;
            }

        });
    }

    @Override
    public void onDateSet(DatePickerFragment dialog, int year, int month, int day) {
        // month goes straight into Calendar.set, which counts months from 0; hour and minute keep
        // their old values until onTimeSet.
        calendar.set(year, month, day);
        showTimePickerDialog();
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment dialog, int hourOfDay, int minute) {
        // Only hour and minute change, so seconds and milliseconds keep whatever calendar held
        // before.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        String curSelectedDatetimeStr = DateTimeFormatUtil.formatCalendar(calendar, "yyyy-MM-dd'T'HH:mm:ss");
        Map<String, String> dateMap = new HashMap<String, String>();

        dateMap.put("localTime", DateTimeFormatUtil.formatDateTimeWithWeekday(waCareCore, calendar, true));
        // UTCTime is the chosen local time run through formatUtcString; the chart request below
        // starts from that same UTC string.
        dateMap.put("UTCTime", waCareCore.formatUtcString(curSelectedDatetimeStr, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        //update js
        webView.loadUrl("javascript: var addTimeStamp = " + new Gson().toJson(dateMap));
        webView.loadUrl("javascript: $(\"#changeDataDate\").click()");
        //update api list filter
        if( waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(strokeChartUrl) ) {
            // On the chart page the Smoke records from the chosen UTC time to the end of that day
            // are requested as well.
            String dateStr = waCareCore.formatUtcString(curSelectedDatetimeStr, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
            String endDateStr = waCareCore.getEndOfDay(dateStr, "yyyy-MM-dd'T'HH:mm:ss");
            getStrokeList(dateStr, endDateStr, normalStatus, smokeType);
        }
    }

    private void showDatePickerDialog() {
        // The picker opens on the shared calendar, with the current time also passed in.
        DatePickerFragment.newInstance(logTag, null, System.currentTimeMillis(), calendar).show(getSupportFragmentManager(), logTag);
    }

    private void showTimePickerDialog() {
        boolean is24Hour = true;
        TimePickerDialogFragment.newInstance(logTag, is24Hour, calendar).show(getSupportFragmentManager(), logTag);
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        // Emergency dialog type 3 opens the remind dialog without dismissing the emergency dialog
        // here; emergency type 1 and the remind dialog dismiss and load the situation page.
        if (dialog.getArguments().getString("id").equals(emergencyDialogId) == true) {
            int numberType = dialog.getArguments().getInt("type");
            if (numberType == 3) {
                showRemindDialog();
            } else {
                dialog.dismiss();
                loadWebPage(strokeSituationUrl);
            }
        } else {
            dialog.dismiss();
            loadWebPage(strokeSituationUrl);
        }
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        // The emergency dialog's negative button loads the situation page and then opens the
        // dialer without dismissing here; the remind dialog dismisses and loads the situation
        // page.
        if (dialog.getArguments().getString("id").equals(emergencyDialogId) == true) {
            loadWebPage(strokeSituationUrl);
            callEmergency();
        } else {
            dialog.dismiss();
            loadWebPage(strokeSituationUrl);
        }
    }

    /**
     * Clears isFinish and isRead on every article of the stored list in place, then pushes the
     * list to the page and clicks the video tab; with no stored list it returns without touching
     * the page.
     */
    private void resetWeeklyEducationVideos() {
        if (weeklyEducation == null) {
            return;
        }
        Map<String, WebCheckListModel> resetWebCheckListModelMap = weeklyEducation.getArticleMap();
        for( Map.Entry<String, WebCheckListModel> webCheckListModelMap : resetWebCheckListModelMap.entrySet() ) {
            String key = webCheckListModelMap.getKey();
            WebCheckListModel webCheckListModel = webCheckListModelMap.getValue();
            webCheckListModel.setIsFinish(Boolean.FALSE);
            webCheckListModelMap.getValue().setIsRead(Boolean.FALSE);
        }
        weeklyEducation.setArticleMap(resetWebCheckListModelMap);
        webView.loadUrl("javascript: var weeklyEducationVideoList = " + new Gson().toJson(weeklyEducation));
        webView.loadUrl("javascript: $(\"#weeklyEducationVideoTab\").click()");
    }

    private void dialEmergencyNumber() {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + emergencyPhoneNumber));
        startActivity(dialIntent);
    }

    private void showEmergencyDialog(int numberType) {
        // numberType is passed into the dialog, and onPositiveClicked reads the dialog's "type"
        // argument to choose its action.
        GeneralDialogFragment.newInstance(emergencyDialogId, R.string.strokeMainUrgentRemind_textView_dialogTitleEmergency,
                R.string.strokeMainUrgentRemind_textView_dialogitem119, numberType,
                context.getString(R.string.strokeMainUrgentRemind_textView_dialogClose),
                context.getString(R.string.strokeMainUrgentRemind_textView_dialogBottunCallNow),
                R.color.waCare_000000, R.color.waCare_e60012, true, true).show(getSupportFragmentManager(), "dialog");
    }

    private void showRemindDialog() {
        // Uses the id remindDialog and type 0, so both button callbacks take their non-emergency
        // branch.
        GeneralDialogFragment.newInstance("remindDialog", R.string.strokeMainRemind_textView_dialogTitleRemind,
                R.string.strokeMainRemind_textView_dialogitemRevisit, 0,
                context.getString(R.string.strokeMainUrgentRemind_textView_dialogComfirm),
                context.getString(R.string.strokeMainUrgentRemind_textView_dialogClose),
                R.color.waCare_e60012, R.color.waCare_e60012, false, false).show(getSupportFragmentManager(), "dialog");
    }

    private void initUrls() {
      // Besides the URLs this sets context and familyFriendDao, which the request callbacks use,
      // so it must run before any page or request starts; onCreate calls it before initViews.
      context = FamilyStrokeMyWeb.this;
      familyFriendDao = FamilyFriendDataBase.getInstance(this.getApplicationContext()).getFamilyFriendDao();
      //Stroke
      strokeHealthEducationUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getStrokeWebHealthEducation();
      strokeHomeUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getStrokeWebHome();
      strokeSmokingUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getStrokeWebSmoking();
      strokeSituationUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getStrokeWebSitiuation();
      strokeChartUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getStrokeWebChart();
      strokeRankScaleUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getStrokeWebRankScale();
    }

    private void initDates() {
        // todayStartLocal comes from todayStartUtc through getEndOfDay, so the pair spans from
        // today's converted midnight to the end of that day.
        todayStartUtc = waCareCore.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        todayStartLocal = waCareCore.getEndOfDay(todayStartUtc, "yyyy-MM-dd'T'HH:mm:ss");
    }

    private void setupKeyboardListener(WebView wv) {
        // A null view returns without changes. Touch interception starts in the allow state, and
        // adjustForKeyboard then updates it on each layout pass.
        if (wv == null) {
            return;
        }
        if (keyboardListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardListener = () -> adjustForKeyboard(wv);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        setTouchInterceptor(wv, true);
    }

    /**
     * The four handlers below back the options of the add dialog, and each one dismisses the
     * dialog. The article and rankin handlers load their page only when its URL is non-empty, but
     * dismiss either way.
     */
    private void onAddArticleClick(Dialog d, View v) {
        if (waCareCore.isNotEmpty(strokeHealthEducationUrl)) {
            loadWebPage(strokeHealthEducationUrl);
        }
        d.dismiss();
    }

    private void onAddRankinClick(Dialog d, View v) {
        if (waCareCore.isNotEmpty(strokeRankinUrl)) {
            loadWebPage(strokeRankinUrl);
        }
        d.dismiss();
    }

    private void onAddSmokeNumberClick(Dialog dialog, View v) {
        loadWebPage(strokeChartUrl);
        dialog.dismiss();
    }

    private void onAddStatusClick(Dialog dialog, View v) {
        loadWebPage(strokeRankScaleUrl);
        dialog.dismiss();
    }

    /**
     * Treats the keyboard as shown when the area below the visible frame exceeds 15% of the root
     * height. For example a 2000 px root with the visible bottom at 1200 gives 800 px, above 300,
     * so setTouchInterceptor receives false.
     */
    private void adjustForKeyboard(WebView wv) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;
        boolean isKeyboardShown = keypadHeight > (screenHeight * 0.15);
        setTouchInterceptor(wv, !isKeyboardShown);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      waCareCore = (WaCareCore) getApplicationContext();
      // FLAG_SECURE is applied when the stored screenshot preference is true.
      if (getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE)
              .getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
      }

      setContentView(R.layout.activity_family_stroke_main);

      // Order matters: views are bound, URLs and context set and dates computed before initViews
      // starts requests and loads the first page, and click listeners are attached last.
      ButterKnife.bind(this);
      initUrls();
      initDates();
      initViews();
      bindClickListeners();
    }

    private void bindClickListeners() {
        ivFamilyStrokeMainBack.setOnClickListener(this::onBackClick);
        tvFamilyStrokeMainShare.setOnClickListener(this::onShareClick);
        ivAddStrokeData.setOnClickListener(this::onAddStrokeDataClick);
        tvCanncel.setOnClickListener(this::onCancelClick);
    }

    /**
     * On the home, education, situation or smoking page back closes the activity; on any other
     * page, or while the WebView has no URL, it returns to the education page.
     */
    private void onBackClick(View v) {
        if (waCareCore.isNotEmpty(webView.getUrl()) && (webView.getUrl().equals(strokeHomeUrl) || webView.getUrl().equals(strokeHealthEducationUrl) || webView.getUrl().equals(strokeSituationUrl) || webView.getUrl().equals(strokeSmokingUrl))) {
            finish();
        } else {
            loadWebPage(strokeHealthEducationUrl);
        }
    }

    private void onShareClick(View v) {
        // Clicks initUpdateSmokeNumber on the chart page or initUpdateSitiuation on the rank scale
        // page; on other pages nothing happens.
        String url = webView.getUrl();
        if (url.equals(strokeChartUrl)) {
            webView.loadUrl("javascript: document.getElementById(\"initUpdateSmokeNumber\").click()");
        } else if (url.equals(strokeRankScaleUrl)) {
            webView.loadUrl("javascript: document.getElementById(\"initUpdateSitiuation\").click()");
        }
    }

    private void onAddStrokeDataClick(View v) {
        // Opens the add dialog only after getSystemTask has found a survey task with a non-empty
        // URL.
        if (surveyTask != null && waCareCore.isNotEmpty(surveyTask.getTaskUrl())) {
            showStrokeDialog();
        }
    }

    private void onCancelClick(View v) {
        loadWebPage(strokeHealthEducationUrl);
    }

    /**
     * Every touch on wv passes allow to requestDisallowInterceptTouchEvent and returns false, so
     * the WebView still handles the event itself; true asks ancestors not to intercept.
     */
    private void setTouchInterceptor(WebView wv, boolean allow) {
        wv.setOnTouchListener((v, event) -> onWebViewTouch(wv, allow, v, event));
    }

    private static boolean onWebViewTouch(WebView wv, boolean allow, View v, MotionEvent event) {
        wv.requestDisallowInterceptTouchEvent(allow);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The hardware back key runs the toolbar back button's logic through performClick.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ivFamilyStrokeMainBack.performClick();
        }
        return false;
    }

  private void initViews() {
    // Sizes the toolbar to 3/40 and the web container to 708/800 of the screen height, for example
    // 120 px and 1416 px on a 1600 px screen. The task request is asynchronous, so the dialog
    // shown next can appear before strokeRankinUrl exists.
    flFamilyStrokeMainToolBar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
    flFamilyStrokeMainWeb.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 708 / 800;

    vsAddORCancel.setDisplayedChild(0);
    getSystemTask();
    initTimeRange();
    showStrokeDialog();
    loadWebPage(strokeHealthEducationUrl);
  }

  /**
   * Pushes the init model as window.initDataObj, then clicks initData so the page reads it; the
   * model is returned so callers can choose between the current and history list.
   */
  private WebViewInitDataModel initWebViewData() {
      WebViewInitDataModel webViewInitDataModel = buildInitDataModel();
      Log.i(logTag, "initWebViewData: "+new Gson().toJson(webViewInitDataModel));
      //sync data for init
      webView.loadUrl("javascript: window.initDataObj = " + new Gson().toJson(webViewInitDataModel));
      webView.loadUrl("javascript: $(\"#initData\").click()");
      return webViewInitDataModel;
  }

  /**
   * Refreshes weekTimeZone and weekDayIndex as side effects. The week start becomes a labelled
   * yyyy-MM-dd form with the weekday name and a dotted yyyy.MM.dd form, and the week counts as
   * current when its start date equals that of the period built for today's midnight.
   */
  private WebViewInitDataModel buildInitDataModel() {
      //get init stroke page timezone
      weekTimeZone = buildTimeZoneModel(calendar, "week");
      // weekday index of the week's start, 0 = Sunday
      SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
      Calendar c = Calendar.getInstance();
      try {
          // If the start time fails to parse, c keeps the current time and the weekday index comes
          // from today.
          c.setTime(f.parse(WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss")));
      } catch (ParseException e) {
          e.printStackTrace();
      }
      weekDayIndex = c.get(Calendar.DAY_OF_WEEK) - 1 ;
      //week day str
      String curWeekDayStr = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd") + " (" + waCareCore.getWeekdayName(weekDayIndex) + ")" ;
      String curWeekDayNum = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy.MM.dd");
      //check is current week
      Calendar curCalendar = Calendar.getInstance();
      // Today's midnight is built by hand, adding 1 to the zero-based Calendar month and padding
      // to two digits.
      String curCalendarDateStr = Integer.toString(curCalendar.get(Calendar.YEAR)) + "-" + String.format("%02d", curCalendar.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", curCalendar.get(Calendar.DATE)) + "T00:00:00";
      TimeZoneModel curWeekTimeZone = waCareCore.getTimeZoneModelForPeriod(curCalendarDateStr, "yyyy-MM-dd'T'HH:mm:ss");
      // Only the date parts before T are compared, so different times on the same start day still
      // count as the current week.
      boolean isCurrentWeek = curWeekTimeZone.getStartTime().split("T")[0].equals(weekTimeZone.getStartTime().split("T")[0]);
      new CommonHelper().logMessage(logTag, "isCurrentWeek:" + isCurrentWeek +
              ",curWeekTimeZone.getStartTime():" + curWeekTimeZone.getStartTime() + "\n"+
              ",timeZoneUTCModelWeek.getStartTime():" + weekTimeZone.getStartTime(), 2);
      //build init model
      WebViewInitDataModel webViewInitDataModel = new WebViewInitDataModel();
      webViewInitDataModel.setIsMyView(isMyView);
      webViewInitDataModel.setIsCurrentWeek(isCurrentWeek);
      webViewInitDataModel.setWeeklyEducationVideoDate(curWeekDayNum);
      webViewInitDataModel.setWeeklyEducationVideoFullStr(curWeekDayStr);
      new CommonHelper().logMessage(logTag, "webViewInitDataModel:" + new Gson().toJson(webViewInitDataModel), 2);
      return webViewInitDataModel;
    }

    /**
     * Builds midnight of calendar's date, with the month corrected from zero-based and padded, for
     * example month field 2 becomes 03. "week" asks for the surrounding period, "month" for
     * getTimeZoneModelForUtc's model, and any other type returns null.
     */
    private TimeZoneModel buildTimeZoneModel(Calendar calendar, String type) {
      new CommonHelper().logMessage(logTag, "setUTCTimeZoneFromCalendar timeType:" + type, 2);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DATE);
      String dateTimeStr = Integer.toString(year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day) + "T00:00:00";
      TimeZoneModel timeZoneModel = null;
      switch (type){
          case "week":
              timeZoneModel = waCareCore.getTimeZoneModelForPeriod(dateTimeStr, "yyyy-MM-dd'T'HH:mm:ss");
              break;
          case "month":
              timeZoneModel = waCareCore.getTimeZoneModelForUtc(dateTimeStr);
              break;
          default:
              break;
      }
      new CommonHelper().logMessage(logTag, "fullTimeStr:" + dateTimeStr + "\ntimeZoneModel:" + new Gson().toJson(timeZoneModel), 2);

      return timeZoneModel;
    }

    /**
     * Sets startTime and endTime to the first and last day of the current month. A ParseException
     * in the first conversion leaves today's 00:00:00 and 23:59:59; one in the second leaves only
     * endTime at today's end.
     */
    private void initTimeRange() {
        try {
            startTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T00:00:00";
            endTime = WaCareCore.getFormattedNow("yyyy-MM-dd") + "T23:59:59";
            startTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getFirstDayOfMonth(waCareCore.parseDate(startTime, "yyyy-MM-dd'T'HH:mm:ss"))));
            endTime = waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getLastDayOfMonth(waCareCore.parseDate(endTime, "yyyy-MM-dd'T'HH:mm:ss"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads stroke physiological level history, pushes it as situationTaiData and clicks
     * initSituationTaiData. The payload is keyed by client ID and then by the stroke type key from
     * preferences, whose value is a JSON array string; onError pushes nothing, so the section is
     * not initialised then.
     */
    private void loadSituationData() {
        ApiObserver<HttpResult<JsonObject>> getSituationObserver = new ApiObserver<HttpResult<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> value) {
                List<TaiDataResultModel<SitiuationModel>> taiDataResultModel = new ArrayList<>();
                // A positive status with an empty payload object also takes the empty-list branch.
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    try {
                        JsonObject myObject = value.getPayLoad();
                        JSONObject object = new JSONObject(new Gson().toJson(myObject));
                        JSONArray summaryJsonArray = new JSONArray(object.getJSONObject(waCareCore.getClientModel().getClientID()).getString(waCareCore.getSharePreferencesModel().getStrokeType()));
                        taiDataResultModel = new Gson().fromJson(summaryJsonArray.toString()
                                , new TypeToken<List<TaiDataResultModel<SitiuationModel>>>() {
                                }.getType());

                        // Level styling comes from the locally stored level table: its Stroke
                        // entry maps each level number, as a string, to a JSON array whose first
                        // element is a JSON object string holding colorCode and
                        // physiologicaLevelValue.
                        JSONObject perferenceInfo = new JSONObject(new PhysiologicalLevelDao(context.getApplicationContext()).loadLevel());
                        JSONObject perferenceStrokeInfo = new JSONObject(perferenceInfo.getString(strokeType));
                        ListStream.of(taiDataResultModel).forEach(item -> {
                            // A lookup or date failure for one item is printed and leaves that
                            // item's extra fields unset, but the item is still sent.
                            try {
                                item.setDataLevelColor(new JSONObject(new JSONArray(perferenceStrokeInfo.getString(Integer.toString(item.getPhysiologicaLevel()))).getString(0)).getString("colorCode"));
                                item.setDataLevelStr(new JSONObject(new JSONArray(perferenceStrokeInfo.getString(Integer.toString(item.getPhysiologicaLevel()))).getString(0)).getString("physiologicaLevelValue"));
                                item.setDataLevelDate(waCareCore.formatDateLabel(item.getTime(), "yyyy-MM-dd'T'HH:mm:ss", true, true, "yyyy-MM-dd", false));
                                item.setDataLevelLocalTime(WaCareCore.convertDateFormat(item.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        });
                        webView.loadUrl("javascript: var situationTaiData = " + new Gson().toJson(taiDataResultModel));
                        webView.loadUrl("javascript: document.getElementById(\"initSituationTaiData\").click()");
                    } catch (JSONException e) {
                        // A failure in the outer parsing sends an empty list instead, so the page
                        // still initialises.
                        e.printStackTrace();
                        webView.loadUrl("javascript: var situationTaiData = []");
                        webView.loadUrl("javascript: document.getElementById(\"initSituationTaiData\").click()");
                    }
                } else {
                    // An empty or unsuccessful reply still initialises the page with an empty
                    // list, as does a parse failure above.
                    webView.loadUrl("javascript: var situationTaiData = []");
                    webView.loadUrl("javascript: document.getElementById(\"initSituationTaiData\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "onError getSituationTaiData: " + e);
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(getSituationObserver, waCareCore.getClientModel().getClientID(), strokeType, lastDataId, dataLimit, isDescending, "", false, "");
    }

    /**
     * Requests records of dataType between the two times, with the client ID as both IDs. Which
     * branch the reply takes depends on the WebView's URL when the reply arrives, not when the
     * request was made.
     */
    private void getStrokeList(String startDate, String endDate, String status, String dataType) {
        String clientID = waCareCore.getClientModel().getClientID();
        if (dataType.equals(smokeType)) {
            smokeNumberTotal = 0;
        }

        ApiObserver<HttpResult<List<StrokeModel>>> getSmokeListObserver = new ApiObserver<HttpResult<List<StrokeModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<List<StrokeModel>> value) {
                if (value.getStatusCode() > 0 && value.getPayLoad().size() > 0) {
                    ListStream.of(value.getPayLoad()).forEach(item -> {
                        // The nickname is the client's own name for their records, the stored
                        // friend's nickname otherwise, or empty when no friend row exists.
                        item.setNoteNickName(item.getFamilyId().equals(waCareCore.getClientModel().getClientID())
                                ? waCareCore.getClientModel().getClientName() : Optional.ofNullable(familyFriendDao.findById(item.getFamilyId())).map(FamilyFriend::getNickname).orElse(""));
                        try {
                            item.setDataDate(waCareCore.formatDateLabel(item.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss", true, true, "yyyy-MM-dd", false));
                            item.setTiming(WaCareCore.convertDateFormat(item.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                            // Only normal-status records count toward the chart total; for example
                            // smokeNum 3 and 5 on normal records plus 2 on an aborted one gives 8.
                            if (dataType.equals(smokeType) && item.getStatus().equals(normalStatus) && waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(strokeChartUrl)) {
                                smokeNumberTotal += item.getSmokeNum();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    });
                    // On the chart page only the total is pushed, as a quoted string, followed by
                    // initSmokeNumber, and the method returns before the chart globals are set;
                    // elsewhere the whole HttpResult, status included, becomes strokeChart.
                    if (waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(strokeChartUrl)) {
                        webView.loadUrl("javascript: var smokeNumber = '" + smokeNumberTotal + "' ");
                        webView.loadUrl("javascript: document.getElementById(\"initSmokeNumber\").click()");
                        return;
                    } else {
                        webView.loadUrl("javascript: var strokeChart = " + new Gson().toJson(value));
                    }
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
                } else {
                    // With no records the chart page still receives the current total, which is 0
                    // for a Smoke request, and other pages an empty strokeChart.
                    if (waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(strokeChartUrl)) {
                        webView.loadUrl("javascript: var smokeNumber = '" + smokeNumberTotal + "' ");
                        webView.loadUrl("javascript: document.getElementById(\"initSmokeNumber\").click()");
                        return;
                    } else {
                        webView.loadUrl("javascript: var strokeChart = []");
                    }
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "getStrokeList onError: " + dataType + "\t" + e);
                // On failure the chart page first gets the current total; Smoke requests then
                // reset strokeChart to empty and other types strokeRankinScale.
                if (waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(strokeChartUrl)) {
                    webView.loadUrl("javascript: var smokeNumber = '" + smokeNumberTotal + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initSmokeNumber\").click()");

                }
                if (dataType.equals(smokeType)) {
                    webView.loadUrl("javascript: var strokeChart = []");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
                } else {
                    webView.loadUrl("javascript: var strokeRankinScale = []");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeRankinScale\").click()");
                }
            }

            @Override
            public void onComplete() {
            }
        };
        StrokeApiClient.getInstance().getSmokeList(getSmokeListObserver, clientID, clientID, startDate, endDate, dataType, false);

    }

    /**
     * Requests StrokeLevel ranking records, with DESC and 10 among the arguments, fills each with
     * nickname and, when it has a date, a date label and HH:mm time, then pushes the list as
     * strokeRankinScale with perspective before clicking initStrokeRankinScale. onError leaves the
     * page untouched.
     */
    private void getStrokeRankingList() {
        String clientID = waCareCore.getClientModel().getClientID();
        ApiObserver<HttpResult<RankinModel>> getStrokeRankinObserver = new ApiObserver<HttpResult<RankinModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<RankinModel> value) {
                if (value.getStatusCode() > 0 && waCareCore.isNotEmpty(value.getPayLoad().getData().toString())) {
                    ListStream.of(value.getPayLoad().getData()).forEach(item -> {
                        item.setNoteNickName(item.getFamilyId().equals(waCareCore.getClientModel().getClientID())
                                ? waCareCore.getClientModel().getClientName() : Optional.ofNullable(familyFriendDao.findById(item.getFamilyId())).map(FamilyFriend::getNickname).orElse("")
                        );

                        try {
                            if (waCareCore.isNotEmpty(item.getDateTime())) {
                                item.setDataDate(waCareCore.formatDateLabel(item.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss", true, true, "yyyy-MM-dd", false));
                                item.setTiming(WaCareCore.convertDateFormat(item.getDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    });

                    webView.loadUrl("javascript: var strokeRankinScale = " + new Gson().toJson(value.getPayLoad().getData()));
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeRankinScale\").click()");
                } else {
                    webView.loadUrl("javascript: var strokeRankinScale = []");
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initStrokeRankinScale\").click()");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "getStrokeRankingList onError: " + e);
            }

            @Override
            public void onComplete() {
            }
        };
        StrokeApiClient.getInstance().getRankingList(getStrokeRankinObserver, clientID, clientID, "DESC", "false", 10, strokeLevelTypeName, "key", false);
    }

    /**
     * Asks for SURVEY tasks with the listed fields and limit 20, and keeps the first whose subtype
     * is Stroke_Prognosis. With no match surveyTask becomes null and strokeRankinUrl keeps its
     * previous value.
     */
    private void getSystemTask() {
        GetListOptionsModel getListOptionsModel = new GetListOptionsModel();
        getListOptionsModel.setFields("key,systemTaskId,taskTitle,openTime,closeTime,taskUrl,taskType,taskContent,isDaily,isFollowing,isPhotoRequired,taskSubType");
        getListOptionsModel.setTaskType("SURVEY");
        getListOptionsModel.setLimit(20);

        ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> listObserver = new ApiObserver<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TaskGetInfoModel>>> value) {
                if (value.getStatusCode() > 0 && waCareCore.isNotEmpty(value.getPayLoad().toString()) && waCareCore.isNotNull(value.getPayLoad().getData().size() > 0)) {
                    surveyTask = ListStream.of(value.getPayLoad().getData())
                            .filter(item -> isStrokeSubTask(item)).findFirst().orElse(null);

                    if (surveyTask != null) {
                        // String.replace swaps every xx in the task URL for the client ID, and
                        // &TASKID= plus the system task ID is appended.
                        strokeRankinUrl = surveyTask.getTaskUrl().replace("xx", waCareCore.getClientModel().getClientID()) + "&TASKID=" +
                                Optional.ofNullable(surveyTask).map(TaskGetInfoModel::getSystemTaskId).orElse("");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "getSystemTask onError: " + e);
            }

            @Override
            public void onComplete() {
            }
        };
        TaskRepository.getInstance().loadListOptions(listObserver, getListOptionsModel, true);
    }

    private boolean isStrokeSubTask(TaskGetInfoModel item) {
        // Matching is exact string equality against strokePrognosisSubType.
        return item.getTaskSubType().equals(strokePrognosisSubType);
    }

    private void showStrokeDialog() {
        // Resetting calendar here restarts week navigation and date picking from now each time the
        // dialog opens.
        calendar = Calendar.getInstance();
        Dialog dialog = new Dialog(FamilyStrokeMyWeb.this);
        View dialogView = LayoutInflater.from(FamilyStrokeMyWeb.this).inflate(R.layout.activity_family_stroke_myweb_dialog, null, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout dialogContentView = (LinearLayout) dialog.findViewById(R.id.strokeDialogContent);
        LinearLayout addRankinVew = (LinearLayout) dialog.findViewById(R.id.ll_addRankin);
        LinearLayout addSmokeNumberView = (LinearLayout) dialog.findViewById(R.id.ll_addSmokeNumber);
        LinearLayout addStatusView = (LinearLayout) dialog.findViewById(R.id.ll_addStatus);
        LinearLayout addArticleVew = (LinearLayout) dialog.findViewById(R.id.ll_addArticle);

        // The content takes 320/800 of the screen height and 11/12 of its width, for example 640
        // by 825 px on a 1600 by 900 screen.
        dialogContentView.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 320 / 800;
        dialogContentView.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 11 / 12;
        addArticleVew.setOnClickListener(v -> onAddArticleClick(dialog, v));
        addRankinVew.setOnClickListener(v -> onAddRankinClick(dialog, v));
        addSmokeNumberView.setOnClickListener(v -> onAddSmokeNumberClick(dialog, v));
        addStatusView.setOnClickListener(v -> onAddStatusClick(dialog, v));
        dialog.show();
    }

    /**
     * Stamps the client ID as user and family ID before sending; no page refresh or navigation
     * follows the reply.
     */
    private void postStrokeList(StrokeModel strokeModel) {
        strokeModel.setUserId(waCareCore.getClientModel().getClientID());
        strokeModel.setFamilyId(waCareCore.getClientModel().getClientID());
        ApiObserver<HttpResult> postStrokeListObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getStatusCode() > 0 && value.getPayLoad() != null) {
                    waCareCore.isNotEmpty(value.getPayLoad().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "postStrokeList onError: " + e);
            }

            @Override
            public void onComplete() {
            }
        };
        StrokeApiClient.getInstance().postStroke(postStrokeListObserver, strokeModel, true);
    }

    /**
     * Stamps the client ID as user and family ID and saves the record; on a positive status the
     * type key picks the follow-up.
     */
    private void putStrokeList(StrokeModel strokeModel, String type) {
        strokeModel.setUserId(waCareCore.getClientModel().getClientID());
        strokeModel.setFamilyId(waCareCore.getClientModel().getClientID());
        ApiObserver<HttpResult<TaiDataResultModel<StrokeModel>>> putStrokeListObserver = new ApiObserver<HttpResult<TaiDataResultModel<StrokeModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<StrokeModel>> value) {
                // On a positive status with a payload, the payload's nickname is set. The
                // navigation and refresh below run when the status is positive.
                if (value.getStatusCode() > 0 && value.getPayLoad() != null && waCareCore.isNotEmpty(value.getPayLoad().toString())) {
                    if (value.getPayLoad().getUserUID().equals(waCareCore.getClientModel().getClientID())) {
                        value.getPayLoad().setNickName(waCareCore.getClientModel().getClientName());
                    } else {
                        value.getPayLoad().setNickName(familyFriendDao.findById(value.getPayLoad().getUserUID()).getNickname());
                    }

                }
                if (value.getStatusCode() > 0) {
                    // scaleRankin loads home, updateSmokeNumber loads the smoking page, Smoke
                    // reloads the whole month of Smoke records around the record's dataTime, and
                    // any other key, such as scaleRankinStatue, does nothing more.
                    if (type.equals(scaleRankinType)) {
                        loadWebPage(strokeHomeUrl);
                    } else if (type.equals(updateSmokeNumberEvent)) {
                        loadWebPage(strokeSmokingUrl);
                    } else if( type.equals(smokeType) ){
                        try {
                            getStrokeList(waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getFirstDayOfMonth(waCareCore.parseDate(strokeModel.getDataTime(), "yyyy-MM-dd'T'HH:mm:ss")))),
                                    waCareCore.formatIsoDate(waCareCore.parseSlashDate(waCareCore.getLastDayOfMonth(waCareCore.parseDate(strokeModel.getDataTime(), "yyyy-MM-dd'T'HH:mm:ss")))), normalStatus, smokeType);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "putStrokeList onError: " + e);
                // A failed save assigns an empty strokeStatus and clicks initStrokeChart.
                webView.loadUrl("javascript: var strokeStatus = []");
                webView.loadUrl("javascript: document.getElementById(\"initStrokeChart\").click()");
            }

            @Override
            public void onComplete() {
            }
        };
        StrokeApiClient.getInstance().putStroke(putStrokeListObserver, strokeModel, false);
    }

    /**
     * Sets the container height; measure(0, 0) uses unspecified specs, and the WebView is set back
     * to MATCH_PARENT so it fills the resized container.
     */
    private void setWebViewHeight(int height) {
        flFamilyStrokeMainWeb.getLayoutParams().height = height;
        flFamilyStrokeMainWeb.measure(0, 0);
        int toolBarHeight = flFamilyStrokeMainWeb.getMeasuredHeight();
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(params);
    }

    /**
     * Calls triggerWeeklyEducationNotEnough for the Stroke category; the reply is only logged and
     * an error only produces an empty log line.
     */
    private void triggerWeeklyEducationNotEnoughNotify() {
        new CommonHelper().logMessage(logTag, "triggerIcWeeklyVideoEducationNotEnoughNotify", 2);

        ApiObserver<HttpResult> triggerWeeklyEducationNotEnoughObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                new CommonHelper().logMessage(logTag, "triggerIcWeeklyVideoEducationNotEnoughNotify result:" + new Gson().toJson(value), 2);
            }

            @Override
            public void onError(Throwable e) {
                Log.i(logTag, "");
            }

            @Override
            public void onComplete() {
            }
        };
        FamilyService.getInstance().triggerWeeklyEducationNotEnough(triggerWeeklyEducationNotEnoughObserver, "Stroke", false);
    }
}
