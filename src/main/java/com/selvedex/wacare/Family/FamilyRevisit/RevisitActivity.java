/*
 * Hosts a web page for listing, adding, viewing, editing and deleting revisit records and answers
 * its requests. The page sends JSON in JavaScript alerts; onJsAlert reads eventType and opens the
 * date and time pickers, the photo picker or a photo viewer, or calls ReVisitRepository. Replies
 * go back as javascript: URLs that set global variables and then click a hidden element whose
 * handler reads them. Each loadWebUrl call builds a fresh WebView, and a finished load of the home
 * URL fetches the list, so a successful create or delete refreshes it by reloading home. The
 * shared calendar, photoUris and isToday carry state between callbacks.
 */
package com.selvedex.wacare.Family.FamilyRevisit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.net.NetworkUtil;

import app.dialog.DatePickerFragment;
import app.dialog.TimePickerDialogFragment;

import app.db.friend.FamilyFriendDao;

import app.family3.ErrorUtil;

import app.webview.FontWebViewClient;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.DateTimeFormatUtil;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitJsAlertModel;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitListModel;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitModel;
import com.selvedex.wacare.Family.Model.GroupChatRoomMessageItem;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import filepicker.FilePickerLauncher;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Optional;
import stream.ListStream;

import org.json.JSONException;
import org.json.JSONObject;

import revisit.api.ReVisitRepository;

/**
 * Implements both picker listener interfaces so the dialogs report back here: a date pick arrives
 * in onDateSet, which opens the time dialog, whose pick arrives in onTimeSet.
 */
public class RevisitActivity extends AppCompatActivity implements DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener {


    /**
     * Holds the current WebView; loadWebUrl empties it and adds a new instance on every
     * navigation, and onDestroy empties it before destroying the last one.
     */
    @BindView(R.id.fl_ReVisitWeb)
    FrameLayout flReVisitWeb;
    @BindView(R.id.iv_addReVisitData)
    ImageView ivAddRevisitData;
    @BindView(R.id.vs_addORCancel)
    ViewSwitcher vsAddORCancel;
    @BindView(R.id.fl_ReVisitToolBar)
    FrameLayout flReVisitToolBar;
    @BindView(R.id.shadowTop)
    FrameLayout shadowTop;
    @BindView(R.id.shadowBottom)
    FrameLayout shadowBottom;
    @BindView(R.id.pb_ReVisitLoading)
    ProgressBar pbRevisitLoading;
    @BindView(R.id.iv_ReVisitBack)
    ImageView ivReVisitBack;
    @BindView(R.id.tv_ReVisitTitle)
    TextView tvReVisitTitle;
    /**
     * Its label doubles as state: onViewClicked treats the cancel label as a request to return
     * home and any other label as a request to enter edit mode.
     */
    @BindView(R.id.tv_ReVisitCancel)
    TextView tvReVisitCancel;
    /**
     * Measured against the visible window frame in checkKeyboardVisibility to decide whether the
     * soft keyboard is showing.
     */
    @BindView(R.id.root_view)
    FrameLayout rootView;


    /**
     * Serves as the log tag and also as the fragment tag for both picker dialogs.
     */
    private String logTag= "===" + RevisitActivity.class.getSimpleName();
    private WaCareCore waCareCore;
    private CommonHelper logHelper;
    private FirebaseStorage storage;
    private WebView webView;
    private StorageReference storageReference;
    /**
     * Kept so the previous listener can be removed when a new WebView is set up and in onDestroy;
     * without that each navigation would leave another listener on the root view's tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Photos picked in onActivityResult, held until the next addReVisit, checkReVisit or
     * editReVisit event uploads them; null when none are pending, and a new pick replaces the
     * earlier array.
     */
    private Uri[] photoUris;

    /**
     * The picker is opened with maxPhotoCount minus usedPhotoCount as its limit, so with 5 and 4
     * the user may pick 1 photo.
     */
    private int maxPhotoCount = 5;
    private int usedPhotoCount = 4;

    /**
     * Both URLs are compared by exact string equality in onViewClicked, updateViewsForUrl and
     * onKeyDown, so a redirect or an added query string would match neither page.
     */
    private String webHomeUrl;
    private String addReVisitUrl;

    /**
     * Passed to patchReVisit as its eventType and matched there; only the editReVisit value has a
     * success branch.
     */
    private String checkReVisitEvent = "checkReVisit";
    private String editReVisitEvent = "editReVisit";

    private Context context;
    /**
     * Used only to look up the nickname of a record's last editor when that editor is not the
     * current client.
     */
    private FamilyFriendDao familyFriendDao;

    /**
     * Sent to the page as a quoted JavaScript string each time the list is delivered; nothing in
     * this class changes it.
     */
    private String perspective = "personal";
    /**
     * True only when the viewed day is today; it filters the list, picks the toolbar title and
     * decides whether a detail view offers the edit action.
     */
    private boolean isToday = false;
    /**
     * The viewed day's start, used for the home title and as the reference date for remaining
     * days; endTime is the upper bound sent with the list request.
     */
    private String reVisitTime;
    private String endTime;
    /**
     * Shared between selectDateTime, the two picker callbacks and postReVisit, which falls back to
     * its value when the page sends no revisit time.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: waCareCore must be set before initFields and readIntentExtras read from
        // it, and views must be bound before setupLayout sizes them and starts the first page
        // load, whose callbacks read isToday, reVisitTime and endTime.
        super.onCreate(savedInstanceState);

        // 初始化 WaCareCore
        waCareCore = (WaCareCore) getApplicationContext();

        // Screen record / screenshot prevention
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // FLAG_SECURE is applied only when the stored preference is true; a missing key reads as
        // false, so by default the window is not secured.
        if (sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // 设置布局内容
        setContentView(R.layout.activity_revisit);

        // ButterKnife
        ButterKnife.bind(this);

        // 初始化基礎資料
        initFields();

        // 讀取上頁資料
        readIntentExtras();

        // 設置版型與資料
        setupLayout();

    }

    /**
     * The toolbar's back icon, add icon and cancel/edit label all navigate by loading a URL into a
     * new WebView or by clicking an element inside the current page.
     */
    @OnClick({R.id.iv_ReVisitBack, R.id.iv_addReVisitData, R.id.tv_ReVisitCancel})
    public void onViewClicked(View view) {
        String url;
        switch (view.getId()) {
            case R.id.iv_ReVisitBack:
                // Leaves the activity only when the page shown is exactly the home URL; from any
                // other page the back icon returns home instead.
                if (waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(webHomeUrl)) {
                    finish();
                } else {
                    url = webHomeUrl;
                    loadWebUrl(url);
                }
                break;
            case R.id.iv_addReVisitData:
                url = addReVisitUrl;
                loadWebUrl(url);
                break;
            case R.id.tv_ReVisitCancel:
                // A cancel label means the user is adding or editing, so the tap abandons that and
                // goes home; otherwise the label showed edit, and the tap switches the toolbar to
                // cancel and the page into edit mode.
                if (tvReVisitCancel.getText().equals(getString(R.string.reVisitEdit_textView_toolbarButtonCancel))) {
                    url = webHomeUrl;
                    loadWebUrl(url);
                } else {
                    tvReVisitCancel.setText(getString(R.string.reVisitEdit_textView_toolbarButtonCancel));
                    tvReVisitTitle.setText(getString(R.string.reVisitDetail_textView_toolbarEdit));
                    // Clicks the page's hidden initReVisitEdit element; the toolbar now shows the
                    // cancel label, so the next tap on it returns home.
                    webView.loadUrl("javascript: document.getElementById(\"initReVisitEdit\").click()");
                }
                break;
        }
    }

    /**
     * Builds the two page URLs by appending paths to the base web view URL from the app's path
     * model, and opens the Firebase Storage root reference that downloadPhotos resolves photo
     * paths against.
     */
    private void initFields() {
        context = this;
        // Firebase Storage
        storage = FirebaseStorage.getInstance();
        // 資料儲存參照
        storageReference = storage.getReference();
        logHelper = new CommonHelper();
        familyFriendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
        webHomeUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getReVisitWebHome();
        addReVisitUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getAddReVisitWebWeb();
    }



    /**
     * With a task date extra, reVisitTime is that value and endTime the end of its day; without
     * one both come from today's range. isToday is set only when reVisitTime equals the string
     * getTodayTimeZone returns as today's start, so an extra with today's date but a different
     * time or format leaves it false.
     */
    private void readIntentExtras() {
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag()) != null) {
            reVisitTime = getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag());
            endTime = waCareCore.getEndOfDayFormatted(reVisitTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        } else {
            reVisitTime = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime();
            endTime = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getEndTime();
        }
        if (reVisitTime.equals(waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime())) {
            isToday = true;
        }
    }


    /**
     * Multiplying before dividing keeps integer precision: on a 1600 px tall screen the toolbar
     * gets 1600*3/40 = 120 px and the web area 1600*713/800 = 1426 px, together 1546 px, about
     * 96.6% of the height.
     */
    private void setupLayout() {

        flReVisitToolBar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        flReVisitWeb.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 713 / 800;

        loadWebUrl(webHomeUrl);
    }

    /**
     * Replaces the WebView instead of reusing it: the old one is removed and destroyed, then a new
     * one is created with caching off, JavaScript on and the database API off. The keyboard
     * listener is re-attached to the new instance, and the page client and chrome client are
     * installed around the loadUrl call.
     */
    private void loadWebUrl(String webUrl) {
        flReVisitWeb.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        flReVisitWeb.addView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        // Has to run for each new WebView because both the layout listener and the touch listener
        // capture this instance.
        setupLayoutListener(webView);
        webView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbRevisitLoading.setVisibility(View.GONE);
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(widthMeasureSpec, heightMeasureSpec);
                updateViewsForUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // bringToFront raises the spinner within its parent so it is drawn over its
                // siblings while the page loads.
                pbRevisitLoading.bringToFront();
                pbRevisitLoading.setVisibility(View.VISIBLE);
            }
        });
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(webUrl);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                logHelper.logMessage(logTag, "onJsAlert message:" + message, 1);
                //this condition for web alert return
                if (message != null) {
                    try {
                        JSONObject messageObject = new JSONObject(message);
                        ReVisitJsAlertModel reVisitJsAlertModel = new Gson().fromJson(messageObject.toString(), new TypeToken<ReVisitJsAlertModel>() {
                        }.getType());
                        logHelper.logMessage(logTag, "onJsAlert reVisitJsAlertModel:" + new Gson().toJson(reVisitJsAlertModel), 1);
                        // if eventType is not empty
                        if (waCareCore.isNotEmpty(reVisitJsAlertModel.getEventType())) {
                            switch (reVisitJsAlertModel.getEventType()) {
                                case "selectDateTime":
                                    // The page's time seeds the picker; if it is missing, or
                                    // parseUtcDate throws and the error is logged, the picker
                                    // starts from the current time instead.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().getReVisitTime())) {
                                        try {
                                            calendar.setTime(waCareCore.parseUtcDate(reVisitJsAlertModel.getData().getReVisitTime(), "yyyy-MM-dd'T'HH:mm:ss"));
                                        } catch (ParseException e) {
                                            calendar = Calendar.getInstance();
                                            ErrorUtil.logError(e);
                                        }
                                    } else {
                                        calendar = Calendar.getInstance();
                                    }
                                    showDateTimePicker();
                                    break;

                                case "uploadImages":
                                    // 開啟相簿/相機選單
                                    openImagePicker();
                                    break;
                                case "addReVisit":
                                    // Freshly picked photos replace whatever photo list the page
                                    // sent. photoUris is cleared once used, so the picks
                                    // apply only to this save.
                                    if (photoUris != null && photoUris.length > 0){
                                        reVisitJsAlertModel.getData().setPhotoList(Arrays.asList(WaCareCore.uploadImages(context, photoUris)));
                                        photoUris = null;
                                    }
                                    // postReVisit then sets the user ID and, if the page sent no
                                    // time, uses the shared calendar's value.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().toString())) {
                                        postReVisit(reVisitJsAlertModel.getData());
                                    }
                                    break;
                                case "zoomPicture":
                                    // Only the first photo path goes to the slide viewer, wrapped
                                    // in a single Exam whose key is the revisit key narrowed to
                                    // int, or 0 when absent, opened at position 0 with the client
                                    // ID as album ID.
                                    if (reVisitJsAlertModel.getData() != null &&
                                            reVisitJsAlertModel.getData().getPhotoList() != null &&
                                            reVisitJsAlertModel.getData().getPhotoList().size() > 0) {
                                        ReVisitModel reVisitModel = reVisitJsAlertModel.getData();
                                        Exam exam = new Exam();
                                        exam.setKey(Optional.ofNullable(reVisitModel)
                                                .map(ReVisitModel::getKey)
                                                .orElse(0L).intValue());
                                        exam.setUri(reVisitJsAlertModel.getData().getPhotoList().get(0));
                                        List<Exam> examList = new ArrayList<>();
                                        examList.add(exam);
                                        logHelper.logMessage(logTag, "zoomPicture" + new Gson().toJson(examList), 1);
                                        Intent intent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
                                        intent.putExtra("position", 0);
                                        intent.putExtra("albumName", "RevisitActivity");
                                        intent.putExtra("albumId", waCareCore.getClientModel().getClientID());
                                        intent.putExtra("albumPhotoModelitem", new Gson().toJson(examList));
                                        startActivity(intent);
                                    }
                                    break;
                                case "checkReVisit":
                                    // Pending photos are handled as in addReVisit, but the record
                                    // is saved through patchReVisit, whose success path for this
                                    // event only logs.
                                    if (photoUris != null && photoUris.length > 0){
                                        reVisitJsAlertModel.getData().setPhotoList(Arrays.asList(WaCareCore.uploadImages(context, photoUris)));
                                        photoUris = null;
                                    }
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().toString())) {
                                        patchReVisit(reVisitJsAlertModel.getData(), checkReVisitEvent);
                                    }
                                    break;

                                case "editReVisit":
                                    if (photoUris != null && photoUris.length > 0){
                                        reVisitJsAlertModel.getData().setPhotoList(Arrays.asList(WaCareCore.uploadImages(context, photoUris)));
                                        photoUris = null;
                                    }
                                    // Unlike checkReVisit, an edit is sent only when the data
                                    // carries a non-empty reVisitId.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().getReVisitId())) {
                                        patchReVisit(reVisitJsAlertModel.getData(), editReVisitEvent);
                                    }
                                    break;

                                case "deleteReVisit":
                                    // Deletion needs only the record ID; on success deleteReVisit
                                    // reloads home.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().getReVisitId())) {
                                        deleteReVisit(reVisitJsAlertModel.getData().getReVisitId());
                                    }
                                    break;

                                case "reVisitDetail":
                                    // The page reports it is showing one record: switcher child 1
                                    // with the edit label appears only when viewing today; for any
                                    // other day the switcher is hidden, so the toolbar offers no
                                    // edit action.
                                    vsAddORCancel.setDisplayedChild(1);
                                    ivReVisitBack.setVisibility(View.VISIBLE);
                                    if (isToday){
                                        vsAddORCancel.setVisibility(View.VISIBLE);
                                        tvReVisitCancel.setText(getString(R.string.reVisitDetail_textView_toolbarEdit));
                                    } else {
                                        vsAddORCancel.setVisibility(View.GONE);
                                    }
                                    tvReVisitTitle.setText(getString(R.string.reVisitDetail_textView_toolbarRevisitDetail));
                                    shadowBottom.setVisibility(View.GONE);
                                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                    webView.measure(widthMeasureSpec, heightMeasureSpec);
                                    break;


                                case "detailPicture":
                                    // With photos, each is downloaded and pushed to the page
                                    // separately; without any, an empty medicineImages array is
                                    // still sent and initPic clicked so the page's picture section
                                    // is initialized.
                                    if(reVisitJsAlertModel.getData() != null &&
                                            reVisitJsAlertModel.getData().getPhotoList() !=null &&
                                            reVisitJsAlertModel.getData().getPhotoList().size() > 0) {
                                        downloadPhotos(reVisitJsAlertModel.getData());
                                    } else {
                                        List<String> images = new ArrayList<>();
                                        webView.loadUrl("javascript: var medicineImages = " + new Gson().toJson(images));
                                        webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
                                    }
                                    break;

                                case "noData":
                                    // Shown when the page reports that a required entry is empty.
                                    Toast.makeText(context, context.getString(R.string.reVisitNew_textView_toastRequiredProjectNoEmpty), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                result.confirm();//this is for alert return to web
                return true;
            }
        });
    }

    /**
     * Matches the finished URL against the two known pages; any other URL leaves the toolbar
     * unchanged. On home the title carries no date for today and the date as yyyy-MM-dd otherwise;
     * if that conversion throws, the title keeps its previous text. Loading home always calls
     * getReVisitList, which is how saves and deletes refresh the list.
     */
    private void updateViewsForUrl(String url) {
        if (url.equals(webHomeUrl)) {
            ivReVisitBack.setVisibility(View.VISIBLE);
            vsAddORCancel.setVisibility(View.VISIBLE);
            vsAddORCancel.setDisplayedChild(0);
            vsAddORCancel.setVisibility(View.VISIBLE);
            shadowBottom.setVisibility(View.VISIBLE);
            if (isToday) {
                tvReVisitTitle.setText(getString(R.string.reVisit_textView_toolbarRevisit, ""));
            } else {
                try {
                    String time = waCareCore.convertTimeZone(reVisitTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                    tvReVisitTitle.setText(getString(R.string.reVisit_textView_toolbarRevisit, time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            getReVisitList();
        } else if (url.equals(addReVisitUrl)) {
            // On the add page the back icon is hidden, so leaving goes through the cancel label or
            // the back key.
            vsAddORCancel.setDisplayedChild(1);
            ivReVisitBack.setVisibility(View.GONE);
            tvReVisitCancel.setText(getString(R.string.reVisitEdit_textView_toolbarButtonCancel));
            tvReVisitTitle.setText(getString(R.string.reVisitNew_textView_toolbarAddNewRevisit));
            shadowBottom.setVisibility(View.GONE);
        }
    }

    /**
     * First of two dialogs: the date picker gets the current time and the shared calendar, and
     * reports through onDateSet.
     */
    private void showDateTimePicker() {
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(
                this.logTag,
                System.currentTimeMillis(),
                null,
                calendar);
        datePickerFragment.show(getSupportFragmentManager(), logTag);
    }

    private void showTimePicker() {
        // The time dialog is seeded from the same calendar, already holding the picked date, and
        // reports through onTimeSet.
        TimePickerDialogFragment timePickerFragment = TimePickerDialogFragment.newInstance(logTag, true, calendar);
        timePickerFragment.show(getSupportFragmentManager(), logTag);
    }

    @Override
    public void onDateSet(DatePickerFragment dialog, int year, int month, int dayOfMonth) {
        // Only year, month and day change; calendar.set reads month as zero-based, so 2 stands for
        // March.
        calendar.set(year, month, dayOfMonth);
        showTimePicker();
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment dialog, int hour, int minute) {
        // Hour and minute are replaced while seconds and milliseconds keep their earlier values.
        // The result is formatted, converted by formatUtcString and set as addTimeStamp before
        // changeDataDate is clicked, so the page's handler can read it.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        String dateFormatted = DateTimeFormatUtil.formatCalendar(calendar, "yyyy-MM-dd'T'HH:mm:ss");
        String localTime = waCareCore.formatUtcString(dateFormatted, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        webView.loadUrl("javascript: var addTimeStamp = '" + localTime + "' ");
        webView.loadUrl("javascript: document.getElementById(\"changeDataDate\").click()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GroupChatRoomMessageItem model = new GroupChatRoomMessageItem();
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 102:
                        ArrayList<Uri> values = data.getParcelableArrayListExtra("MEDIA_FILES");
                        if(values!=null){
                            photoUris = new Uri[values.size()];
                            List<String> pic = new ArrayList<>();
                            for (int i = 0; i < values.size(); i++) {
                                photoUris[i] = values.get(i);
                                pic.add(waCareCore.bitmapToBase64(values.get(i).getPath()));
                            }
                            if (pic.size() > 0 && photoUris.length > 0){
                                webView.loadUrl("javascript: var reVisitImages = " +  new Gson().toJson(pic));
                                webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
                            }
                        }
                        break;
                }
            }
        }
    }


    // 調用API取得複診清單
    private void getReVisitList() {
        // Requests the current client's revisits up to endTime and rebuilds the page's home list.
        // On any response the page receives reVisitListHome, perspective and isToday before
        // initReVisitListHome is clicked; on error it only logs, so the page receives nothing.
        String clientID = waCareCore.getClientModel().getClientID();
        // create ApiObserver
        ApiObserver<HttpResult<ReVisitListModel>> apiObserver = new ApiObserver<HttpResult<ReVisitListModel>>() {
            private static boolean isUpcoming(ReVisitModel r) {
                // Zero counts as upcoming, so records with remainingDays of 0 stay in today's list
                // while negative ones are dropped.
                return r.getRemainingDays() >= 0;
            }

            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ReVisitListModel> value) {
                // A status code above zero means success; any other code sends an empty list so
                // the page still initializes.
                if (value.getStatusCode() > 0) {
                    logHelper.logMessage(logTag, new Gson().toJson(value), 1);
                    // 以迴圈方式處理剩餘天數、複診時間格式與最後編輯者暱稱
                    ListStream.of(value.getPayLoad().getData()).forEach(this::fillDisplayFields);
                    if (isToday) {
                        // When viewing today only records with remainingDays of at least 0 are
                        // sent; for any other day the full list goes to the page.
                        List<ReVisitModel> todayList = ListStream.of(value.getPayLoad().getData()).filter(reVisit -> isUpcoming(reVisit)).toList();
                        logHelper.logMessage(logTag, "getReVisitList today: " + new Gson().toJson(todayList), 1);
                        webView.loadUrl("javascript: var reVisitListHome = " + new Gson().toJson(todayList));
                    } else {
                        logHelper.logMessage(logTag, "getReVisitList: " + new Gson().toJson(value.getPayLoad().getData()), 1);
                        webView.loadUrl("javascript: var reVisitListHome = " + new Gson().toJson(value.getPayLoad().getData()));
                    }
                    // perspective is sent quoted as a JavaScript string and isToday unquoted as a
                    // JavaScript boolean; both and the list are set before the click so the page's
                    // handler can read them.
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: var isToday = " + isToday);
                    webView.loadUrl("javascript: document.getElementById(\"initReVisitListHome\").click()");
                } else {
                    webView.loadUrl("javascript: var reVisitListHome = []");
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: var isToday = " + isToday);
                    webView.loadUrl("javascript: document.getElementById(\"initReVisitListHome\").click()");
                }
            }

            /**
             * Fills in the remaining days, the local revisit time and the nickname of the last editor.
             */
            private void fillDisplayFields(ReVisitModel reVisit) {
                // Remaining days are counted between the record's time and the viewed day's
                // reVisitTime, both parsed with the same pattern, and the display time is
                // reformatted to yyyy/MM/dd HH:mm.
                reVisit.setRemainingDays(waCareCore.countDaysBetween(
                        reVisit.getReVisitTime(), "yyyy-MM-dd'T'HH:mm:ss", reVisitTime, "yyyy-MM-dd'T'HH:mm:ss"
                ));
                reVisit.setReVisitTimeLocal(WaCareCore.convertDateFormat(reVisit.getReVisitTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm"));
                // The current client's own edits show the client's name; other editors are looked
                // up in the local family-friend table by ID, with an empty name when no row is
                // found.
                reVisit.setLastEditNickName(reVisit.getLatestUpdater().equals(waCareCore.getClientModel().getClientID())
                    ? waCareCore.getClientModel().getClientName()
                    : Optional.ofNullable(familyFriendDao.findById(reVisit.getLatestUpdater()))
                        .map(FamilyFriend::getNickname)
                        .orElse("")
                );
            }

            @Override
            public void onError(Throwable e) {
                logHelper.logMessage(logTag, "getReVisitList onError: " + e, 4);
            }

            @Override
            public void onComplete() {

            }
        };
        ReVisitRepository.getInstance().listReVisits(apiObserver, clientID, endTime, false);
    }


    // call API to create new revisit
    private void postReVisit(ReVisitModel reVisit) {
        // The fallback time is taken from the shared calendar and converted as in onTimeSet, but
        // it is used only when the page sent no reVisitTime; the user ID is always overwritten
        // with the current client.
        String dateFormatted = DateTimeFormatUtil.formatCalendar(calendar, "yyyy-MM-dd'T'HH:mm:ss");
        String utcCreateTime = waCareCore.formatUtcString(dateFormatted, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
        reVisit.setUserId(waCareCore.getClientModel().getClientID());
        reVisit.setReVisitTime(Optional.ofNullable(reVisit).map(ReVisitModel::getReVisitTime).orElse(utcCreateTime));
        // create ApiObserver
        ApiObserver<HttpResult<ReVisitModel>> apiObserver = new ApiObserver<HttpResult<ReVisitModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ReVisitModel> value) {
                // On success home is reloaded, which fetches the list again; a non-positive code
                // does nothing and an error is only logged.
                if (value.getStatusCode() > 0) {
                    logHelper.logMessage(logTag, "postReVisit: " + new Gson().toJson(value), 1);
                    loadWebUrl(webHomeUrl);
                }
            }

            @Override
            public void onError(Throwable e) {
                logHelper.logMessage(logTag, "postReVisit onError: " + e, 4);
            }

            @Override
            public void onComplete() {

            }
        };
        // Creation goes through the repository's putReVisit.
        ReVisitRepository.getInstance().putReVisit(apiObserver, reVisit, false);
    }

    // call API to edit revisit
    private void patchReVisit(ReVisitModel reVisit, String eventType){
        // Stamps the current client as user, creator and latest updater before sending, so after
        // an edit or check the record carries this client in all three fields; eventType only
        // decides what happens on success.
        reVisit.setUserId(waCareCore.getClientModel().getClientID());
        reVisit.setCreatorId(waCareCore.getClientModel().getClientID());
        reVisit.setLatestUpdater(waCareCore.getClientModel().getClientID());
        logHelper.logMessage(logTag, "patchReVisit: " + new Gson().toJson(reVisit), 1);
        // create ApiObserver

        ApiObserver<HttpResult<ReVisitModel>> apiObserver = new ApiObserver<HttpResult<ReVisitModel>>(){
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ReVisitModel> value) {
                if (value.getStatusCode() > 0) {
                    logHelper.logMessage(logTag,"patchReVisit"+ new Gson().toJson(value),1);
                    // The edit success returns the toolbar to detail mode with the edit label,
                    // then sends editFinish holding the client's name as lastEditNickName before
                    // initEditFinish is clicked.
                    switch (eventType){
                        case "editReVisit":
                            ivReVisitBack.setVisibility(View.VISIBLE);
                            tvReVisitTitle.setText(getString(R.string.reVisitDetail_textView_toolbarRevisitDetail));
                            vsAddORCancel.setDisplayedChild(1);
                            tvReVisitCancel.setText(getString(R.string.reVisitDetail_textView_toolbarEdit));
                            Map<String, String> lastEditNickNameMap = new HashMap<>();
                            lastEditNickNameMap.put("lastEditNickName", waCareCore.getClientModel().getClientName());
                            webView.loadUrl("javascript: var editFinish = " + new Gson().toJson(lastEditNickNameMap));
                            webView.loadUrl("javascript: document.getElementById(\"initEditFinish\").click()");
                            break;
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                logHelper.logMessage(logTag, "patchReVisit onError: " + e, 4);

            }

            @Override
            public void onComplete() {

            }
        };
        // Updates go through the repository's postReVisit.
        ReVisitRepository.getInstance().postReVisit(apiObserver, reVisit, false);
    }

    // call API to delete revisit
    private void deleteReVisit(String reVisitId){
        // create ApiObserver
        ApiObserver<HttpResult> apiObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                networkUtil.showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult value) {
                if (value.getStatusCode() > 0) {
                    logHelper.logMessage(logTag, new Gson().toJson(value), 1);
                    loadWebUrl(webHomeUrl);
                }
            }

            @Override
            public void onError(Throwable e) {
                logHelper.logMessage(logTag, "deleteReVisit onError: " + e, 4);
            }

            @Override
            public void onComplete() {

            }
        };
        ReVisitRepository.getInstance().deleteReVisit(apiObserver, reVisitId, false);
    }

    // Firebase downLoadImage
    private void downloadPhotos(ReVisitModel reVisitModel) {
        for (int i = 0; i < reVisitModel.getPhotoList().size(); i++){
            if(waCareCore.isNotEmpty(reVisitModel.getPhotoList().get(i))){
                StorageReference fileRef = storageReference.child(reVisitModel.getPhotoList().get(i));
                fileRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(this::sendImageToWeb)
                .addOnFailureListener(this::onDownloadFailure);
            }
        }
    }

    /**
     * Each call sends a one-element medicineImages array and clicks initPic, so with several
     * photos the page is called once per photo. The bytes are re-encoded as PNG, where the quality
     * value of 100 has no effect, and Base64 NO_WRAP keeps line breaks out of the javascript: URL.
     */
    private void sendImageToWeb(byte[] bytes) {
        List<String> images = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String image = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        images.add(image);
        webView.loadUrl("javascript: var medicineImages = " + new Gson().toJson(images));
        webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
    }

    private void onDownloadFailure(Exception exception) {
        int errorCode = ((StorageException) exception).getErrorCode();
        String errorMessage = exception.getMessage();
    }

    // 設置鍵盤偵測
    private void setupLayoutListener(final WebView webView) {
        if (webView == null) {
            return;
        }
        if (keyboardLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = () -> checkKeyboardVisibility(webView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        setWebViewTouchListener(webView, true);
    }

    private void setWebViewTouchListener(final WebView webView, final boolean isDisallowInterceptTouchEvent) {
        // Each call installs a new listener that replaces the previous one and carries the flag
        // fixed at that moment.
        webView.setOnTouchListener((v, event) -> onWebViewTouch(v, isDisallowInterceptTouchEvent, webView, event));
    }

    // The keyboard counts as shown when it hides more than 15% of the root view's height
    private void checkKeyboardVisibility(final WebView webView) {
        // Runs on every global layout pass. With a root height of 2000 px and a visible frame
        // bottom of 1200 px the difference is 800 px, above the 300 px threshold, so the keyboard
        // counts as shown and parents may intercept touches; with the frame bottom at 2000 px the
        // difference is 0 and interception is disallowed again.
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getRootView().getHeight() - r.bottom;
        boolean isKeyboardVisible = heightDiff > rootView.getRootView().getHeight() * 0.15;
        setWebViewTouchListener(webView, !isKeyboardVisible);
    }

    private static boolean onWebViewTouch(View v, boolean isDisallowInterceptTouchEvent, final WebView webView, MotionEvent event) {
        // Returning false leaves the event to the WebView's own handling; the listener only tells
        // parent views whether they may intercept the touch stream.
        webView.requestDisallowInterceptTouchEvent(isDisallowInterceptTouchEvent);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back icon: finish on the home page, otherwise load home; other
        // keys are not acted on, and false is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if(waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(webHomeUrl)){
                finish();
            }else{
                loadWebUrl(webHomeUrl);
            }

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases what loadWebUrl and setupLayoutListener created; the container is emptied first
        // so the WebView is detached before it is destroyed.
        if (keyboardLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        if (webView != null) {
            flReVisitWeb.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    // 相簿相機的方法
    private void openImagePicker() {
        // Request code 102 is the one onActivityResult matches, so the picked files arrive there
        // rather than here.
        FilePickerLauncher.launchFilePicker(
                RevisitActivity.this,
                maxPhotoCount - usedPhotoCount,
                102,
                false
        );
    }
}
