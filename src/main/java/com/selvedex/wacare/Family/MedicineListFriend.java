package com.selvedex.wacare.Family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.db.friend.FamilyFriendDao;
import app.dialog.DatePickerFragment;
import app.dialog.GeneralDialogFragment;
import app.webview.FontWebViewClient;

import app.net.NetworkUtil;

import observer.ApiObserver;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GroupChatRoomMessageItem;
import com.selvedex.wacare.Family.Model.MedicineJsAlertModel;
import com.selvedex.wacare.Family.Model.MedicineSettingModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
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
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import history.HistoryRequester;

import stream.ListStream;
import util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import app.family3.ErrorUtil;

/**
 * Implements the dialog button and date-set listeners so GeneralDialogFragment and
 * DatePickerFragment report back here; which action a callback means is decided from the "id"
 * argument each fragment carries, compared with the dialog tags below or with "start".
 */
public class MedicineListFriend extends AppCompatActivity implements
        GeneralDialogFragment.OnButtonClickListener, DatePickerFragment.OnDateSetListener {

    /**
     * The three page URLs are built in onCreate from the web view base path and are compared by
     * exact string equality with webView.getUrl() and with the URL given to onPageFinished, so a
     * URL that differs in any character (a query or a redirect) is not treated as that page.
     */
    private String medicineUrl;
    private String addMedicineUrl;
    private String medicineInfoUrl;
    /**
     * Filled from the intent's serializable extra; the request methods and the calendar button
     * read userInfo.getUserId() without a null check, so that extra is a precondition for them.
     */
    private UserInfoModel userInfo;

    /**
     * A "yyyy-MM-dd'T'HH:mm:ss" string for the day being shown; it defaults to the start of today
     * when the intent has no such extra.
     */
    private String taskDateTime;
    /**
     * Sent to the page as the JavaScript variable perspective before each list or history render.
     */
    private String perspective = "family";
    /**
     * True only when taskDateTime matches today's start string exactly; it picks today's list over
     * the history request and decides whether the Edit button appears on the info page.
     */
    private boolean isToday = false;

    private WaCareCore core;
    private String logTag = "===MedicineListFriend";
    @BindView(R.id.tv_MedicineListCancel)
    TextView tvMedicineListCancel;
    @BindView(R.id.iv_MedicineListCalendar)
    ImageView ivMedicineListCalendar;
    @BindView(R.id.iv_MedicineListBack)
    ImageView ivMedicineListBack;
    @BindView(R.id.iv_MedicineListAdd)
    ImageView ivMedicineListAdd;

    @BindView(R.id.root_view)
    FrameLayout rootView;

    @BindView(R.id.fl_MedicineListToolBar)
    FrameLayout flMedicineListToolBar;

    @BindView(R.id.fl_MedicineListWeb)
    FrameLayout flMedicineListWeb;

    /**
     * Replaced on every loadWebPage call; the previous instance is removed from its container and
     * destroyed first.
     */
    private WebView webView;
    /**
     * Held so the listener can be removed before a new WebView registers its own and again in
     * onDestroy; without that, every page load would add one more listener to the root view's tree
     * observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    @BindView(R.id.pb_MedicineList)
    ProgressBar pbMedicineList;

    private FamilyFriendDao familyFriendDao;

    @BindView(R.id.tv_MedicineListTitle)
    TextView tvMedicineListTitle;

    private Context context;
    private FirebaseStorage storage;
    private StorageReference storageReference;

    /**
     * Set from the picker result in onActivityResult and read by uploadPhotos when a medicine is
     * saved; the success callback of a full-size upload sets it back to null.
     */
    private Uri[] selectedUris; //可存放多個圖片位置
    /**
     * The picker is asked for maxPhotoCount - photoCountOffset files, that is 5 - 4 = 1 per
     * launch.
     */
    private int maxPhotoCount = 5;
    private int photoCountOffset = 4;

    /**
     * Declared final with a literal so it is a constant expression and can serve as a case label
     * in the dialog callbacks' string switches; stopMedicineEvent below is not final and is
     * compared with equals instead.
     */
    private final String cancelDialogTag = "remindCancelDialog";
    /**
     * Holds the medicine id between showing the stop dialog and the user's confirmation; it is set
     * to null after the stop request succeeds.
     */
    private String cancelMedicineId = "";
    private String stopMedicineEvent = "stopMedicine";

    private final String deleteDialogTag = "remindDeleteDialog";
    /**
     * Holds the id picked for deletion until the dialog callback runs deleteMedicineSetting, which
     * reads this field directly.
     */
    private String deleteMedicineId = "";

    /**
     * Shared by showDatePicker, which sets the picker's initial date, and onDateSet, which stores
     * the chosen day; a picker opened without a current date starts from whatever this last held.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The application object is cast to WaCareCore, which supplies preference keys, API paths,
        // extra tags, the client model and the date helpers used throughout.
        core = (WaCareCore) getApplicationContext();

        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences(
                core.getSharePreferencesModel().getAllSharePerference()
                , Context.MODE_PRIVATE);
        // When the stored flag is set, FLAG_SECURE keeps the window content out of screenshots and
        // non-secure displays.
        boolean isOpenShot = sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        //防止截圖
        if (isOpenShot) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_medicine_list_friend);
        // The @BindView fields stay null until this bind, so it has to follow setContentView and
        // precede any use of the toolbar views.
        ButterKnife.bind(this);

        //設定webview相關資料
        context = this;
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        // The DAO is used by both convertTimes helpers to turn an updater id into a friend's
        // nickname.
        familyFriendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();

        // The URLs must exist before readIntentExtras and reloadHome run, because loading the list
        // page and its later onPageFinished compare against them.
        medicineUrl = core.getApiPathModel().getWebViewUrl() + core.getApiPathModel().getMedicineWebHome();
        addMedicineUrl = core.getApiPathModel().getWebViewUrl() + core.getApiPathModel().getAddMedicineWeb();
        medicineInfoUrl = core.getApiPathModel().getWebViewUrl() + core.getApiPathModel().getMedicineInfoWeb();

        //讀本頁傳過來的extra
        readIntentExtras();
        //載入頁面
        reloadHome();
        //設定按鈕動作
        bindClickListeners();
    }

    /* region 設定TouchListener */
    private void setTouchListener(WebView webView, boolean isInterceptTouch) {

        // The listener returns false, so the WebView still handles every touch itself; it only
        // tells ancestor views whether they may intercept the gesture, and true blocks them from
        // taking it over.
        webView.setOnTouchListener((view, motionEvent) -> {

            webView.requestDisallowInterceptTouchEvent(isInterceptTouch);
            return false;
        });

    }

    /**
     * Does nothing for a null WebView; otherwise it drops the listener bound to the previous
     * WebView and binds a new one to this instance, so layout changes adjust the current view's
     * touch handling.
     */
    private void initTouchHandling(WebView webView) {
        if (webView == null) {
            return;
        }
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> {
            updateTouchInterception(webView);
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Starts with interception disallowed until the first layout pass recomputes the flag.
        setTouchListener(webView, true);
    }

    //依據keyboard狀態來調整interceptTouch
    private void updateTouchInterception(WebView webView) {
        // Measures how much of the root view sits below the visible window frame, which is how
        // much the soft keyboard covers.
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        boolean isKeyboardShowing;
        // The flag is true when the covered part is at most 15% of the screen: with a root height
        // of 2000 and r.bottom 1200 the covered 800 exceeds 300, giving false so ancestors may
        // intercept; with r.bottom 2000 it gives true.
        isKeyboardShowing = !(keypadHeight > screenHeight * 0.15);

        // Runs on every global layout pass and replaces the WebView's touch listener each time.
        setTouchListener(webView, isKeyboardShowing);

    }
    /* endregion */

    /* region WebView TextView ImageView按鈕動作區 */
    private void bindClickListeners() {

        // Each toolbar control forwards to one handler; the handlers read the current WebView and
        // URL fields at click time, not at bind time.
        tvMedicineListCancel.setOnClickListener(view -> onCancelClicked(view));

        ivMedicineListCalendar.setOnClickListener(view -> onCalendarClicked(view));

        ivMedicineListAdd.setOnClickListener(view -> onAddClicked(view));

        ivMedicineListBack.setOnClickListener(view -> onBackClicked(view));

    }

    private void onCancelClicked(View view) {
        // One TextView works as both Cancel and Edit, and its current label decides the action:
        // with the Cancel text it goes back to the list page; otherwise it switches the toolbar
        // into edit mode and clicks #initMedicineEdit.
        if (tvMedicineListCancel.getText().equals(getString(R.string.medicineEdit_textView_toolbarButtonCancel))) {
            loadWebPage(medicineUrl);
        } else {
            ivMedicineListBack.setVisibility(View.GONE);
            ivMedicineListCalendar.setVisibility(View.GONE);
            ivMedicineListAdd.setVisibility(View.GONE);
            tvMedicineListCancel.setVisibility(View.VISIBLE);
            tvMedicineListTitle.setText(getString(R.string.medicineEdit_textVeiw_toolbarEditMedicine));
            tvMedicineListCancel.setText(getString(R.string.medicineEdit_textView_toolbarButtonCancel));
            // Uses the jQuery $ selector, so it depends on jQuery being loaded in the page; the
            // edit form is rendered by the page without a new URL load.
            webView.loadUrl("javascript: $(\"#initMedicineEdit\").click()");
        }
    }

    /**
     * Opens the intake-rate screen for this family member with the member's id, nickname and the
     * current UTC time from WaCareCore.
     */
    private void onCalendarClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(MedicineListFriend.this, FamilyMedicineRate.class);
        intent.putExtra("familyId", userInfo.getUserId());
        intent.putExtra("friendUserName", userInfo.getUserNickName());
        intent.putExtra("utcDataTime", core.getUtcNow());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivity(intent);
    }

    private void onAddClicked(View view) {
        loadWebPage(addMedicineUrl);
    }

    /**
     * Only when the WebView shows the medicine info page does back return to the list; on the list
     * page, with an empty URL or on any other page the activity finishes.
     */
    private void onBackClicked(View view) {
        if (core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(medicineUrl)) {
            finish();
        } else if (!core.isNotEmpty(webView.getUrl()) || !webView.getUrl().equals((medicineInfoUrl))) {
            finish();
        } else {
            loadWebPage(medicineUrl);
        }
    }

    /* endregion */

    //刷新主畫面
    private void reloadHome() {
        // Reloads the list page; its onPageFinished then calls updateToolbar, which fetches the
        // data again, so this refreshes after stop and delete.
        loadWebPage(medicineUrl);
    }

    //讀取並設定HTML檔眼
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String taskUrl) {
        // The old WebView is detached from its container before it is destroyed, and then a new
        // one is created; JavaScript variables from the previous page do not carry over.
        flMedicineListWeb.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Built with the application context rather than the activity and filled to match its
        // parent.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(mLayoutParams);
        flMedicineListWeb.addView(webView);

        // With caching off, every load asks the server for the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        // Registers the keyboard-aware touch handling for this new instance and drops the listener
        // bound to the destroyed one.
        initTouchHandling(webView);

        // FontWebViewClient is extended to show the progress bar while a page loads and to set the
        // toolbar and fetch data once it finishes.
        webView.setWebViewClient(new FontWebViewClient(this) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // bringToFront moves the progress bar to the top of its parent's drawing order so
                // the new WebView does not hide it.
                pbMedicineList.bringToFront();
                pbMedicineList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String taskUrl) {
                pbMedicineList.setVisibility(View.GONE);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
                // The URL handed to onPageFinished decides the toolbar layout and, on the list
                // page, which data request runs.
                updateToolbar(taskUrl);

            }

        });

        // A fixed desktop browser agent string with an ON_WEBVIEW suffix that the page can use to
        // tell it is running inside the app.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(taskUrl);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(final WebView view, String url, String message, JsResult result) {
                Log.d(logTag, "onJsAlert message: " + message);
                if (message != null) {
                    try {
                        // Parsing with JSONObject first turns a non-JSON message into a
                        // JSONException, which is only printed; Gson then maps the text onto
                        // MedicineJsAlertModel.
                        JSONObject jsObj = new JSONObject(message);
                        Gson gson = new Gson();
                        MedicineJsAlertModel medicineJsAlertModel = gson.fromJson(jsObj.toString(), new TypeToken<MedicineJsAlertModel>() {
                        }.getType());
                        String jsonStr = gson.toJson(medicineJsAlertModel);
                        Log.d(logTag, "onJsAlert message: " + jsonStr);
                        // An empty eventType is ignored, and a type that matches no case falls
                        // through the switch without any action.
                        if (core.isNotEmpty(medicineJsAlertModel.getEventType())) {
                            switch (medicineJsAlertModel.getEventType()) {
                                case "tookMedicine"://點選吃藥
                                    if (core.isNotEmpty((medicineJsAlertModel.getData().toString()))) {
                                        // The data object from the page is posted as a
                                        // take-medicine record by fetchMedicineDetail.
                                        fetchMedicineDetail(medicineJsAlertModel.getData());
                                    }
                                    break;
                                case "addNewMedicine"://新增吃藥
                                    // With picked photos, uploadPhotos returns their small-copy
                                    // storage paths at once, so the setting is posted with those
                                    // paths while the uploads are still running in the background.
                                    if (selectedUris != null && selectedUris.length > 0) {
                                        //新增藥物有圖
                                        medicineJsAlertModel.getData().setPhotoList(Arrays.asList(uploadPhotos(selectedUris)));
                                    }

                                    if (core.isNotEmpty(medicineJsAlertModel.getData().toString())) {
                                        postMedicineSetting(medicineJsAlertModel.getData(), medicineJsAlertModel.getEventType());
                                    }

                                    break;
                                // The info view is shown by the page without a new URL load, so
                                // the toolbar is switched here; the Edit button shows only when
                                // the viewed day is today.
                                case "medicineInfo": //藥物資訊
                                    ivMedicineListBack.setVisibility(View.VISIBLE);
                                    ivMedicineListCalendar.setVisibility(View.GONE);
                                    ivMedicineListAdd.setVisibility(View.GONE);
                                    if (isToday) {
                                        tvMedicineListCancel.setVisibility(View.VISIBLE);
                                    } else {
                                        tvMedicineListCancel.setVisibility(View.GONE);
                                    }

                                    tvMedicineListTitle.setText(getString(R.string.medicineInfo_textVeiw_toolbarMedicineInfo));
                                    tvMedicineListCancel.setText(getString(R.string.medicineInfo_textView_toolbarButtonEdit));
                                    break;
                                // Opens the file picker; the picked images come back through
                                // onActivityResult.
                                case "uploadImages": //上傳圖片
                                    openPhotoPicker();
                                    break;
                                // Only stores the id and asks for confirmation; the delete request
                                // is sent from the dialog callback.
                                case "deletePrescription": //刪除
                                    if (core.isNotEmpty(medicineJsAlertModel.getMedicineId())) {
                                        deleteMedicineId = medicineJsAlertModel.getMedicineId();
                                        showDeleteDialog(deleteDialogTag, R.string.medicineEdit_textView_dialogItemDelete);
                                    }
                                    break;
                                // Sends the archive PATCH for the old medicine id (active stays
                                // true for this event), uploads any picked photos, then posts the
                                // edited setting as a new one; both requests start back to back
                                // and neither waits for the other.
                                case "archivePrescription": //編輯完成

                                    if (core.isNotEmpty(medicineJsAlertModel.getData().toString()) && core.isNotEmpty(medicineJsAlertModel.getData().getMedicineId())) {
                                        //先封存
                                        patchMedicineSetting(medicineJsAlertModel.getData().getMedicineId(), "archivePrescription");

                                        if (selectedUris != null && selectedUris.length > 0) {
                                            //新增藥物有圖
                                            medicineJsAlertModel.getData().setPhotoList(Arrays.asList(uploadPhotos(selectedUris)));
                                        }

                                        postMedicineSetting(medicineJsAlertModel.getData(), medicineJsAlertModel.getEventType());
                                    }
                                    break;
                                // Stores the id and asks for confirmation; the stop request
                                // (active false) is sent from onPositiveClicked.
                                case "stopMedicine": //停藥
                                    if (core.isNotEmpty(medicineJsAlertModel.getMedicineId())
                                            && core.isNotEmpty(medicineJsAlertModel.getMedicineId())) {
                                        cancelMedicineId = medicineJsAlertModel.getMedicineId();
                                        showCancelDialog(cancelDialogTag, R.string.medicineList_dialog_cancelMedicineContent);

                                    }
                                    break;
                                // The local names cross the parameters: the page's end time
                                // becomes the picker's upper bound and its start time the initial
                                // date, while showDatePicker sets the lower bound to the current
                                // time.
                                case "selectDateTimeZoneStartTime": //選擇開始日期
                                    String minDateTimeZone = "";
                                    String maxDateTimeZone = "";

                                    if (core.isNotEmpty(medicineJsAlertModel.getData().getEndTime()))
                                        minDateTimeZone = medicineJsAlertModel.getData().getEndTime();

                                    if (core.isNotEmpty(medicineJsAlertModel.getData().getStartTime()))
                                        maxDateTimeZone = medicineJsAlertModel.getData().getStartTime();

                                    showDatePicker(null, minDateTimeZone, maxDateTimeZone, "start");

                                    break;

                                // The page's start time becomes the lower bound (the current time
                                // when empty), there is no upper bound, and the end time becomes
                                // the initial date.
                                case "selectDateTimeZoneEndTime": //選擇結束日期
                                    String startDateTimeZone = "";
                                    String endDateTimeZone = "";

                                    if (core.isNotEmpty(medicineJsAlertModel.getData().getStartTime()))
                                        startDateTimeZone = medicineJsAlertModel.getData().getStartTime();

                                    if (core.isNotEmpty(medicineJsAlertModel.getData().getEndTime()))
                                        endDateTimeZone = medicineJsAlertModel.getData().getEndTime();

                                    showDatePicker(startDateTimeZone, null, endDateTimeZone, "end");

                                    break;
                                case "noData":
                                    Toast.makeText(context, getString(R.string.medicineList_toast_noData), Toast.LENGTH_SHORT).show();
                                    break;

                                // Builds a one-item Exam list from the first photo path and the
                                // setting's key and opens the slide screen at index 0 with that
                                // list serialized as JSON.
                                case "zoomPicture": //放大照片
                                    if (medicineJsAlertModel.getData() != null
                                            && medicineJsAlertModel.getData().getPhotoList() != null
                                            && medicineJsAlertModel.getData().getPhotoList().size() > 0) {
                                        Exam exam = new Exam();

                                        // A missing key becomes 0, and the Long is narrowed to int
                                        // with intValue, so keys beyond the int range wrap.
                                        exam.setKey(Optional.ofNullable(medicineJsAlertModel.getData())
                                                .map(MedicineSettingModel::getKey)
                                                .orElse(0L).intValue());

                                        exam.setUri(medicineJsAlertModel.getData().getPhotoList().get(0));
                                        List<Exam> exams = new ArrayList<Exam>();
                                        exams.add(exam);

                                        Intent intent = new Intent(MedicineListFriend.this.context, ExamPhotoAlbumPhotoSlideActivity.class);
                                        intent.putExtra("position", 0);
                                        intent.putExtra("albumName", "MedicineActivity");
                                        intent.putExtra("albumId", core.getClientModel().getClientID());
                                        intent.putExtra("albumPhotoModelitem", new Gson().toJson(exams));
                                        startActivity(intent);
                                    }
                                    break;

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Confirmed on every path, including a null message and a parse failure, so the
                // page's alert call never stays blocked.
                result.confirm();
                return true;
            }
        });

    }

    //讀取本頁要用的extra值
    private void readIntentExtras() {

        // When the intent has no date extra, the start of today in "yyyy-MM-dd'T'HH:mm:ss" is
        // used.
        taskDateTime = getIntent().getStringExtra(core.getExtraTagModel().getTaskDateTimeTag()) != null ?
                getIntent().getStringExtra(core.getExtraTagModel().getTaskDateTimeTag())
                : core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime();

        // userInfo is left null when this extra is absent.
        if (getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag()) != null)
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getUserInfoTag());

        // isToday depends on an exact string match, so an extra that differs from today's start
        // string in any character, even the same day at another time, sends the page down the
        // history path.
        if (taskDateTime.equals(core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime()))
            isToday = true;
    }

    //依頁面設定toolbar並載入吃藥紀錄
    private void updateToolbar(String taskUrl) {
        // Only the list and add URLs change the toolbar here; on other URLs the toolbar keeps its
        // state, and the info mode is set from the medicineInfo alert instead.
        if (taskUrl.equals(medicineUrl)) {
            ivMedicineListBack.setVisibility(View.VISIBLE);
            ivMedicineListCalendar.setVisibility(View.VISIBLE);
            ivMedicineListAdd.setVisibility(View.VISIBLE);
            tvMedicineListCancel.setVisibility(View.GONE);
            tvMedicineListTitle.setText(getString(R.string.medicineListFriend_textVeiw_toolbarTodayMedicine));
            // Heights are integer shares of the screen height: toolbar 3/40 and web area 715/800,
            // so a 1600-pixel screen gives 120 and 1430, with the multiplication done before the
            // division.
            flMedicineListToolBar.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
            flMedicineListWeb.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 715 / 800;
            if (isToday) { //今天
                tvMedicineListTitle.setText(getString(R.string.medicineListFriend_textVeiw_toolbarTodayMedicine));
                // Today shows the current settings; any other day gets a dated title and the
                // history from taskDateTime to its end of day.
                loadMedicineHome();
            }//不是今天
            else {
                try {
                    tvMedicineListTitle.setText(getString(R.string.medicineListFriend_textVeiw_toolbarMedicine
                            , core.convertTimeZone(taskDateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                loadMedicineHistory(taskDateTime, core.getEndOfDay(taskDateTime, "yyyy-MM-dd'T'HH:mm:ss"));
            }
        } else if (taskUrl.equals(addMedicineUrl)) {
            ivMedicineListBack.setVisibility(View.GONE);
            ivMedicineListCalendar.setVisibility(View.GONE);
            ivMedicineListAdd.setVisibility(View.GONE);
            tvMedicineListCancel.setVisibility(View.VISIBLE);
            tvMedicineListCancel.setText(getString(R.string.medicineEdit_textView_toolbarButtonCancel));
            tvMedicineListTitle.setText(getString(R.string.medicineNew_textVeiw_toolbarAddNewMedicine));

        }
    }

    //取得今天藥物設定
    private void loadMedicineHome() {

        // The observer is passed to NetworkUtil on subscribe; onNext fills the page with today's
        // settings.
        ApiObserver apiObserver = new ApiObserver<HttpResult<List<MedicineSettingModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<List<MedicineSettingModel>> listHttpResult) {
                String jsonString;
                int position = 0;
                Gson gson = new Gson();
                // A status code above zero counts as success; items are converted in place before
                // being serialized, so the page receives the converted fields.
                if (listHttpResult.getStatusCode() > 0) {
                    ListStream.of(listHttpResult.getPayLoad())
                            .forEach(item -> convertTimes(item));
                    jsonString = gson.toJson(listHttpResult.getPayLoad());
                    // The variables must be assigned before the trigger click, because the page's
                    // handler reads medicineHome, perspective and isToday when initMedicineHome is
                    // clicked.
                    webView.loadUrl("javascript: var medicineHome = " + jsonString);
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    // isToday reaches the page as the quoted string 'true' or 'false', not as a
                    // JavaScript boolean.
                    webView.loadUrl("javascript: var isToday = '" + isToday + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initMedicineHome\").click()");

                    // position is the item's index in the payload, and every image of that item is
                    // sent with it so the page can attach images to the right entry; downloads
                    // start after the list is rendered.
                    for (MedicineSettingModel item : listHttpResult.getPayLoad()) {
                        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
                            downloadPhotos(item, position);
                        }
                        position++;
                    }
                } else {
                    // On a failed status the page still renders, with an empty list.
                    webView.loadUrl("javascript: var medicineHome = []");
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: var isToday = '" + isToday + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initMedicineHome\").click()");
                }
            }

            // The updater's nickname is the client's own name when the updater id matches the
            // client id; otherwise it comes from the local friend table, or is "" when no row is
            // found.
            private void convertTimes(MedicineSettingModel item) {
                item.setLatestUpdaterNickName(item.getLatestUpdater().equals(core.getClientModel().getClientID()) ?
                        core.getClientModel().getClientName() :
                        Optional.ofNullable(familyFriendDao.findById(item.getLatestUpdater()))
                                .map(FamilyFriend::getNickname)
                                .orElse(""));
                // The input and output patterns are the same, so any change to the string comes
                // from WaCareCore.convertDateFormat itself.
                if (core.isNotEmpty(item.getMedicineStartTime())) {
                    item.setMedicineStartTime(
                            WaCareCore.convertDateFormat(item.getMedicineStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                }

                if (core.isNotEmpty(item.getMedicineEndTime())) {
                    item.setMedicineEndTime(
                            WaCareCore.convertDateFormat(item.getMedicineEndTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                }

                // The last-take times are shortened to HH:mm into separate Local fields, and the
                // full timestamps are kept.
                if (core.isNotEmpty(item.getMorningLastTakeTime())) {
                    item.setMorningLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getMorningLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }

                if (core.isNotEmpty(item.getNoonLastTakeTime())) {
                    item.setNoonLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getNoonLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }

                if (core.isNotEmpty(item.getNightLastTakeTime())) {
                    item.setNightLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getNightLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }

                if (core.isNotEmpty(item.getBeforeSleepLastTakeTime())) {
                    item.setBeforeSleepLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getBeforeSleepLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
            }

            @Override
            public void onError(Throwable e) {

                // Errors are only logged; the page keeps whatever it showed before.
                Log.d(logTag, "getMedicineList onError: " + e);
            }

            @Override
            public void onComplete() {

            }
        };

        HistoryRequester.getInstance().getMedicineList(apiObserver, userInfo.getUserId(), false);

    }

    //取得歷史吃藥紀錄
    private void loadMedicineHistory(String startTime, String endTime) {

        // Same flow as loadMedicineHome, but for a time range and with the initHistory trigger.
        ApiObserver apiObserver = new ApiObserver<HttpResult<List<MedicineSettingModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<List<MedicineSettingModel>> listHttpResult) {
                String jsonString;

                Gson gson = new Gson();
                int position = 0;
                if (listHttpResult.getStatusCode() > 0) {
                    ListStream.of(listHttpResult.getPayLoad())
                            .forEach(item -> convertTimes(item));
                    jsonString = gson.toJson(listHttpResult.getPayLoad());
                    // Logs the whole serialized payload, which is the same JSON sent to the page.
                    Log.d(logTag, "getMedicineHistoryList: " + gson.toJson(listHttpResult.getPayLoad()));

                    webView.loadUrl("javascript: var medicineHome = " + jsonString);
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: var isToday = '" + isToday + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initHistory\").click()");

                    //使用webview item點選看互動圖，所以把圖塞到js files裡
                    for (MedicineSettingModel item : listHttpResult.getPayLoad()) {
                        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
                            downloadPhotos(item, position);
                        }
                        position++;
                    }

                } else {
                    webView.loadUrl("javascript: var medicineHome = []");
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: var isToday = '" + isToday + "' ");
                    webView.loadUrl("javascript: document.getElementById(\"initHistory\").click()");

                }
            }

            private void convertTimes(MedicineSettingModel item) {
                item.setLatestUpdaterNickName(item.getLatestUpdater().equals(core.getClientModel().getClientID()) ?
                        core.getClientModel().getClientName() :
                        Optional.ofNullable(familyFriendDao.findById(item.getLatestUpdater()))
                                .map(FamilyFriend::getNickname)
                                .orElse(""));

                if (core.isNotEmpty(item.getMedicineStartTime()))
                    item.setMedicineStartTime(
                            WaCareCore.convertDateFormat(item.getMedicineStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));

                if (core.isNotEmpty(item.getMedicineEndTime())) {
                    item.setMedicineEndTime(
                            WaCareCore.convertDateFormat(item.getMedicineEndTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                }

                if (core.isNotEmpty(item.getMorningLastTakeTime())) {
                    item.setMorningLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getMorningLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }

                if (core.isNotEmpty(item.getNoonLastTakeTime())) {
                    item.setNoonLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getNoonLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }

                if (core.isNotEmpty(item.getNightLastTakeTime())) {
                    item.setNightLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getNightLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }

                if (core.isNotEmpty(item.getBeforeSleepLastTakeTime())) {
                    item.setBeforeSleepLastTakeTimeLocal(
                            WaCareCore.convertDateFormat(item.getBeforeSleepLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "getMedicineList onError: " + e);
            }

            @Override
            public void onComplete() {

            }
        };

        // The range runs from the given start to core.getEndOfDay for that start, both in
        // "yyyy-MM-dd'T'HH:mm:ss".
        HistoryRequester.getInstance().getMedicineHistoryList(apiObserver, userInfo.getUserId(), startTime, endTime, false);

    }

    /* region 設定吃藥首頁紀錄按鈕 */
    private static String getIdArgument(Bundle bundle) {
        // Reads the fragment's "id" argument with "" as the default; onDateSet uses it to tell the
        // start picker from the end picker.
        return bundle.getString("id", "");
    }

    /**
     * The dialog tag becomes the fragment's "id" argument that the button callbacks switch on; the
     * confirm label comes first and the cancel label second.
     */
    private void showCancelDialog(String dialogTag, int stringInt) {
        GeneralDialogFragment generalDialogFragment = GeneralDialogFragment.newInstance(dialogTag
                , R.string.medicineEdit_textView_dialogTitleRemind
                , stringInt, 0
                , getString(R.string.medicineList_dialog_comfirm)
                , getString(R.string.medicineEdit_text_dialogCancel)
                , R.color.waCare_f08327, R.color.waCare_f08327
                , true, false);

        // The fragment manager tag is "dialog" for both dialogs; callbacks are routed by the "id"
        // argument, not by this tag.
        generalDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * The labels are swapped compared with showCancelDialog: cancel first, delete second in red,
     * and in line with that the delete action is handled in onNegativeClicked while
     * onPositiveClicked only dismisses.
     */
    private void showDeleteDialog(String dialogTag, int stringInt) {
        GeneralDialogFragment generalDialogFragment = GeneralDialogFragment.newInstance(dialogTag
                , R.string.medicineEdit_textView_dialogTitleRemind
                , stringInt
                , 0
                , getString(R.string.medicineEdit_text_dialogCancel)
                , getString(R.string.medicineEdit_text_dialogDelete)
                , R.color.waCare_f08327, R.color.waCareRed
                , true, false);
        generalDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment generalDialogFragment) {
        // The arguments must carry an "id", since a switch on a null String throws
        // NullPointerException.
        String id = generalDialogFragment.getArguments().getString("id");
        // The default label comes before the case in the source, but a switch still tests the
        // cases first, so the delete tag reaches its own branch.
        switch (id) {
            default:
                //按取消就把dialog取消
                generalDialogFragment.dismiss();
                break;
            case deleteDialogTag:
                //如果有按紐的值
                if (core.isNotEmpty(deleteMedicineId)) {
                    // Sends the delete only when an id is stored, so a second tap after a
                    // successful delete, which sets the id to null, sends nothing.
                    deleteMedicineSetting();
                }
                break;
        }
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment generalDialogFragment) {
        String id = generalDialogFragment.getArguments().getString("id");
        // For the stop dialog, confirming sends the PATCH with active false; any other tag than
        // the two listed does nothing.
        switch (id) {
            case cancelDialogTag:
                //如果有按紐的值
                if (core.isNotEmpty(cancelMedicineId)) {
                    patchMedicineSetting(cancelMedicineId, stopMedicineEvent);
                }
                break;
            case deleteDialogTag:
                //按取消就把dialog取消
                generalDialogFragment.dismiss();
                break;
        }
    }

    /**
     * Deletes the setting whose id is in deleteMedicineId at call time; on success it clears the
     * id and reloads the list page, which fetches the list again.
     */
    private void deleteMedicineSetting() {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getStatusCode() > 0) {
                    deleteMedicineId = null;
                    reloadHome();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "deleteMedicineSetting onError: " + e);
            }

            @Override
            public void onComplete() {
            }

        };

        HistoryRequester.getInstance().deleteMedicineSetting(apiObserver, deleteMedicineId, false);
    }

    // endregion

    //圖片下載回web
    private void downloadPhotos(MedicineSettingModel model, final int position) {
        // Every non-empty path in the item is fetched with no size limit; the bytes arrive
        // asynchronously and possibly out of order, and each one is sent to the page separately.
        for (int i = 0; i < model.getPhotoList().size(); i++) {
            if (core.isNotEmpty(model.getPhotoList().get(i))) {
                storageReference.child(model.getPhotoList().get(i)).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> {
                    sendPicture(position, bytes);
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Failure details are read into locals and dropped, so the page gets no
                        // image for that path.
                        int errorCode = ((StorageException) exception).getErrorCode();
                        String errorMessage = exception.getMessage();
                    }
                });

            }
        }
    }

    /**
     * The downloaded bytes are decoded and re-encoded as PNG (the quality value is ignored for
     * PNG), then Base64 NO_WRAP keeps the string on one line inside the JavaScript.
     */
    private void sendPicture(final int position, byte[] bytes) {
        try {
            JSONObject json = new JSONObject();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);

            // The page receives {"id": item index, "pic": base64}, assigned to medicineImages and
            // read when initPic is clicked; the next image overwrites the same variable.
            json.put("id", position);
            json.put("pic", encoded);
            //傳給網頁
            webView.loadUrl("javascript: var medicineImages = " + json);
            webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
        } catch (JSONException | RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    //開啟手機圖片
    private void openPhotoPicker() {
        // Request code 102 is the value onActivityResult checks; one file is allowed per launch.
        boolean continueSentPhoto = false;
        FilePickerLauncher.launchFilePicker(this, maxPhotoCount - photoCountOffset, 102, continueSentPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK reply with request code 102 and a MEDIA_FILES list is handled.
        super.onActivityResult(requestCode, resultCode, intent);
        new GroupChatRoomMessageItem();
        if (resultCode == RESULT_OK) {
            if (requestCode == 102 && intent != null) {

                if (intent.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                    // The picked URIs replace selectedUris, which uploadPhotos reads later on
                    // save.
                    List<Uri> fileUris = intent.getParcelableArrayListExtra("MEDIA_FILES");
                    selectedUris = new Uri[fileUris.size()];
                    List<String> encodePhotoList = new ArrayList<>();
                    for (int j = 0; j < fileUris.size(); j++) {
                        selectedUris[j] = fileUris.get(j);
                        // The URI's path is used as a file path for the small bitmap, so the
                        // picker has to return file-path URIs.
                        String base64Pic = encodeImageBase64(fileUris.get(j).getPath());
                        encodePhotoList.add(base64Pic);
                    }

                    if (encodePhotoList.size() > 0 && selectedUris.length > 0) {
                        Gson gson = new Gson();
                        // The page gets a JSON array of base64 strings here, not the {id, pic}
                        // object sent by sendPicture, so the initPic handler receives both shapes.
                        webView.loadUrl("javascript: var medicineImages = " + gson.toJson(encodePhotoList));
                        webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
                    }
                }
            }
        }
    }

    //實際上傳圖片
    private String[] uploadPhotos(Uri[] uris) {
        // Each URI gets a random folder id and file id, with the full-size image stored under
        // "clear-folder/file" and a small copy under "express-folder/file"; only the express paths
        // are returned.
        String[] storagePaths = new String[uris.length];
        for (int j = 0; j < uris.length; j++) {
            String photoIdUUID = UUID.randomUUID().toString();
            String uuid = UUID.randomUUID().toString();
            StorageReference mStorageRef = storageReference.child("clear-" + photoIdUUID + "/" + uuid);
            StorageReference expreStorageRef = storageReference.child("express-" + photoIdUUID + "/" + uuid);
            // The path is recorded before any upload starts, so the returned array is complete
            // when the uploads have not yet finished or if they fail.
            storagePaths[j] = (expreStorageRef.getPath().toString());

            // A URI whose getPath() is null is not uploaded, but its express path stays in the
            // returned array.
            if (uris[j].getPath() != null && uris[j].getPath() != "") {
                Bitmap bitmap = WaCareCore.loadLargeBitmap(uris[j].getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // The format follows the file ending: jpg or jpeg in either case gives JPEG, png
                // or Png gives PNG, and any other ending keeps the default JPEG.
                if (uris[j].getEncodedPath().matches(".+(.JPEG)$") || uris[j].getEncodedPath().matches(".+(.jpeg)$") || uris[j].getEncodedPath().matches(".+(.JPG)$") || uris[j].getEncodedPath().matches(".+(.jpg)$"))
                    format = Bitmap.CompressFormat.JPEG;
                else if (uris[j].getEncodedPath().matches(".+(.Png)$") || uris[j].getEncodedPath().matches(".+(.png)$"))
                    format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, 100, baos);
                byte[] data = baos.toByteArray();

                mStorageRef.putBytes(data)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                Log.d(logTag, "mark:testuri");
                                // The first full-size upload that succeeds clears selectedUris, so
                                // a later save does not upload the same photos again; if every
                                // upload fails they are kept and the next save uploads them again.
                                selectedUris = null;
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {

                            }
                        });

                // The small copy comes from loadSmallBitmap, and its format is chosen by the same
                // file-ending rules as the full-size image.
                Bitmap bitmapExpress = WaCareCore.loadSmallBitmap(uris[j].getPath());
                ByteArrayOutputStream baosExpress = new ByteArrayOutputStream();
                Bitmap.CompressFormat formatExpress = Bitmap.CompressFormat.JPEG;
                if (uris[j].getEncodedPath().matches(".+(.JPEG)$") || uris[j].getEncodedPath().matches(".+(.jpeg)$") || uris[j].getEncodedPath().matches(".+(.JPG)$") || uris[j].getEncodedPath().matches(".+(.jpg)$"))
                    formatExpress = Bitmap.CompressFormat.JPEG;
                else if (uris[j].getEncodedPath().matches(".+(.Png)$") || uris[j].getEncodedPath().matches(".+(.png)$"))
                    formatExpress = Bitmap.CompressFormat.PNG;
                bitmapExpress.compress(formatExpress, 100, baosExpress);
                byte[] dataExpress = baosExpress.toByteArray();

                UploadTask expressUpLoadTask = expreStorageRef.putBytes(dataExpress);
                expressUpLoadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot snapshot) {

                    }
                });
            }
        }
        // Returned right after the uploads are queued, not after they complete.
        return storagePaths;
    }

    //將圖片編碼
    private String encodeImageBase64(String filePath) {
        // Used only for the preview sent to the page: the small bitmap is compressed to JPEG, and
        // Base64.DEFAULT inserts line breaks, which Gson escapes when building the JSON array.
        Bitmap bitmap = WaCareCore.loadSmallBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return new String(Base64.encode(imageBytes, Base64.DEFAULT));
    }

    /*region 修改或新增藥單*/
    //修改必吃藥物
    private void postMedicineSetting(MedicineSettingModel model, String eventType) {
        // The model is changed in place: userId is the viewed family member and latestUpdater is
        // the signed-in client.
        model.setUserId(userInfo.getUserId());
        model.setLatestUpdater(core.getClientModel().getClientID());

        ApiObserver apiObserver = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // After adding, the list page is reloaded; after an archive-and-save edit, the
                // page stays on the info view and receives the new id from the reply payload and
                // the updater's name through editFinish and #initEditFinish.
                if (httpResult.getStatusCode() > 0) {
                    if (eventType.equals("addNewMedicine")) {
                        loadWebPage(medicineUrl);
                    } else {
                        tvMedicineListTitle.setText(getString(R.string.medicineInfo_textVeiw_toolbarMedicineInfo));
                        tvMedicineListCancel.setText(getString(R.string.medicineInfo_textView_toolbarButtonEdit));
                        ivMedicineListBack.setVisibility(View.VISIBLE);
                        Map<String, String> args = new HashMap<>();
                        // The reply payload is taken as the new medicine id through its
                        // toString().
                        args.put("medicineId", httpResult.getPayLoad().toString());
                        args.put("latestUpdater", core.getClientModel().getClientName());

                        Gson gson = new Gson();
                        String argsJsonString = gson.toJson(args);

                        webView.loadUrl("javascript: var editFinish = " + argsJsonString);
                        webView.loadUrl("javascript: $(\"#initEditFinish\").click()");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "postMedicineSetting onError: " + e);
            }

            @Override
            public void onComplete() {
            }

        };
        HistoryRequester.getInstance().postMedicineSetting(apiObserver, model, false);
    }

    //修改吃藥設定
    private void patchMedicineSetting(String medicineId, String eventType) {
        // active is false only for the stop event; the archive call sends true.
        boolean active = true;
        if (eventType.equals(stopMedicineEvent))
            active = false;

        ApiObserver apiObserver = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only a successful stop clears its id and reloads the list; a successful archive
                // changes nothing here because the following POST updates the page.
                if (httpResult.getStatusCode() > 0) {
                    if (eventType.equals(stopMedicineEvent)) { //停藥
                        cancelMedicineId = null;
                        reloadHome();//重打一次首頁api
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "patchMedicineSettingArchive onError: " + e);
            }

            @Override
            public void onComplete() {

            }
        };

        HistoryRequester.getInstance().patchMedicineSetting(apiObserver, medicineId, active);
    }

    //藥物資訊預設值
    private void fetchMedicineDetail(MedicineSettingModel data) {
        // Posts the take-medicine record exactly as the page sent it.
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // An HTTP 201 reply matches the one case, which ends without further action.
                switch (httpResult.getStatusCode()) {
                    case HttpURLConnection.HTTP_CREATED://新增成功
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "getMedicineList onError: " + e);
            }

            @Override
            public void onComplete() {
            }

        };

        HistoryRequester.getInstance().postTakeMedicine(apiObserver, data, false);
    }
    /* endregion */

    /* Datepicker Dialog */
    private void showDatePicker(String minDateTimeZone, String maxDateTimeZone, String currentDateTimeZone, String tag) {
        // Bounds start unlimited, from 0 to Long.MAX_VALUE, and are narrowed by the tag.
        long minDate = 0L;
        long maxDate = Long.MAX_VALUE;

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // The initial date is parsed with the device's default time zone after reformatting;
            // when currentDateTimeZone is empty the calendar keeps its previous value.
            if (core.isNotEmpty(currentDateTimeZone))
                calendar.setTime(df.parse(WaCareCore.convertDateFormat(currentDateTimeZone, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss")));

            //結束日不能在起始日之前
            if (tag.equals("start")) {
                minDate = System.currentTimeMillis();
                maxDate = Long.MAX_VALUE;

                if (CommonHelper.isNotBlank(maxDateTimeZone)) {
                    Date date = core.parseUtcDate(maxDateTimeZone, "yyyy-MM-dd'T'HH:mm:ss");
                    maxDate = date.getTime();
                }
            } else {

                if (CommonHelper.isNotBlank(minDateTimeZone)) {
                    Date date = core.parseUtcDate(minDateTimeZone, "yyyy-MM-dd'T'HH:mm:ss");
                    minDate = date.getTime();
                } else minDate = System.currentTimeMillis();

                maxDate = Long.MAX_VALUE;
            }
        } catch (ParseException e) {
            // A parse failure is logged and the bounds keep what was set before it: if the initial
            // date fails to parse, the picker opens with 0 and Long.MAX_VALUE.
            ErrorUtil.logError(e);
        }


        // The tag passed to newInstance is the "id" that onDateSet later reads back through
        // getIdArgument.
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(tag, minDate, maxDate, calendar);
        datePickerFragment.show(getSupportFragmentManager(), logTag);
    }

    @Override
    public void onDateSet(DatePickerFragment datePickerFragment, int year, int month, int dayOfMonth) {
        // Do something with the date the user picks
        String id = Optional.ofNullable(datePickerFragment.getArguments())
                .map(MedicineListFriend::getIdArgument)
                .orElse("");
        //設定Calendar
        calendar.set(year, month, dayOfMonth);

        // The month from the picker starts at 0, so month 2 and day 5 become "-03-05"; both are
        // padded to two digits.
        String date = String.valueOf(year) + "-" + String.format(Locale.getDefault(), "%02d", month + 1) + "-" + String.format(Locale.getDefault(), "%02d", dayOfMonth);
        // Only "start" gives a start-of-day time, T00:00:00; any other id, including "" when the
        // arguments are missing, is treated as the end date with T23:59:59.
        if (id.equals("start")) {
            date = date + "T00:00:00";

            // medicineDate must be set before the trigger click because the page reads it in the
            // click handler.
            webView.loadUrl("javascript: var medicineDate = '" + date + "'");
            webView.loadUrl("javascript: $(\"#initMedicineDateStartTime\").click()");
        } else {
            date = date + "T23:59:59";

            webView.loadUrl("javascript: var medicineDate = '" + date + "'");
            webView.loadUrl("javascript: $(\"#initMedicineDateEndTime\").click()");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity on the list page and reloads the list from any other page,
        // including an empty URL; the method returns false for every key code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(medicineUrl)) {
                finish();
            } else {
                loadWebPage(medicineUrl);
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // The layout listener is removed and the WebView is detached and destroyed before
        // super.onDestroy.
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (webView != null) {
            flMedicineListWeb.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

}
