/*
 * Runs a blood pressure history screen whose content is mostly a web page in contentWebView, while
 * native code supplies the toolbar, a measure-time spinner, date stepping, pickers and dialogs.
 * Native code loads one of the configured page URLs, and when a page finishes, configureFromUrl
 * adjusts the native views for that URL and fetches readings through TaiService. Those results are
 * injected as JavaScript globals, each followed by a click on a hidden page element, and the pages
 * answer by calling alert with JSON that onJsAlert dispatches by event type. New readings come
 * from the insert page form, a Bluetooth device dialog, or a photo that is uploaded, analysed
 * through AiBpPresenter and confirmed on a second preview WebView. State shared across these paths
 * includes the day, week and month calendars with their ranges, timeRange, isMyView,
 * healthTargets, ruleSource and aiDetail.
 */
package com.selvedex.wacare.Family.BloodPressure;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import aibp.AiBpInteractor;
import aibp.AiBpPresenter;
import aibp.AiBpResult;
import aibp.DataListener;

import api.UserInfoRepository;

import app.callback.TaiDataView;

import androidx.paging.PagedList;

import app.dialog.BloodPressureDeviceDialogFragment;
import app.dialog.BloodPressureStandardDialogFragment;
import app.dialog.DatePickerFragment;
import app.dialog.GeneralDialogFragment;
import app.dialog.TimePickerDialogFragment;

import family.BluetoothScanner;
import app.family3.ChatRoomUtil;
import app.family3.FamilyUtil;

import filepicker.FilePickerLauncher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.BPWidget;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Family.FamilyChartAndShareShareWithFriends;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.BloodPressureStandardModel;
import com.selvedex.wacare.Family.Model.BpEventModel;
import com.selvedex.wacare.Family.Model.HealthTargetModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.FilePicker.config.Configurations;
import com.selvedex.wacare.FilePicker.model.MediaFile;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.net.NetworkUtil;

import observer.ApiObserver;

import org.json.JSONException;
import org.json.JSONObject;

import media.picker.MediaFileViewModel;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import util.Optional;
import stream.ListStream;

import tai.TaiService;

import app.callback2.UploadListCallback;

import app.display2.UserInfoDao;

import app.webview.FontWebViewClient;

/**
 * Implements the callbacks of the standard and device dialogs, the date and time pickers, the
 * general dialogs, runtime permissions, file upload completion, device lists and AI photo
 * analysis, so each of those components reports back into this one activity and the fields it
 * shares.
 */
public class FamilyBloodPressureMyWeb extends AppCompatActivity implements BloodPressureStandardDialogFragment.StandardDialogListener, BloodPressureDeviceDialogFragment.DeviceDialogListener, TaiDataView, GeneralDialogFragment.OnButtonClickListener, EasyPermissions.PermissionCallbacks, DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener, UploadListCallback, DataListener {


    private FrameLayout setStandardFrame;
    private FrameLayout blankLeftFrame;
    private FrameLayout blankRightFrame;
    private FrameLayout zoomOutFrame;
    private LinearLayout filterHeaderLayout;
    private LinearLayout changeDateLayout;
    private LinearLayout shadowBottomLayout;
    private FrameLayout progressLayout;
    private ProgressBar submitProgress;
    private WebView contentWebView;
    private ImageView backButton, addButton, nextButton, prevButton, zoomOutButton, zoomInButton;
    private AppCompatImageView bluetoothButton;
    private TextView shareText, editText, setStandardText, calendarText, toolbarText;
    private Spinner measureTimeSpinner;

    /**
     * Start and end strings of the week range, rebuilt from weekCalendar by initWeekTime and
     * refreshWeekLabel; every week chart fetch reads them, so the calendar must be refreshed into
     * this field before a fetch or the previous range is requested.
     */
    private TimeZoneModel weekTimeZone;
    /**
     * Month counterpart of weekTimeZone, rebuilt from monthCalendar with a 30 day offset instead
     * of 7.
     */
    private TimeZoneModel monthTimeZone;
    private HomeBeginnerMissionModel homeMission;
    /**
     * The dialog fragments are created once in initializeBpPage and shown again on each use;
     * bluetoothDialog also receives device lists through showTaiData and showTaiDataEmpty.
     */
    private BloodPressureStandardDialogFragment standardDialog;
    private GeneralDialogFragment measureTutorialDialog;
    private GeneralDialogFragment deleteConfirmDialog;
    private BloodPressureDeviceDialogFragment bluetoothDialog;
    /**
     * Zero-based weekday taken as Calendar.DAY_OF_WEEK minus one, so Sunday gives 0 and Saturday
     * gives 6; setDayCalendarLabel passes it to getWeekdayName.
     */
    private int dayOfWeekIndex;
    /**
     * Values behind the measure-time spinner, indexed by its selected position;
     * getBpListByTimeZone reads the current selection from this array when it builds a request.
     */
    private String[] measureTimeValues;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bleScanner;
    private ScanSettings scanSettings;
    private List<ScanFilter> scanFilters;
    /**
     * userId is the person whose readings are shown and stays empty when the intent has no user id
     * extra; dataDate is the selected day as yyyy-MM-dd; dataDateTime and dataDateDisplay hold the
     * date and time picked for a new reading; timeRange is week or month and decides which large
     * chart the navigation controls reload.
     */
    private String userId = "", dataDate = "", dataDateTime = "", dataDateDisplay = "", bpType = "", timeRange = "week";
    /**
     * Key of the reading the page asked to delete, stored by the deleteSingleData event and read
     * when the delete dialog's positive button is pressed.
     */
    private Integer deleteKey = null;
    /**
     * Only records whose logical delete value equals logicalDeleteFlag reach the pages, and
     * latestCount caps the home line chart at ten readings.
     */
    int logicalDeleteFlag = 0, latestCount = 10;
    /**
     * True only when the viewed user id equals the signed-in client id; it gates the add,
     * Bluetooth and set-standard controls and is passed to the single day page.
     */
    private boolean isMyView = false;
    private FamilyUtil bpDataStore;

    /**
     * Each page URL is the web base URL plus a path, built in onCreate; ruleSource is the selected
     * blood pressure standard, copied into every reading sent for analysis.
     */
    private String webHomeUrl = "", largeChartUrl = "", insertUrl = "", singleDayUrl = "", detailUrl = "",ruleSource = "";

    /**
     * The four limit targets shown on the pages: filled from SharedPreferences at start, replaced
     * by the server reply in putHealthTargets, and compared with analysis results in
     * checkLevelChanged.
     */
    private ArrayList<HealthTargetModel.HealthTarget> healthTargets = new ArrayList<>();
    /**
     * Day shown on the single day page; prev and next move it by one day, and setDayCalendarLabel
     * keeps dataDate in step with it.
     */
    private final Calendar dayCalendar = Calendar.getInstance();
    /**
     * Reference dates for the week and month large charts; onTodayClicked replaces both with the
     * current moment.
     */
    private Calendar weekCalendar = Calendar.getInstance(), monthCalendar = Calendar.getInstance();
    /**
     * Hour and minute of the reading being entered, set to now when the insert page loads and
     * overwritten by onTimeSet.
     */
    Integer hourOfDay, minuteOfHour;

    private FrameLayout addPicLayout, previewPicLayout;
    private ConstraintLayout openAlbumLayout, takePicLayout;
    LinearLayout backGroundLayout;
    private MediaFileViewModel mediaViewModel;

    /**
     * Date and time picked for a new reading; both pickers receive it so they open on the previous
     * choice, and onDateSet and onTimeSet write into it.
     */
    final Calendar addCalendar = Calendar.getInstance();
    public ArrayList<String> bpStandardOptions = new ArrayList<String>();

    private WaCareCore waCareCore;
    /**
     * The presenter is built with this activity as its data listener, so an analysis requested in
     * onFilesUploaded comes back through onData.
     */
    private AiBpPresenter photoUploadHelper = new AiBpPresenter(this, new AiBpInteractor());
    private WebView aiPreviewWebView;
    /**
     * Read from the isAdd extra, defaulting to true; when true, bindClickListeners clicks the add
     * button so the insert page opens at once.
     */
    private Boolean isAddMode = true;
    /**
     * Analysis result the user accepted on the preview page; postAddBloodPressure attaches it to
     * the next new reading and clears it after a successful post.
     */
    private AiBpResult aiDetail = null;
    PagedList<MediaFile> pendingMediaFile = null;
    boolean isWaitingMedia = false;
    @Override
    protected void onCreate(Bundle bundle) {
        // Setup order matters: the secure flag is applied before the layout is set, the URLs are
        // built before initializeBpPage loads the home page and before any URL comparison, and
        // bindViews runs before initFromIntent writes the toolbar title.
        super.onCreate(bundle);
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences preferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Screenshot blocking stays off when the preference has never been stored.
        boolean secureScreen = preferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (secureScreen) {
            // Block screenshots and screen recording of this page
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(com.selvedex.wacare.R.layout.family_blood_pressure_my_web);
        context = this;
        // bpType is the key of the readings array inside each user's payload, read by both
        // getBpList and getBpListByTimeZone.
        bpType = waCareCore.getSharePreferencesModel().getBloodPressureType();
        // Home and large chart URLs are later compared with equals, while the single day, insert
        // and detail URLs are partly matched with contains, so those pages still match when loaded
        // with extra text after the configured path.
        webHomeUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getBpWebHome();
        largeChartUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getBpLargeChart();
        singleDayUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getBpSingleDay();
        insertUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getBpItemInsert();
        detailUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getBpItemDetail();
        // bpDataStore supplies the beginner mission and turns each fetched record's level into its
        // status ball fields.
        bpDataStore = new FamilyUtil(context);
        // bindClickListeners comes last because it may click the add button, which needs isMyView
        // and insertUrl to be set already.
        bindViews();
        initFromIntent();
        initializeBpPage();
        bindClickListeners();
    }

    private void bindViews() {
        setStandardFrame = findViewById(com.selvedex.wacare.R.id.fra_set_standard);
        blankLeftFrame = findViewById(com.selvedex.wacare.R.id.fra_blank_left);
        blankRightFrame = findViewById(com.selvedex.wacare.R.id.fra_blank_right);
        zoomOutFrame = findViewById(com.selvedex.wacare.R.id.fra_zoom_out);
        filterHeaderLayout = findViewById(com.selvedex.wacare.R.id.lin_filter_header);
        changeDateLayout = findViewById(com.selvedex.wacare.R.id.lin_change_date);
        shadowBottomLayout = findViewById(com.selvedex.wacare.R.id.lin_shadow_bottom);
        progressLayout = findViewById(com.selvedex.wacare.R.id.ProgressBar);
        submitProgress = findViewById(com.selvedex.wacare.R.id.pb_submit);
        backButton = findViewById(com.selvedex.wacare.R.id.back_icon);
        addButton = findViewById(com.selvedex.wacare.R.id.ivAdd);
        bluetoothButton = findViewById(com.selvedex.wacare.R.id.ivBluetooth);
        nextButton = findViewById(com.selvedex.wacare.R.id.ivPlus);
        prevButton = findViewById(R.id.ivMinus);
        zoomOutButton = findViewById(com.selvedex.wacare.R.id.iv_zoom_out);
        zoomInButton = findViewById(com.selvedex.wacare.R.id.iv_zoom_in);
        shareText = findViewById(com.selvedex.wacare.R.id.tvShare);
        editText = findViewById(com.selvedex.wacare.R.id.tvEdit);
        setStandardText = findViewById(com.selvedex.wacare.R.id.tv_set_standard);
        calendarText = findViewById(com.selvedex.wacare.R.id.tv_calendar);
        toolbarText = findViewById(com.selvedex.wacare.R.id.tv_toolbar);
        measureTimeSpinner = findViewById(com.selvedex.wacare.R.id.spn_measure_time);
        contentWebView = findViewById(com.selvedex.wacare.R.id.wv_content);
        backGroundLayout = findViewById(com.selvedex.wacare.R.id.backGround);
        addPicLayout = findViewById(R.id.addBloodPicLayout);
        openAlbumLayout = findViewById(R.id.openAlbum);
        previewPicLayout = findViewById(R.id.addBloodPreViewPicLayout);
        aiPreviewWebView = findViewById(R.id.aiBPPreviewWeb);
        takePicLayout = findViewById(R.id.takePic);
    }

    private void initFromIntent() {
        // Without the user id extra, userId stays empty and every fetch is made for an empty user
        // id.
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId()) != null) {
            userId = getIntent().getStringExtra(waCareCore.getExtraTagModel().getUserId());
            // The date read here is replaced with today's date by initializeBpPage.
            dataDate = getIntent().getStringExtra(waCareCore.getExtraTagModel().getDataDateTag());
            isMyView = userId.equals(waCareCore.getClientModel().getClientID());
            // The toolbar title is filled with the signed-in client's name.
            toolbarText.setText(getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_toolbar, waCareCore.getClientModel().getClientName()));
        }
        isAddMode = getIntent().getBooleanExtra("isAdd", true);
        // Targets and both time ranges are prepared here so they exist before the first page
        // finishes loading and injects them.
        loadLocalTargets();
        initMonthTime();
        initWeekTime();
    }

    private void initializeBpPage() {
        // The WebView clients must be installed before the first loadUrl so that onPageStarted and
        // onPageFinished fire for the home page.
        setupWebView(contentWebView);

        // getBeginnerMission is called with 7, and onActivityResult repeats the same call for
        // request code 10.
        homeMission = bpDataStore.getBeginnerMission(context, 7);
        // Formats today as yyyy-MM-dd with two-digit month and day; Calendar.MONTH is zero-based,
        // so month index 2 and day 5 become -03-05.
        dataDate = Integer.toString(dayCalendar.get(Calendar.YEAR)) + "-" + String.format("%02d", dayCalendar.get(Calendar.MONTH) + 1)
                + "-" + String.format("%02d", dayCalendar.get(Calendar.DAY_OF_MONTH));
        setDayCalendarLabel(dayCalendar);

        // The listener captures this local copy, while getBpListByTimeZone reads
        // measureTimeValues; both come from the same array resource, so positions line up with the
        // spinner's text array.
        final String[] measureValues = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsText, com.selvedex.wacare.R.layout.activity_family_blood_pressure_measure_time_dropdown_item);

        measureTimeValues = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        measureTimeSpinner.setAdapter(adapter);
        measureTimeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String measureVal = measureValues[position];
                String webUrl = contentWebView.getUrl();
                new CommonHelper().logMessage("FamilyBloodPressureMy", "spnMeasureTime select position:" + position + ",measureVal:" + measureVal + ",webUrl:" + webUrl, 2);
                // The WebView URL is null before any page has loaded, for example if the spinner
                // reports its first selection early, and the listener then does nothing.
                if (measureVal == null || webUrl == null) return;
                if (webUrl.equals(webHomeUrl)) {
                    loadBoxplot(measureVal, "pbListAllBpBoxplotWithoutUpdateList");
                } else if (webUrl.contains(singleDayUrl)) {
                    loadDayData(measureVal, "pbListAllBPSmallLineChartWithoutUpdateList");
                } else if (webUrl.equals(largeChartUrl)) {
                    // On the large chart the standard is pushed first and then the range matching
                    // timeRange is fetched; a timeRange other than week or month fetches nothing.
                    loadHealthStandardToWeb();
                    if (timeRange.equals("week")) {
                        loadByTimeZone(weekTimeZone, measureVal, "pbListWeekLargeLineChart");
                    } else if (timeRange.equals("month"))
                        loadByTimeZone(monthTimeZone, measureVal, "pbListMonthLargeLineChart");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                new CommonHelper().showToast(context, getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_optionsSelectNone), 0);
            }
        });

        final String tvPositiveLabel = getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveButtonText);
        final String tvNegativeLabel = getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_bpStandardDialogPositiveNegativeText);
        // The standard and device dialogs share the negative label, and the device dialog's
        // positive button carries the refresh label that leads to onDeviceConfirm.
        standardDialog = BloodPressureStandardDialogFragment.newInstance("title", "message", tvPositiveLabel, tvNegativeLabel);
        bluetoothDialog = BloodPressureDeviceDialogFragment.newInstance("title", "message", getString(com.selvedex.wacare.R.string.familyBloodPressureBluetooth_TextView_share_textView_btnRefresh), tvNegativeLabel);

        // Both GeneralDialogFragment instances report to onPositiveClicked, which tells them apart
        // only by the isShowNegative argument before deleting.
        measureTutorialDialog = GeneralDialogFragment.newInstance(
                "bloodPressure",
                com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_measureBPTutorialDialogTitle,
                com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_measureBPTutorialDialogContent,
                0,
                tvPositiveLabel, tvNegativeLabel,
                com.selvedex.wacare.R.color.waCareOrange, com.selvedex.wacare.R.color.waCareOrange,
                false, false);

        deleteConfirmDialog = GeneralDialogFragment.newInstance(
                "bloodPressure",
                com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_alertDialogDeleteBPTitle,
                com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_alertDialogDeleteBPContent,
                0,
                tvPositiveLabel, tvNegativeLabel,
                com.selvedex.wacare.R.color.waCareOrange, com.selvedex.wacare.R.color.waCareOrange,
                true, false);

        // Recomputed after the intent is read; the result drives the owner-only controls in
        // updateVisibilityByOwner and configureFromUrl.
        isMyView = userId.equals(waCareCore.getClientModel().getClientID());
        resetState();
        // This load starts the chain: onPageFinished calls configureFromUrl, which fetches the
        // history and box plot data for the home page.
        loadUrl(webHomeUrl);
    }

    private void bindClickListeners() {
        // zoomInButton goes back to the home view with fresh calendars, and zoomOutButton opens
        // the weekly large chart.
        backButton.setOnClickListener(view -> onBackClicked(view));
        addButton.setOnClickListener(view -> onUploadClicked(view));
        zoomInButton.setOnClickListener(view -> onTodayClicked(view));
        zoomOutButton.setOnClickListener(view -> onWeekClicked(view));
        setStandardText.setOnClickListener(view -> showStandardDialog(view));
        bluetoothButton.setOnClickListener(view -> onBluetoothClicked(view));
        calendarText.setOnClickListener(view -> onCalendarClicked(view));
        prevButton.setOnClickListener(view -> onPrevClicked(view));
        nextButton.setOnClickListener(view -> onNextClicked(view));
        shareText.setOnClickListener(view -> onShareClicked(view));
        editText.setOnClickListener(view -> onEditClicked(view));
        backGroundLayout.setOnClickListener(view -> onNoOpClicked(view));
        // Clicking add here loads the insert page right after the home load begun in
        // initializeBpPage, but only for the own user; for other users onUploadClicked does
        // nothing and the home page stays.
        if (isAddMode) {
            addButton.performClick();
        }

        // Tapping the photo overlay's background closes it without choosing a source.
        addPicLayout.setOnClickListener(view -> {
            addPicLayout.setVisibility(View.GONE);
        });

        openAlbumLayout.setOnClickListener(view -> {
            // Both photo sources need CAMERA plus an image read permission, READ_MEDIA_IMAGES from
            // API 33 and READ_EXTERNAL_STORAGE below. The overlay closes and the source opens only
            // when checkPermissions reports both as held; otherwise the user taps again after
            // answering the request.
            String permissionCheck = Manifest.permission.READ_EXTERNAL_STORAGE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                permissionCheck = Manifest.permission.READ_MEDIA_IMAGES;
            ChatRoomUtil permissions = new ChatRoomUtil();
            if ((permissions.checkPermissions(this, new String[]{Manifest.permission.CAMERA, permissionCheck}, new int[]{801, 801}))) {
                addPicLayout.setVisibility(View.GONE);
                openMediaPicker();
            }
        });

        previewPicLayout.setOnClickListener(view -> {
            previewPicLayout.setVisibility(View.GONE);
        });

        takePicLayout.setOnClickListener(view -> {
            String permissionCheck = Manifest.permission.READ_EXTERNAL_STORAGE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                permissionCheck = Manifest.permission.READ_MEDIA_IMAGES;
            ChatRoomUtil permissions = new ChatRoomUtil();
            if ((permissions.checkPermissions(this, new String[]{Manifest.permission.CAMERA, permissionCheck}, new int[]{801, 801}))) {
                addPicLayout.setVisibility(View.GONE);
                openCamera();
            }
        });
        // An empty click listener makes the loading overlay consume taps, so views beneath it
        // cannot be pressed while a page or request is in progress.
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void resetState() {
    }

    public void loadUrl(String url) {
        contentWebView.loadUrl(url);
    }

    /**
     * Unwinds one level. An open photo overlay closes first. The home page finishes the activity.
     * The large chart, single day and insert pages return home after hiding the date and filter
     * bars. The detail page hands navigation to the page script, and any other URL finishes the
     * activity.
     */
    private void onBackClicked(View view) {
        if (CommonHelper.isNull(contentWebView)) {
            return;
        }
        if (addPicLayout.getVisibility() == View.VISIBLE) {
            addPicLayout.setVisibility(View.GONE);
        } else if (previewPicLayout.getVisibility() == View.VISIBLE) {
            previewPicLayout.setVisibility(View.GONE);
        } else if (contentWebView.getUrl().equals(webHomeUrl)) {
            finish();
        } else {
            if (contentWebView.getUrl().equals(largeChartUrl)) {
                zoomInButton.setVisibility(View.GONE);
            } else if (contentWebView.getUrl().contains(singleDayUrl)) {
                zoomInButton.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                shadowBottomLayout.setVisibility(View.GONE);
            } else if (contentWebView.getUrl().equals(insertUrl)) {
                shareText.setVisibility(View.GONE);
                shadowBottomLayout.setVisibility(View.GONE);
            } else if (contentWebView.getUrl().contains(detailUrl)) {
                changeDateLayout.setVisibility(View.GONE);
                filterHeaderLayout.setVisibility(View.GONE);
                // The detail page closes itself through its own hidden control, so the method
                // returns before the shared home reload below.
                contentWebView.loadUrl("javascript: $(\"#goBPResultEditContainer\").click()");
                return;
            } else {
                finish();
                return;
            }
            // Reached only from the large chart, single day and insert branches.
            changeDateLayout.setVisibility(View.GONE);
            filterHeaderLayout.setVisibility(View.GONE);
            loadUrl(webHomeUrl);
        }
    }

    /**
     * Only the owner can add readings; the share button is relabelled as upload so that
     * onShareClicked submits the form instead of opening the share screen.
     */
    private void onUploadClicked(View view) {
        if (isMyView) {
            filterHeaderLayout.setVisibility(View.GONE);
            changeDateLayout.setVisibility(View.GONE);
            shareText.setText(getString(R.string.familyBloodPressureWeb_textView_upload));
            loadUrl(insertUrl);
        }
    }

    private void onEditClicked(View view) {
        // Acts only while the button shows the edit label set by the intentDataDetail event;
        // native controls are hidden and the page switches to its edit view.
        if (editText.getText().toString().equals(getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_editData))) {
            addButton.setVisibility(View.GONE);
            bluetoothButton.setVisibility(View.GONE);
            changeDateLayout.setVisibility(View.GONE);
            filterHeaderLayout.setVisibility(View.GONE);
            shadowBottomLayout.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            contentWebView.loadUrl("javascript: $(\"#goBPEditView\").click()");
        } else {
            editText.getText().toString().equals(getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_share_textView_cancelData));
        }
    }

    private static void onNoOpClicked(View view) {
    }

    private void onTodayClicked(View view) {
        zoomInButton.setVisibility(View.GONE);
        changeDateLayout.setVisibility(View.GONE);
        filterHeaderLayout.setVisibility(View.GONE);
        // Fresh instances reset both reference dates to now; weekTimeZone and monthTimeZone follow
        // only when refreshWeekLabel or refreshMonthLabel runs next.
        weekCalendar = null;
        monthCalendar = null;
        weekCalendar = Calendar.getInstance();
        monthCalendar = Calendar.getInstance();
        loadUrl(webHomeUrl);
    }

    private void onWeekClicked(View view) {
        // The week label and weekTimeZone are refreshed before the load, so the fetch in
        // configureFromUrl uses the range built from weekCalendar.
        timeRange = "week";
        setStandardText.setVisibility(View.GONE);
        dayOfWeekIndex = weekCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        refreshWeekLabel();
        loadUrl(largeChartUrl);
    }

    private void showStandardDialog(View view) {
        standardDialog.show(getSupportFragmentManager(), "dialog");
    }

    private void onBluetoothClicked(View view) {
        checkBluetoothPermission();
    }

    /**
     * Picks the calendar the date picker edits from the current page and timeRange, and tags the
     * picker so onDateSet can route the date back; the home, insert and detail pages open no
     * picker.
     */
    private void onCalendarClicked(View view) {
        String tag;
        Calendar calendar;
        String webUrl = contentWebView.getUrl();
        if (webUrl.contains(singleDayUrl)) {
            tag = "dayCalendar";
            calendar = dayCalendar;
        } else if (webUrl.equals(largeChartUrl)) {
            if (timeRange.equals("week")) {
                tag = "weekCalendar";
                calendar = weekCalendar;
            } else if (timeRange.equals("month")) {
                tag = "monthCalendar";
                calendar = monthCalendar;
            } else return;
        } else return;
        // The tag reaches onDateSet through the dialog arguments, where getDateTag reads it under
        // the key id.
        DatePickerFragment.newInstance(tag, null, null, calendar)
                .show(getSupportFragmentManager(), "FamilyBloodPressureMy");
    }

    /**
     * On the single day page this steps back one day. On the large chart it moves the week
     * reference back 8 days or the month reference back 31 days, then rebuilds the range and
     * refetches; a week reference on day 20 of a month moves to day 12.
     */
    private void onPrevClicked(View view) {
        String[] measureValues = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        String webUrl = contentWebView.getUrl();
        if (webUrl.contains(singleDayUrl)) {
            dayCalendar.add(Calendar.DAY_OF_MONTH, -1);
            setDayCalendarLabel(dayCalendar);
            // The spinner's selected position indexes the values array, so the current
            // measure-time filter is kept while stepping.
            loadDayData(measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListAllBPSmallLineChart");

        } else if (webUrl.equals(largeChartUrl)) {
            if (timeRange.equals("week")) {
                weekCalendar.add(Calendar.DAY_OF_MONTH, -8);
                dayOfWeekIndex = weekCalendar.get(Calendar.DAY_OF_WEEK) - 1;
                refreshWeekLabel();
                new CommonHelper().logMessage("FamilyBloodPressureMy", "ivMinusCalendar week:" + new Gson().toJson(weekTimeZone), 2);
                loadByTimeZone(weekTimeZone, measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListWeekLargeLineChart");
            } else if (timeRange.equals("month")) {
                // Moving back 31 days from the 15th of a month that follows a 30-day month lands
                // on the 14th of that earlier month.
                monthCalendar.add(Calendar.DAY_OF_MONTH, -31);
                refreshMonthLabel();
                new CommonHelper().logMessage("FamilyBloodPressureMy", "ivMinusCalendar month:" + new Gson().toJson(monthTimeZone), 2);
                loadByTimeZone(monthTimeZone, measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListMonthLargeLineChart");
            }
        }
    }

    /**
     * Mirror of onPrevClicked: one day forward on the single day page, or 8 days for week and 31
     * days for month, each followed by a relabel and a refetch; a week reference on day 3 moves to
     * day 11.
     */
    private void onNextClicked(View view) {
        String[] measureValues = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        String webUrl = contentWebView.getUrl();
        if (webUrl.contains(singleDayUrl)) {
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
            setDayCalendarLabel(dayCalendar);
            loadDayData(measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListAllBPSmallLineChart");
        } else if (webUrl.equals(largeChartUrl)) {
            if (timeRange.equals("week")) {
                weekCalendar.add(Calendar.DAY_OF_MONTH, 8);
                dayOfWeekIndex = weekCalendar.get(Calendar.DAY_OF_WEEK) - 1;
                refreshWeekLabel();
                new CommonHelper().logMessage("FamilyBloodPressureMy", "ivPlusCalendar week:" + new Gson().toJson(weekTimeZone), 2);
                loadByTimeZone(weekTimeZone, measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListWeekLargeLineChart");
            } else if (timeRange.equals("month")) {
                monthCalendar.add(Calendar.DAY_OF_MONTH, 31);
                refreshMonthLabel();
                new CommonHelper().logMessage("FamilyBloodPressureMy", "ivPlusCalendar month:" + new Gson().toJson(monthTimeZone), 2);
                loadByTimeZone(monthTimeZone, measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListMonthLargeLineChart");
            }
        }
    }

    private void onShareClicked(View view) {
        // With the upload label, the page is asked to gather its form and replies with a
        // newSingleData alert. The loading state set here ends when the home page reloads after a
        // successful post, or when the form is incomplete or the post fails.
        if (shareText.getText().toString().equals(getString(R.string.familyBloodPressureWeb_textView_upload))) {
            setLoadingState(true);
            contentWebView.loadUrl("javascript: $(\"#getBPData\").click()");
        } else {
            // Navigate to Share With Friends
            Intent intent = new Intent();
            intent.setClass(context, FamilyChartAndShareShareWithFriends.class);
            startActivity(intent);
        }
    }

    /**
     * While loading, the share button cannot be clicked, which stops a second submit of the same
     * reading.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            submitProgress.setVisibility(View.VISIBLE);
            shareText.setClickable(false);
            shareText.setBackgroundResource(com.selvedex.wacare.R.color.waCareGray);
        } else {
            submitProgress.setVisibility(View.GONE);
            shareText.setClickable(true);
            shareText.setBackgroundResource(com.selvedex.wacare.R.drawable.selectable_item_ripple_white_bg_orange);
        }
    }

    /**
     * Device readings arrive through TaiDataView and go to the Bluetooth dialog for the user to
     * choose; an empty result asks the dialog to load its device list instead.
     */
    @Override
    public void showTaiData(List<AddTaiDataModel<TaiDataAnalysisModel>> taiDataList) {
        if (CommonHelper.isNotNull(bluetoothDialog)) {
            bluetoothDialog.setDevices(taiDataList);
        }
    }

    @Override
    public void showTaiDataEmpty() {
        if (CommonHelper.isNotNull(bluetoothDialog)) {
            bluetoothDialog.loadDevices();
        }
    }

    @Override
    public void onStandardConfirm(BloodPressureStandardDialogFragment dialog) {
        // Builds one upload: first the chosen standard option, then one target for each limit
        // field that is not blank, all tagged with the blood pressure kind and the client's id.
        final List<EditText> editText = new ArrayList<>();
        editText.add((EditText) dialog.getDialog().findViewById(com.selvedex.wacare.R.id.et_systolic_upper));
        editText.add((EditText) dialog.getDialog().findViewById(com.selvedex.wacare.R.id.et_systolic_lower));
        editText.add((EditText) dialog.getDialog().findViewById(com.selvedex.wacare.R.id.et_diastolic_upper));
        editText.add((EditText) dialog.getDialog().findViewById(com.selvedex.wacare.R.id.et_diastolic_lower));
        final String[] bpStandardOptions = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpStandardDialogOptionsValue);
        // The spinner position indexes the option values array, so that array and the dialog
        // spinner's entries must be in the same order.
        String bpStandardOption = bpStandardOptions[((Spinner) dialog.getDialog().findViewById(com.selvedex.wacare.R.id.spn_bp_standard)).getSelectedItemPosition()];
        new CommonHelper().logMessage("FamilyBloodPressureMy", "bpStandardOption:" + bpStandardOption, 2);
        HealthTargetModel healthTargetModel = new HealthTargetModel();
        HealthTargetModel.HealthTarget healthTarget = new HealthTargetModel.HealthTarget();
        healthTarget.setTargetType("BloodPressureStandard");
        healthTarget.setTargetValue(bpStandardOption);
        healthTarget.setKind(waCareCore.getHealthStatusCateModel().getBloodPressureType());
        healthTargetModel.getHealthTargets().add(healthTarget);
        final boolean[] err = {false};
        // Blank fields are filtered out before addTargetFromText, so an empty limit is left out of
        // the upload rather than sent as an empty string.
        ListStream.of(editText)
                .filter(this::isTextValid)
                .forEach(editText1 -> {
                    addTargetFromText(err, healthTargetModel, editText1);
                });
        healthTargetModel.setUserId(waCareCore.getClientModel().getClientID());
        if (err[0]) {
            new CommonHelper().showToast(context, getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_emptyStandardDataError), 0);
            return;
        }
        // On success, putHealthTargets replaces healthTargets, redraws the standard in the page
        // and saves the values locally.
        putHealthTargets(healthTargetModel);
    }

    @Override
    public void onStandardCancel(BloodPressureStandardDialogFragment dialog) {

    }

    private boolean isTextValid(EditText target) {
        return waCareCore.isNotEmpty(target.getText().toString().trim());
    }

    /**
     * Maps the field's view id to the target type name sent to the server; a field with any other
     * id gets no type but is still added.
     */
    private void addTargetFromText(boolean[] hasError, HealthTargetModel targetModel, EditText source) {
        HealthTargetModel.HealthTarget target = new HealthTargetModel.HealthTarget();
        String value = source.getText().toString().trim();

        // The one-element array lets this method report back to the caller's lambda, which could
        // not reassign a plain local boolean.
        if (waCareCore.isEmptyString(value)) {
            hasError[0] = true;
        }

        switch (source.getId()) {
            case R.id.et_systolic_upper:
                target.setTargetType("SystolicBloodPressureUpper");
                break;
            case R.id.et_systolic_lower:
                target.setTargetType("SystolicBloodPressureLower");
                break;
            case R.id.et_diastolic_upper:
                target.setTargetType("DiastolicBloodPressureUpper");
                break;
            case R.id.et_diastolic_lower:
                target.setTargetType("DiastolicBloodPressureLower");
                break;
        }
        target.setTargetValue(value);
        target.setKind(waCareCore.getHealthStatusCateModel().getBloodPressureType());
        targetModel.getHealthTargets().add(target);
    }


    /**
     * Completes a reading picked in the device dialog. It stamps ruleSource, client id and data
     * type, converts the time through convertTimezoneFormat or uses now when there is none, posts
     * the reading and closes the dialog. A reading without data is ignored and the dialog stays
     * open.
     */
    @Override
    public void onDeviceSelected(AddTaiDataModel<TaiDataAnalysisModel> device) {
        if (CommonHelper.isNull(device.getData())) {
            return;
        }
        device.getData().setRuleSource(ruleSource);
        device.setUserId(waCareCore.getClientModel().getClientID());
        device.setDataType(waCareCore.getSharePreferencesModel().getBloodPressureType());
        if (device.getDataTime() == null)
            device.setDataTime(waCareCore.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        else
            device.setDataTime(waCareCore.convertTimezoneFormat(device.getDataTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        postAddBloodPressure(device, "updateSingleData");
        if (CommonHelper.isNotNull(bluetoothDialog)) {
            bluetoothDialog.dismiss();
        }
    }

    @Override
    public void onDeviceConfirm(BloodPressureDeviceDialogFragment dialog) {
        // The positive button starts a fresh BluetoothScanner with this activity as its target.
        new BluetoothScanner(context, "1", this);
    }

    @Override
    public void onDeviceCancel(BloodPressureDeviceDialogFragment dialog) {
        dialog.dismiss();
    }


    @Override
    public void onFilesUploaded(List<String> s, List<String> list, List<Uri> list1, List<String> s1) {

        // Only the fourth list is read. Its first entry becomes the ImageUrl sent for analysis,
        // whose result returns through onData; when that list is empty, no analysis is requested.
        if (s1.size() > 0) {
            JsonObject temp = new JsonObject();
            temp.addProperty("ImageUrl", s1.get(0));
            photoUploadHelper.requestAnalysis(temp);
        }
    }

    private void patchBloodPressure(AddTaiDataModel<TaiDataAnalysisModel> patchData, String action, String test) {
        // Age defaults to StaticVariable.THIRTY. A stored birthday is parsed as yyyy/MM/dd first
        // and, if that throws, again as a full timestamp; an exception from the second parse is
        // not caught here.
        Integer assetAge = StaticVariable.THIRTY;
        String assetBirthday = new UserInfoDao(context.getApplicationContext()).getUserInfo().getBirthday();
        if (CommonHelper.isNotBlank(assetBirthday)) {
            try {
                assetAge = waCareCore.calculateAge(waCareCore.parseDate(assetBirthday, "yyyy/MM/dd"));
            } catch (Exception e) {
                e.printStackTrace();
                assetAge = waCareCore.calculateAge(waCareCore.parseDate(assetBirthday, "yyyy-MM-dd'T'HH:mm:ss"));
            }
        }

        // A null age from calculateAge also falls back to the default.
        patchData.getData().setAge(CommonHelper.isNull(assetAge) ? StaticVariable.THIRTY : assetAge);
        // The overlay shown here is hidden by onError, or by the list fetch that follows a
        // successful update.
        progressLayout.setVisibility(View.VISIBLE);
        final ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> observer = new ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<TaiDataAnalysisModel>> httpResult) {
                new CommonHelper().logMessage("FamilyBloodPressureMy", "更新後列表 patchUpdateBloodPressure: " + new Gson().toJson(httpResult), 2);
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad() != null) {
                    checkLevelChanged(httpResult.getPayLoad().getPhysiologicaValue());
                    // Both update actions refetch the day of the updated reading: updateStatus
                    // redraws the small line chart and history list, and updateSingleData sends
                    // the page back to its result view.
                    switch (action) {
                        case "updateStatus":
                        case "updateSingleData":
                            String chartName = "";
                            if (action.equals("updateStatus")) {
                                chartName = "pbListAllBPSmallLineChart";
                            } else if (action.equals("updateSingleData")) {
                                chartName = "pbListDayBPSmallLineChart";
                            }
                            // The payload time is cut to yyyy-MM-dd, and getTimeZoneModelForDay
                            // turns that day into the start and end passed to the fetch.
                            String time = WaCareCore.convertDateFormat(httpResult.getPayLoad().getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                            TimeZoneModel timeZone = waCareCore.getTimeZoneModelForDay(time, "yyyy-MM-dd'T'HH:mm:ss");
                            // The fetch uses the viewed userId and passes an empty measure filter
                            // argument.
                            getBpListByTimeZone(userId, timeZone.getStartTime(), timeZone.getEndTime(), "", false, "normal", false, chartName);
                            break;
                    }
                    new CommonHelper().logMessage("FamilyBloodPressureMy", "patchUpdateBloodPressure success!", 2);

                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                // A failed update hides both the background layer and the loading overlay.
                backGroundLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().putTaiData(observer, patchData, false);
    }

    /**
     * Sends a new reading for analysis. On success it clears aiDetail and reloads the home page,
     * and that reload ends the upload loading state. A reply without a payload or with a
     * non-positive status shows a toast and re-enables the upload button. The action
     * argument is not read.
     */
    private void postAddBloodPressure(AddTaiDataModel<TaiDataAnalysisModel> addTaiDataModel, final String action) {

        Integer assetAge = StaticVariable.THIRTY;
        String assetBirthday = new UserInfoDao(context.getApplicationContext()).getUserInfo().getBirthday();
        // An accepted photo analysis travels with the reading as an AiDetailModel holding the
        // recognised diastolic, systolic and heartbeat values and the photo URL.
        if(aiDetail != null){
            AiDetailModel aiDetailModel = new AiDetailModel();
            aiDetailModel.setDBP(aiDetail.getDbp());
            aiDetailModel.setSBP(aiDetail.getSbp());
            aiDetailModel.setHeartbeat(aiDetail.getHeartbeat());
            aiDetailModel.setPhotoUrl(aiDetail.getImageUrl());
            addTaiDataModel.setAiDetailModel(aiDetailModel);
        }
        // Same age rule as patchBloodPressure: a default first, then two birthday formats.
        if (CommonHelper.isNotBlank(assetBirthday)) {
            try {
                assetAge = waCareCore.calculateAge(waCareCore.parseDate(assetBirthday, "yyyy/MM/dd"));
            } catch (Exception e) {
                e.printStackTrace();
                assetAge = waCareCore.calculateAge(waCareCore.parseDate(assetBirthday, "yyyy-MM-dd'T'HH:mm:ss"));
            }
        }
        addTaiDataModel.getData().setAge(CommonHelper.isNull(assetAge) ? StaticVariable.THIRTY : assetAge);

        final ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> observer = new ApiObserver<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<TaiDataResultModel<TaiDataAnalysisModel>> httpResult) {
                new CommonHelper().logMessage("FamilyBloodPressureMy", "postAddBloodPressure: " + new Gson().toJson(httpResult), 2);
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad() != null) {
                    //上傳成功,進入解析
                    int level = httpResult.getPayLoad().getPhysiologicaLevel();
                    // These four level values go to onAbnormalLevel; any other level goes to
                    // onNormalLevel.
                    if (level == 5 || level == 6 || level == 500 || level == 600) {
                        onAbnormalLevel();
                    } else {
                        onNormalLevel();
                    }

                    // The analysed values may change the stored limits, and checkLevelChanged
                    // uploads them when they differ.
                    checkLevelChanged(httpResult.getPayLoad().getPhysiologicaValue());

                    // Cleared before the reload so the next manual reading is not tagged with this
                    // photo; the home reload then ends the loading state through configureFromUrl.
                    aiDetail = null;
                    loadUrl(webHomeUrl);
                    new CommonHelper().logMessage("FamilyBloodPressureMy", "postAddBloodPressure success!", 2);
                } else {
                    new CommonHelper().showToast(context, getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_emptyDataError), 0);
                    setLoadingState(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                backGroundLayout.setVisibility(View.GONE);
                // On error the upload button becomes usable again, so the user can resubmit.
                setLoadingState(false);
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().postTaiDataAnalysis(observer, addTaiDataModel, false);
    }

    /**
     * Compares one stored target with the value the server analysed. For the four limit types it
     * always adds the server value to updateList. It flags a change when that value is non-null
     * and differs from the stored value. isChanged is sticky: once true it stays true for the remaining
     * targets. Other target types add nothing.
     */
    private static void checkTargetChanged(TaiDataAnalysisModel model, ArrayList<HealthTargetModel.HealthTarget> updateList, boolean[] isChanged, HealthTargetModel.HealthTarget item) {
        boolean isLevelChanged = false;
        HealthTargetModel.HealthTarget healthTarget = new HealthTargetModel.HealthTarget();
        String targetValue = null;
        new CommonHelper().logMessage("FamilyBloodPressureMy", "item.getTargetType():" + item.getTargetType(), 2);
        // A missing stored value compares as an empty string, so any non-null server value counts
        // as a change. Stored null against server 140 gives true; stored 140 against server 140
        // gives false, yet 140 is still added to updateList.
        String enableTargetValue = item.getTargetValue() == null ? "" : item.getTargetValue();

        switch (item.getTargetType()) {
            case "SystolicBloodPressureUpper":
                targetValue = model.getSystolicBloodPressureUpper();
                isLevelChanged = targetValue != null && !enableTargetValue.equals(targetValue);
                healthTarget.setTargetType("SystolicBloodPressureUpper");
                healthTarget.setTargetValue(targetValue);
                updateList.add(healthTarget);
                break;
            case "SystolicBloodPressureLower":
                targetValue = model.getSystolicBloodPressureLower();
                isLevelChanged = targetValue != null && !enableTargetValue.equals(targetValue);
                healthTarget.setTargetType("SystolicBloodPressureLower");
                healthTarget.setTargetValue(targetValue);
                updateList.add(healthTarget);
                break;
            case "DiastolicBloodPressureUpper":
                targetValue = model.getDiastolicBloodPressureUpper();
                isLevelChanged = targetValue != null && !enableTargetValue.equals(targetValue);
                healthTarget.setTargetType("DiastolicBloodPressureUpper");
                healthTarget.setTargetValue(targetValue);
                updateList.add(healthTarget);
                break;
            case "DiastolicBloodPressureLower":
                targetValue = model.getDiastolicBloodPressureLower();
                isLevelChanged = targetValue != null && !enableTargetValue.equals(targetValue);
                healthTarget.setTargetType("DiastolicBloodPressureLower");
                healthTarget.setTargetValue(targetValue);
                updateList.add(healthTarget);
                break;
        }
        new CommonHelper().logMessage("FamilyBloodPressureMy", "targetValue():" + targetValue, 2);
        new CommonHelper().logMessage("FamilyBloodPressureMy", "isLevelChanged inner:" + isLevelChanged, 2);
        // Once any target has reported a change, later targets cannot clear the flag.
        if (!isChanged[0]) {
            isChanged[0] = isLevelChanged;
        }
    }

    private void onNormalLevel() {

    }

    private void onAbnormalLevel() {

    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        // Deletes only for the dialog built with a negative button, using the client id and the
        // key saved from the deleteSingleData event; a successful delete reloads the home page.
        if (dialog.getArguments().getBoolean("isShowNegative")) {
            deleteBloodPressure(waCareCore.getClientModel().getClientID(), deleteKey);
        }
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // EasyPermissions reports each grant; scanning starts only once both the Bluetooth and
        // fine location permissions are held.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH) && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkBluetoothAndScan();
        }
    }

    private void checkBluetoothAndScan() {
        // Checks if Bluetooth is supported on the device.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // There are three outcomes. Missing Bluetooth LE support shows a toast. A missing or
        // disabled adapter asks the system to enable Bluetooth under request code 1. Otherwise the
        // scan settings are stored, the device dialog is shown and a BluetoothScanner starts.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, context.getString(R.string.familyBloodPressureWeb_TextView_toastBluetooth), Toast.LENGTH_SHORT).show();
        } else if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            // onActivityResult has no branch for request code 1, so after Bluetooth is switched on
            // the user presses the Bluetooth button again to scan.
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        } else {
            bleScanner = bluetoothAdapter.getBluetoothLeScanner();
            // Low latency mode scans at the highest duty cycle, and the stored filter list is left
            // empty.
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            scanFilters = new ArrayList<>();
            bluetoothDialog.show(getSupportFragmentManager(), "dialog");
            new BluetoothScanner(context, "1", this);
        }
    }

    @Override
    public void onDateSet(DatePickerFragment dialog, int year, int month, int dayOfMonth) {
        // The picker's id argument decides which calendar the date belongs to; when no id is
        // stored, getDateTag yields dayCalendar.
        String tag = Optional.of(dialog.getArguments())
                .map(FamilyBloodPressureMyWeb::getDateTag)
                .orElse("dayCalendar");
        String[] measureValues = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
        if (tag.equals("addCalendar")) {
            // New reading branch: dataDateTime becomes the date at midnight, so month index 0 and
            // day 9 give -01-09T00:00:00, and dataDateDisplay becomes yyyy.MM.dd followed by the
            // weekday name in brackets.
            addCalendar.set(year, month, dayOfMonth);
            dataDateTime = String.valueOf(year) + "-" + (String.format(Locale.getDefault(), "%02d",month + 1)) + "-" +
                    (String.format(Locale.getDefault(), "%02d",dayOfMonth)) + "T" + "00:00:00";
            String dateText = String.valueOf(year) + '.' + (String.format(Locale.getDefault(), "%02d", month+1)) +
                    '.' + (String.format(Locale.getDefault(), "%02d", dayOfMonth));
            try {
                dataDateDisplay = dateText + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(dateText, "yyyy.MM.dd")) + ")";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The page reads these two globals when its changeDataDate control is clicked, so they
            // must be set before the click; the time shows 00:00 until onTimeSet runs.
            contentWebView.loadUrl("javascript: var bpNewDataDate = '" + dataDateDisplay + "'");
            contentWebView.loadUrl("javascript: var bpNewDataTime = '" + "00:00" + "'");
            contentWebView.loadUrl("javascript: $(\"#changeDataDate\").click()");
            // The time picker follows the date picker, and onTimeSet completes dataDateTime.
            openHealthCalendar();
        } else if (tag.equals("weekCalendar")) {
            // The week and month branches set the reference date, rebuild the range and label,
            // then refetch with the current measure filter.
            weekCalendar.set(year, month, dayOfMonth);
            refreshWeekLabel();
            new CommonHelper().logMessage("FamilyBloodPressureMy", "tvCalendar week:" + new Gson().toJson(weekTimeZone), 2);
            loadByTimeZone(weekTimeZone, measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListWeekLargeLineChart");
        } else if (tag.equals("monthCalendar")) {
            monthCalendar.set(year, month, dayOfMonth);
            refreshMonthLabel();
            new CommonHelper().logMessage("FamilyBloodPressureMy", "tvCalendar month:" + new Gson().toJson(monthTimeZone), 2);
            loadByTimeZone(monthTimeZone, measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListMonthLargeLineChart");
        } else if (tag.equals("dayCalendar")) {
            // The day branch updates dataDate through setDayCalendarLabel before loadDayData reads
            // it.
            dayCalendar.set(year, month, dayOfMonth);
            setDayCalendarLabel(dayCalendar);
            loadDayData(measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListAllBPSmallLineChart");
        }
    }

    private void loadByTimeZone(TimeZoneModel timeZone, String measureVal, String chartIdentifier) {
        // Fetches the viewed user's records between the range's start and end for the given chart
        // identifier.
        getBpListByTimeZone(userId, timeZone.getStartTime(), timeZone.getEndTime(), measureVal, false, "normal", false, chartIdentifier);
    }

    private static String getDateTag(Bundle args) {
        // Returns dayCalendar when the arguments hold no id entry.
        return args.getString("id", "dayCalendar");
    }

    private void initMonthTime() {
        monthTimeZone = new TimeZoneModel();
        // Builds the initial month range from monthCalendar, which holds the creation moment at
        // this point.
        monthTimeZone = buildTimeZone(monthCalendar, "month");
        new CommonHelper().logMessage("FamilyBloodPressureMy", "getMonthTime 往前30天時間 :" + new Gson().toJson(monthTimeZone), 2);
    }

    private void initWeekTime() {
        weekTimeZone = new TimeZoneModel();
        // Builds the initial week range from weekCalendar, which holds the creation moment at this
        // point.
        weekTimeZone = buildTimeZone(weekCalendar, "week");
        new CommonHelper().logMessage("FamilyBloodPressureMy", "getWeekTime 往前7天時間 :" + new Gson().toJson(weekTimeZone), 2);
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment dialog, int hourOfDay, int minuteOfHour) {
        // Writes the picked time into addCalendar and into the time part of dataDateTime, keeping
        // the date part. A dataDateTime ending T00:00:00 with hour 7 and minute 5 becomes
        // T07:05:00, and the page shows 07:05. If no date was picked yet, dataDateTime is empty
        // and becomes just T07:05:00.
        addCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        addCalendar.set(Calendar.MINUTE, minuteOfHour);

        this.hourOfDay = hourOfDay;
        this.minuteOfHour = minuteOfHour;
        String hourWithZero = String.format("%02d", this.hourOfDay);
        String minuteWithZero = String.format("%02d", this.minuteOfHour);
        String hourAndMinute = hourWithZero + ":" + minuteWithZero;

        String[] seperateTime = dataDateTime.split("T");
        dataDateTime = seperateTime[0] + "T" + hourWithZero + ":" + minuteWithZero + ":00";
        // The page receives the date label from the last date pick together with the new time.
        contentWebView.loadUrl("javascript: var bpNewDataDate = '" + dataDateDisplay + "'");
        contentWebView.loadUrl("javascript: var bpNewDataTime = '" + hourAndMinute + "'");
        contentWebView.loadUrl("javascript: $(\"#changeDataDate\").click()");
    }

    public void setupWebView(WebView webView) {
        // Caching is off so each load fetches the page again, and JavaScript must be on both for
        // the javascript: URLs this activity injects and for the alert bridge.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        // Text zoom is fixed at 100 percent so the system font size does not rescale the pages.
        webView.getSettings().setTextZoom(100);
        webView.requestFocus();
        contentWebView.setWebViewClient(new FontWebViewClient(FamilyBloodPressureMyWeb.this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page hides the overlay shown in onPageStarted and then lets
                // configureFromUrl set the native controls and start the data fetches for that
                // URL.
                progressLayout.setVisibility(View.GONE);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
                configureFromUrl(url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Bringing the overlay to the front places it above the WebView while the new page
                // loads.
                progressLayout.bringToFront();
                progressLayout.setVisibility(View.VISIBLE);
            }
        });
        // A fixed user agent string is sent with every page request.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.setWebChromeClient(new WebChromeClient() {
            // Pages talk to native code by calling alert with a JSON string whose event type field
            // name comes from getApiResponseColumn, and the event type picks the branch. A message
            // that is not JSON, or lacks that field, only logs or is ignored. The alert is always
            // confirmed and true returned, so no alert dialog appears.
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                if (message != null) {
                    JSONObject resultData;
                    String eventType = "";
                    try {
                        resultData = new JSONObject(message);
                        if (resultData.has(waCareCore.getApiResponseColumn().getEventType())) {
                            eventType = resultData.getString(waCareCore.getApiResponseColumn().getEventType());
                            switch (eventType) {
                                case "getSingleDayAllData": {
                                    // The page reports the day it wants. Its start time becomes
                                    // dayCalendar, that day's data is loaded, and the page is then
                                    // told whether the viewer owns the data.
                                    WebviewEventModel<BpEventModel> statusModel = new Gson().fromJson(
                                            resultData.toString(), new TypeToken<WebviewEventModel<BpEventModel>>() {
                                            }.getType());
                                    String[] measureValues = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
                                    String dayTime = WaCareCore.convertDateFormat(statusModel.getData().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
                                    // SimpleDateFormat uses the default time zone and locale; a
                                    // parse failure lands in the ParseException catch below and
                                    // skips the rest of this branch.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    dayCalendar.setTime(sdf.parse(dayTime));
                                    setDayCalendarLabel(dayCalendar);
                                    loadDayData(measureValues[measureTimeSpinner.getSelectedItemPosition()], "pbListAllBPSmallLineChart");
                                    webView.loadUrl("javascript: var isMyView = " + isMyView);
                                    webView.loadUrl("javascript: $(\"#isMyView\").click()");
                                    break;
                                }
                                case "updateStatus":
                                case "updateSingleData": {
                                    // Updates an existing reading: the key from the page
                                    // identifies it, and the event type is passed on as the action
                                    // that decides how patchBloodPressure refreshes afterwards.
                                    WebviewEventModel<TaiDataAnalysisModel> statusModel = new Gson().fromJson(resultData.toString(), new TypeToken<WebviewEventModel<TaiDataAnalysisModel>>() {
                                    }.getType());
                                    AddTaiDataModel<TaiDataAnalysisModel> addTaiDataModel = new AddTaiDataModel<>();
                                    statusModel.getData().setRuleSource(ruleSource);
                                    addTaiDataModel.setData(statusModel.getData());
                                    addTaiDataModel.setUserId(waCareCore.getClientModel().getClientID());
                                    addTaiDataModel.setKey(statusModel.getKey());
                                    addTaiDataModel.setDataType(waCareCore.getSharePreferencesModel().getBloodPressureType());
                                    addTaiDataModel.setDataTime(statusModel.getDataTime());
                                    // A reading without a time gets the current moment; a supplied
                                    // time goes through convertTimezoneFormat with the same
                                    // pattern on both sides.
                                    if (addTaiDataModel.getDataTime() == null)
                                        addTaiDataModel.setDataTime(waCareCore.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                                    else
                                        addTaiDataModel.setDataTime(waCareCore.convertTimezoneFormat(addTaiDataModel.getDataTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                                    patchBloodPressure(addTaiDataModel, eventType, "AA");
                                    break;
                                }
                                case "newSingleData": {
                                    WebviewEventModel<TaiDataAnalysisModel> statusModel = new Gson().fromJson(resultData.toString(), new TypeToken<WebviewEventModel<TaiDataAnalysisModel>>() {
                                    }.getType());
                                    // The form must supply both pressures and a measure time;
                                    // otherwise an error toast shows, the upload button is
                                    // re-enabled and nothing is posted.
                                    if (statusModel.getData().getDiastolicBloodPressure() == null || statusModel.getData().getSystolicBloodPressure() == null || statusModel.getData().getMeasureTime() == null) {
                                        new CommonHelper().showToast(context, getString(com.selvedex.wacare.R.string.familyBloodPressureWeb_TextView_emptyDataError), 0);
                                        setLoadingState(false);
                                        break;
                                    }

                                    AddTaiDataModel<TaiDataAnalysisModel> addTaiDataModel = new AddTaiDataModel<>();
                                    statusModel.getData().setRuleSource(ruleSource);
                                    addTaiDataModel.setData(statusModel.getData());
                                    addTaiDataModel.setUserId(waCareCore.getClientModel().getClientID());
                                    addTaiDataModel.setKey(statusModel.getKey());
                                    addTaiDataModel.setDataType(waCareCore.getSharePreferencesModel().getBloodPressureType());
                                    addTaiDataModel.setDataTime(statusModel.getDataTime());
                                    if (addTaiDataModel.getDataTime() == null)
                                        addTaiDataModel.setDataTime(waCareCore.convertTimezoneFormat(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                                    else
                                        addTaiDataModel.setDataTime(waCareCore.convertTimezoneFormat(addTaiDataModel.getDataTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                                    postAddBloodPressure(addTaiDataModel, "updateSingleData");
                                    break;
                                }
                                case "getSingleWeekAllDataChart": {
                                    // The page has switched to the week chart, so the label and
                                    // range are refreshed and week data is fetched with an empty
                                    // measure filter argument.
                                    timeRange = "week";
                                    refreshWeekLabel();
                                    getBpListByTimeZone(userId, weekTimeZone.getStartTime(), weekTimeZone.getEndTime(), "", false, "normal", false, "pbListWeekLargeLineChart");
                                    break;
                                }
                                case "getSingleMonthAllDataChart": {
                                    // The month chart fetch passes the spinner's selected value as
                                    // its filter.
                                    timeRange = "month";
                                    refreshMonthLabel();
                                    String[] monthMeasureValues = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
                                    getBpListByTimeZone(userId, monthTimeZone.getStartTime(), monthTimeZone.getEndTime(), monthMeasureValues[measureTimeSpinner.getSelectedItemPosition()], false, "normal", false, "pbListMonthLargeLineChart");
                                    break;
                                }
                                case "howToMesureBP":
                                    measureTutorialDialog.show(getSupportFragmentManager(), "dialog");
                                    break;
                                //刪除功能
                                case "deleteSingleData": {
                                    // Only a page message with a key opens the delete
                                    // confirmation, and the key waits in deleteKey for
                                    // onPositiveClicked.
                                    WebviewEventModel statusModel = new Gson().fromJson(resultData.toString(), WebviewEventModel.class);
                                    if (statusModel.getKey() != null) {
                                        deleteKey = statusModel.getKey();
                                        deleteConfirmDialog.show(getSupportFragmentManager(), "dialog");
                                    }
                                    break;
                                }
                                case "intentDataDetail":
                                    // The detail page swaps add and Bluetooth for the edit button,
                                    // labelled so that onEditClicked recognises it.
                                    addButton.setVisibility(View.GONE);
                                    bluetoothButton.setVisibility(View.GONE);
                                    changeDateLayout.setVisibility(View.GONE);
                                    filterHeaderLayout.setVisibility(View.GONE);
                                    editText.setVisibility(View.VISIBLE);
                                    editText.setText(getString(R.string.familyBloodPressureWeb_TextView_share_textView_editData));
                                    break;
                                case "intentEditData":
                                    break;
                                case "selectDateTime":
                                    // Opens the date picker for a new reading, which then chains
                                    // into the time picker.
                                    openDayCalendar();
                                    break;
                                case "BPgoBack":
                                    // From the insert page, the page's back request returns home;
                                    // from the detail page, the page's own back control is
                                    // clicked; on any other page the request does nothing.
                                    if (!contentWebView.getUrl().equals(insertUrl)) {
                                        if (contentWebView.getUrl().contains(detailUrl))
                                            contentWebView.loadUrl("javascript: $(\"#goBPResultEditContainer\").click()");
                                    } else
                                        loadUrl(webHomeUrl);
                                    break;
                                // 前往論壇
                                case "goToForum": {
                                    Context context = FamilyBloodPressureMyWeb.this.context;
                                    // The forum screen gets the CommentId from the data object and
                                    // a DeepLinkModel with fixed source, medium and campaign
                                    // values; a missing data object or CommentId throws
                                    // JSONException and nothing opens.
                                    Intent intent = new Intent(context, FenmeViaQuestionActivity.class);
                                    intent.putExtra("healthQuestionId", resultData.getJSONObject("data").getString("CommentId"));
                                    DeepLinkModel deepLinkInfo = new DeepLinkModel();
                                    deepLinkInfo.setUtmSource("WaCareApp");
                                    deepLinkInfo.setUtmMedium("BloodPressure");
                                    deepLinkInfo.setUtmCampaign("Me");
                                    intent.putExtra("deepLinkInfo", deepLinkInfo);
                                    startActivity(intent);
                                    break;
                                }
                                case "toAiPhoto":
                                    // Shows the overlay that offers camera or album for a photo
                                    // reading.
                                    addPicLayout.setVisibility(View.VISIBLE);
                                    break;
                                default: {
                                    Object falseValue = Boolean.FALSE;
                                    new CommonHelper().logMessage("FamilyBloodPressureMy", "onJsAlert is not match event", 2);
                                }
                            }
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                }
                result.confirm();
                return true;
            }
        });
    }

    private void configureFromUrl(String webViewUrl) {
        new CommonHelper().logMessage("FamilyBloodPressureMy", "configureAndroidViewFromUrl webviewUrl:" + webViewUrl, 2);
        // Owner-based visibility is applied first, and the branches below then override specific
        // views for each page.
        updateVisibilityByOwner();
        // The large chart always opens with the week range and the spinner's filter; month data is
        // requested only when the page sends getSingleMonthAllDataChart.
        if (webViewUrl.equals(largeChartUrl)) {
            setStandardText.setVisibility(View.GONE);
            zoomInButton.setVisibility(View.VISIBLE);
            zoomOutButton.setVisibility(View.GONE);
            setChartVisibility(true);
            loadHealthStandardToWeb();
            String[] measureVals = getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpMeasureTimeOptionsValues);
            getBpListByTimeZone(userId, weekTimeZone.getStartTime(), weekTimeZone.getEndTime(), measureVals[measureTimeSpinner.getSelectedItemPosition()], false, "normal", false, "pbListWeekLargeLineChart");
        } else if (webViewUrl.equals(webHomeUrl)) {
            editText.setVisibility(View.GONE);
            bluetoothButton.setVisibility(isMyView ? View.VISIBLE : View.GONE);
            shareText.setVisibility(View.VISIBLE);
            shareText.setText(getString(R.string.familyBloodPressureWeb_TextView_share));
            zoomInButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.VISIBLE);
            shadowBottomLayout.setVisibility(View.VISIBLE);
            setChartVisibility(false);
            loadHealthStandardToWeb();
            setDayCalendarLabel(dayCalendar);
            setStandardText.setVisibility(isMyView ? View.VISIBLE : View.GONE);
            // Reaching the home page ends any upload loading state, which is how a successful post
            // clears it.
            setLoadingState(false);
            // loadBoxplot starts the two-step home fetch in getBpList with an empty measure
            // filter.
            loadBoxplot("", "pbListAllBpBoxplot");

        } else if (webViewUrl.contains(singleDayUrl)) {
            changeDateLayout.setVisibility(View.VISIBLE);
            filterHeaderLayout.setVisibility(View.VISIBLE);
            setStandardText.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            bluetoothButton.setVisibility(isMyView ? View.VISIBLE : View.GONE);
            zoomOutButton.setVisibility(View.VISIBLE);
        } else if (webViewUrl.contains(insertUrl)) {
            shareText.setText(getString(R.string.familyBloodPressureWeb_textView_upload));
            filterHeaderLayout.setVisibility(View.GONE);
            changeDateLayout.setVisibility(View.GONE);
            shareText.setText(R.string.familyBloodPressureWeb_textView_upload);
            addButton.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            bluetoothButton.setVisibility(View.GONE);
            // The insert page is prefilled with the current date and time; these values only
            // appear in the page, while dataDateTime is set by the pickers.
            final Calendar calendar = Calendar.getInstance();
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = calendar.get(Calendar.MINUTE);
            String hourAndMinute = String.format("%02d", hourOfDay) + ":" +
                    String.format("%02d", minuteOfHour);
            String today = WaCareCore.getFormattedNow("yyyy.MM.dd");
            try {
                dataDateDisplay = today + "(" + waCareCore.getWeekdayName(waCareCore.getDayOfWeekIndex(today, "yyyy.MM.dd")) + ")";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            contentWebView.loadUrl("javascript: var bpNewDataDate = '" + dataDateDisplay + "'");
            contentWebView.loadUrl("javascript: var bpNewDataTime = '" + hourAndMinute + "'");
            contentWebView.loadUrl("javascript: $(\"#changeDataDate\").click()");
        } else {
            new CommonHelper().logMessage("FamilyBloodPressureMy", "configureAndroidViewFromUrl is not match any Url!", 2);
        }
    }

    private void checkBluetoothPermission() {
        // Checks run in order. A missing adapter shows a toast and closes the activity. Missing
        // fine location permission opens the settings dialog. A disabled GPS provider sends the
        // user to location settings. Only then are Bluetooth permissions requested or scanning
        // started.
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        final boolean btState = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();

        //判斷是否支援藍芽裝置
        if (bluetoothAdapter == null) {
            // finish closes this whole screen, not just the Bluetooth flow.
            Toast.makeText(this, "此裝置不支援藍牙", Toast.LENGTH_SHORT).show();
            finish();
        } else if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        } else {
            LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(this.context, this.context.getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                // Starting the settings screen returns at once, so scanning has to be requested
                // again after location is switched on.
                this.context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else {
                // On API 31 and above, scanning is reached through the code 4 result in
                // onRequestPermissionsResult. Below that, scanning starts at once.
                if (Build.VERSION.SDK_INT >= 31) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 4);
                } else {
                    checkBluetoothAndScan();
                }
            }
        }
    }

    private void showPermissionDialog() {
        // The positive button opens this app's details page in system settings, where the user
        // grants permissions by hand; the negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("『位置』及『鄰近裝置』權限");
        builder.setMessage("應用程式需要『位置』及『鄰近裝置』權限以便搜尋附近的藍牙設備。請前往設定開啟權限。");

        builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);

        builder.show();
    }

    private void setChartVisibility(boolean showChart) {
        // Chart pages show the date stepping bar and hide the set-standard text; the other layout
        // hides the date bar and shows the filter header, set-standard text and zoom-out button.
        if (showChart) {
            changeDateLayout.setVisibility(View.VISIBLE);
            measureTimeSpinner.setVisibility(View.VISIBLE);
            setStandardFrame.setVisibility(View.VISIBLE);
            setStandardText.setVisibility(View.GONE);
            blankLeftFrame.setVisibility(View.VISIBLE);
            blankRightFrame.setVisibility(View.VISIBLE);
            zoomOutFrame.setVisibility(View.VISIBLE);
        } else {
            changeDateLayout.setVisibility(View.GONE);
            filterHeaderLayout.setVisibility(View.VISIBLE);
            measureTimeSpinner.setVisibility(View.VISIBLE);
            setStandardFrame.setVisibility(View.VISIBLE);
            blankLeftFrame.setVisibility(View.VISIBLE);
            blankRightFrame.setVisibility(View.VISIBLE);
            zoomOutFrame.setVisibility(View.VISIBLE);
            setStandardText.setVisibility(View.VISIBLE);
            zoomOutButton.setVisibility(View.VISIBLE);
        }
    }

    private void openDayCalendar() {
        // The addCalendar tag sends the picked date to the new reading branch of onDateSet.
        DatePickerFragment.newInstance("addCalendar", null, System.currentTimeMillis(), addCalendar).show(getSupportFragmentManager(), "FamilyBloodPressureMy");
    }

    private void openHealthCalendar() {
        // The chosen time comes back through onTimeSet.
        TimePickerDialogFragment.newInstance("FamilyBloodPressureMy", true, addCalendar)
                .show(getSupportFragmentManager(), "FamilyBloodPressureMy");
    }

    public void setDayCalendarLabel(Calendar calendar) {
        // Keeps dataDate, dayOfWeekIndex and the calendar label in step with the given calendar;
        // loadDayData reads dataDate, so this must run first. A Wednesday gives index 3, and the
        // label ends with that weekday's name.
        int year = calendar.get(Calendar.YEAR);
        String monthWithZero = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        String dayWithZero = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        dataDate = Integer.toString(year) + "-" + monthWithZero + "-" + dayWithZero;
        dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendarText.setText(year + "-" + monthWithZero + "-" + dayWithZero + " " + waCareCore.getWeekdayName(dayOfWeekIndex));
    }

    private void deleteBloodPressure(String userId, Integer key) {
        // A positive status reloads the home page, so every chart and list is fetched again; other
        // statuses change nothing on screen.
        final ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                new CommonHelper().logMessage("FamilyBloodPressureMy", " deleteBloodPressure: " + new Gson().toJson(httpResult), 2);
                if (httpResult.getStatusCode() > 0) {
                    loadUrl(webHomeUrl);
                    new CommonHelper().logMessage("FamilyBloodPressureMy", "deleteBloodPressure success!", 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
                backGroundLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().deleteTaiData(observer, userId, key, false);
    }

    private void loadBoxplot(String measureVal, String identifier) {
        // Requests a page of up to 100 history records with start index -1 for the viewed user;
        // measureVal travels in getBpList's dateSequence parameter and is handed to the box plot
        // fetch that getBpList chains.
        getBpList(userId, -1, 100, false, measureVal, false, "", identifier);
    }

    private void getBpListByTimeZone(final String userId, final String startTime, final String endTime, final String type, final boolean isLatest, final String action, final boolean noUse, final String identifier) {
        // The measure filter is read from the spinner when the request is built, not when the
        // reply arrives.
        final String measureVal = measureTimeValues[measureTimeSpinner.getSelectedItemPosition()];
        final ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {
            // Reply helpers: isActive keeps records whose logical delete value matches
            // logicalDeleteFlag, prepare fills the status ball fields and rewrites the time, and
            // the hasNormalStatus checks keep only records whose status is normal.
            private boolean isActive(TaiDataResultModel<ICTaiModel> taiDataModel) {
                return taiDataModel.getLogicalDelete() == logicalDeleteFlag;
            }

            private TaiDataResultModel<ICTaiModel> prepare(TaiDataResultModel<ICTaiModel> taiDataModel) {
                bpDataStore.parseStatusBall(context, bpType, taiDataModel.getPhysiologicaLevel(), taiDataModel);
                taiDataModel.setTime(WaCareCore.convertDateFormat(taiDataModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                return taiDataModel;
            }

            private boolean hasNormalStatus(TaiDataResultModel<ICTaiModel> taiDataModel) {
                return taiDataModel.getPhysiologicaValue().getStatus() != null && taiDataModel.getPhysiologicaValue().getStatus().equals("normal");
            }
            private boolean hasNormalStatusWeek(TaiDataResultModel<ICTaiModel> taiDataModel) {
                return taiDataModel.getPhysiologicaValue().getStatus() != null && taiDataModel.getPhysiologicaValue().getStatus().equals("normal");
            }
            private boolean hasNormalStatusMonth(TaiDataResultModel<ICTaiModel> list1) {
                return list1.getPhysiologicaValue().getStatus() != null && list1.getPhysiologicaValue().getStatus().equals("normal");
            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                // The overlay is hidden as soon as any reply arrives.
                progressLayout.setVisibility(View.GONE);

                try {
                    if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad() != null) {
                        String json = new Gson().toJson(httpResult.getPayLoad());
                        // The payload is an object keyed by user id, each entry holding arrays
                        // keyed by data type, so readings sit at payload[userId][bpType].
                        JSONObject allListObject = new JSONObject(json);
                        Boolean isList10Return = allListObject.has(userId) && allListObject.getJSONObject(userId) != null;
                        if (isList10Return) {
                            JSONObject allJsonObject = allListObject.getJSONObject(userId);
                            if (isLatest) {
                                switch (identifier) {
                                    case "pbListLatest10":
                                        contentWebView.loadUrl("javascript: window.bpSmallLineChart = " + allListObject.toString());
                                        contentWebView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                        return;
                                    default:
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "getBPListByTimeZone no match actionType", 2);
                                        return;
                                }
                            } else {
                                boolean isTypeReturn = allJsonObject.has(bpType) && allJsonObject.getJSONArray(bpType) != null;
                                // A user entry without this data type ends the handler without
                                // touching the page.
                                if (!isTypeReturn)
                                    return;

                                ArrayList<TaiDataResultModel<ICTaiModel>> statusBallModels = new Gson().fromJson(allJsonObject.getJSONArray(bpType).toString(), new TypeToken<ArrayList<TaiDataResultModel<ICTaiModel>>>() {
                                }.getType());

                                // Deleted records are dropped before preparing, so every list
                                // pushed below holds only active, prepared records.
                                List<TaiDataResultModel<ICTaiModel>> familyStatusBallModels = ListStream.of(statusBallModels)
                                        .filter(this::isActive)
                                        .map(this::prepare)
                                        .toList();

                                new CommonHelper().logMessage("FamilyBloodPressureMy", "getBPListByTimeZone familyStatusBallModels 箱型圖加入階級:" + new Gson().toJson(familyStatusBallModels), 2);

                                if (contentWebView == null) return;

                                switch (identifier) {
                                    // Both box plot identifiers push all active records, whatever
                                    // their status.
                                    case "pbListAllBpBoxplot":
                                    case "pbListAllBpBoxplotWithoutUpdateList":
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "BP_TYPE_INIT_SMALL_BOX_PLOT actionType:" + identifier, 2);
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "familyStatusBallModels:" + new Gson().toJson(familyStatusBallModels), 2);
                                        contentWebView.loadUrl("javascript: window.bpSmallBoxplot = " + new Gson().toJson(familyStatusBallModels));
                                        contentWebView.loadUrl("javascript: $(\"#initBPboxplot\").click()");
                                        break;
                                    case "pbListAllBPSmallLineChartWithoutUpdateList":
                                    case "pbListAllBPSmallLineChart": {
                                        // The line chart gets only normal-status records. The
                                        // history list gets all active records and is refreshed
                                        // only for the identifier without the WithoutUpdateList
                                        // suffix.
                                        List<TaiDataResultModel<ICTaiModel>> listWithoutAbort = ListStream.of(familyStatusBallModels)
                                                .filter(this::hasNormalStatus)
                                                .toList();
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "listWithoutAbort:" + new Gson().toJson(listWithoutAbort), 2);

                                        if (identifier.equals("pbListAllBPSmallLineChart")) {
                                            new CommonHelper().logMessage("FamilyBloodPressureMy", "getBPListByTimeZone 也要刷新列表", 2);
                                            contentWebView.loadUrl("javascript: window.bpHistoryList = " + new Gson().toJson(familyStatusBallModels));
                                            contentWebView.loadUrl("javascript: $(\"#initBPList\").click()");
                                        }

                                        contentWebView.loadUrl("javascript: window.bpSmallLineChart = " + new Gson().toJson(listWithoutAbort));
                                        contentWebView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                        break;
                                    }
                                    // After a single-data update the page is only sent back to its
                                    // result view; the fetched records are not pushed.
                                    case "pbListDayBPSmallLineChart":
                                        contentWebView.loadUrl("javascript: $(\"#goBPResultEditContainer\").click()");
                                        break;
                                    case "pbListWeekLargeLineChart":
                                        final List<TaiDataResultModel<ICTaiModel>> listWithoutAbortWeek = ListStream.of(familyStatusBallModels)
                                                .filter(this::hasNormalStatusWeek)
                                                .toList();
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "listWithoutAbortWeek:" + new Gson().toJson(listWithoutAbortWeek), 2);
                                        contentWebView.loadUrl("javascript: window.initBPlinechartWeek = " + new Gson().toJson(listWithoutAbortWeek));
                                        contentWebView.loadUrl("javascript: $(\"#initBPlinechartWeek\").click()");
                                        break;
                                    case "pbListMonthLargeLineChart":
                                        final List<TaiDataResultModel<ICTaiModel>> listWithoutAbortMonth = ListStream.of(familyStatusBallModels)
                                                .filter(this::hasNormalStatusMonth)
                                                .toList();
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "listWithoutAbortMonth:" + new Gson().toJson(listWithoutAbortMonth), 2);
                                        contentWebView.loadUrl("javascript: window.initBPlinechartMonth = " + new Gson().toJson(listWithoutAbortMonth));
                                        contentWebView.loadUrl("javascript: $(\"#initBPlinechartMonth\").click()");
                                        break;
                                    default:
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "no match action type", 2);
                                        break;
                                }
                            }
                        } else {
                            // When the payload has no entry for the user, each chart gets an empty
                            // array so the page clears old data; the day line chart case again
                            // returns the page to its result view.
                            switch (identifier) {
                                case "pbListDayBPSmallLineChart":
                                    contentWebView.loadUrl("javascript: $(\"#goBPResultEditContainer\").click()");
                                    break;
                                case "pbListWeekLargeLineChart":
                                    contentWebView.loadUrl("javascript: window.initBPlinechartWeek = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPlinechartWeek\").click()");
                                    break;
                                case "pbListMonthLargeLineChart":
                                    contentWebView.loadUrl("javascript: window.initBPlinechartMonth = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPlinechartMonth\").click()");
                                    break;
                                case "pbListAllBpBoxplot":
                                    contentWebView.loadUrl("javascript: window.bpSmallBoxplot = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPboxplot\").click()");
                                    break;
                                case "pbListAllBPSmallLineChartWithoutUpdateList":
                                    new CommonHelper().logMessage("FamilyBloodPressureMy", "BP_TYPE_INIT_SMALL_LINE_CHART_WITHOUT_UPDATE_LIST 給空陣列", 2);
                                    contentWebView.loadUrl("javascript: window.bpSmallLineChart = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                    break;
                                case "pbListAllBPSmallLineChart":
                                    new CommonHelper().logMessage("FamilyBloodPressureMy", "BP_TYPE_INIT_SMALL_LINE_CHART 給空陣列", 2);
                                    contentWebView.loadUrl("javascript: window.bpSmallLineChart = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                    contentWebView.loadUrl("javascript: window.bpHistoryList = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPList\").click()");
                                    break;
                                default:
                                    new CommonHelper().logMessage("FamilyBloodPressureMy", "no match action type", 2);
                                    break;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        // The request carries the blood pressure category type, the spinner's measure filter and
        // the range's start and end.
        TaiService.getInstance().getFamilyOnePhysiologicalDateLevelHistory(observer, userId, waCareCore.getHealthStatusCateModel().getBloodPressureType(), measureVal, startTime, endTime, isLatest, false);
    }

    private void getBpList(final String userId, int startIndex, int pageCount, final boolean showFamily,
                           final String dateSequence, final boolean dateAscending, final String arrangement, final String identifier) {
        // First step of the home page fetch: its reply fills the history list and small line
        // chart, then chains the box plot request through getBpListByTimeZone.
        final ApiObserver<HttpResult<JsonObject>> observer = new ApiObserver<HttpResult<JsonObject>>() {
            private boolean isActive(TaiDataResultModel<ICTaiModel> taiDataModel) {
                return taiDataModel.getLogicalDelete() == logicalDeleteFlag;
            }

            private TaiDataResultModel<ICTaiModel> prepare(TaiDataResultModel<ICTaiModel> taiDataModel) {
                bpDataStore.parseStatusBall(context, bpType, taiDataModel.getPhysiologicaLevel(), taiDataModel);
                taiDataModel.setTime(WaCareCore.convertDateFormat(taiDataModel.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                return taiDataModel;
            }

            private boolean hasNormalStatus(TaiDataResultModel<ICTaiModel> list1) {
                return list1.getPhysiologicaValue().getStatus() != null && list1.getPhysiologicaValue().getStatus().equals("normal");
            }


            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<JsonObject> httpResult) {
                try {
                    if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad() != null) {
                        JSONObject allListObject = new JSONObject(new Gson().toJson(httpResult.getPayLoad()));
                        Boolean isList10Return = allListObject.has(userId) && allListObject.getJSONObject(userId) != null;
                        if (isList10Return) {
                            JSONObject allJsonObject = allListObject.getJSONObject(userId);
                            // The showFamily branch is taken only when the caller passes true;
                            // loadBoxplot passes false.
                            if (showFamily) {
                                if (identifier.equals("pbListLatest10")) {
                                    contentWebView.loadUrl("javascript: window.bpSmallLineChart = " + allListObject.toString());
                                    contentWebView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                }

                                String bpTypeKey = waCareCore.getSharePreferencesModel().getBloodPressureType();
                                if (allJsonObject.has(bpTypeKey)) {
                                    allJsonObject.getJSONObject(bpTypeKey);
                                }
                            } else {
                                boolean isTypeReturn = allJsonObject.has(bpType) && allJsonObject.getJSONArray(bpType) != null;
                                if (!isTypeReturn)
                                    return;

                                ArrayList<TaiDataResultModel<ICTaiModel>> statusBallModels = new Gson().fromJson(allJsonObject.getJSONArray(bpType).toString(), new TypeToken<ArrayList<TaiDataResultModel<ICTaiModel>>>() {
                                }.getType());

                                List<TaiDataResultModel<ICTaiModel>> familyStatusBallModels = ListStream.of(statusBallModels)
                                        .filter(this::isActive)
                                        .map(this::prepare)
                                        .toList();

                                if (contentWebView == null) return;

                                switch (identifier) {
                                    case "pbListAllBpBoxplot":
                                    case "pbListAllBpBoxplotWithoutUpdateList":
                                        // Only the full identifier refreshes the history list; the
                                        // WithoutUpdateList variant, used when the spinner
                                        // changes, leaves it as it is.
                                        if (identifier.equals("pbListAllBpBoxplot")) {
                                            new CommonHelper().logMessage("FamilyBloodPressureMy", "familyStatusBallModels:" + new Gson().toJson(familyStatusBallModels), 2);
                                            contentWebView.loadUrl("javascript: window.bpHistoryList = " + new Gson().toJson(familyStatusBallModels));
                                            contentWebView.loadUrl("javascript: $(\"#initBPList\").click()");
                                        }
                                        // The widget is updated only when the first record belongs
                                        // to the signed-in client, so viewing another user's data
                                        // never overwrites it.
                                        if (familyStatusBallModels != null && familyStatusBallModels.size() > 0 && familyStatusBallModels.get(0).getUserUID().equals(waCareCore.getClientModel().getClientID())) {
                                            // Keep the latest own reading for the home screen widget
                                            SharedPreferences preferenceValue = getSharedPreferences("PhysiologicalValue", Context.MODE_PRIVATE);
                                            // commit writes synchronously, so the values are
                                            // stored before the broadcast below asks the widget to
                                            // redraw from them.
                                            preferenceValue.edit().
                                                    putString("SystolicBloodPressure", "" + familyStatusBallModels.get(0).getPhysiologicaValue().getSystolicBloodPressure()).
                                                    putString("DiastolicBloodPressure", "" + familyStatusBallModels.get(0).getPhysiologicaValue().getDiastolicBloodPressure()).
                                                    putString("Heart", "" + familyStatusBallModels.get(0).getPhysiologicaValue().getHeartbeat()).
                                                    putString("MeasureTime", "" + familyStatusBallModels.get(0).getPhysiologicaValue().getMeasureTime()).
                                                    putString("Time", familyStatusBallModels.get(0).getTime()).
                                                    commit();
                                            Intent intent = new Intent(FamilyBloodPressureMyWeb.this, BPWidget.class);
                                            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                                            // The broadcast carries the ids of every placed
                                            // BPWidget, since the update action is delivered with
                                            // the list of widgets to refresh.
                                            int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), BPWidget.class));
                                            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                                            sendBroadcast(intent);
                                        }
                                        // Keeps the first latestCount normal-status records in
                                        // payload order; with 15 normal records, only the first 10
                                        // reach the line chart.
                                        final List<TaiDataResultModel<ICTaiModel>> familyStatusBallModelsLast10 = ListStream.of(familyStatusBallModels)
                                                .filter(this::hasNormalStatus)
                                                .limit(latestCount)
                                                .toList();
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "familyStatusBallModelsLastest10:" + new Gson().toJson(familyStatusBallModelsLast10), 2);
                                        contentWebView.loadUrl("javascript: window.bpSmallLineChart = " + new Gson().toJson(familyStatusBallModelsLast10));
                                        contentWebView.loadUrl("javascript: $(\"#initBPlinechart\").click()");

                                        // The box plot range comes from getTimeZoneModelForUtc for
                                        // the current moment, and the same identifier is passed on
                                        // so the chained reply takes the box plot branch.
                                        TimeZoneModel timeZoneModel = waCareCore.getTimeZoneModelForUtc(WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss"));
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "pbListAllBpBoxplot 取得該月箱型圖資料:" + new Gson().toJson(timeZoneModel), 2);
                                        getBpListByTimeZone(userId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), dateSequence, false, "normal", false, identifier);
                                        break;
                                    default:
                                        new CommonHelper().logMessage("FamilyBloodPressureMy", "no match action type", 2);
                                        break;
                                }
                            }
                        } else {
                            // With no entry for the user, the line chart, box plot and history
                            // list are all cleared with empty arrays.
                            switch (identifier) {
                                case "pbListAllBpBoxplot":
                                case "pbListAllBpBoxplotWithoutUpdateList":
                                    contentWebView.loadUrl("javascript: window.bpSmallLineChart = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPlinechart\").click()");
                                    contentWebView.loadUrl("javascript: window.bpSmallBoxplot = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPboxplot\").click()");
                                    contentWebView.loadUrl("javascript: window.bpHistoryList = []");
                                    contentWebView.loadUrl("javascript: $(\"#initBPList\").click()");
                                    break;
                                default:
                                    new CommonHelper().logMessage("FamilyBloodPressureMy", "no match action type", 2);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        TaiService.getInstance().getFamilyOnePhysiologicalLevelHistoryPage(observer, userId, waCareCore.getHealthStatusCateModel().getBloodPressureType(), startIndex, pageCount, showFamily, dateSequence, dateAscending, arrangement);
    }

    private void loadDayData(final String type, final String identifier) {
        // Builds the range for the day in dataDate, switches to the chart layout, pushes the
        // standard and fetches that day's records.
        TimeZoneModel timeZoneModel = waCareCore.getTimeZoneModelForDay(dataDate, "yyyy-MM-dd'T'HH:mm:ss");
        setChartVisibility(true);
        loadHealthStandardToWeb();
        getBpListByTimeZone(userId, timeZoneModel.getStartTime(), timeZoneModel.getEndTime(), type, false, "normal", false, identifier);
    }

    private void updateVisibilityByOwner() {
        // Owners get the add button and bottom bar; other viewers lose them and the set-standard
        // text.
        if (isMyView) {
            addButton.setVisibility(View.VISIBLE);
            shadowBottomLayout.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
            shadowBottomLayout.setVisibility(View.GONE);
            setStandardText.setVisibility(View.GONE);
        }
    }

    private void loadLocalTargets() {
        // ruleSource falls back to the first standard option value when none was saved. Each limit
        // is read under its own type name and stays null if never saved. Targets are appended to
        // the list, and the only caller is initFromIntent.
        SharedPreferences prefs = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (prefs != null) {
            ruleSource = prefs.getString("BloodPressureStandard", (getResources().getStringArray(com.selvedex.wacare.R.array.familyBloodPressureWeb_TextView_bpStandardDialogOptionsValue)[0]));
            HealthTargetModel.HealthTarget healthTarget = new HealthTargetModel.HealthTarget();
            healthTarget.setTargetType("SystolicBloodPressureUpper");
            healthTarget.setTargetValue(prefs.getString("SystolicBloodPressureUpper", null));
            healthTargets.add(healthTarget);
            HealthTargetModel.HealthTarget healthTarget2 = new HealthTargetModel.HealthTarget();
            healthTarget2.setTargetType("SystolicBloodPressureLower");
            healthTarget2.setTargetValue(prefs.getString("SystolicBloodPressureLower", null));
            healthTargets.add(healthTarget2);
            HealthTargetModel.HealthTarget healthTarget3 = new HealthTargetModel.HealthTarget();
            healthTarget3.setTargetType("DiastolicBloodPressureUpper");
            healthTarget3.setTargetValue(prefs.getString("DiastolicBloodPressureUpper", null));
            healthTargets.add(healthTarget3);
            HealthTargetModel.HealthTarget healthTarget4 = new HealthTargetModel.HealthTarget();
            healthTarget4.setTargetType("DiastolicBloodPressureLower");
            healthTarget4.setTargetValue(prefs.getString("DiastolicBloodPressureLower", null));
            healthTargets.add(healthTarget4);
        }
    }

    private void refreshWeekLabel() {
        // Rebuilds weekTimeZone from weekCalendar and shows the range through a string resource,
        // with the start as yyyy/MM/dd and the end as MM/dd.
        weekTimeZone = buildTimeZone(weekCalendar, "week");
        String startTime = WaCareCore.convertDateFormat(weekTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd");
        String endTime = WaCareCore.convertDateFormat(weekTimeZone.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd");
        calendarText.setText(context.getString(com.selvedex.wacare.R.string.myHealthHistoryFragment_textView_addBloodPressureCalendar, startTime, endTime));
    }

    private void refreshMonthLabel() {
        // Same as refreshWeekLabel, for monthCalendar and monthTimeZone.
        monthTimeZone = buildTimeZone(monthCalendar, "month");
        String startTime = WaCareCore.convertDateFormat(monthTimeZone.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd");
        String endTime = WaCareCore.convertDateFormat(monthTimeZone.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd");
        calendarText.setText(context.getString(com.selvedex.wacare.R.string.myHealthHistoryFragment_textView_addBloodPressureCalendar, startTime, endTime));
    }

    private void loadHealthStandardToWeb() {
        // Gson writes healthTargets as a JSON array literal that the page reads when
        // initBPStandard is clicked; by default Gson leaves out null fields, so a limit never set
        // appears without a value.
        contentWebView.loadUrl("javascript: var initBPStandard = " + new Gson().toJson(healthTargets));
        contentWebView.loadUrl("javascript: $(\"#initBPStandard\").click()");
    }


    private TimeZoneModel buildTimeZone(Calendar calendar, String type) {
        // Turns the calendar's day into whole-day start and end strings ending T00:00:00 and
        // T23:59:59, then asks getTimeZoneModelOffset for a range with offset -7 for week or -30
        // for month; any other type returns null.
        TimeZoneModel timeZone = null;
        new CommonHelper().logMessage("FamilyBloodPressureMy", "setUTCTimeZoneFromCalendar timeType:" + type, 2);
        int year = calendar.get(Calendar.YEAR);
        String monthWithZero = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        String dayWithZero = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        String fullTimeStr = Integer.toString(year) + "-" + monthWithZero + "-" + dayWithZero;
        if (type.equals("week")) {
            timeZone = waCareCore.getTimeZoneModelOffset(fullTimeStr + "T00:00:00", fullTimeStr + "T23:59:59", "yyyy-MM-dd'T'HH:mm:ss", -7);
        } else if (type.equals("month")) {
            timeZone = waCareCore.getTimeZoneModelOffset(fullTimeStr + "T00:00:00", fullTimeStr + "T23:59:59", "yyyy-MM-dd'T'HH:mm:ss", -30);
        }
        new CommonHelper().logMessage("FamilyBloodPressureMy", "fullTimeStr:" + fullTimeStr + "\ntimeZoneModel:" + new Gson().toJson(timeZone), 2);
        return timeZone;
    }

    private void checkLevelChanged(TaiDataAnalysisModel model) {
        // Compares each stored target with the analysis values; if any differs, the collected
        // server values for the four limit types are uploaded through putHealthTargets.
        if (healthTargets == null) return;
        ArrayList<HealthTargetModel.HealthTarget> updateList = new ArrayList<>();

        new CommonHelper().logMessage("FamilyBloodPressureMy", "checkLevelValueChanged userHealthTargetModel:" + new Gson().toJson(healthTargets), 2);
        final boolean[] resultIsChanged = {false};
        ListStream.of(healthTargets)
                .forEach(item -> {
                    checkTargetChanged(model, updateList, resultIsChanged, item);
                });

        new CommonHelper().logMessage("FamilyBloodPressureMy", "resultIsChanged[0] resule:" + resultIsChanged[0], 2);
        if (resultIsChanged[0]) {
            new CommonHelper().logMessage("FamilyBloodPressureMy", "isLevelChanged patch", 2);
            HealthTargetModel patchData = new HealthTargetModel();
            patchData.setUserId(waCareCore.getClientModel().getClientID());
            // The upload holds only the limit entries collected by checkTargetChanged, all taken
            // from the server's analysis.
            patchData.setHealthTargets(updateList);
            putHealthTargets(patchData);
        }
    }

    private void putHealthTargets(HealthTargetModel healthTargetModels) {
        new CommonHelper().logMessage("FamilyBloodPressureMy", "healthTargetModels:" + new Gson().toJson(healthTargetModels), 2);
        ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> observer = new ApiObserver<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<ArrayList<HealthTargetModel.HealthTarget>> httpResult) {
                new CommonHelper().logMessage("FamilyBloodPressureMy", "putHealthTargetData: " + new Gson().toJson(httpResult), 2);
                // On success the reply becomes the new target list. Step targets are dropped, the
                // standard entry updates ruleSource, and each other entry is added to
                // healthTargets; then the page and local preferences are updated.
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad().size() > 0) {
                    BloodPressureStandardModel pressureStandardModel = new BloodPressureStandardModel();
                    // The list is replaced rather than cleared and starts empty before applyTarget
                    // refills it.
                    healthTargets = null;
                    healthTargets = new ArrayList<>();
                    ListStream.of(httpResult.getPayLoad())
                            .filter(this::isNotStepTarget)
                            .forEach(item -> {
                                applyTarget(pressureStandardModel, item);
                            });
                    loadHealthStandardToWeb();
                    saveLocalStandard(pressureStandardModel);

                }
            }

            private boolean isNotStepTarget(HealthTargetModel.HealthTarget item) {
                return !item.getTargetType().equals(waCareCore.getSharePreferencesModel().getTargetTypeStep());
            }

            private void applyTarget(BloodPressureStandardModel pressureStandardModel,
                                     HealthTargetModel.HealthTarget item) {
                final String target = item.getTargetType();
                final String value = item.getTargetValue();
                if (target != null) {
                    // The standard is not a limit, so it is kept out of healthTargets and stored
                    // only as ruleSource and in the model saved locally.
                    if (!target.equals("BloodPressureStandard")) {
                        final HealthTargetModel.HealthTarget healthTarget1 = new HealthTargetModel.HealthTarget();
                        healthTarget1.setTargetType(target);
                        healthTarget1.setTargetValue(value);
                        healthTarget1.setKind(waCareCore.getHealthStatusCateModel().getBloodPressureType());
                        healthTargets.add(healthTarget1);
                    }
                    switch (target) {
                        case "BloodPressureStandard":
                            ruleSource = value;
                            pressureStandardModel.setBpStandard(value);
                            break;
                        case "SystolicBloodPressureUpper":
                            pressureStandardModel.setSystolicUpper(value);
                            break;
                        case "SystolicBloodPressureLower":
                            pressureStandardModel.setSystolicLower(value);
                            break;
                        case "DiastolicBloodPressureUpper":
                            pressureStandardModel.setDiasolicUpper(value);
                            break;
                        case "DiastolicBloodPressureLower":
                            pressureStandardModel.setDiasolicLower(value);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("onError: ").append(e);
            }

            @Override
            public void onComplete() {
            }
        };
        UserInfoRepository.getInstance().uploadHealthTarget(observer, healthTargetModels, false);
    }

    private void saveLocalStandard(BloodPressureStandardModel pressureStandardModel) {
        // apply writes in the background, and loadLocalTargets reads these same keys on the next
        // start; passing a null value to putString removes that key.
        SharedPreferences prefs = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (pressureStandardModel != null) {
            prefs.edit().putString("SystolicBloodPressureUpper", pressureStandardModel.getSystolicUpper())
                    .putString("SystolicBloodPressureLower", pressureStandardModel.getSystolicLower())
                    .putString("DiastolicBloodPressureUpper", pressureStandardModel.getDiasolicUpper())
                    .putString("DiastolicBloodPressureLower", pressureStandardModel.getDiasolicLower())
                    .putString("BloodPressureStandard", pressureStandardModel.getBpStandard()).apply();
        }
    }

    public void openCamera() {
        // Reserves a MediaStore image entry for a timestamped file in the public Pictures folder
        // and asks the camera app to write into it; the result returns under request code 2. If
        // the folder is missing and cannot be created, no camera opens.
        Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String pictureName = "/IMG_" + System.currentTimeMillis() + ".jpeg";
        Uri pictureUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (!pictureFolder.exists()) {
            if (!pictureFolder.mkdir()) {
                return;
            }
        }

        File imageFile = new File(pictureFolder.getAbsolutePath() + pictureName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // The insert returns the content URI the camera writes the picture to.
        Uri uri = getContentResolver().insert(pictureUri, values);
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(captureImageIntent, 2);

    }

    private void openMediaPicker() {
        // The picker's result comes back to onActivityResult under request code 102.
        FilePickerLauncher.launchFilePicker(context, 1, 102, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 reloads the insert page, 10 refreshes the beginner mission, 102 with
        // files uploads the chosen image, and 2 after a successful capture opens the media scan
        // for the new photo.
        if (requestCode == 5) {
            loadUrl(insertUrl);
        } else if (requestCode == 10) {
            homeMission = bpDataStore.getBeginnerMission(context, 7);
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data == null)
                return;
            ArrayList<MediaFile> files = data.getParcelableArrayListExtra("MEDIA_FILES");
            // A picker result without a file list is ignored.
            if (files == null)
                return;
            runOnUiThread(() -> {
                handleMediaResult(data);
            });
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            runOnUiThread(() -> {
                openFilePicker();
            });
        }
    }

    private void handleMediaResult(Intent data) {
        // The overlay stays up during upload and analysis; onFilesUploaded receives the uploaded
        // URLs and requests the analysis.
        progressLayout.setVisibility(View.VISIBLE);
        WaCareCore.uploadFilesExpress(this, data.getParcelableArrayListExtra("MEDIA_FILES"));
    }


    @Override
    public void onData(AiBpResult result) {
        // Handling is posted to the UI thread because it changes views.
        FamilyBloodPressureMyWeb thisActivity = this;
        runOnUiThread(() -> {

            thisActivity.onAiPhotoResult(result);
        });
    }

    private void onAiPhotoResult(AiBpResult result) {
        // A null result hides the overlay and shows a toast; otherwise the preview overlay opens
        // and its WebView is loaded with the result.
        if (result == null) {
            progressLayout.setVisibility(View.GONE);
            new CommonHelper().showToast(context, "照片無法辨識", 0);
        } else {
            previewPicLayout.setVisibility(View.VISIBLE);
            setupAiPreviewWebView(aiPreviewWebView, result);
        }
    }

    private void openFilePicker() {
        // Runs after a camera capture: isWaitingMedia is set, a MediaFileViewModel built with a
        // single-image configuration pages over the media store, and MediaFileListObserver
        // receives the list.
        isWaitingMedia = true;
        progressLayout.setVisibility(View.VISIBLE);
        Configurations configurations = new Configurations.Builder()
                .setShowImages(true)
                .setShowVideos(false)
                .setShowAudios(true)
                .setShowFiles(false)
                .setIgnoreHiddenFiles(true)
                .setMultipleChoice(false)
                .setMaxSelection(1)
                .setTitle("Select a file")
                .build();

        final MediaFileViewModel.MediaFileViewModelFactory factory = new MediaFileViewModel.MediaFileViewModelFactory(getContentResolver(), configurations, Long.valueOf(0L), 3);
        this.mediaViewModel = new ViewModelProvider(this, factory).get(MediaFileViewModel.class);

        mediaViewModel.pagedList.observe(this, new MediaFileListObserver(this));
    }

    public void setupAiPreviewWebView(WebView webView, AiBpResult result) {
        // Uses the same settings and overlay handling as setupWebView, applied to the preview
        // WebView, whose page then receives the recognised values.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setTextZoom(100);
        webView.requestFocus();
        webView.setWebViewClient(new FontWebViewClient(FamilyBloodPressureMyWeb.this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressLayout.setVisibility(View.GONE);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
                // Quote the photo URL so it cannot break out of the script string
                webView.loadUrl("javascript: var photo = " + JSONObject.quote(String.valueOf(result.getImageUrl())));
                webView.loadUrl("javascript: var sbp = " + result.getSbp());
                webView.loadUrl("javascript: var dbp = " + result.getDbp());
                webView.loadUrl("javascript: var heart = " + result.getHeartbeat());

                // The globals above must exist before this click, because the page reads them when
                // setAiPhotoData fires.
                webView.loadUrl("javascript: $(\"#setAiPhotoData\").click()");

                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressLayout.bringToFront();
                progressLayout.setVisibility(View.VISIBLE);
            }
        });
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.setWebChromeClient(new WebChromeClient() {
            // Handles preview page events: aiPhotoToAddPage copies the values shown on the preview
            // page into the main page and keeps the result, and reAiPhoto retakes the photo.
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, JsResult result2) {
                if (message != null) {
                    JSONObject resultData;
                    String eventType = "";
                    try {
                        resultData = new JSONObject(message);
                        if (resultData.has(waCareCore.getApiResponseColumn().getEventType())) {
                            eventType = resultData.getString(waCareCore.getApiResponseColumn().getEventType());
                            switch (eventType) {
                                case "aiPhotoToAddPage":
                                    if (resultData.has("data")) {
                                        if (resultData.getJSONObject("data").has("sbp")) {
                                            // Values come from the preview page's data object, so
                                            // edits made there reach the insert form, while the
                                            // photo URL always comes from the analysis result.
                                            contentWebView.loadUrl("javascript: var sbp = " + resultData.getJSONObject("data").getInt("sbp"));
                                        }
                                        if (resultData.getJSONObject("data").has("dbp")) {
                                            contentWebView.loadUrl("javascript: var dbp = " + resultData.getJSONObject("data").getInt("dbp"));
                                        }
                                        if (resultData.getJSONObject("data").has("heart")) {
                                            contentWebView.loadUrl("javascript: var heart = " + resultData.getJSONObject("data").getInt("heart"));
                                        }
                                        contentWebView.loadUrl("javascript: var photo = " + JSONObject.quote(String.valueOf(result.getImageUrl())));
                                    }
                                    contentWebView.loadUrl("javascript: $(\"#fromAiInitData\").click()");
                                    previewPicLayout.setVisibility(View.GONE);
                                    // aiDetail keeps the original analysis values, and
                                    // postAddBloodPressure attaches them to the next reading
                                    // posted.
                                    aiDetail = result;
                                    break;
                                case "reAiPhoto":
                                    previewPicLayout.setVisibility(View.GONE);
                                    openCamera();
                                    break;
                                default:
                                    new CommonHelper().logMessage("FamilyBloodPressureMy", "onJsAlert is not match event", 2);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                result2.confirm();
                return true;
            }

        });
        // The page is loaded after both clients are set, so the finished-load hook can inject the
        // result.
        webView.loadUrl(waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getBpAiPreView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the default back behaviour never runs from
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Close an open photo overlay first, otherwise behave like the toolbar back button
            if (addPicLayout.getVisibility() == View.VISIBLE) {
                addPicLayout.setVisibility(View.GONE);
            } else if (previewPicLayout.getVisibility() == View.VISIBLE) {
                previewPicLayout.setVisibility(View.GONE);
            } else {
                backButton.performClick();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 4 is handled, and only the first result, BLUETOOTH_SCAN, is checked
        // before scanning; a denial reopens the settings dialog.
        if (requestCode == 4) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkBluetoothAndScan();
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Only a permanent denial opens the app settings dialog; a plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                    .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                    .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                    .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))))
                    .build()
                    .show();
        }
    }
}
