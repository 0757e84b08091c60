/*
 * Shows the signed-in user's medicine settings in a WebView and serves as the native side of that
 * page. loadWebPage builds a new WebView for each page. When the home page finishes loading,
 * updateToolbarForUrl fetches either the current or a past day's medicines and passes them in by
 * defining JavaScript globals, then clicking hidden trigger elements. The page replies by calling
 * alert with a JSON string, which onJsAlert decodes and routes by event type to native actions:
 * recording a dose, saving, archiving, deleting, date pickers, the image picker and the photo
 * viewer. Fields carry pending ids, picked image URIs and a shared calendar from a request to the
 * dialog, picker or upload callback that completes it; onCreate must set core and the shown date
 * before the first page loads.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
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

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DatePickerFragment;
import app.dialog.GeneralDialogFragment;
import app.db.friend.FamilyFriendDao;
import app.net.NetworkUtil;
import app.webview.FontWebViewClient;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.selvedex.wacare.Family.Model.MedicineJsAlertModel;
import com.selvedex.wacare.Family.Model.MedicineSettingModel;
import com.selvedex.wacare.Family.Model.GroupChatRoomMessageItem;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import filepicker.FilePickerLauncher;

import history.HistoryRequester;

import util.Optional;
import stream.ListStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the confirmation-dialog and date-picker callbacks and tells them apart by the "id"
 * argument each fragment was created with, not by the fragment tag.
 */
public class MedicineList extends AppCompatActivity implements GeneralDialogFragment.OnButtonClickListener, DatePickerFragment.OnDateSetListener {
    /**
     * Used as the log tag and also as the fragment tag when the date picker is shown.
     */
    private String logTag = "===MedicineList";
    private WaCareCore core;
    private Context context;
    private String homeUrl;
    private String medicineInfoUrl;
    private String addMedicineUrl;
    /**
     * The picker limit is maxPhotoCount minus reservedPhotoCount, so with 5 and 4 only one image
     * can be picked per launch.
     */
    private int maxPhotoCount = 5;
    private int reservedPhotoCount = 4;
    /**
     * URIs from the last picker result; filled in onActivityResult, uploaded when the page saves a
     * medicine, and set to null once a high-resolution upload succeeds.
     */
    private Uri[] selectedUris;
    /**
     * Holds the medicine id between the page's stopMedicine event and the user's dialog answer;
     * set to null after the stop request succeeds.
     */
    private String cancelMedicineId="";
    /**
     * Holds the medicine id between the page's deletePrescription event and the dialog answer; set
     * to null after the delete succeeds.
     */
    private String deleteMedicineId="";
    /**
     * These strings are passed as the dialog's "id" argument and matched as switch constants in
     * onPositiveClicked and onNegativeClicked, which is why they must be compile-time constants.
     */
    private final String cancelDialogTag = "remindCancelDialog";
    private final String deleteDialogTag = "remindDeleteDialog";
    /**
     * Never reassigned in this class, so the page always receives 'personal'.
     */
    private String perspective="personal";
    /**
     * Names the page's stop event and also makes archiveMedicine send isArchive as false and
     * reload the home page on success.
     */
    private String stopEventType = "stopMedicine";
    /**
     * Start of the day being shown, as yyyy-MM-dd'T'HH:mm:ss; for a past day, history is requested
     * from this value to the end of the same day.
     */
    private String dateTime;
    /**
     * True only when dateTime equals today's start time exactly; it chooses between live and
     * history data and controls whether the edit button appears on the info page.
     */
    private boolean isToday =false;
    /**
     * Shared by showDatePicker, which sets the picker's initial date, and onDateSet, which stores
     * the chosen one, so a picker opened without a selected time starts on the last date used.
     */
    private Calendar calendar =Calendar.getInstance();

    /**
     * These views are null until ButterKnife.bind runs in onCreate, so nothing that touches the
     * toolbar may run before it.
     */
    @BindView(R.id.root_view)FrameLayout rootView;
    @BindView(R.id.fl_MedicineListToolBar)FrameLayout flMedicineListToolBar;
    @BindView(R.id.iv_MedicineListBack)ImageView ivMedicineListBack;
    @BindView(R.id.tv_MedicineListTitle)TextView tvMedicineListTitle;
    @BindView(R.id.tv_MedicineListCancel)TextView tvMedicineListCancel;
    @BindView(R.id.iv_MedicineListCalendar)ImageView ivMedicineListCalendar;
    @BindView(R.id.iv_MedicineListAdd)ImageView ivMedicineListAdd;
    @BindView(R.id.fl_MedicineListWeb)FrameLayout flMedicineListWeb;
    @BindView(R.id.pb_MedicineList)ProgressBar pbMedicineList;
    private FirebaseStorage storage;//firebase 設定 儲存圖片
    private StorageReference storageRef;//firebase 設定 儲存圖片
    private FamilyFriendDao familyFriendDao;
    /**
     * loadWebPage replaces this field on every navigation, so callbacks that read the field reach
     * the newest WebView, not the one that was current when they started.
     */
    private WebView webView;
    /**
     * Kept so the listener tied to the previous WebView can be removed from the root view's tree
     * observer before a new one is added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    // -----初始化firebase
    private void initFields() {
        // Must run after onCreate has set core, because each of the three page URLs is built as
        // the web root from core's API paths plus that page's path.
        context = this;
        storage = FirebaseStorage.getInstance();//firebase 取得client、region獨立 儲存圖片Bucket區域
        storageRef = storage.getReference();//firebase 取得client、region獨立 儲存圖片Reference

        familyFriendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        homeUrl = core.getApiPathModel().getWebViewUrl() + core.getApiPathModel().getMedicineWebHome();
        addMedicineUrl = core.getApiPathModel().getWebViewUrl() + core.getApiPathModel().getAddMedicineWeb();
        medicineInfoUrl = core.getApiPathModel().getWebViewUrl() + core.getApiPathModel().getMedicineInfoWeb();
    }

    // 接收時間軸的物件-添加時間軸
    private void parseDateFromIntent() {
        // The timeline screen can pass a day in the extra; without it, the start of today is used.
        dateTime = getIntent().getStringExtra(core.getExtraTagModel().getTaskDateTimeTag()) != null
                ? getIntent().getStringExtra(core.getExtraTagModel().getTaskDateTimeTag()) : core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime();
        //判斷聯絡人時間軸的時間是否顯示當日用藥記錄
        if (dateTime.equals(core.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime())) {
            isToday = true;
        }
    }

    // 初次讀取活動清單
    private void loadAliveMedicine() {
        // Fetches the medicines that are currently active for this user. The handler fills in
        // display fields, sends the list to the page, then requests any stored photos.
        String userId = core.getClientModel().getClientID();
        ApiObserver mObserver = new ApiObserver<HttpResult<List<MedicineSettingModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each request in this class hands its subscription to NetworkUtil first, together
                // with the context that is used for the offline toast.
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<List<MedicineSettingModel>> result) {
                // A positive result code is treated as success. Otherwise the page is still
                // initialised, with an empty list, so it never waits without data.
                if (result.getResultCode() > 0) {
                    // Display fields must be filled before the list is serialized, because the
                    // page only sees the JSON copy.
                    ListStream.of(result.getData()).forEach(model -> prepareModel(model));
                    // The globals have to be defined before the trigger click below, because the
                    // page's handler for initMedicineHome reads medicineHome, perspective and
                    // isToday when it runs.
                    webView.loadUrl("javascript: var medicineHome = " + new Gson().toJson(result.getData()));
                    webView.loadUrl("javascript: var perspective = '"+perspective+"' ");
                    // isToday is injected as a quoted string, so the page sees 'true' or 'false'
                    // as text, not as a boolean.
                    webView.loadUrl("javascript: var isToday = '"+isToday+"' ");
                    webView.loadUrl("javascript: document.getElementById(\"initMedicineHome\").click()");

                    // count is each medicine's position in the list just sent, so the id that
                    // sendPictureToWeb attaches to a photo tells the page which entry it belongs
                    // to. For example, photos of the third medicine arrive with id 2.
                    int count = 0;
                    for (MedicineSettingModel mData : result.getData()) {
                        if (mData.getPhotoList() != null && mData.getPhotoList().size() > 0) {
                            downloadPhotos(mData, count);
                        }
                        count++;
                    }
                } else {
                    // Same initialisation as the success path, with an empty array, so the home
                    // page still renders.
                    webView.loadUrl("javascript: var medicineHome = []");
                    webView.loadUrl("javascript: var perspective = '"+perspective+"' ");
                    webView.loadUrl("javascript: var isToday = '"+isToday+"' ");
                    webView.loadUrl("javascript: document.getElementById(\"initMedicineHome\").click()");
                }
            }

            private void prepareModel(MedicineSettingModel data) {
                // When the latest updater is the user, the user's own name is shown. Otherwise the
                // local family-friend table is searched by that id, and an empty string is used if
                // no friend or nickname is found.
                data.setLatestUpdaterNickName(data.getLatestUpdater().equals(core.getClientModel().getClientID()) ?
                        core.getClientModel().getClientName() : Optional.ofNullable(familyFriendDao.findById(data.getLatestUpdater())).map(FamilyFriend::getNickname).orElse(""));
                // The start and end times are passed through convertDateFormat with the same input
                // and output pattern, only when they are not empty.
                if (core.isNotEmpty(data.getMedicineStartTime())) {
                    data.setMedicineStartTime(core.convertDateFormat(data.getMedicineStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                }
                if (core.isNotEmpty(data.getMedicineEndTime())) {
                    data.setMedicineEndTime(core.convertDateFormat(data.getMedicineEndTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                }
                // Each last-take time is reduced to HH:mm and stored in a separate Local field, so
                // the original timestamp stays in the model.
                if (core.isNotEmpty(data.getMorningLastTakeTime())) {
                    data.setMorningLastTakeTimeLocal(core.convertDateFormat(data.getMorningLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
                if (core.isNotEmpty(data.getNoonLastTakeTime())) {
                    data.setNoonLastTakeTimeLocal(core.convertDateFormat(data.getNoonLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
                if (core.isNotEmpty(data.getNightLastTakeTime())) {
                    data.setNightLastTakeTimeLocal(core.convertDateFormat(data.getNightLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
                if (core.isNotEmpty(data.getBeforeSleepLastTakeTime())) {
                    data.setBeforeSleepLastTakeTimeLocal(core.convertDateFormat(data.getBeforeSleepLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the page in the same empty state as a non-positive
                // result, with a toast added.
                webView.loadUrl("javascript: var medicineHome = []");
                webView.loadUrl("javascript: var perspective = '"+perspective+"' ");
                webView.loadUrl("javascript: var isToday = '"+isToday+"' ");
                webView.loadUrl("javascript: document.getElementById(\"initMedicineHome\").click()");
                Toast.makeText(context, getString(R.string.medicineList_toast_noData), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        };
        HistoryRequester.getInstance().getAliveMedicine(mObserver, userId, false);

    }

    // 歷史活動清單
    private void loadMedicineHistory(String startDate, String endDate) {
        // Same flow as loadAliveMedicine but for a past day. Note that an empty result clicks
        // initHistory instead of initMedicineHome, so the page can show its history-specific empty
        // state.
        ApiObserver mObserver = new ApiObserver<HttpResult<List<MedicineSettingModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<List<MedicineSettingModel>> result) {
                if (result.getResultCode() > 0) {
                    // Filled in the same way as in loadAliveMedicine before serialization.
                    ListStream.of(result.getData()).forEach(model -> prepareModel(model));
                    webView.loadUrl("javascript: var medicineHome = " + new Gson().toJson(result.getData()));
                    webView.loadUrl("javascript: var perspective = '"+perspective+"' ");
                    webView.loadUrl("javascript: var isToday = '"+isToday+"' ");
                    webView.loadUrl("javascript: document.getElementById(\"initMedicineHome\").click()");

                    // As for live data, the list index is forwarded with each photo so the page
                    // can match it to its entry.
                    int count = 0;
                    for (MedicineSettingModel mData : result.getData()) {
                        if (mData.getPhotoList() != null && mData.getPhotoList().size() > 0) {
                            downloadPhotos(mData, count);
                        }
                        count++;

                    }
                } else {
                    webView.loadUrl("javascript: var medicineHome = []");
                    webView.loadUrl("javascript: var perspective = '"+perspective+"' ");
                    webView.loadUrl("javascript: var isToday = '"+isToday+"' ");
                    // An empty history triggers initHistory rather than initMedicineHome.
                    webView.loadUrl("javascript: document.getElementById(\"initHistory\").click()");

                }
            }

            private void prepareModel(MedicineSettingModel data) {
                // Same nickname lookup and time conversions as the live-list handler.
                data.setLatestUpdaterNickName(data.getLatestUpdater().equals(core.getClientModel().getClientID()) ? core.getClientModel().getClientName() : Optional.ofNullable(familyFriendDao.findById(data.getLatestUpdater())).map(FamilyFriend::getNickname).orElse(""));
                if (core.isNotEmpty(data.getMedicineStartTime())) {
                    data.setMedicineStartTime(core.convertDateFormat(data.getMedicineStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                }
                if (core.isNotEmpty(data.getMedicineEndTime())) {
                    data.setMedicineEndTime(core.convertDateFormat(data.getMedicineEndTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                }
                if (core.isNotEmpty(data.getMorningLastTakeTime())) {
                    data.setMorningLastTakeTimeLocal(core.convertDateFormat(data.getMorningLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
                if (core.isNotEmpty(data.getNoonLastTakeTime())) {
                    data.setNoonLastTakeTimeLocal(core.convertDateFormat(data.getNoonLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
                if (core.isNotEmpty(data.getNightLastTakeTime())) {
                    data.setNightLastTakeTimeLocal(core.convertDateFormat(data.getNightLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
                if (core.isNotEmpty(data.getBeforeSleepLastTakeTime())) {
                    data.setBeforeSleepLastTakeTimeLocal(core.convertDateFormat(data.getBeforeSleepLastTakeTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        HistoryRequester.getInstance().getMedicineHistoryList(mObserver, core.getClientModel().getClientID(), startDate, endDate, false);
    }

    /**
     * Loads a reduced bitmap from the file path and returns it as JPEG bytes at quality 100,
     * Base64-encoded. Base64.DEFAULT inserts line breaks, unlike the NO_WRAP form used in
     * sendPictureToWeb.
     */
    private String encodeImageBase64(String path) {
        Bitmap bitmapOrg = WaCareCore.loadSmallBitmap(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        byte[] encode = Base64.encode(data, Base64.DEFAULT);
        String result = new String(encode);
        return result;
    }

    /**
     * Starts one asynchronous download per non-empty photo path. Every photo of one medicine is
     * delivered with the same index, so the page gets one initPic call per photo, in whatever
     * order the downloads finish.
     */
    private void downloadPhotos(MedicineSettingModel data, int index) {
        for (int r = 0; r < data.getPhotoList().size(); r++) {
            if (core.isNotEmpty(data.getPhotoList().get(r))) {
                // Long.MAX_VALUE passes no size cap to getBytes; on success the bytes go straight
                // to the page through sendPictureToWeb.
                storageRef.child(data.getPhotoList().get(r)).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> sendPictureToWeb(index, bytes)).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        int errorCode = ((StorageException) e).getErrorCode();
                        String errorMessage = e.getMessage();
                    }
                });
            }
        }
    }

    private void setClickListeners() {
        // Each toolbar control is routed to a method that either changes the web page or leaves
        // the screen.
        tvMedicineListCancel.setOnClickListener(view -> toggleEditMode(view));
        ivMedicineListCalendar.setOnClickListener(view -> openMedicineRate(view));
        ivMedicineListAdd.setOnClickListener(view -> openAddMedicine(view));
        ivMedicineListBack.setOnClickListener(view -> handleBackClick(view));
    }

    private void toggleEditMode(View view) {
        // The button reads Cancel only while editing or adding, so pressing it then reloads the
        // home page. Any other text, such as Edit on the info page, switches the toolbar into edit
        // mode.
        if (tvMedicineListCancel.getText().equals(getString(R.string.medicineEdit_textView_toolbarButtonCancel))) {
            loadWebPage(homeUrl);
        } else {
            ivMedicineListBack.setVisibility(View.GONE);
            ivMedicineListCalendar.setVisibility(View.GONE);
            ivMedicineListAdd.setVisibility(View.GONE);
            tvMedicineListCancel.setVisibility(View.VISIBLE);
            tvMedicineListTitle.setText(getString(R.string.medicineEdit_textVeiw_toolbarEditMedicine));
            tvMedicineListCancel.setText(getString(R.string.medicineEdit_textView_toolbarButtonCancel));
            // Edit mode is opened inside the current page by triggering its hidden
            // initMedicineEdit element, without loading a new URL.
            webView.loadUrl("javascript: $(\"#initMedicineEdit\").click()");
        }
    }

    private void openMedicineRate(View view) {
        // Opens the rate screen for the signed-in user, passing the user's id, name and the
        // current UTC time as extras.
        Intent mIntent = new Intent();
        mIntent.setClass(this, FamilyMedicineRate.class);
        mIntent.putExtra("familyId", core.getClientModel().getClientID());
        mIntent.putExtra("friendUserName", core.getClientModel().getClientName());
        mIntent.putExtra("utcDataTime", core.getUtcNow());
        mIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivity(mIntent);
    }

    private void openAddMedicine(View view) {
        loadWebPage(addMedicineUrl);
    }

    private void handleBackClick(View view) {
        // The condition is false only when the current URL is non-empty and equal to
        // medicineInfoUrl. So back returns to the home page only from the info page, and closes
        // the screen from every other page, including the add page.
        if ((core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(homeUrl)) || !core.isNotEmpty(webView.getUrl()) || !webView.getUrl().equals(medicineInfoUrl)) {
            finish();
        } else {
            loadWebPage(homeUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GroupChatRoomMessageItem imageFile = new GroupChatRoomMessageItem();
        // 102 is the request code used by openImagePicker, so only picker results are handled
        // here.
        if (resultCode == RESULT_OK && requestCode == 102 && data != null) {
            if (data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                ArrayList<Uri> selectedMediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
                // Each picker result replaces the earlier selection completely, so only the most
                // recent picks are uploaded on save.
                selectedUris = new Uri[selectedMediaFiles.size()];
                List<String> picPath = new ArrayList<>();
                for (int x = 0; x < selectedMediaFiles.size(); x++) {
                    selectedUris[x] = selectedMediaFiles.get(x);
                    // A reduced Base64 preview of each picked file is sent to the page; the full
                    // files are uploaded only when the page saves.
                    picPath.add(encodeImageBase64(selectedMediaFiles.get(x).getPath()));
                }
                if(picPath.size() > 0 && selectedUris.length > 0){
                    // medicineImages is set before initPic is clicked so the page's handler can
                    // read the previews.
                    webView.loadUrl("javascript: var medicineImages = " + new Gson().toJson(picPath));
                    webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
                }
            }
        }
    }

    /**
     * Returns false so the WebView still handles the touch itself; the only effect is telling the
     * parent whether it may take over the gesture.
     */
    private static boolean disallowInterceptTouch(WebView webView, boolean disallowIntercept, View v, MotionEvent event) {
        webView.requestDisallowInterceptTouchEvent(disallowIntercept);
        return false;
    }

    private void openImagePicker() {
        //開啟多選的圖片選取器
        FilePickerLauncher.launchFilePicker(MedicineList.this, maxPhotoCount - reservedPhotoCount, 102, false);
    }

    private void archiveMedicine(String medicineId, String eventType) {
        // stopEventType sends isArchive false; every other event type, in practice
        // archivePrescription, sends true.
        boolean isArchive = !eventType.equals(stopEventType);
        ApiObserver mObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                // Only the stop flow reloads the home page here. archivePrescription goes on to
                // saveNewMedicine, which updates the page itself.
                if (result.getResultCode() > 0 && eventType.equals(stopEventType)) {
                    cancelMedicineId = null;
                    loadWebPage(homeUrl);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        HistoryRequester.getInstance().patchMedicineSettingArchive(mObserver, medicineId, isArchive);
    }

    /**
     * Sends the dose record the page produced; on success the given WebView is reloaded so the
     * page fetches fresh state.
     */
    private void recordMedicineTaken(MedicineSettingModel data, WebView webView) {
        ApiObserver mObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getResultCode() > 0) {
                    webView.reload();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        HistoryRequester.getInstance().patchTakeMedicine(mObserver, data, false);
    }

    private void saveNewMedicine(MedicineSettingModel data, String eventType) {
        // Owner and latest updater are always set to the signed-in user, whatever the page sent.
        data.setUserId(core.getClientModel().getClientID());
        data.setLatestUpdater(core.getClientModel().getClientID());
        ApiObserver mObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getResultCode() > 0) {
                    // A new medicine sends the user back to the home list. The archivePrescription
                    // path stays on the info page and hands the page its new id instead.
                    if (eventType.equals("addNewMedicine")) {
                        loadWebPage(homeUrl);

                    } else {
                        tvMedicineListTitle.setText(getString(R.string.medicineInfo_textVeiw_toolbarMedicineInfo));
                        tvMedicineListCancel.setText(getString(R.string.medicineInfo_textView_toolbarButtonEdit));
                        ivMedicineListBack.setVisibility(View.VISIBLE);
                        Map<String, String> mMedicineEdit = new HashMap<>();
                        // The server's data is used as the new medicine id. The updater's display
                        // name is sent along so the page can show who last edited without
                        // refetching.
                        mMedicineEdit.put("medicineId", result.getData().toString());
                        mMedicineEdit.put("latestUpdater", core.getClientModel().getClientName());

                        // editFinish must be defined before initEditFinish is clicked.
                        webView.loadUrl("javascript: var editFinish = " + new Gson().toJson(mMedicineEdit));
                        webView.loadUrl("javascript: $(\"#initEditFinish\").click()");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        HistoryRequester.getInstance().postMedicineSetting(mObserver, data, false);
    }

    private void resizeAndLoadHome() {
        // Toolbar and web area get fixed shares of screen height. For a 1600-pixel screen:
        // 1600*3/40 = 120 and 1600*718/800 = 1436 pixels, using integer division.
        flMedicineListToolBar.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 3) / 40;
        flMedicineListWeb.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 718) / 800;
        loadWebPage(homeUrl);
    }

    //設定YES and NO的文字跟顏色
    private void showCancelDialog(String id, int messageInt) {
        // A confirmation dialog whose id is cancelDialogTag. Its positive button triggers the stop
        // request in onPositiveClicked.
        GeneralDialogFragment mGeneralDialogFragment = GeneralDialogFragment.newInstance(
                id, R.string.medicineEdit_textView_dialogTitleRemind, messageInt, 0, getString(R.string.medicineList_dialog_comfirm),
                getString(R.string.medicineEdit_text_dialogCancel), R.color.waCare_f08327, R.color.waCare_f08327, Boolean.TRUE, Boolean.FALSE
        );
        // Every dialog here uses the fragment tag "dialog"; routing depends only on the id
        // argument.
        mGeneralDialogFragment.show(getSupportFragmentManager(), "dialog");
    }


    // 初次刪除
    private void showDeleteDialog(String id, int messageInt) {
        // Deletion is confirmed through the negative button, so onNegativeClicked performs the
        // delete and onPositiveClicked only dismisses.
        GeneralDialogFragment mGeneralDialogFragment = GeneralDialogFragment.newInstance(
                id, R.string.medicineEdit_textView_dialogTitleRemind, messageInt, 0, getString(R.string.medicineEdit_text_dialogCancel),
                getString(R.string.medicineEdit_text_dialogDelete), R.color.waCare_f08327, R.color.waCareRed, Boolean.TRUE, Boolean.FALSE
        );
        mGeneralDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment generalDialogFragment) {
        // The id comes from the dialog's arguments and is compared with the two dialog tags.
        String id = generalDialogFragment.getArguments().getString("id");
        switch (id) {
            case deleteDialogTag:
                // A delete runs only while an id is pending from a deletePrescription event.
                if (core.isNotEmpty(deleteMedicineId)) {
                    deleteMedicine();
                }
                break;
            default:
                generalDialogFragment.dismiss();
                break;
        }
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment generalDialogFragment) {
        String id = generalDialogFragment.getArguments().getString("id");
        switch (id) {
            case cancelDialogTag:
                // A stop runs only if an id is pending; after a successful stop the id is null,
                // which blocks a repeat.
                if (core.isNotEmpty(cancelMedicineId)) {
                    archiveMedicine(cancelMedicineId,stopEventType);
                }
                break;
            case deleteDialogTag:
                generalDialogFragment.dismiss();
                break;
            default:
        }
    }

    /**
     * Deletes the pending deleteMedicineId; on success clears it and reloads the home page so the
     * list refreshes.
     */
    private void deleteMedicine() {
        ApiObserver mObserver = new ApiObserver<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult result) {
                if (result.getResultCode() > 0) {
                    deleteMedicineId = null;
                    loadWebPage(homeUrl);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
        HistoryRequester.getInstance().deleteMedicineSetting(mObserver,deleteMedicineId,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // core must be set first, because every later step reads URLs, preferences and user data
        // from it.
        core = (WaCareCore) getApplicationContext();
        // When the stored boolean preference is true, FLAG_SECURE is set so the window cannot be
        // captured by screenshots.
        if (getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE).getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_medicine_list);
        ButterKnife.bind(this);
        // Order matters: views are bound, fields and URLs are set, and dateTime and isToday are
        // resolved before the first page loads, because loading the home page reads all of them.
        initFields();
        parseDateFromIntent();
        resizeAndLoadHome();
        setClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen only from the home page; from any other page it reloads home.
        // Every key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (core.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(homeUrl)) {
                finish();
            } else {
                loadWebPage(homeUrl);
            }
        }
        return false;
    }

    private void loadWebPage(String url) {
        // Each navigation discards the old WebView and builds a new one, so no page state or
        // history survives between pages.
        flMedicineListWeb.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Built on the application context rather than the activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(mLayoutParams);
        flMedicineListWeb.addView(webView);
        // Caching is turned off so every load fetches the page fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        // Re-attaches the keyboard listener so it refers to this new WebView.
        watchKeyboardVisibility(webView);
        webView.setWebViewClient(new FontWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once loading ends, the spinner is hidden and the toolbar is matched to the URL;
                // for the home page this is also where the data request starts, so the data always
                // reaches a fully loaded page.
                pbMedicineList.setVisibility(View.GONE);
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                webView.measure(measureSpec, measureSpec);
                updateToolbarForUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Brought to the front so the spinner shows above the newly added WebView.
                pbMedicineList.bringToFront();
                pbMedicineList.setVisibility(View.VISIBLE);
            }
        });

        // A fixed desktop user agent marked with an ON_WEBVIEW suffix.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        // The page's only channel back to native code is alert: each message is a JSON object with
        // an event type and optional medicine data.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new CommonHelper().logMessage(logTag, "onJsAlert : " + message, 1);
                // A message that is not valid JSON throws JSONException, which is only printed;
                // the alert is still confirmed below.
                if (message != null) {
                    try {
                        // The message is parsed as a JSONObject first so invalid JSON is rejected
                        // before Gson maps it onto MedicineJsAlertModel.
                        JSONObject jsonElement = new JSONObject(message);
                        Type medicineJsAlertModelType = new TypeToken<MedicineJsAlertModel>() {
                        }.getType();
                        final MedicineJsAlertModel mData = new Gson().fromJson(jsonElement.toString(), medicineJsAlertModelType);
                        new CommonHelper().logMessage(logTag, "onJsAlert message: " + new Gson().toJson(mData), 1);
                        // Messages with an empty event type, or one no case matches, are
                        // acknowledged and ignored.
                        if (core.isNotEmpty(mData.getEventType())) {
                            switch (mData.getEventType()) {
                                case "tookMedicine": {
                                    if (core.isNotEmpty(mData.getData().toString())) {
                                        // Passes the current WebView so it can be reloaded after
                                        // the dose is recorded.
                                        recordMedicineTaken(mData.getData(), webView);
                                    }
                                    break;
                                }
                                case "addNewMedicine": {
                                    //選取照片上傳
                                    if(selectedUris != null && selectedUris.length > 0) {
                                        mData.getData().setPhotoList(Arrays.asList(uploadImages(selectedUris)));
                                    }
                                    if (core.isNotEmpty(mData.getData().toString())) {
                                        saveNewMedicine(mData.getData(), mData.getEventType());
                                    }
                                    break;
                                }
                                case "archivePrescription": {
                                    // The old setting is archived and a new one saved from the
                                    // same data; the two requests run independently.
                                    if (core.isNotEmpty(mData.getData().toString()) && core.isNotEmpty(mData.getData().getMedicineId())) {
                                        archiveMedicine(mData.getData().getMedicineId(), "archivePrescription");
                                        if(selectedUris != null && selectedUris.length > 0) {
                                            mData.getData().setPhotoList(Arrays.asList(uploadImages(selectedUris)));
                                        }
                                        saveNewMedicine(mData.getData(), mData.getEventType());
                                    }
                                    break;
                                }
                                case "medicineInfo": {
                                    // The info page is opened by the web page itself, so the
                                    // toolbar switches here instead of in updateToolbarForUrl. The
                                    // edit button is shown only for today's list.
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

                                    int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    // The WebView is measured again after the toolbar change,
                                    // using an unspecified size.
                                    webView.measure(measureSpec, measureSpec);

                                    break;
                                }
                                case "uploadImages": {
                                    // The picked images reach the page later, through
                                    // onActivityResult.
                                    openImagePicker();
                                    break;
                                }
                                case "deletePrescription": {
                                    if (core.isNotEmpty(mData.getMedicineId())) {
                                        // The id is held until the delete dialog is answered.
                                        deleteMedicineId = mData.getMedicineId();
                                        showDeleteDialog(deleteDialogTag, R.string.medicineEdit_textView_dialogItemDelete);
                                    }
                                    break;
                                }
                                case "zoomPicture": {
                                    if (mData.getData() != null && mData.getData().getPhotoList() != null && mData.getData().getPhotoList().size() > 0) {
                                        Exam item = new Exam();
                                        // Only the first photo is passed to the viewer, with the
                                        // medicine's key, or 0 if the key is missing.
                                        item.setKey(Optional.ofNullable(mData.getData()).map(MedicineSettingModel::getKey).orElse(0L).intValue());
                                        item.setUri(mData.getData().getPhotoList().get(0));
                                        List<Exam> list = new ArrayList<>();
                                        list.add(item);
                                        Intent mIntent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
                                        mIntent.putExtra("position", 0);
                                        mIntent.putExtra("albumName", "MedicineActivity");
                                        mIntent.putExtra("albumId", core.getClientModel().getClientID());
                                        mIntent.putExtra("albumPhotoModelitem", new Gson().toJson(list));
                                        startActivity(mIntent);
                                    }
                                    break;
                                }
                                case "noData": {
                                    Toast.makeText(context, getString(R.string.medicineList_toast_noData), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                case "stopMedicine": {
                                    if (core.isNotEmpty(mData.getMedicineId())) {
                                        // The id is held until the stop dialog is answered.
                                        cancelMedicineId = mData.getMedicineId();
                                        showCancelDialog(cancelDialogTag, R.string.medicineList_dialog_cancelMedicineContent);
                                    }
                                    break;
                                }
                                case "selectDateTimeZoneStartTime": {
                                    // For the start picker, the end time becomes the upper bound
                                    // and the current start time becomes the initial date; missing
                                    // values become empty strings.
                                    String mEnd = core.isNotEmpty(mData.getData().getEndTime()) ? mData.getData().getEndTime() : "";
                                    String mStart = core.isNotEmpty(mData.getData().getStartTime()) ? mData.getData().getStartTime() : "";
                                    showDatePicker(null, mEnd, mStart, "start");
                                    break;
                                }
                                case "selectDateTimeZoneEndTime": {
                                    // For the end picker, the start time becomes the lower bound
                                    // and the current end time becomes the initial date.
                                    String mStart = core.isNotEmpty(mData.getData().getStartTime()) ? mData.getData().getStartTime() : "";
                                    String mEnd = core.isNotEmpty(mData.getData().getEndTime()) ? mData.getData().getEndTime() : "";
                                    showDatePicker(mStart, null, mEnd, "end");
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Always confirmed and true is returned, so no native alert dialog is shown and
                // the page's script can continue.
                result.confirm();
                return true;
            }
        });
    }

    @Override
    public void onDateSet(DatePickerFragment datePickerFragment, int year, int month, int day) {
        // The picker's id argument is the eventType given to showDatePicker: "start" or "end".
        // Missing arguments give "", which is handled as an end date.
        String id = Optional.ofNullable(datePickerFragment.getArguments()).map(MedicineList::getIdArgument).orElse("");
        calendar.set(year, month, day);
        // month is zero-based, so month 2 and day 5 produce "-03-05" after the year; both parts
        // are padded to two digits.
        String data = String.valueOf(year) + "-" + String.format(Locale.getDefault(), "%02d", (month + 1)) + "-" + String.format(Locale.getDefault(), "%02d", day);
        if (id.equals("start")) {
            // A start date covers the day from its first second and an end date to its last, so a
            // range includes both chosen days.
            data += "T00:00:00";
            // medicineDate has to be set before the trigger is clicked so the page reads the new
            // value.
            webView.loadUrl("javascript: var medicineDate = '" + data + "'");
            webView.loadUrl("javascript: $(\"#initMedicineDateStartTime\").click()");
        } else {
            data += "T23:59:59";
            webView.loadUrl("javascript: var medicineDate = '" + data + "'");
            webView.loadUrl("javascript: $(\"#initMedicineDateEndTime\").click()");
        }
    }

    /**
     * Used in onDateSet to read the picker's "id" argument, defaulting to "".
     */
    private static String getIdArgument(Bundle bundle) {
        return bundle.getString("id", "");
    }

    //檢查螢幕鍵盤的狀況
    private void checkKeyboardState(WebView webView) {
        // mRect will be populated with the area of the window that is still visible.
        Rect mRect = new Rect();
        // The visible frame shrinks when the on-screen keyboard opens. The keyboard counts as open
        // when the hidden part is more than 15% of root height. For example, a 2000-pixel root
        // with visible bottom 1200 hides 800, which is above 300.
        rootView.getWindowVisibleDisplayFrame(mRect);
        int heightDiff = rootView.getRootView().getHeight() - mRect.bottom;
        // With the keyboard open, the WebView stops asking the parent not to intercept touches;
        // with it closed, it asks again on every touch.
        setTouchListener(webView, !(heightDiff > rootView.getRootView().getHeight() * 0.15));
    }

    //監聽螢幕鍵盤執行動作
    private void watchKeyboardVisibility(WebView webView) {
        // This listener runs after every global layout, so it keeps the touch behaviour up to
        // date.
        if (webView == null) return;
        // The previous layout listener is removed and a new one is added each time a WebView is
        // built. Each listener captures its own WebView.
        if (keyboardLayoutListener != null) {
            // Without removing the old listener, layout passes would keep calling
            // checkKeyboardState for WebViews that were already destroyed.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = () -> checkKeyboardState(webView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // Starts out as if the keyboard is closed, until the first layout pass checks it.
        setTouchListener(webView, true);
    }

    private void setTouchListener(WebView webView, boolean isTouchable) {
        // Replaces any earlier touch listener on this WebView, so only the latest keyboard state
        // applies.
        webView.setOnTouchListener((v, event) -> disallowInterceptTouch(webView, isTouchable, v, event));
    }

    private void showDatePicker(String startTime, String endTime, String selectedTime, String eventType) {
        // Date bounds are epoch milliseconds; a null bound is passed to the picker as no limit.
        DateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Long maxDateMillis = null;
        Long minDateMillis = null;
        try {
            if (core.isNotEmpty(selectedTime)) {
                // When a selected time is given, the shared calendar moves to it so the picker
                // opens there; otherwise it keeps its last value.
                calendar.setTime(mFormat.parse(core.convertDateFormat(selectedTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss")));
            }
            // A start date can never be earlier than now and, when an end time is known, never
            // later than it.
            if (eventType.equals("start")) {
                minDateMillis = System.currentTimeMillis();
                if (CommonHelper.isNotBlank(endTime)) {
                    maxDateMillis = core.parseUtcDate(endTime, "yyyy-MM-dd'T'HH:mm:ss").getTime();
                }
            } else {
                // An end date can never be earlier than the start time, or than now if there is no
                // start time; it has no upper bound.
                minDateMillis = CommonHelper.isNotBlank(startTime) ? core.parseUtcDate(startTime, "yyyy-MM-dd'T'HH:mm:ss").getTime() : System.currentTimeMillis();
            }
        } catch (ParseException e) {
            // If parsing fails, the picker still opens, with whatever bounds were set before the
            // failure.
            e.printStackTrace();
        }
        // The eventType is sent as the picker's id so onDateSet knows which field to fill.
        DatePickerFragment.newInstance(eventType, minDateMillis, maxDateMillis, calendar).show(getSupportFragmentManager(), logTag);
    }

    private void sendPictureToWeb(int index, byte[] bytes) {
        try {
            JSONObject medicineImages = new JSONObject();
            // Downloaded bytes are decoded and re-encoded as PNG, then sent without line breaks,
            // with the medicine's list index, as one initPic call.
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream .toByteArray();
            String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            medicineImages.put("id", index);
            medicineImages.put("pic", encoded);
            // medicineImages is defined as a JSON object literal before initPic is clicked, so the
            // page can read id and pic.
            webView.loadUrl("javascript: var medicineImages = " + medicineImages);
            webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String [] uploadImages(Uri[] uris) {
        // Returns one storage path per URI at once; the uploads start here and finish later.
        String[] photoPath = new String[uris.length];
        for (int x = 0; x < uris.length; x++) {
            String mOrgPhotoID = UUID.randomUUID().toString();
            String mDatePhoto = UUID.randomUUID().toString();
            // Both copies share a random folder id and a random file name: "clear-" receives the
            // large bitmap and "express-" the small one.
            StorageReference mChatMessageImageHighResolutionRef = storageRef.child("clear-" + mOrgPhotoID + "/" + mDatePhoto);
            StorageReference mChatMessageImageRef = storageRef.child("express-" + mOrgPhotoID + "/" + mDatePhoto);
            // Only the path of the small "express-" copy is returned, so that is the path saved
            // with the medicine.
            photoPath[x] = mChatMessageImageRef.getPath().toString();
            if(uris[x].getPath() != null && uris[x].getPath() != ""){
                Bitmap bitmapOrg = WaCareCore.loadLargeBitmap(uris[x].getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // The format follows the file extension, so a path ending in ".png" or ".Png" is
                // compressed as PNG; any other ending stays JPEG.
                if (uris[x].getEncodedPath().matches(".+(.JPEG)$") || uris[x].getEncodedPath().matches(".+(.jpeg)$") || uris[x].getEncodedPath().matches(".+(.JPG)$") || uris[x].getEncodedPath().matches(".+(.jpg)$")) {
                    format = Bitmap.CompressFormat.JPEG;
                } else if (uris[x].getEncodedPath().matches(".+(.Png)$") || uris[x].getEncodedPath().matches(".+(.png)$")) {
                    format = Bitmap.CompressFormat.PNG;
                }
                bitmapOrg.compress(format, 100, baos);
                byte[] imgByte = baos.toByteArray();
                // The large copy is uploaded without waiting for it.
                UploadTask highResolFile = mChatMessageImageHighResolutionRef.putBytes(imgByte);
                highResolFile.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // A successful large upload clears the selection, so a later save does not
                        // attach these files again.
                        selectedUris = null;
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });

                // The small copy is made from a reduced bitmap, using the same format rule, and is
                // the one the list later downloads.
                Bitmap bitmap = WaCareCore.loadSmallBitmap(uris[x].getPath());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
                if (uris[x].getEncodedPath().matches(".+(.JPEG)$") || uris[x].getEncodedPath().matches(".+(.jpeg)$") || uris[x].getEncodedPath().matches(".+(.JPG)$") || uris[x].getEncodedPath().matches(".+(.jpg)$")) {
                    fmt = Bitmap.CompressFormat.JPEG;
                } else if (uris[x].getEncodedPath().matches(".+(.Png)$") || uris[x].getEncodedPath().matches(".+(.png)$")) {
                    fmt = Bitmap.CompressFormat.PNG;
                }
                bitmap.compress(fmt, 100, byteArrayOutputStream);
                byte[] bytes = byteArrayOutputStream.toByteArray();
                UploadTask uploadPhotoTask = mChatMessageImageRef.putBytes(bytes);
                uploadPhotoTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                });
            }
        }
        // Paths are returned even for URIs with no file path, which have no upload.
        return photoPath;
    }

    private void updateToolbarForUrl(String url) {
        // Only the home and add URLs change the toolbar here. The info page sets it when the page
        // sends the medicineInfo event.
        if((url.equals(homeUrl))){
            ivMedicineListBack.setVisibility(View.VISIBLE);
            ivMedicineListCalendar.setVisibility(View.VISIBLE);
            ivMedicineListAdd.setVisibility(View.VISIBLE);
            tvMedicineListCancel.setVisibility(View.GONE);
            tvMedicineListTitle.setText(getString(R.string.medicineListFriend_textVeiw_toolbarTodayMedicine));
            // Today's list comes from the active-medicine request; any other day comes from the
            // history request.
            if(isToday) {
                tvMedicineListTitle.setText(getString(R.string.medicineListFriend_textVeiw_toolbarTodayMedicine));
                loadAliveMedicine();
            } else {
                try {
                    // The title shows the day as yyyy-MM-dd. If conversion fails, the title set
                    // above stays.
                    tvMedicineListTitle.setText(getString(R.string.medicineListFriend_textVeiw_toolbarMedicine, core.convertTimeZone(dateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The history range runs from the day's start in dateTime to the end of that day,
                // as computed by core.getEndOfDay.
                loadMedicineHistory(dateTime, core.getEndOfDay(dateTime, "yyyy-MM-dd'T'HH:mm:ss"));
            }
        }else if((url.equals(addMedicineUrl))){
            // On the add page only the Cancel button shows; pressing it reloads home through
            // toggleEditMode.
            ivMedicineListBack.setVisibility(View.GONE);
            ivMedicineListCalendar.setVisibility(View.GONE);
            ivMedicineListAdd.setVisibility(View.GONE);
            tvMedicineListCancel.setVisibility(View.VISIBLE);
            tvMedicineListCancel.setText(getString(R.string.medicineEdit_textView_toolbarButtonCancel));
            tvMedicineListTitle.setText(getString(R.string.medicineNew_textVeiw_toolbarAddNewMedicine));
        }
    }
}
