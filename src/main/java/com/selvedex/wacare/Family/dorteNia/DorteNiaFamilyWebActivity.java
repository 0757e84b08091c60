/*
 * Hosts a web page of exam records in a WebView and links it to native presenter calls, dialogs,
 * pickers and photo uploads. onCreate reads the application core, the exam DAO, Firebase Storage
 * and the owner id, then initViews builds the presenter and loads the home page. Each finished
 * page load goes to configureFromUrl, which sets the toolbar and asks the presenter for data. Page
 * scripts send JSON through alert() to onJsAlert, which routes each event type to a presenter
 * call, an edit or delete dialog, a date picker or the file picker. Results return through the
 * ExamView callbacks, which inject JavaScript or load URLs on the UI thread. Shared state includes
 * examFilter, deleteId, editDialog, calendar and dataDateApiStr, which carry data from one
 * callback to the next.
 */
package com.selvedex.wacare.Family.dorteNia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.PermissionRequester;
import com.selvedex.wacare.CommonUtility.ScrollChangeListener;
import com.selvedex.wacare.CommonUtility.ScrollViewExt;
import com.selvedex.wacare.CommonUtility.ScrollWebView;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamHistoryPostModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamInitialModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamPhotoModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;

import app.dialog.DatePickerFragment;
import app.dialog.ExamEditDialog;
import app.dialog.GeneralDialogFragment;
import app.dialog.TimePickerDialogFragment;

import app.webview.FontWebViewClient;

import app.display2.PhysiologicalLevelDao;
import app.display2.UserInfoDao;

import app.exam2.DorteNiaInteractor;
import app.exam2.DorteNiaPresenter;
import app.exam2.ExamView;

import dortenia.dao.ExamDao;

import filepicker.FilePickerLauncher;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Acts as the presenter's ExamView and as the listener for every dialog and picker it opens, so
 * all results come back into this one object.
 */
public class DorteNiaFamilyWebActivity extends AppCompatActivity implements ExamView,
        ScrollChangeListener, GeneralDialogFragment.OnButtonClickListener,
        ExamEditDialog.ExamEditListener, DatePickerFragment.OnDateSetListener,
        TimePickerDialogFragment.TimeSetListener {

    /**
     * Every page load and injected script in this class goes through this view.
     */
    @BindView(R.id.wv_content)
    ScrollWebView myWebViewOrg;
    @BindView(R.id.sv_web_content)
    ScrollViewExt svWebContent;
    @BindView(R.id.mLayout)
    FrameLayout mLayout;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.fra_web_contain)
    FrameLayout fraWebContain;
    /**
     * checkKeypadHeight compares the visible frame of this view with the root height.
     */
    @BindView(R.id.root_view)
    FrameLayout rootView; //用於監聽鍵盤畫面
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;

    /**
     * Set in onCreate by casting the application context; it supplies URLs, the language code,
     * JSON column names, extra keys and date helpers.
     */
    private WaCareCore core;
    private String tag = "===DorteNiaFamilyWebActivity";
    /**
     * The five page URLs stay empty until initViews joins the base URL and each page path;
     * configureFromUrl and the back button match page URLs against them, ignoring case.
     */
    private String homeUrl = "";
    private String detailUrl = "";
    private String addUrl = "";
    private String addCateUrl = "";
    private String detailDetailUrl = "";

    /**
     * Stays empty unless the launching intent carries a user id; every history request uses it as
     * the owner.
     */
    private String ownerId = "";
    private String currentUrl = "";
    /**
     * onDateSet builds this as date plus time; onTimeSet keeps the part before the first "T" and
     * replaces the time, and both push it to the page as examNewDateTime.
     */
    private String dataDateApiStr = "";
    private String pendingUrl = "";
    /**
     * True only when the owner id from the intent equals the client id.
     */
    private boolean isMyView = false;
   Integer hour;
   Integer minute;
    private int dayOfWeek;
    /**
     * Holds the key of the record the page asked to delete until the delete dialog returns.
     */
    private Integer deleteId = null;
    /**
     * Each fetchExamHistory call overwrites its id, tag and sub tag, and configureFromUrl reads
     * them back when the detail page finishes loading.
     */
    private Exam examFilter = new Exam();

    private FirebaseStorage storage;
    private StorageReference storageRef;


   /**
    * Shared by showDatePicker, onDateSet, onTimeSet and showTimePicker, so a chosen date keeps its
    * time and the time picker opens on the chosen date.
    */
   private Calendar calendar = Calendar.getInstance();
    private Context context;



    /**
     * Built once in initViews; onNegativeClicked performs the delete, while onPositiveClicked only
     * dismisses.
     */
    GeneralDialogFragment deleteDialog;
    /**
     * Replaced on each patch event; onDateSet and onTimeSet send picker results to it when the
     * picker id is "ExamEditDialogFragment".
     */
    ExamEditDialog editDialog;

    ExamInitialModel examInitialModel;
    ExamDao examDao;
    /**
     * Created in initViews and detached in onDestroy.
     */
    DorteNiaPresenter presenter;
    /**
     * Copied into the ExamInitialModel as it stands.
     */
    private String healthDataDate="";




    /**
     * Only builds the dialog; the caller has to show it.
     */
    private void showEditDialog(Exam item) {
        editDialog = ExamEditDialog.newInstance(
                "Exam",
                R.string.dorteNiaDetail_textView_dialogExamEditTitle,
                R.string.dorteNiaDetail_textView_dialogDeleteContent,
                0,
                getString(R.string.dorteNiaDetail_textView_dialogExamSubmit),
                getString(R.string.dorteNiaDetail_textView_dialogExamCancel),
                R.color.waCareOrange,
                R.color.waCareOrange,
              item, Boolean.FALSE);
    }

    private void logViewState() {
     new StringBuilder().append("initIsMyView: ").append(isMyView);
    }

    /**
     * Sizes the toolbar to 3/40 of the screen height and the content to 718/800; at 1600 px that
     * is 120 and 1436 px, using integer division.
     */
    private void initViews() {
        //設定視窗大小
        fraToolbar.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        mLayout.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 718 / 800;
        // Created before any page loads, so a delete event from the first page can already show
        // it.
        initDeleteDialog();


        // Tries the "yyyy/MM/dd" birthday format first and, on any exception, retries with the ISO
        // date-time format; an exception in the retry is not caught here.
        Integer age = StaticVariable.DEFAULT_AGE;
        UserInfoDao userInfoDao = new UserInfoDao(context.getApplicationContext());
        String birthDay = userInfoDao.getUserInfo().getBirthday();
        if (CommonHelper.isNotEmpty(birthDay)){
            try {
              Date dateOfBirth =  core.parseDate(birthDay, "yyyy/MM/dd");
                age = core.calculateAge(dateOfBirth); //get Age
            }catch (Exception e){
                e.printStackTrace();
                Date dateOfBirth =  core.parseDate(birthDay, "yyyy-MM-dd'T'HH:mm:ss");
                age = core.calculateAge(dateOfBirth); //get Age

            }
        }


        examInitialModel = new ExamInitialModel();
        examInitialModel.setOwnerId(this.ownerId);
        // Falls back to the default age when the helper returned null.
        examInitialModel.setAge(CommonHelper.isNull(age)?StaticVariable.DEFAULT_AGE:age);
        examInitialModel.setIsMyView(this.isMyView);
        examInitialModel.setHealthDataDate(healthDataDate);
        new CommonHelper().logMessage(tag, "examInitialModel:" +
                new Gson().toJson(examInitialModel), 2);


        PhysiologicalLevelDao physiologicalLevelDao = new PhysiologicalLevelDao(context.getApplicationContext());



        // The presenter has to exist before loadUrl, because onPageFinished calls
        // configureFromUrl, which calls it.
        presenter = new DorteNiaPresenter(this, new DorteNiaInteractor(),
                examInitialModel, core,
                examDao, physiologicalLevelDao, this);

        //設定指定顯示頁面的路徑
        this.homeUrl = core.getWebUrlConfig().getWebViewUrl() + core.getWebUrlConfig().getExamWebHome();
        this.detailUrl = core.getWebUrlConfig().getWebViewUrl() + core.getWebUrlConfig().getExamDetail();
        this.addUrl = core.getWebUrlConfig().getWebViewUrl() + core.getWebUrlConfig().getExamAdd();
        this.addCateUrl = core.getWebUrlConfig().getWebViewUrl() + core.getWebUrlConfig().getExamAddCate();
        this.detailDetailUrl = core.getWebUrlConfig().getWebViewUrl() + core.getWebUrlConfig().getExamDetailDetail();

        // Clients and listeners are installed before the first load so that page's start and
        // finish events are handled.
        setupWebView(myWebViewOrg);
        loadUrl(this.homeUrl);
        // loadUrl is asynchronous, so the URL read here need not be the home URL yet;
        // updateCurrentUrl refreshes it later.
        currentUrl = CommonHelper.isNull(myWebViewOrg)?"": myWebViewOrg.getUrl();
    }



    /**
     * Re-checks the keyboard on every global layout pass of rootView and starts with the WebView
     * asking its parents not to intercept touches; a null WebView gets neither.
     */
    private void setupKeyboardHandling(ScrollWebView webView) {
        if (webView == null) return;

        ViewTreeObserver.OnGlobalLayoutListener listener = () -> checkKeypadHeight(webView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        setTouchInterceptor(webView, true); // 初次解決 WebView 手勢衝突
    }

    /**
     * The keyboard counts as shown when the hidden bottom part is over 15% of the root height:
     * with root 2000 and visible bottom 1200 the 800 px exceeds 300 px; with bottom 1950 the 50 px
     * does not, so the touch listener is set again.
     */
    private void checkKeypadHeight(ScrollWebView webView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - rect.bottom;
        new StringBuilder().append("keypadHeight = ").append(keypadHeight); // 除錯用

        boolean isKeypadShown = keypadHeight > screenHeight * 0.15;

            if (!isKeypadShown) {
                // 鍵盤收起時重新攔截
                setTouchInterceptor(webView, true);
            }

    }


    /**
     * The returned id decides in onDateSet whether the date goes to the edit dialog or to the
     * page.
     */
    private static String getIdFromBundle(Bundle bundle) {
        // Falls back to "DorteNiaWebActivity" when the arguments carry no id.
        return bundle.getString("id", "DorteNiaWebActivity");


    }


    /**
     * Runs as the PermissionRequester callback in hideExamCategories; a null WebView gives an
     * empty URL.
     */
    private void updateCurrentUrl() {
        currentUrl = CommonHelper.isNull(myWebViewOrg)?"": myWebViewOrg.getUrl();

    }

    private static void onUploadProgress(UploadTask.TaskSnapshot snapshot) {

    }

    /**
     * Same lookup as getIdFromBundle, used to route results from the time picker.
     */
    private static String getIdFromBundleForFilter(Bundle bundle) {
        return bundle.getString("id", "DorteNiaWebActivity");
    }


    /**
     * Confirming releases the script that is waiting on alert(), and returning true tells the
     * WebView the alert was handled, so no native alert box appears.
     */
    private boolean confirmJsResult(@NotNull JsResult result) {

        if (result != null)
            result.confirm();
        return true;
    }

    /**
     * A "javascript:" URL runs the script in the current page instead of navigating; runWebScript
     * calls this on the UI thread.
     */
    private void evaluateJs(String script){
        myWebViewOrg.loadUrl("javascript: "+script);

    }

    /**
     * Always asks for the "ExamSub" category in the current language; the add page passes version
     * 0 and the home page passes the DAO's highest stored version.
     */
    private void fetchCategoryList(@Nullable String examTag,@Nullable String examSubTag,@Nullable Integer maxVersion) {

        presenter.getExamCategoryDetail(examTag, examSubTag, "ExamSub",core.getLanguageCode(), maxVersion);
    }

    private void fetchExamTags(@NotNull String examType,@NotNull String langCode) {
        presenter.getExamCategoryList( examType, langCode);
    }


    /**
     * Records the query's id, tag and sub tag in examFilter first, so a later detail-page load can
     * repeat the same filter; eventType is passed on to the presenter unchanged.
     */
    private void fetchExamHistory(@NotNull String ownerId,
                                  @Nullable String examId,@Nullable String examTag, @Nullable String examSubTag,
                                  @NotNull Integer take, @Nullable Integer skip,
                                  @Nullable Integer page,
                                  @Nullable String fromDate,
                                  @Nullable String toDate,
                                  @Nullable String orderFiled,
                                  @Nullable String orderType,
                                  @NotNull String eventType,
                                  @Nullable Boolean isLoadMore
    ) {

        // Recreates the filter if it is null, so the setters below always have an object.
        if (examFilter == null) {
            examFilter = new Exam();
        }
        examFilter.setExamId(examId);
        examFilter.setExamTag(examTag);
        examFilter.setExamSubTag(examSubTag);

        new CommonHelper().logMessage(tag, "apiGetExamHistoryList " +
                "examFilter:" + new Gson().toJson(examFilter), 2);

        presenter.getExamHistoryList(
                ownerId,
                examId,
                examTag,
                examSubTag,
                take,
                skip,
                page,
                fromDate,
                toDate,
                orderFiled,
                orderType,
                eventType,
                this,
                isLoadMore
        );
    }

    /**
     * The paging direction is a string the presenter reads, "next" or "previous".
     */
    private void loadPagingHistory(@NotNull String pagingType,@Nullable Boolean isAppend) {
        presenter.getExamHistoryListByPaging( pagingType,isAppend);

    }

    /**
     * A visible progress bar means a load or request is in progress, so the patch is dropped then;
     * showLoading is called here and the presenter hides it through finishWebRefresh.
     */
    private void updateExam(@NotNull Exam exam) {
        if (CommonHelper.isNull(exam) || progressBar.getVisibility() == View.VISIBLE) return;
        showLoading();

        presenter.patchExamHistory(exam,Boolean.FALSE);
    }

    /**
     * Logs the id before the null check and, unlike save and update, does not wait for the
     * progress bar.
     */
    private void deleteExamHistory(@NotNull Integer examHistoryId) {

        new CommonHelper().logMessage(tag, "apiDeleteExamHistory:" +
                new Gson().toJson(examHistoryId), 2);
        if (CommonHelper.isNull(examHistoryId)) return;
       presenter.deleteExamHistory(examHistoryId,Boolean.FALSE);
    }

    /**
     * Same in-progress guard as updateExam: nothing is posted while the progress bar is visible.
     */
    private void saveExamHistory(@NotNull ExamHistoryPostModel postData) {
        if (CommonHelper.isNull(postData) || progressBar.getVisibility() == View.VISIBLE) return;
        showLoading();

        presenter.postExamHistoryList(postData,Boolean.FALSE);
        
    }

    /**
     * Called from onPageFinished; an empty URL, or one matching none of the three pages, leaves
     * the toolbar and data unchanged.
     */
    private void configureFromUrl(String url) {
        //當網頁載入頁面結束，執行自動調整網頁資訊
        new CommonHelper().logMessage(tag, "configureAndroidViewFromUrl webviewUrl:" +
                url, 2);

        if (TextUtils.isEmpty(url)) return;
        // On the home page, the photo buttons, title and tag list come first; then initAllSubItems
        // runs on the io scheduler, and its result is passed to loadExamList on the main thread,
        // so the category request always goes out before the history request.
        if (url.equalsIgnoreCase(homeUrl)) {
            showPhotoControls();
            tvToolbar.setText(getString(R.string.dorteNia_textView_toolbar));
            fetchExamTags("Exam", core.getLanguageCode());

            Observable.just(Boolean.TRUE)
                    .map(this::initAllSubItems)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::loadExamList);

        }else if (url.equalsIgnoreCase(addUrl)) {
            // The add page loads the "Biochemistry" categories from version 0.
            fetchCategoryList("Biochemistry",null,0);

        }else if (url.equalsIgnoreCase(detailUrl)) {
                // The title is the filter's exam id, or the default title when the filter or its
                // id is null.
                new CommonHelper().logMessage(tag, "webview finish examFilter:" +
                        new Gson().toJson(examFilter), 2);
                tvToolbar.setText(Optional.ofNullable(examFilter)
                        .map(Exam::getExamId)
                        .orElse(getString(R.string.dorteNia_textView_toolbar)));
            // A tag of "all" becomes null, so the detail page repeats the last filter without a
            // tag condition, newest first, with the standard page size.
            fetchExamHistory(this.ownerId, examFilter.getExamId(),
                    "all".equalsIgnoreCase(examFilter.getExamTag())?null:examFilter.getExamTag(),
                    examFilter.getExamSubTag(),
                    StaticVariable.PAGE_SIZE,
                    null,
                    null,
                    null,
                    null, "dataDateTime", "DESC",
                    "intentToExamDetailByCategoryId",Boolean.FALSE);

        }

        logViewState();
    }



    /**
     * Runs on an io thread, so examDao.getMaxVersion stays off the main thread; the flag is
     * returned unchanged so the chain can pass it on to loadExamList.
     */
    private Boolean initAllSubItems(Boolean aBoolean) {
        new CommonHelper().logMessage(tag, "先初始化所有子項目至", 2);

        fetchCategoryList(null, null,examDao.getMaxVersion());



        return aBoolean;
    }

    /**
     * Requests the first page of the owner's whole history, newest first, under the
     * "filterExamHistoryByCategoryId" event.
     */
    private void loadExamList(Boolean aBoolean) {
        new CommonHelper().logMessage(tag, "取得所有清單", 2);
        fetchExamHistory(ownerId,null,null,null,
                StaticVariable.PAGE_SIZE,
                null,
                null,
                null,
                null, "dataDateTime", "DESC",
                "filterExamHistoryByCategoryId",Boolean.FALSE);
    }

    @Override
    public void showError() {
        if (CommonHelper.isNull(myWebViewOrg))  return;
        // On a presenter error, the detail page is loaded.
        myWebViewOrg.loadUrl(detailUrl);
    }

    /**
     * Uploads each image twice under one pair of random UUIDs, full size under "clear-A/B" and a
     * reduced copy under "express-A/B"; slot i of the returned array is the "express" path. The
     * array is returned before any upload finishes, and each slot is filled even when its Uri is
     * skipped.
     */
    public String[] uploadPhotos(Context context, Uri [] uri,List<ExamPhotoModel> examPhotoList) {
        String[] photoUrlNames = new String[uri.length];
        List<String> downloadUrlList = new ArrayList<>();

        for (int i = 0; i < uri.length; i++) {
            String gUID1 = UUID.randomUUID().toString();
            String gUID2 = UUID.randomUUID().toString();
            StorageReference imagesRef = storageRef.child("clear-" + gUID1+"/"+gUID2);
            StorageReference storageRefChild = storageRef.child("express-" + gUID1+"/"+gUID2);
            photoUrlNames[i] = storageRefChild.getPath().toString();
            downloadUrlList.add(photoUrlNames[i]);


            // A Uri with no file path is skipped, but its "express" path is already in the result.
            if (uri[i].getPath() == null || uri[i].getPath().isEmpty()) {
                continue;
            }

            //壓縮檔案
            //解析 Uri 轉 bitmap
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeFile(uri[i].getPath());
            // A file that cannot be decoded as an image is skipped the same way.
            if (bitmap == null) {
                continue;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            android.graphics.Bitmap.CompressFormat compressFormat = android.graphics.Bitmap.CompressFormat.JPEG;
            String path = uri[i].getEncodedPath();

            // The format comes from the file extension: JPG or JPEG stays JPEG, png or Png gives
            // PNG, and any other extension keeps JPEG; quality is always 100.
            if (path.matches(".+(.JPEG)$") || path.matches(".+(.jpeg)$") ||
                    path.matches(".+(.JPG)$") || path.matches(".+(.jpg)$")) {
                compressFormat = android.graphics.Bitmap.CompressFormat.JPEG;
            } else if (path.matches(".+(.Png)$") || path.matches(".+(.png)$")) {
                compressFormat = android.graphics.Bitmap.CompressFormat.PNG;
            }
            bitmap.compress(compressFormat, 100, baos);
            byte[] data = baos.toByteArray();
            // Upload original image
            UploadTask uploadTask = imagesRef.putBytes(data);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });

            // The reduced copy is made by WaCareCore.loadSmallBitmap and compressed with the same
            // extension rule.
            Bitmap smallBitmap = WaCareCore.loadSmallBitmap(uri[i].getPath());

            ByteArrayOutputStream baosSmall = new ByteArrayOutputStream();

            android.graphics.Bitmap.CompressFormat compressFormatSmall = android.graphics.Bitmap.CompressFormat.JPEG;
            String pathSmall = uri[i].getEncodedPath();

            if (pathSmall.matches(".+(.JPEG)$") || pathSmall.matches(".+(.jpeg)$") ||
                    pathSmall.matches(".+(.JPG)$") || pathSmall.matches(".+(.jpg)$")) {
                compressFormatSmall = android.graphics.Bitmap.CompressFormat.JPEG;
            } else if (pathSmall.matches(".+(.Png)$") || pathSmall.matches(".+(.png)$")) {
                compressFormatSmall = android.graphics.Bitmap.CompressFormat.PNG;
            }
            smallBitmap.compress(compressFormatSmall, 100, baosSmall);


            byte[] smallData = baosSmall.toByteArray();

            // The index is copied to a final local so the lambda can capture it; it ties the
            // upload result to the same slot in photoUrlNames and examPhotoList.
            int finalI = i;
            UploadTask smallUploadTask = storageRefChild.putBytes(smallData);
            // onUploadSuccess is attached to the full upload from inside the reduced upload's
            // success listener, so it runs only after both uploads succeed; a listener added to a
            // finished Task still fires.
            smallUploadTask
                    .addOnFailureListener(DorteNiaFamilyWebActivity::onUploadFailure)
                    .addOnSuccessListener(taskSnapshot-> uploadTask.addOnSuccessListener(fullSnapshot -> onUploadSuccess(photoUrlNames, finalI, examPhotoList,taskSnapshot)))
                    .addOnProgressListener(snapshot -> onUploadProgress(snapshot));

        }

        return photoUrlNames;
    }

    private static void onUploadFailure(Exception exception) {

    }

    /**
     * Stores the "express" storage path in the matching photo model, sends that model to the page
     * as JSON and then clicks the page's photo element.
     */
    private void onUploadSuccess(String[] photoUrlNames,
                                 int finalI,List<ExamPhotoModel> examPhotoList,
                                 UploadTask.TaskSnapshot taskSnapshot) {
        new StringBuilder().append("上傳成功，總共").append(photoUrlNames.length).append("張: ")
                .append(photoUrlNames[finalI]);


        examPhotoList.get(finalI).setUri(photoUrlNames[finalI]);

        // Creates the global examPhotoList with this one photo when the page has none; when the
        // array exists and is not empty, the photo is appended.
        runWebScript("if (typeof examPhotoList !== \"undefined\") {\n" +
                "    if (examPhotoList.length > 0) {\n" +
                "        examPhotoList.push(" + new Gson().toJson(examPhotoList.get(finalI)) + ")\n" +
                "    }\n" +
                "} else {\n" +
                "    var examPhotoList = [" + new Gson().toJson(examPhotoList.get(finalI)) + "]\n" +
                "}");

        //打開上傳資訊
        runWebScript("document.getElementById(\"ExamAddBioch_pic\").click()");
    }

    /**
     * Passing true stops the parent ScrollViewExt from taking the WebView's gestures; returning
     * false leaves the event to the WebView.
     */
    private static boolean onWebViewTouch(WebView webView,boolean enable, View v, MotionEvent event) {
        webView.requestDisallowInterceptTouchEvent(enable);
        return false;
    }

    /**
     * Replaces any earlier touch listener, so calling it again on each keyboard hide does not
     * stack listeners.
     */
    private void setTouchInterceptor(WebView webView, boolean intercept) {
        webView.setOnTouchListener((v, event) -> onWebViewTouch(webView, intercept, v, event));
    }


    /**
     * Presenter callback that may come from another thread, so the progress bar is hidden through
     * runOnUiThread.
     */
    @Override
    public void finishWebRefresh() {

        if (CommonHelper.isNull(progressBar)) return;

        runOnUiThread(() -> hideProgress());
    }

    /**
     * Skips a null WebView and empty scripts; the script is posted to the UI thread because
     * WebView calls must run there.
     */
    @Override
    public void runWebScript(@NotNull String jsValue) {
        if (CommonHelper.isNull(myWebViewOrg) || TextUtils.isEmpty(jsValue)) return;

        runOnUiThread(() -> evaluateJs(jsValue));
    }

    /**
     * Settings go on the webView argument, while the keyboard, page and scroll hooks go on
     * myWebViewOrg; initViews passes myWebViewOrg, so both are the same view. Caching is off, so
     * every load fetches the page again.
     */
    public void setupWebView(ScrollWebView webView) {
        //設定webview屬性

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocus();

        setupKeyboardHandling(myWebViewOrg); // 設定鍵盤監聽

        myWebViewOrg.setWebViewClient(new FontWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress bar, remeasures the WebView with unspecified size so it can
                // take the page's height, and then updates the native views for the loaded URL.
                progressBar.setVisibility(View.GONE);
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);

                //設定頁面變化
                configureFromUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                //設定頁面開始載入前事件
                String s = tag;
                // Brought to the front so the bar draws above the web content while the page
                // loads.
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageTop(int x, int y, int ow, int oh) {
            }

            @Override
            public void onScroll(int x, int y, int ow, int oh) {
                Boolean.valueOf(myWebViewOrg.getUrl().equalsIgnoreCase(homeUrl)).booleanValue();
            }

            @Override
            public void onPageEnd(int x, int y, int ow, int oh) {
            }
        });

        webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");
        // Pages talk to the app by calling alert() with a JSON object whose event-type field,
        // named by the core's column config, picks the action below; text that is not JSON is
        // caught, and the alert is still confirmed.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {


                String  s = tag;
                new StringBuilder().append("onJsAlert message: ").append(message);

                if (message != null)
                try {
                    JSONObject object = new JSONObject(message);

                    if (object.has(core.getApiResponseColumn().getEventType())) {
                        String eventType = object.getString(core.getApiResponseColumn().getEventType());

                        // Most events carry an Exam payload; events with other payload types parse
                        // the same message again with their own TypeToken.
                        WebviewEventModel<Exam> webviewEventModel = new Gson().fromJson(object.toString(), new TypeToken<WebviewEventModel<Exam>>() {

                        }.getType());

                        switch (eventType) {
                            case "postExamHistory":
                                // An empty or missing exam list shows a toast; otherwise the
                                // date-time is passed through convertDateFormat with the same
                                // pattern on both sides and then saved.
                                WebviewEventModel<ExamHistoryPostModel> postDataWebViewModel = new Gson().fromJson(object.toString(), new TypeToken<WebviewEventModel<ExamHistoryPostModel>>() {

                                }.getType());
                                if (CommonHelper.isNull(postDataWebViewModel.getData()) ||
                                        CommonHelper.isNull(postDataWebViewModel.getData().getExamList())
                                        || postDataWebViewModel.getData().getExamList().size() == 0
                                ) {
                                    showToast(getString(R.string.dorteNiaAdd_textView_postEmpty));
                                } else {
                                    postDataWebViewModel.getData()
                                            .setDataDateTime(
                                                    core.convertDateFormat(
                                                            postDataWebViewModel.getData()
                                                                    .getDataDateTime(),
                                                            "yyyy-MM-dd'T'HH:mm:ss",
                                                            "yyyy-MM-dd'T'HH:mm:ss"));

                                    saveExamHistory(postDataWebViewModel.getData());
                                }
                                break;
                            case "patchExamHistory":

                                // A patch event with no payload is confirmed and ignored;
                                // otherwise the edit dialog is built and shown.
                                if (CommonHelper.isNull(webviewEventModel) || CommonHelper.isNull(webviewEventModel.getData())) {
                                    return confirmJsResult(result);
                                }

                                showEditDialog(webviewEventModel.getData());
                                editDialog.show(getSupportFragmentManager(), "dialog");
                                break;
                            case "deleteExamHistory":

                                // Only the key is kept here; the delete request waits for the
                                // dialog's negative button.
                                deleteId = webviewEventModel.getKey();
                                deleteDialog.show(getSupportFragmentManager(), "dialog");
                                break;

                            case "getExamHistoryNextPaging":


                                loadPagingHistory("previous",Boolean.FALSE);
                                break;
                            case "getExamHistoryPreviousPaging":

                                // Skipped when the WebView is null, or when the cached URL is the
                                // detail page and the event's tag is exactly "all".
                                if (CommonHelper.isNull(myWebViewOrg)
                                        || (getCurrentWebUrl().equalsIgnoreCase(core.getWebUrlConfig().getWebViewUrl()
                                        + core.getWebUrlConfig().getExamDetail())
                                        && "all".equals(webviewEventModel.getData().getExamTag()))) {
                                    break;
                                }

                                loadPagingHistory("next",Boolean.FALSE);
                                break;
                            case "intentToExamAdd":


                                // The add flow loads the categories for the event's tag, starting
                                // from version 0.
                                fetchCategoryList(webviewEventModel.getData()
                                                .getExamTag(),
                                        null,0);

                                break;
                            case "getExamTagList":
                                // The tag list is requested again with the photo buttons hidden.
                                hidePhotoControls();

                                fetchExamTags("Exam",core.getLanguageCode());
                                break;
                            case "getExamPhoto":
                                //選擇照片
                                WebviewEventModel<ExamPhotoModel> examPhotoData = new Gson().fromJson(object.toString(), new TypeToken<WebviewEventModel<ExamPhotoModel>>() {

                                }.getType());
                                // A missing payload or a photo limit of null or 0 opens no picker;
                                // otherwise the file picker opens with that limit under request
                                // code 102, which onActivityResult handles.
                                if (CommonHelper.isNull(examPhotoData.getData())) return confirmJsResult(result);
                                Integer photoCount = examPhotoData.getData().getPhotoLimit();
                                if (CommonHelper.isNull(photoCount)|| photoCount == 0) return confirmJsResult(result);

                                FilePickerLauncher.launchFilePicker(context, examPhotoData.getData().getPhotoLimit(), 102, false);

                                break;

                            case "showDateDialog":
                                // The event's date-time string is the picker's starting value.
                                showDatePicker(webviewEventModel.getDataTime());
                                break;


                            // Both events run the same query; only the detail event also hides the
                            // photo buttons and sets the title to the exam id.
                            case "filterExamHistoryByCategoryId":
                            case "intentToExamDetailByCategoryId":

                                if (eventType.equalsIgnoreCase("intentToExamDetailByCategoryId")){
                                    hidePhotoControls();

                                    tvToolbar.setText(Optional.ofNullable(webviewEventModel.getData())
                                            .map(Exam::getExamId)
                                            .orElse(getString(R.string.dorteNia_textView_toolbar)));
                                }

                                fetchExamHistory(ownerId, webviewEventModel.getData().getExamId(),
                                        "all".equalsIgnoreCase(webviewEventModel.getData().
                                                getExamTag())?null:webviewEventModel.getData().
                                                getExamTag(),
                                        webviewEventModel.getData().getExamSubTag(),
                                        StaticVariable.PAGE_SIZE,
                                        null,
                                        null,
                                        null,
                                        null, "dataDateTime", "DESC",eventType,Boolean.FALSE);

                                break;
                            // Unknown event types are only logged.
                            default:
                                Object lastToast = CommonHelper.lastToast;
                                new CommonHelper().logMessage(tag, "onJsAlert is not match event", 2);
                                break;

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every path ends by confirming the alert, including the early returns above.
                return confirmJsResult(result);


            }
        });
    }

    /**
     * Sub-tag results need no native handling here.
     */
    @Override
    public void showExamSubTags(List<Exam> tagLists) {
    }

    /**
     * This button only closes the dialog; the delete is bound to the negative button.
     */
    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * With no pending key nothing happens; otherwise the stored key is deleted.
     */
    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {

        if (CommonHelper.isNull(deleteId))  return;
        deleteExamHistory(deleteId);
    }

    //打開網頁
    @Override
    public void loadWebUrl(@NotNull String url) {
        if (CommonHelper.isNull(myWebViewOrg) || TextUtils.isEmpty(url)) return;
        myWebViewOrg.loadUrl(url);
    }

    @Override
    public String getCurrentWebUrl() {

        return CommonHelper.nullToEmpty(currentUrl) ;

    }

    //設定dialog取消
    @Override
    public void onCancel(ExamEditDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Both photo controls change together, and nothing happens if either view is null.
     */
    public void hidePhotoControls() {
        if (CommonHelper.isNull(ivPhoto) || CommonHelper.isNull(ivAdd)) return;
        ivPhoto.setVisibility(View.GONE);
        ivAdd.setVisibility(View.GONE);
    }
    public void showPhotoControls() {
        if (CommonHelper.isNull(ivPhoto) || CommonHelper.isNull(ivAdd)) return;
        ivPhoto.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.VISIBLE);
    }

    //設定dialog儲存
    @Override
    public void onSave(ExamEditDialog dialog, Exam examCategoryModel) {

        new CommonHelper().logMessage(tag, "onDeleteDialogPositiveClicked before examCategoryModel:" +
                new Gson().toJson(examCategoryModel), 2);
        if (CommonHelper.isNull(examCategoryModel)) return;

        examCategoryModel.setDataDateTime(core.convertDateFormat(examCategoryModel.getDataDateTime(),
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss"));

        new CommonHelper().logMessage(tag, "onDeleteDialogPositiveClicked after examCategoryModel:" +
                new Gson().toJson(examCategoryModel), 2);
        updateExam(examCategoryModel);
        dialog.dismiss();


    }


    /**
     * Creates the delete dialog passing the cancel label first and the submit label second, with
     * orange and red colours.
     */
    private void initDeleteDialog() {
        deleteDialog = GeneralDialogFragment.newInstance(
                "examDelete",
                R.string.dorteNiaDetail_textView_dialogDeleteTitle,
                R.string.dorteNiaDetail_textView_dialogDeleteContent,
                0,
                getString(R.string.dorteNiaDetail_textView_dialogDeleteCancel),
                getString(R.string.dorteNiaDetail_textView_dialogDeleteSubmit),
                R.color.waCareOrange,
                R.color.waCareRed,
                Boolean.TRUE,
                Boolean.FALSE
        );
    }


    /**
     * Touches the view directly, so it must run on the UI thread; showLoading and finishWebRefresh
     * post these there.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Unlike loadWebUrl, this has no null or empty check.
     */
    public void loadUrl(String url) {
        myWebViewOrg.loadUrl(url);
    }

    /**
     * A null message is shown as an empty string.
     */
    public void showToast(@Nullable String message) {
        CommonHelper c = new CommonHelper();
        int duration = Toast.LENGTH_SHORT;
        CommonHelper.showToast(context, CommonHelper.nullToEmpty(message), duration);
    }



    /**
     * Must run before initViews, which copies ownerId and isMyView into the ExamInitialModel;
     * without the extra, ownerId stays "" and isMyView false.
     */
    private void readUserIdFromIntent() {
        if (getIntent().getStringExtra(core.getExtraTagModel().getUserId()) != null) {
           this.ownerId = getIntent().getStringExtra(core.getExtraTagModel().getUserId());
            this.isMyView = this.ownerId.equals(core.getClientModel().getClientID());
        }
    }





    @Override
    public void hideExamCategories() {
        // Refreshes the cached URL once the permission request reports back.
        new PermissionRequester(this, () -> updateCurrentUrl()).request();

    }


    /**
     * Handles only successful results with request code 102 from the photo picker; every other
     * result is logged or ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new CommonHelper().logMessage(tag, "onActivityResult requestCode:" +
                requestCode + ", resultCode:" +
                resultCode, 2);


        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 102:
                    if (data == null) {
                        new CommonHelper().logMessage(tag, "onActivityResult data is null", 2);

                        break;
                    }
                    // The picker returns its files in the "MEDIA_FILES" list extra; without it
                    // nothing is uploaded.
                    if (data.getParcelableArrayListExtra("MEDIA_FILES") == null) {
                        break;
                    }
                   List<Uri> uriList =
                           data.getParcelableArrayListExtra("MEDIA_FILES");
                   new CommonHelper().logMessage(tag, "uriList:" +
                           uriList.toString(), 2);


                   // Builds one photo model per Uri with a Base64 copy of the image, in the same
                   // order as the Uri array, so onUploadSuccess can fill slot i.
                   List<ExamPhotoModel> examPhotoModelList = new ArrayList<>();
                   Uri [] uri = new Uri[uriList.size()];
                   for (int i = 0; i < uriList.size(); i++) {
                       uri[i] = uriList.get(i);
                       ExamPhotoModel examPhotoModel = new ExamPhotoModel();
                       //取得圖片
                       String bitmap = core.bitmapToBase64(uriList.get(i).getPath());
                       examPhotoModel.setImgBitmap(bitmap);
                       examPhotoModelList.add(examPhotoModel);

                   }



                    // An empty selection starts no upload.
                    if (uri.length > 0) {
                       uploadPhotos(context,uri, examPhotoModelList);
                    }
                    break;



                default:
                    new CommonHelper().logMessage(tag, "onActivityResult no match", 2);
                    break;
            }
        }
    }




    /**
     * The order matters: core is needed for the preferences and extras, views must be bound before
     * initViews uses them, and context, examDao, storageRef and ownerId must be set before
     * initViews starts the first page load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //禁止螢幕截圖
        core = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPref = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean preventScreenCaptureEnabled = sharedPref.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);

        // When the stored preference is true, FLAG_SECURE blocks screenshots and screen recording
        // of this window.
        if (preventScreenCaptureEnabled) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.examination_light_my_web);
        ButterKnife.bind(this);

        context = this;

        examDao = ExamDataBase.getInstance(this).examDao();

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        readUserIdFromIntent();

        initViews();




    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * For the back key, super is skipped and the ivBack handler decides what happens, so the
     * system's default back action does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //攔截手機返回鍵
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ivBack.performClick();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }


    //======================================================================
    //綁定View
    //======================================================================
    @OnClick({R.id.ivBack, R.id.fraBack, R.id.ivPhoto, R.id.ivAdd, R.id.tvCancel})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // The home page closes the activity; the detail, add and category-add pages return to
            // home; the nested detail page steps back in WebView history; any other URL closes the
            // activity.
            case R.id.ivBack:
                if (CommonHelper.isNull(myWebViewOrg))  finish();
                new CommonHelper().logMessage(tag, "webview url:" +
                        myWebViewOrg.getUrl(), 2);
                if (myWebViewOrg.getUrl().equalsIgnoreCase(homeUrl)) {
                    finish();
                }else if (myWebViewOrg.getUrl().equalsIgnoreCase(detailUrl) ||
                myWebViewOrg.getUrl().equalsIgnoreCase(addUrl)||
                myWebViewOrg.getUrl().equalsIgnoreCase(addCateUrl)) {
                    loadUrl(homeUrl);
                }else if (myWebViewOrg.getUrl().equalsIgnoreCase(detailDetailUrl)){
                    if (myWebViewOrg!=null )
                        myWebViewOrg.goBack();
                }  else {
                    finish();
                }
                break;
            case R.id.ivAdd:
                new CommonHelper().logMessage(tag, "ivAdd click", 2);
                // Clicks the page's own add link through jQuery instead of navigating natively.
                runWebScript("$(\"#MainList_redirect\").click()");
                break;
            case R.id.ivPhoto:
                // Opens the photo album history for the same owner.
                intent = new Intent(this, ExamPhotoAlbumHistoryActivity.class);
                intent.putExtra(core.getExtraTagModel().getUserId(), ownerId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Routes by the picker's "id" argument: "ExamEditDialogFragment" goes to the edit dialog when
     * one exists; "DorteNiaWebActivity" fills the page's date; any other id does nothing.
     */
    @Override
    public void onDateSet(DatePickerFragment picker, int year, int month, int dayOfMonth) {
        // Get the id from the arguments dynamically
        String id = Optional.ofNullable(picker.getArguments())
                .map(DorteNiaFamilyWebActivity::getIdFromBundle)
                .orElse("DorteNiaWebActivity");

        if (CommonHelper.isNotNull(editDialog) && id.equals("ExamEditDialogFragment")) {
            editDialog.onDateSet(year, month, dayOfMonth);
            return;
        }else if (id.equals("DorteNiaWebActivity")){

            // Month 0 with day 5 gives "01" and "05"; the time part uses the calendar's hour and
            // minute without padding, so 9 and 5 give "T9:5:00" until onTimeSet rewrites it.
            calendar.set(year, month, dayOfMonth);
            // Month + 1 is required because the month count starts with 0
            String y = String.valueOf(year);
            String m = String.format(Locale.getDefault(), "%02d", month + 1);
            String d = String.format(Locale.getDefault(), "%02d",dayOfMonth);
            // DAY_OF_WEEK counts from 1 on Sunday, so this stores 0 for Sunday through 6 for
            // Saturday.
            dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1);

            this.dataDateApiStr = y + "-" + m + "-" + d + "T"+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":00";
            // Sets the page's examNewDateTime variable and then clicks the page's time element so
            // the page reads it; the native time picker follows.
            myWebViewOrg.loadUrl("javascript: var examNewDateTime = '"+dataDateApiStr+"'");
            myWebViewOrg.loadUrl("javascript: $(\"#ExamAddBioch_timeSet\").click()");
            showTimePicker();




        }

    }

    /**
     * Opens the time picker under the edit dialog's id, so onTimeSet sends the time back to that
     * dialog.
     */
    @Override
    public void onDatePicked(ExamEditDialog dialog, Calendar date) {

        TimePickerDialogFragment.newInstance("ExamEditDialogFragment",true, date)
                .show(getSupportFragmentManager(), tag);


    }

    /**
     * Opens the date picker under the edit dialog's id, with the dialog's current date as the
     * start value.
     */
    @Override
    public void onDatePickerRequested(ExamEditDialog editDialog, Calendar date) {

        DatePickerFragment.newInstance("ExamEditDialogFragment",  null, System.currentTimeMillis(),date).show(getSupportFragmentManager(), tag);
    }


    /**
     * diff is the last child's bottom minus the visible bottom; with bottom 3000, height 1000 and
     * scrollY 2000 it is 0, meaning the end is reached, and only the home page then asks for the
     * next page.
     */
    @Override
    public void onScrollChanged(ScrollViewExt webView, int l, int t, int oldl, int oldt) {

        View view = webView.getChildAt(webView.getChildCount() - 1);
        int diff = (view.getBottom() -( webView.getHeight() +  webView.getScrollY()));
        new CommonHelper().logMessage(tag, "ScrollViewExt x:" +
                        l + ",y:" +
                t, 2);
        //to down
        if (myWebViewOrg!=null && !TextUtils.isEmpty(myWebViewOrg.getUrl()) ) {
            if (!Boolean.valueOf(myWebViewOrg.getUrl().equalsIgnoreCase(this.homeUrl))) return;
            if (diff == 0) {
                new CommonHelper().logMessage(tag, "ScrollViewExt end!", 2);

                loadPagingHistory("next",Boolean.FALSE);


            }
        }
    }

    @Override
    public void showLoading(){
        // Presenter callback that may come from another thread, so the progress bar is shown
        // through runOnUiThread.
        if (CommonHelper.isNull(progressBar)) return;
        runOnUiThread(() -> showProgress());

    }


    /**
     * Routed the same way as onDateSet; for the page, the calendar and the hour and minute fields
     * take the new time before dataDateApiStr is rebuilt.
     */
    @Override
    public void onTimeSet(TimePickerDialogFragment dialog, int hourOfDay, int minute) {

        // Get the id from the arguments dynamically
        String id = Optional.ofNullable(dialog.getArguments())
                .map(DorteNiaFamilyWebActivity::getIdFromBundleForFilter)
                .orElse("DorteNiaWebActivity");



        if (CommonHelper.isNotNull(editDialog) && id.equals("ExamEditDialogFragment")) {

            editDialog.onTimeSet( hourOfDay, minute);
            return;
        }else if (id.equals("DorteNiaWebActivity")){


            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);

            this.hour = hourOfDay;
            this.minute = minute;




            String h = String.format("%02d", hour);
            String m = String.format("%02d", minute);

            // Keeps the date before the first "T" and adds the padded time, so 9 and 5 become
            // "T09:05:00".
            dataDateApiStr = dataDateApiStr.split("T")[0]+"T"+h+":"+m+":00";
            new StringBuilder().append("onTimeSet dataDateAPIStr: ").append(dataDateApiStr);
            myWebViewOrg.loadUrl("javascript: var examNewDateTime = '"+dataDateApiStr+"'");

            myWebViewOrg.loadUrl("javascript: $(\"#ExamAddBioch_timeSet\").click()");


        }
    }



    /**
     * Parses the page's date-time; a blank or unparsable value leaves the calendar as it was,
     * which is the creation time until a date is picked.
     */
    private void showDatePicker(@Nullable String dateTime) {

        new CommonHelper().logMessage(tag, "datePicker selectedDateStr:" +
                        dateTime, 2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            if (CommonHelper.isNotEmpty(dateTime)) {
                calendar.setTime(format.parse(dateTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }

        DatePickerFragment.newInstance("DorteNiaWebActivity", null, System.currentTimeMillis(),calendar).show(getSupportFragmentManager(), tag);
    }

    /**
     * Starts from the shared calendar, which onDateSet has just set to the chosen date.
     */
    private void showTimePicker() {
        TimePickerDialogFragment.newInstance("DorteNiaWebActivity",true, calendar)
                .show(getSupportFragmentManager(), tag);
    }






}
