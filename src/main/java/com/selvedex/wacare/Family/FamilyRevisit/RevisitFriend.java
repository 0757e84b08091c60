/*
 * Runs a web page inside a WebView to list, add, view, edit, check and delete revisit records for
 * one user, while a native toolbar above it switches between list, add and detail states. onCreate
 * sets up fields, reads the day and the user from the intent, and loads the home page. When a page
 * finishes loading, updateViewsForUrl adjusts the toolbar, and on the home page it fetches the
 * list. The page sends requests as JSON alert messages that onJsAlert dispatches by event type.
 * Native code answers by assigning JavaScript globals and then clicking a hidden page element. The
 * shared calendar and photoUris carry picker results from the dialogs and the image picker to
 * later save events.
 */
package com.selvedex.wacare.Family.FamilyRevisit;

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
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.net.NetworkUtil;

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
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.GroupChatRoomMessageItem;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.dialog.TimePickerDialogFragment;
import app.dialog.DatePickerFragment;

import app.webview.FontWebViewClient;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Optional;
import stream.ListStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.family3.ErrorUtil;

import app.db.friend.FamilyFriendDao;

import revisit.api.ReVisitRepository;

import filepicker.FilePickerLauncher;

public class RevisitFriend extends AppCompatActivity implements DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener {

    /**
     * Also serves as the fragment tag and the first argument when the date and time pickers are
     * shown.
     */
    private String logTag = "===RevisitActivity";
    @BindView(R.id.fl_ReVisitToolBar)
    FrameLayout flReVisitToolBar;
    @BindView(R.id.iv_ReVisitBack)
    ImageView ivReVisitBack;
    @BindView(R.id.fl_ReVisitWeb)
    FrameLayout flReVisitWeb;
    @BindView(R.id.iv_addReVisitData)
    ImageView ivAddRevisitData;
    @BindView(R.id.pb_ReVisitLoading)
    ProgressBar pbRevisitLoading;
    @BindView(R.id.tv_ReVisitTitle)
    TextView tvReVisitTitle;
    @BindView(R.id.tv_ReVisitCancel)
    TextView tvReVisitCancel;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.vs_addORCancel)
    ViewSwitcher vsAddORCancel;
    private WaCareCore waCareCore;
    private CommonHelper logHelper;
    private Context context;
    private WebView webView;
    private UserInfoModel userInfo;
    /**
     * Start of the day being shown, in yyyy-MM-dd'T'HH:mm:ss. It is the reference point for each
     * record's remaining-day count and is compared with today's start to decide isToday.
     */
    private String reVisitTime;
    /**
     * End of the same day, passed as the cutoff to the list request.
     */
    private String endTime;

    private String webHomeUrl;
    private String addReVisitUrl;
    private FirebaseStorage storage;
    private StorageReference storageReference;

    /**
     * The picker limit is maxPhotoCount - usedPhotoCount, which is 5 - 4 = 1 photo per pick.
     */
    private int maxPhotoCount = 5;
    private int usedPhotoCount = 4;
    /**
     * Photos picked since the current page loaded. Add, edit and check events upload them, and
     * loadWebUrl clears them on every page load.
     */
    private Uri[] photoUris;
    /**
     * Kept so setupLayoutListener can remove the previous listener before it registers one for a
     * new WebView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * These two strings are passed to patchReVisit as its state, and only editReVisitEvent
     * triggers toolbar and page updates after a successful patch.
     */
    private String checkReVisitEvent = "checkReVisit";
    private String editReVisitEvent = "editReVisit";
    /**
     * Pushed to the page as the global perspective with each list load.
     */
    private String perspective = "family";
    private FamilyFriendDao familyFriendDao;
    /**
     * When true, the list shows only upcoming records and the detail view offers an edit button.
     * Past days are read-only history.
     */
    private boolean isToday = false;
    /**
     * The date and time being picked. selectDateTime seeds it, onDateSet and onTimeSet modify it,
     * and postReVisit falls back to it when a new record carries no time.
     */
    private Calendar calendar = Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // Screens are marked secure only when the stored flag is true, and a missing flag counts
        // as false.
        SharedPreferences settings = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), 0);
        if (settings.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_revisit_friend);
        // Views must be bound first, because setupLayout resizes bound views and page callbacks
        // change their visibility and text.
        ButterKnife.bind(this);
        // The order matters. initFields needs waCareCore, readIntentExtras logs through logHelper
        // created in initFields, and setupLayout starts the home load whose callback uses
        // reVisitTime, endTime and userInfo.
        initFields();
        readIntentExtras();
        setupLayout();
    }

    private void initFields() {
        context = this;
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        logHelper = new CommonHelper();
        familyFriendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();

        // Both URLs are later matched with equals against the URL a loaded page reports, so they
        // must be exactly the strings the WebView ends up on.
        webHomeUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getReVisitWebHome();
        addReVisitUrl = waCareCore.getApiPathModel().getWebViewUrl() + waCareCore.getApiPathModel().getAddReVisitWebWeb();
    }

    private void readIntentExtras() {
        // With no date extra, the window falls back to today's start and end from
        // getTodayTimeZone.
        if (getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag()) != null) {
            reVisitTime = getIntent().getStringExtra(waCareCore.getExtraTagModel().getTaskDateTimeTag());
            logHelper.logMessage(logTag, "getIntentData: " + reVisitTime, 1);
            endTime = waCareCore.getEndOfDayFormatted(reVisitTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");
            logHelper.logMessage(logTag, "getIntentData: " + endTime, 1);
        } else {
            reVisitTime = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime();
            endTime = waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getEndTime();

        }
        // This is exact string equality, so a passed date counts as today only if its text matches
        // today's start time character for character.
        if (reVisitTime.equals(waCareCore.getTodayTimeZone("yyyy-MM-dd'T'HH:mm:ss").getStartTime())) {
            isToday = true;
        }
        // userInfo stays null without this extra, yet every list, add and patch request reads
        // userInfo.getUserId(), so callers must supply it.
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
        }
    }

    /**
     * Fetches the records up to endTime, adds display fields to each, and pushes the result to the
     * home page as the reVisitListHome global.
     */
    private void getReVisitList() {
        ApiObserver apiObserver = new ApiObserver<HttpResult<ReVisitListModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

           
            // Sets three derived fields on a record: remaining days from reVisitTime to the
            // record's time, a yyyy/MM/dd HH:mm display time, and the nickname of whoever edited
            // it last.
            private void fillDerivedFields(ReVisitModel model) {
                model.setRemainingDays(waCareCore.countDaysBetween(model.getReVisitTime(), "yyyy-MM-dd'T'HH:mm:ss", reVisitTime, "yyyy-MM-dd'T'HH:mm:ss"));
                model.setReVisitTimeLocal(WaCareCore.convertDateFormat(
                        model.getReVisitTime(),
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "yyyy/MM/dd HH:mm"));
                var latest = model.getLatestUpdater();
                var selfId = waCareCore.getClientModel().getClientID();
                // If the current client made the last edit, its own name is used with no database
                // lookup. latest must not be null here, since equals is called on it.
                if (latest.equals(selfId)) {
                        model.setLastEditNickName(waCareCore.getClientModel().getClientName());
                    return;
                }
                // Otherwise the friend is looked up by id in the local database, and the nickname
                // becomes an empty string when no friend row exists.
                var found = familyFriendDao.findById(latest);
                model.setLastEditNickName(
                        Optional.ofNullable(found).map(FamilyFriend::getNickname).orElse("")
                );
            }
            // Zero remaining days counts as upcoming, so records on the shown day itself stay in
            // today's list.
            private boolean isUpcoming(ReVisitModel m) {
                return m.getRemainingDays() >= 0;
            }

            @Override
            public void onNext(@NonNull HttpResult<ReVisitListModel> httpResult) {
                // A positive status code counts as success. Any other code sends an empty list so
                // the page still renders.
                if (httpResult.getStatusCode() > 0) {
                    logHelper.logMessage(logTag, new Gson().toJson(httpResult), 1);
                    // The models are changed in place, so both the filtered and unfiltered lists
                    // below carry the derived fields.
                    ListStream.of(httpResult.getPayLoad().getData()).forEach(this::fillDerivedFields);

                    // Choose “today” vs “history” once, then push once.
                    List<ReVisitModel> toSend =
                            isToday
                                    ? ListStream.of(httpResult.getPayLoad().getData())
                                    .filter(this::isUpcoming)
                                    .toList()
                                    : httpResult.getPayLoad().getData();
                    logHelper.logMessage(logTag, (isToday ? "getReVisitList today: " : "getReVisitList history: ") + new Gson().toJson(toSend), 1);
                    // The globals must be set before the click below, because the page's
                    // initReVisitListHome handler reads them when it fires.
                    webView.loadUrl("javascript: var reVisitListHome = " + new Gson().toJson(toSend));
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: var isToday = " + isToday);
                } else {
                    webView.loadUrl("javascript: var reVisitListHome = []");
                    webView.loadUrl("javascript: var perspective = '" + perspective + "' ");
                    webView.loadUrl("javascript: var isToday = " + isToday);
                }
                // The click runs on both the success and the empty branches, so the page
                // initializes either way.
                webView.loadUrl("javascript: document.getElementById(\"initReVisitListHome\").click()");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On a transport error the failure is only logged, and no globals are set and no
                // click is sent.
                logHelper.logMessage(logTag, "getReVisitList onError: " + e, 4);
            }

            @Override
            public void onComplete() {

            }
        };
        ReVisitRepository.getInstance().listReVisits(apiObserver, userInfo.getUserId(), endTime, false);
    }

    private void setupLayout() {
        // Heights use integer arithmetic, multiplying before dividing. For a 1600 px screen this
        // gives a 120 px toolbar (1600*3/40) and a 1426 px web area (1600*713/800).
        flReVisitToolBar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        flReVisitWeb.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 713 / 800;
        loadWebUrl(webHomeUrl);
    }

    @SuppressLint({"SetJavaScriptEnabled", "SetWebViewJavaScriptInterface"})
    private void loadWebUrl(String url) {
        // Each navigation builds a fresh WebView and destroys the old one, so page state and
        // JavaScript globals do not carry over between pages.
        flReVisitWeb.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        // Clearing the picked photos here keeps images chosen on one page from being uploaded by
        // an event on a later page.
        photoUris = null;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        flReVisitWeb.addView(webView);
        //page cache
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();
        // Registers the keyboard-aware touch handling for this new WebView instance and replaces
        // the listener that referred to the previous one.
        setupLayoutListener(webView);
        webView.setWebViewClient(new FontWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                pbRevisitLoading.setVisibility(View.GONE);
                int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(specWidth, specHeight);
                // Matches on the URL reported when loading finished. A URL that equals neither
                // known page leaves the toolbar unchanged.
                updateViewsForUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbRevisitLoading.bringToFront();
                pbRevisitLoading.setVisibility(View.VISIBLE);
            }
        });
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                logHelper.logMessage(logTag, "onJsAlert message:" + message, 1);
                if (message != null) {
                    JSONObject jsonObject;
                    try {
                        // Parsing with JSONObject first rejects malformed text, and its toString
                        // output is then mapped onto the model by Gson.
                        jsonObject = new JSONObject(message);
                        final ReVisitJsAlertModel reVisitJsAlertModel = new Gson().fromJson(jsonObject.toString(),
                                new TypeToken<ReVisitJsAlertModel>() {
                                }.getType());
                        logHelper.logMessage(logTag, "onJsAlert reVisitJsAlertModel:" + new Gson().toJson(reVisitJsAlertModel), 1);
                        // An empty event type is ignored, and so is any type not listed in the
                        // switch.
                        if (waCareCore.isNotEmpty(reVisitJsAlertModel.getEventType())) {
                            switch (reVisitJsAlertModel.getEventType()) {
                                case "selectDateTime":
                                    // Seeds the calendar from the record's existing time, parsed
                                    // as UTC. An empty or unparsable time restarts from now. The
                                    // chain continues through onDateSet and onTimeSet, which
                                    // pushes the chosen time back to the page.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().getReVisitTime())){
                                        try {
                                            final Date date = waCareCore.parseUtcDate(
                                                    reVisitJsAlertModel.getData().getReVisitTime(),"yyyy-MM-dd'T'HH:mm:ss");
                                            calendar.setTime(date);
                                        } catch (ParseException e) {
                                            calendar = Calendar.getInstance();
                                            ErrorUtil.logError(e);
                                        }
                                    } else {
                                        calendar = Calendar.getInstance();
                                    }
                                    showDateTimePicker();
                                    break;
                                //圖片 *****
                                case "uploadImages":
                                    // The picked files come back in onActivityResult under request
                                    // code 102.
                                    openImagePicker();
                                    break;
                                //新增紀錄 *****
                                case "addReVisit":
                                    // If photos were picked on this page, the record's photo list
                                    // is replaced with the array that uploadImages returns for
                                    // them before the record is saved.
                                    if (photoUris != null && photoUris.length > 0) {
                                        reVisitJsAlertModel.getData().setPhotoList(
                                                Arrays.asList(WaCareCore.uploadImages(context, photoUris))
                                        );
                                    }
                                    // The check is on the model's toString text, not on any
                                    // specific field.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().toString())) {
                                        postReVisit(reVisitJsAlertModel.getData());
                                    }
                                    break;
                                case "editReVisit":
                                    if (photoUris != null && photoUris.length > 0) {
                                        reVisitJsAlertModel.getData().setPhotoList(
                                                Arrays.asList(
                                                        WaCareCore.uploadImages(context, photoUris)
                                                )
                                        );
                                    }
                                    // Editing needs an existing record id, and a record without
                                    // one is not sent.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().getReVisitId())) {
                                        patchReVisit(
                                                reVisitJsAlertModel.getData(),
                                                editReVisitEvent
                                        );
                                    }
                                    break;
                                // Opens a full-screen viewer for only the first photo, wrapped as
                                // a one-item album shown at position 0.
                                case "zoomPicture":
                                    if (reVisitJsAlertModel.getData() != null && reVisitJsAlertModel.getData().getPhotoList() != null && reVisitJsAlertModel.getData().getPhotoList().size() > 0) {
                                        final Exam cardPhotoModel = new Exam();
                                        // A null key becomes 0. The long is narrowed to int, so
                                        // keys beyond the int range wrap around.
                                        cardPhotoModel.setKey(
                                                Optional.ofNullable(reVisitJsAlertModel.getData())
                                                        .map(ReVisitModel::getKey)
                                                        .orElse(0L)
                                                        .intValue()
                                        );
                                        cardPhotoModel.setUri(reVisitJsAlertModel.getData().getPhotoList().get(0));
                                        final List<Exam> albumPhotoModels = new ArrayList<>();
                                        albumPhotoModels.add(cardPhotoModel);
                                        logHelper.logMessage(logTag, "zoomPicture" + new Gson().toJson(albumPhotoModels), 1);
                                        Intent intent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
                                        intent.putExtra("position", 0);
                                        intent.putExtra("albumName", "RevisitActivity");
                                        intent.putExtra("albumId", waCareCore.getClientModel().getClientID());
                                        intent.putExtra("albumPhotoModelitem", new Gson().toJson(albumPhotoModels));
                                        startActivity(intent);
                                    }
                                    break;
                                case "deleteReVisit":
                                    // On success deleteReVisit reloads the home page, which
                                    // fetches the list again.
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().getReVisitId())) {
                                        deleteReVisit(reVisitJsAlertModel.getData().getReVisitId());
                                    }
                                    break;
                                // Same upload handling as addReVisit, but the record is patched
                                // with the check state. Its success path changes nothing on the
                                // native side.
                                case "checkReVisit":
                                    if (photoUris != null && photoUris.length > 0) {
                                        reVisitJsAlertModel.getData().setPhotoList(
                                                Arrays.asList(WaCareCore.uploadImages(context, photoUris))
                                        );
                                    }
                                    if (waCareCore.isNotEmpty(reVisitJsAlertModel.getData().toString())) {
                                        patchReVisit(reVisitJsAlertModel.getData(), checkReVisitEvent);
                                    }
                                    break;
                                case "detailPicture":
                                    // Each stored photo path is fetched separately. With no
                                    // photos, an empty medicineImages array is pushed and initPic
                                    // is clicked so the page can still settle its picture area.
                                    if (reVisitJsAlertModel.getData() != null && reVisitJsAlertModel.getData().getPhotoList() != null && reVisitJsAlertModel.getData().getPhotoList().size() > 0) {
                                        downloadPhotos(reVisitJsAlertModel.getData());
                                    } else {
                                        //有問題 (無資料) detailPicture
                                        List<String> medicineImages = new ArrayList<>();
                                        webView.loadUrl("javascript: var medicineImages = " + new Gson().toJson(medicineImages));
                                        webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
                                    }
                                    break;
                                //輔助事件選項 *****
                                case "reVisitDetail":
                                    // Switches the toolbar to detail mode. The edit button appears
                                    // only for today, and on past days the switcher is hidden
                                    // entirely.
                                    vsAddORCancel.setDisplayedChild(1);
                                    ivReVisitBack.setVisibility(View.VISIBLE);
                                    if (isToday) {
                                        vsAddORCancel.setVisibility(View.VISIBLE);
                                        tvReVisitCancel.setText(getString(R.string.reVisitDetail_textView_toolbarEdit));
                                    } else {
                                        vsAddORCancel.setVisibility(View.GONE);
                                    }
                                    tvReVisitTitle.setText(getString(R.string.reVisitDetail_textView_toolbarRevisitDetail));
                                    break;
                                case "noData":
                                    Toast.makeText(context, context.getString(R.string.reVisitNew_textView_toastRequiredProjectNoEmpty), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached on every path, including parse failures, so the page's alert call never
                // stays blocked.
                result.confirm();
                return true;
            }
        });
    }

    /**
     * The chosen date comes back through onDateSet, which then opens the time picker.
     */
    private void showDateTimePicker() {
        DatePickerFragment.newInstance(
                logTag,
                System.currentTimeMillis(),
                null,
                calendar
        ).show(getSupportFragmentManager(), logTag);
    }

    /**
     * Starts one Firebase Storage download per non-empty path. Long.MAX_VALUE sets no practical
     * size limit. Results arrive in completion order, not list order.
     */
    private void downloadPhotos(ReVisitModel reVisitModel) {
        for (int i = 0; i < reVisitModel.getPhotoList().size(); i++) {
            if (waCareCore.isNotEmpty(reVisitModel.getPhotoList().get(i))) {
                final int finalI = i;
                storageReference.child(reVisitModel.getPhotoList().get(finalI))
                        .getBytes(Long.MAX_VALUE)
                        .addOnSuccessListener(this::sendImageToWeb)
                        .addOnFailureListener(this::onDownloadFailure);
            }
        }
    }

    /**
     * Each downloaded image is pushed as its own one-element array followed by an initPic click,
     * so the page receives photos one at a time. The image is re-encoded as PNG, a lossless format
     * for which the quality value has no effect. NO_WRAP keeps line breaks out of the JavaScript
     * string literal.
     */
    private void sendImageToWeb(byte[] bytes) {
        List<String> medicineImages = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        String base64String = Base64.encodeToString(byteArrayOutputStream.toByteArray(),
                Base64.NO_WRAP);
        medicineImages.add(base64String);
        webView.loadUrl("javascript: var medicineImages = " + new Gson().toJson(medicineImages));
        webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
    }

    private void onDownloadFailure(Exception exception) {
        // The cast assumes storage tasks report failures as StorageException.
        int errorCode = ((StorageException) exception).getErrorCode();
        String errorMessage = exception.getMessage();
        String test = "downLoadImageFailureListener: " + errorMessage + "\t" + errorCode;
    }

    /**
     * Removing the old listener first keeps listeners from piling up, since loadWebUrl calls this
     * on every navigation. Touch interception is blocked until the first layout pass decides
     * otherwise.
     */
    private void setupLayoutListener(WebView webView) {
        if (webView == null) {
            return;
        }
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = () -> checkKeyboardVisibility(webView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setWebViewTouchListener(webView, true);
    }

    /**
     * Treats the keyboard as open when the hidden part below the visible frame exceeds 15% of the
     * root height. With a root of 2000 px and a frame bottom of 1200, 800 > 300 counts as open,
     * while a bottom of 1900 leaves 100 and counts as closed.
     */
    private void checkKeyboardVisibility(WebView webView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - rect.bottom;
        boolean isKeyboardVisible = keypadHeight > screenHeight * 0.15;
        // While the keyboard is open, parents may intercept touches again. While it is closed, the
        // WebView keeps its gestures.
        setWebViewTouchListener(webView, !isKeyboardVisible);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setWebViewTouchListener(WebView webView, boolean isDisableIntercept) {
        webView.setOnTouchListener((v, event) -> {
            webView.requestDisallowInterceptTouchEvent(isDisableIntercept);
            return false;
        });
    }

    /**
     * Request code 102 must match the check in onActivityResult.
     */
    private void openImagePicker() {
        // 圖像挑選器
        FilePickerLauncher.launchFilePicker(
                this,
                maxPhotoCount - usedPhotoCount,
                102,
                false
        );
    }

    // 新增
    private void postReVisit(ReVisitModel reVisitModel) {
        // This UTC time is only a fallback, used when the page sent the record without a
        // reVisitTime.
        String UTCTime = DateTimeFormatUtil.formatCalendar(calendar, "yyyy-MM-dd'T'HH:mm:ss");
        UTCTime = waCareCore.formatUtcString(
                UTCTime,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss");
        reVisitModel.setUserId(userInfo.getUserId());
        // Optional.map yields empty when getReVisitTime returns null, so the calendar-derived time
        // fills in only in that case.
        reVisitModel.setReVisitTime(
                Optional.ofNullable(reVisitModel)
                        .map(ReVisitModel::getReVisitTime)
                        .orElse(UTCTime));
        ApiObserver apiObserver = new ApiObserver<HttpResult<ReVisitModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
            @Override
            public void onNext(@NonNull HttpResult<ReVisitModel> httpResult) {
                // Success reloads the home page, which discards the add form, clears picked photos
                // and refetches the list.
                if (httpResult.getStatusCode() > 0) {
                    logHelper.logMessage(logTag, "postReVisit: " + new Gson().toJson(httpResult), 1);
                    loadWebUrl(webHomeUrl);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                logHelper.logMessage(logTag, "postReVisit onError: " + e, 4);
            }

            @Override
            public void onComplete() {

            }
        };
        // New records are sent through the repository's putReVisit method.
        ReVisitRepository.getInstance().putReVisit(apiObserver, reVisitModel, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GroupChatRoomMessageItem groupChatRoomMessageItem = new GroupChatRoomMessageItem();
        // 圖像挑選器
        if (resultCode == RESULT_OK && requestCode == 102) {
            if (data != null && data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                // This field is read a second time here because the null check above used a
                // separate call.
                final ArrayList<Uri> uris = data.getParcelableArrayListExtra("MEDIA_FILES");
                // A new pick replaces photoUris entirely. The selection stays set until the next
                // page load and is uploaded by add, edit or check events on that page.
                photoUris = new Uri[uris.size()];
                // Each picked URI is read through its file path and converted to Base64 for
                // preview on the page, while the URIs themselves wait for a save event to upload
                // them.
                List<String> base64 = new ArrayList<>();
                for (int i = 0; i < uris.size(); i++) {
                    photoUris[i] = uris.get(i);
                    base64.add(waCareCore.bitmapToBase64(uris.get(i).getPath()));
                }
                if (base64.size() > 0 && photoUris.length > 0) {
                    String pictureString = "pic: "+new Gson().toJson(base64);
                    // The preview is sent as the reVisitImages global, and initPic is clicked only
                    // when at least one image was converted.
                    webView.loadUrl("javascript: var reVisitImages = " + new Gson().toJson(base64));
                    webView.loadUrl("javascript: document.getElementById(\"initPic\").click()");
                }
            }
        }
    }

    /**
     * Sets the toolbar for whichever known page just loaded. Only the home page fetches the list,
     * after it has finished loading, so its initReVisitListHome element exists when it is clicked.
     */
    private void updateViewsForUrl(String url) {
        if (url.equals(webHomeUrl)) {
            ivReVisitBack.setVisibility(View.VISIBLE);
            vsAddORCancel.setVisibility(View.VISIBLE);
            vsAddORCancel.setDisplayedChild(0);
            vsAddORCancel.setVisibility(View.VISIBLE);
            flReVisitToolBar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
            // The home page uses 714/800 of the screen height here, against 713/800 in
            // setupLayout. For a 1600 px screen that is 1428 px instead of 1426.
            flReVisitWeb.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 714 / 800;
            if (isToday) {
                // For today the title takes an empty date argument. Otherwise the day is shown as
                // yyyy-MM-dd, and a parse failure leaves the previous title in place.
                tvReVisitTitle.setText(getString(R.string.reVisit_textView_toolbarRevisit, ""));
            } else {
                try {
                    String parseReVisitTime = waCareCore.convertTimeZone(reVisitTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                    tvReVisitTitle.setText(getString(R.string.reVisit_textView_toolbarRevisit, parseReVisitTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            getReVisitList();
        } else if (url.equals(addReVisitUrl)) {
            // The add page hides back and shows the cancel text in the switcher's second child,
            // the same slot detail mode uses for its edit button.
            vsAddORCancel.setDisplayedChild(1);
            ivReVisitBack.setVisibility(View.GONE);
            tvReVisitCancel.setText(getString(R.string.reVisitEdit_textView_toolbarButtonCancel));
            tvReVisitTitle.setText(getString(R.string.reVisitNew_textView_toolbarAddNewRevisit));
        }
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment fragment, int hourOfDay, int minute) {
        // This is the final step of the picker chain. The calendar keeps the chosen date and time,
        // so a later postReVisit without a page-supplied time uses it.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        String UTCTime = DateTimeFormatUtil.formatCalendar(calendar, "yyyy-MM-dd'T'HH:mm:ss");
        UTCTime = waCareCore.formatUtcString(
                UTCTime,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss");
        // The page reads addTimeStamp when its changeDataDate handler fires, so the assignment
        // must come before the click.
        webView.loadUrl("javascript: var addTimeStamp = '" + UTCTime + "' ");
        webView.loadUrl("javascript: document.getElementById(\"changeDataDate\").click()");
    }

    /**
     * Stamps the record with the owning user, and sets both the creator and the latest updater to
     * the current client on every patch. The record is then sent through the repository's
     * postReVisit method.
     */
    private void patchReVisit(ReVisitModel reVisitModel, final String reVisitState) {
        reVisitModel.setUserId(userInfo.getUserId());
        reVisitModel.setCreatorId(waCareCore.getClientModel().getClientID());
        reVisitModel.setLatestUpdater(waCareCore.getClientModel().getClientID());
        logHelper.logMessage(logTag, "patchReVisit: " + new Gson().toJson(reVisitModel), 1);
        ApiObserver apiObserver = new ApiObserver<HttpResult<ReVisitModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult<ReVisitModel> httpResult) {
                if (httpResult.getStatusCode() > 0) {
                    logHelper.logMessage(logTag, "patchReVisit" + new Gson().toJson(httpResult), 1);
                    // Only edits refresh native state. They return the toolbar to detail mode and
                    // hand the page the editor's name as editFinish before clicking
                    // initEditFinish.
                    if (reVisitState.equals(editReVisitEvent)) {
                        ivReVisitBack.setVisibility(View.VISIBLE);
                        tvReVisitTitle.setText(getString(R.string.reVisitDetail_textView_toolbarRevisitDetail));
                        vsAddORCancel.setDisplayedChild(1);
                        tvReVisitCancel.setText(getString(R.string.reVisitDetail_textView_toolbarEdit));
                        Map<String, Object> map = new HashMap<>();
                        map.put("lastEditNickName", waCareCore.getClientModel().getClientName());
                        webView.loadUrl("javascript: var editFinish = " + new Gson().toJson(map));
                        webView.loadUrl("javascript: document.getElementById(\"initEditFinish\").click()");
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                logHelper.logMessage(logTag, "patchReVisit onError: " + e, 4);
            }

            @Override
            public void onComplete() {

            }
        };
        ReVisitRepository.getInstance().postReVisit(apiObserver, reVisitModel, false);
    }

    /**
     * Removes a record by id and reloads the home page on success. Errors are only logged.
     */
    private void deleteReVisit(String reVisitId) {
        ApiObserver apiObserver = new ApiObserver<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(@NonNull HttpResult httpResult) {
                if (httpResult.getStatusCode() > 0) {
                    logHelper.logMessage(logTag, new Gson().toJson(httpResult), 1);
                    loadWebUrl(webHomeUrl);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                logHelper.logMessage(logTag, "deleteReVisit onError: " + e, 4);
            }

            @Override
            public void onComplete() {

            }
        };
        ReVisitRepository.getInstance().deleteReVisit(apiObserver, reVisitId, false);
    }

    /**
     * The cancel text view toggles between two roles. Its current text decides whether a tap
     * cancels back to home or enters edit mode.
     */
    @OnClick({R.id.iv_ReVisitBack, R.id.iv_addReVisitData, R.id.tv_ReVisitCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ReVisitBack:
                // getUrl can be empty before a page has loaded, in which case the home page is
                // loaded rather than closing the screen.
                if (waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(webHomeUrl)) {
                    finish();
                } else {
                    loadWebUrl(webHomeUrl);
                }
                break;
            case R.id.iv_addReVisitData:
                loadWebUrl(addReVisitUrl);
                break;
            case R.id.tv_ReVisitCancel:
                // Because the match is on the displayed string, changing the cancel string
                // resource changes this toggle too.
                if (tvReVisitCancel.getText().equals(getString(R.string.reVisitEdit_textView_toolbarButtonCancel))) {
                    loadWebUrl(webHomeUrl);
                } else {
                    tvReVisitCancel.setText(getString(R.string.reVisitEdit_textView_toolbarButtonCancel));
                    tvReVisitTitle.setText(getString(R.string.reVisitDetail_textView_toolbarEdit));
                    // Enters edit mode by swapping the labels to cancel and edit, then clicking
                    // initReVisitEdit so the page switches its form.
                    webView.loadUrl("javascript: document.getElementById(\"initReVisitEdit\").click()");
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the toolbar back arrow: close from the
        // home page, otherwise return home.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (waCareCore.isNotEmpty(webView.getUrl()) && webView.getUrl().equals(webHomeUrl)) {
                finish();
            } else {
                loadWebUrl(webHomeUrl);
            }
        }
        return false;
    }

    @Override
    public void onDateSet(DatePickerFragment fragment, int year, int month, int dayOfMonth) {
        // Calendar months are zero-based, as the picker reports them. Hour and minute keep their
        // earlier values until onTimeSet overwrites them.
        calendar.set(year, month, dayOfMonth);
        showTimePicker();
    }
    /**
     * The time picker starts from the shared calendar, and its choice arrives in onTimeSet.
     */
    private void showTimePicker() {
        TimePickerDialogFragment.newInstance(
                logTag,
                true,
                calendar
        ).show(getSupportFragmentManager(), logTag);
    }
}
