/*
 * Hosts the exam records web pages in a WebView and connects them to native dialogs, a presenter
 * and Firebase Storage. Pages send commands by calling alert() with JSON, and a field named by the
 * configured event-type key selects a branch in onJsAlert. The activity answers by running
 * JavaScript that sets page globals and clicks page elements. When a page finishes loading, its
 * URL is matched against the home, add and detail URLs to reset the toolbar and ask the presenter
 * for tags, categories or history, and the presenter replies through the ExamView methods, which
 * hop to the UI thread. Shared state includes examFilter, which carries the last history query to
 * the detail page, the calendar shared by the date and time pickers, and pendingUploads, which
 * keeps the progress bar up until photo uploads end. initOwner must run before initView, and
 * initView before any page loads, because the URLs and the presenter are created there.
 */
package com.selvedex.wacare.Family.dorteNia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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

import androidx.fragment.app.Fragment;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.PermissionRequester;
import com.selvedex.wacare.CommonUtility.ScrollChangeListener;
import com.selvedex.wacare.CommonUtility.ScrollViewExt;
import com.selvedex.wacare.CommonUtility.ScrollWebView;
import com.selvedex.wacare.Family.Model.WebviewEventModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamInitialModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamPhotoModel;
import com.selvedex.wacare.Family.dorteNia.Model.ExamHistoryPostModel;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity;
import com.selvedex.wacare.Setting.PelvoLixContract.PelvoLixContract;

import app.display2.PhysiologicalLevelDao;
import app.display2.UserInfoDao;

import app.dialog.DatePickerFragment;
import app.dialog.ExamEditDialog;
import app.dialog.GeneralDialogFragment;
import app.dialog.TimePickerDialogFragment;

import app.exam2.ExamResultCallback;
import app.exam2.DorteNiaInteractor;
import app.exam2.DorteNiaPresenter;
import app.exam2.ExamView;
import app.exam2.QuestionDialogFragment;

import app.pelvolix.PelvoLixViewUtil;

import dortenia.dao.ExamDao;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import filepicker.FilePickerLauncher;

import io.reactivex.Observable;

import rxscheduler.MainThreadScheduler;

import java.util.stream.Collectors;
import stream.ListStream;
import util.Optional;

import app.webview.FontWebViewClient;

public class DorteNiaMyWebActivity extends AppInjectBaseActivity implements ExamView, ScrollChangeListener, ExamResultCallback, GeneralDialogFragment.OnButtonClickListener, ExamEditDialog.ExamEditListener, DatePickerFragment.OnDateSetListener, TimePickerDialogFragment.TimeSetListener {
    private String logTag = "===DorteNiaMyWebActivity";
    /**
     * Full page URLs built in initView from the configured web base plus a page path; back
     * navigation and page-load handling compare the WebView's current URL against them
     * case-insensitively.
     */
    private String homeUrl = "";
    private String detailUrl = "";
    private String addUrl = "";
    private String addCategoryUrl = "";
    private String detailDetailUrl = "";
    /**
     * Client id whose records are shown; it is sent with every history request and passed to the
     * photo album screen.
     */
    private String ownerId = "";
    /**
     * Snapshot of the WebView URL returned by getCurrentWebUrl; it is refreshed only in initView
     * and in the permission callback of hideExamCategories, not on every navigation.
     */
    private String currentUrl = "";
    private String healthDataDate = "";
    /**
     * Date-time text sent to the page as the global examNewDateTime; onDateSet writes the whole
     * value and onTimeSet replaces only the part after the first T.
     */
    private String examDateTime = "";
    private String pendingUrl = "";
    private boolean isMyView = false;
    /**
     * Key of the record chosen by a deleteExamHistory event, held until onNegativeClicked sends it
     * to apiDeleteExamHistory; nothing here clears it afterwards.
     */
    private Integer deleteExamId = null;
    private ExamEditDialog examEditDialog;
    private GeneralDialogFragment examDeleteDialog;
    private GeneralDialogFragment pelvoLixDialog;
    private WaCareCore waCareCore;
    private Context context;
    /**
     * Last filter passed to apiGetExamHistoryList; when the detail page finishes loading, its id,
     * tag and sub tag are reused to title the toolbar and request the list again.
     */
    private Exam examFilter = new Exam();
    /**
     * Set by onRootLayoutChanged on every layout pass; the add-page touch handling in onPageEnd
     * and onOuterScrollChanged only acts while it is true.
     */
    private boolean isKeyboardShown = false;
    private ExamInitialModel examInitialModel;
    private FirebaseStorage firebaseStorage;
    private StorageReference storageRef;
    /**
     * Number of embedded-version uploads still running: each start increments it and each
     * completion decrements it, and the progress bar is hidden when it reaches zero. Clear-version
     * uploads are not counted.
     */
    private int pendingUploads = 0;
    private UserInfoSQLiteModel userInfo;
    /**
     * Shared by showDatePicker, onDateSet, showTimePicker and onTimeSet, so the day set by the
     * date picker is kept while the time picker changes hour and minute.
     */
    private Calendar calendar = Calendar.getInstance();
    Integer hourOfDay, minuteOfHour;
    private int weekDayOffset;
    ExamDao examHelper;
    protected UserInfoDao userInfoDao;

    /**
     * Sub tags delivered by showExamSubTags; clickOptional looks up an exam's optional values
     * here, so that callback has to have run before the page sends clickOptional.
     */
    private List<Exam> examList;

    /**
     * The hardware back key is routed through the toolbar back button, so both follow the same
     * page map in onViewClicked. super is not called for this key, so the activity's default back
     * handling is not started here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按下的如果是BACK，交由返回鍵處理
            ivBack.performClick();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.wv_content)
    ScrollWebView myWebViewOrg;
    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.fra_web_contain)
    FrameLayout fraWebContain;
    @BindView(R.id.sv_web_content)
    ScrollViewExt svWebContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.mLayout)
    FrameLayout mLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    private DorteNiaPresenter examPresenter;

    /**
     * Back follows a fixed page map: the home page or any unknown URL closes the activity, the
     * detail, add and add-category pages return to home, and the nested detail page steps back in
     * WebView history. The add icon clicks the page's own #MainList_redirect element through
     * jQuery, and the photo icon opens the album screen with ownerId stored under the configured
     * user-id extra key.
     */
    @OnClick({R.id.ivBack, R.id.fra_web_contain, R.id.ivAdd, R.id.ivPhoto, R.id.tvCancel})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (CommonHelper.isNull(myWebViewOrg)) {
                    finish();
                }
                new CommonHelper().log(logTag, "webview url:" + myWebViewOrg.getUrl(), 2);
                if (myWebViewOrg.getUrl().equalsIgnoreCase(homeUrl)) {
                    finish();
                } else if (myWebViewOrg.getUrl().equalsIgnoreCase(detailUrl)) {
                    openUrl(homeUrl);
                } else if (myWebViewOrg.getUrl().equalsIgnoreCase(addUrl)) {
                    openUrl(homeUrl);
                } else if (myWebViewOrg.getUrl().equalsIgnoreCase(addCategoryUrl)) {
                    openUrl(homeUrl);
                } else if (myWebViewOrg.getUrl().equalsIgnoreCase(detailDetailUrl)) {
                    if (myWebViewOrg != null) {
                        myWebViewOrg.goBack();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.fra_web_contain:
                break;
            case R.id.ivAdd:
                new CommonHelper().log(logTag, "ivAdd click", 2);
                runWebScript("$(\"#MainList_redirect\").click()");
                break;
            case R.id.ivPhoto:
                Intent intent = new Intent(this, ExamPhotoAlbumHistoryActivity.class);
                intent.putExtra(waCareCore.getExtraTagModel().getUserId(), ownerId);
                startActivity(intent);
                break;
            case R.id.tvCancel:
                break;
            default:
                break;
        }
    }

    /**
     * Must run before initView, which copies ownerId and isMyView into the presenter's initial
     * model. ownerId is read from the client model and isMyView compares it with that same client
     * id.
     */
    private void initOwner() {
        //即将展示个人详情的用户id
        ownerId = waCareCore.getClientModel().getClientID();
        //判断即将浏览的用户是否为登录用户
        isMyView = ownerId.equals(waCareCore.getClientModel().getClientID());
    }

    /**
     * Builds every piece of state the pages depend on, in this order: view sizes, user info and
     * dialogs, the presenter's initial model, the page URLs, the WebView, and finally the home
     * page load. The toolbar gets 3/40 of the screen height and the content area 718/800, with
     * integer division after the multiply; on a 1600-pixel screen that is 120 and 1436 pixels.
     */
    private void initView() {
        fraToolbar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        mLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 718 / 800;
        userInfo = userInfoDao.findByFamilyId(waCareCore.getClientModel().getClientID());
        initDialogs();

        Integer age = StaticVariable.DEFAULT_AGE;
        UserInfoDao birthdayDao = new UserInfoDao(context.getApplicationContext());
        String birthday = birthdayDao.getUserInfo().getBirthday();
        if (CommonHelper.isNotBlank(birthday)) {

            // The birthday is parsed first as yyyy/MM/dd; any exception there falls back to a
            // yyyy-MM-dd'T'HH:mm:ss parse, whose own failure is not caught here. A blank birthday
            // leaves the default age.
            try {
                age = waCareCore.calculateAge(waCareCore.parseDate(birthday, "yyyy/MM/dd"));   // 用字串計算年紀
            } catch (Exception e) {
                e.printStackTrace();
                age = waCareCore.calculateAge(waCareCore.parseDate(birthday, "yyyy-MM-dd'T'HH:mm:ss"));
            }
        }
        examInitialModel = new ExamInitialModel();
        examInitialModel.setOwnerId(ownerId);
        // A null result from calculateAge is replaced with the default, so the model always
        // carries an age.
        examInitialModel.setAge(CommonHelper.isNull(age) ? StaticVariable.DEFAULT_AGE : age);
        examInitialModel.setIsMyView(isMyView);
        examInitialModel.setHealthDataDate(healthDataDate);
        new CommonHelper().log(logTag, "examInitialModel:" + new Gson().toJson(examInitialModel), 2);

        // dependencies
        PhysiologicalLevelDao physiologicalDao = new PhysiologicalLevelDao(context.getApplicationContext());
        // The same exam DAO is handed to the presenter and is also read directly by
        // initExamCategory for the highest stored version.
        examHelper = ExamDataBase.getInstance(this).examDao();
        // presenter implementation
        examPresenter = new DorteNiaPresenter(this, new DorteNiaInteractor(), examInitialModel, waCareCore, examHelper, physiologicalDao, this);

        // Each page URL is the configured web base plus a page path. They must be set before
        // openUrl(homeUrl), because onPageFinished and the back button compare against them.
        homeUrl = waCareCore.getWebUrlConfig().getWebViewUrl()
                + waCareCore.getWebUrlConfig().getExamWebHome();
        detailUrl = waCareCore.getWebUrlConfig().getWebViewUrl()
                + waCareCore.getWebUrlConfig().getExamDetail();
        addUrl = waCareCore.getWebUrlConfig().getWebViewUrl()
                + waCareCore.getWebUrlConfig().getExamAdd();
        addCategoryUrl = waCareCore.getWebUrlConfig().getWebViewUrl()
                + waCareCore.getWebUrlConfig().getExamAddCate();
        detailDetailUrl = waCareCore.getWebUrlConfig().getWebViewUrl()
                + waCareCore.getWebUrlConfig().getExamDetailDetail();
        initWebView(myWebViewOrg);
        // The outer ScrollView reports its scroll changes to onOuterScrollChanged, which lets the
        // WebView take over scrolling on the add page.
        svWebContent.setScrollViewListener((scrollViewExt, left, top, oldLeft, oldTop) -> onOuterScrollChanged(scrollViewExt, left, top, oldLeft, oldTop));
        openUrl(homeUrl);//一開始進webview時先載入首頁
        // Seeds the value later returned by getCurrentWebUrl; a null WebView gives an empty
        // string.
        currentUrl = CommonHelper.isNull(myWebViewOrg) ? "" : myWebViewOrg.getUrl();
    }

    /**
     * Configures the WebView and attaches three handlers: a page client that drives native UI when
     * a load ends, a scroll listener for the add page, and a chrome client that turns JavaScript
     * alert() calls into native events. The cache mode makes every load skip the cache and go to
     * the network.
     */
    public void initWebView(ScrollWebView myWebViewOrg) {
        myWebViewOrg.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebViewOrg.getSettings().setJavaScriptEnabled(true);
        myWebViewOrg.getSettings().setDatabaseEnabled(false);
        myWebViewOrg.requestFocus();
        initKeyboardListener(myWebViewOrg);

        myWebViewOrg.setWebViewClient(new FontWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Progress is hidden and the WebView is re-measured with unspecified width and
                // height before the URL is matched, so its measured size follows the new page
                // content.
                progressBar.setVisibility(View.GONE);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                myWebViewOrg.measure(widthSpec, heightSpec);

                new CommonHelper().log(logTag, "onPageFinished url:" + url, 2);
                configureAndroidViewFromUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is brought to the front so it draws above the WebView while a page
                // loads.
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        //覆盖 onScrollChanged 方法進而攔截 touch 事件
        myWebViewOrg.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onPageTop(int x, int y, int oldx, int oldy) {
            }

            @Override
            public void onPageEnd(int x, int y, int oldx, int oldy) {
                new CommonHelper().log(logTag, "webview onPageEnd 觸發", 2);
                // Acts only on the add page while the keyboard is shown: reaching the end of the
                // page asks the WebView's parents to stop intercepting its touches.
                if (!myWebViewOrg.getUrl().equalsIgnoreCase(homeUrl) && addUrl.equalsIgnoreCase(myWebViewOrg.getUrl())
                        && isKeyboardShown) {
                    new CommonHelper().log(logTag, "webview 新增頁滑動到底部", 2);
                    setTouchInterception(myWebViewOrg, true);
                }
            }

            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {
            }
        });
        myWebViewOrg.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36" + "/ON_WEBVIEW");
        myWebViewOrg.setWebChromeClient(new WebChromeClient() {
            // A message that is not valid JSON, or that lacks the configured event-type key, is
            // only confirmed. The whole JSON is first read as WebviewEventModel<Exam>, and
            // branches that need another payload type parse it again. Every return path confirms
            // the alert and returns true, so WebView never shows its own dialog and the page's
            // alert() call returns.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (message != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);

                        //當jsonobject有事件類型成員時才處理
                        if (jsonObject.has(waCareCore.getApiResponseColumn().getEventType())) {
                            String command = jsonObject.getString(waCareCore.getApiResponseColumn().getEventType());
                            WebviewEventModel<Exam> webviewEventModel = new Gson().fromJson(jsonObject.toString(), new TypeToken<WebviewEventModel<Exam>>() {

                            }.getType());

                            switch (command) {
                                case "getExamTagList":
                                    hideToolbarIcons();
                                    apiGetExamTagList("Exam", waCareCore.getLocaleCode());
                                    break;
                                case "clickOptional":
                                    // Finds the tapped exam in examList by id and opens the
                                    // question dialog with the first match's optional values; the
                                    // user's choice comes back through onExamResult.
                                    List<Exam> filterExam = ListStream.of(examList)
                                            .filter(e -> e.getExamId().equals(webviewEventModel.getData().getExamId()))
                                            .collect(Collectors.toList());
                                    new QuestionDialogFragment()
                                            .newInstance(
                                                    filterExam.get(0).getOptionalValue()
                                                    , webviewEventModel.getData().getExamId())
                                            .show(getSupportFragmentManager(), "dialog");
                                    break;
                                case "showDateDialog":
                                    // The page's current value, in yyyy-MM-dd'T'HH:mm:ss form,
                                    // seeds the shared calendar before the picker opens.
                                    showDatePicker(webviewEventModel.getDataTime());
                                    break;
                                case "getExamPhoto":
                                    WebviewEventModel<ExamPhotoModel> program = new Gson().fromJson(jsonObject.toString(), new TypeToken<WebviewEventModel<ExamPhotoModel>>() {

                                    }.getType());
                                    // A missing payload or a photo limit of null or zero ignores
                                    // the event. Otherwise the picker allows up to that many files
                                    // and replies with request code 102, which onActivityResult
                                    // handles.
                                    if (CommonHelper.isNull(program.getData())) {
                                        return confirmResult(result);
                                    }
                                    if (CommonHelper.isNull(program.getData().getPhotoLimit()) || program.getData().getPhotoLimit() == 0) {
                                        return confirmResult(result);
                                    }
                                    FilePickerLauncher.launchFilePicker(context, program.getData().getPhotoLimit(), 102, false);
                                    break;
                                case "getExamHistoryPreviousPaging":
                                    if (CommonHelper.isNull(myWebViewOrg)) {
                                        return confirmResult(result);
                                    }
                                    // On the detail page with the tag all the event is ignored.
                                    // The page's previous-paging event asks the presenter for the
                                    // next direction, and the next-paging event asks for previous.
                                    Boolean getExamHistoryPrevious = getCurrentWebUrl()
                                            .equalsIgnoreCase(waCareCore.getWebUrlConfig().getWebViewUrl()
                                                    + waCareCore.getWebUrlConfig().getExamDetail());
                                    if (getExamHistoryPrevious && "all".equals(webviewEventModel.getData().getExamTag())) {
                                        return confirmResult(result);
                                    }
                                    loadExamHistoryPage("next", false);
                                    break;
                                case "getExamHistoryNextPaging":
                                    loadExamHistoryPage("previous", false);
                                    break;
                                case "intentToExamDetailByCategoryId":
                                    hideToolbarIcons();
                                    // Titles the toolbar with the exam id, or with the default
                                    // title when the payload or id is null, then falls into the
                                    // filter case so the same history request runs.
                                    tvToolbar.setText(Optional.ofNullable(webviewEventModel.getData()).map(Exam::getExamId).orElse(getString(R.string.dorteNia_textView_toolbar)));
                                    // fall through: both events reload the history list
                                case "filterExamHistoryByCategoryId":
                                    // The tag all, in any letter case, is sent as null to mean no
                                    // tag filter. The request asks for one page of PAGE_SIZE rows,
                                    // newest first by dataDateTime, and records the filter in
                                    // examFilter.
                                    apiGetExamHistoryList(ownerId,
                                            webviewEventModel.getData().getExamId(),
                                            "all".equalsIgnoreCase(webviewEventModel.getData().getExamTag()) ? null : webviewEventModel.getData().getExamTag(),
                                            webviewEventModel.getData().getExamSubTag(),
                                            StaticVariable.PAGE_SIZE,
                                            null,
                                            null,
                                            null,
                                            null,
                                            "dataDateTime",
                                            "DESC",
                                            command,
                                            false);
                                    break;
                                case "intentToExamAdd":
                                    // Asks the presenter for the sub categories of the given tag
                                    // with a week offset of 0.
                                    apiGetExamCategory(webviewEventModel.getData().getExamTag(), null, 0);
                                    break;
                                case "patchExamHistory":
                                    // A payload exam opens a newly built edit dialog; the edited
                                    // result comes back through onSave.
                                    if (!CommonHelper.isNull(webviewEventModel) && !CommonHelper.isNull(webviewEventModel.getData())) {
                                        createExamEditDialog(webviewEventModel.getData());
                                        examEditDialog.show(getSupportFragmentManager(), "dialog");
                                    }
                                    break;
                                case "deleteExamHistory":
                                    // The record key waits in deleteExamId until the delete dialog
                                    // answers in onNegativeClicked.
                                    deleteExamId = webviewEventModel.getKey();
                                    examDeleteDialog.show(getSupportFragmentManager(), "dialog");
                                    break;
                                case "postExamHistory":
                                    WebviewEventModel<ExamHistoryPostModel> exPostModel = new Gson().fromJson(jsonObject.toString(), new TypeToken<WebviewEventModel<ExamHistoryPostModel>>() {

                                    }.getType());
                                    // A missing or empty exam list shows a message and stops.
                                    // Otherwise the date is re-formatted with the same input and
                                    // output pattern before the post is sent.
                                    if (CommonHelper.isNull(exPostModel.getData()) || CommonHelper.isEmptyCollection(exPostModel.getData().getExamList()) || exPostModel.getData().getExamList().size() == 0) {
                                        showMessage(getString(R.string.dorteNiaAdd_textView_postEmpty));
                                        return confirmResult(result);
                                    }
                                    exPostModel.getData().setDataDateTime(waCareCore.convertDateFormat(exPostModel.getData().getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
                                    apiPostExamHistory(exPostModel.getData());
                                    break;
                                default:
                                    new CommonHelper().log(logTag, "onJsAlert is not match event", 2);
                            }

                        } else {
                            return confirmResult(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return confirmResult(result);
            }
        });
    }

    /**
     * Confirming the JsResult releases the page's blocked alert() call, and returning true tells
     * WebView the alert was handled here. The result is also checked for null, despite the
     * annotation.
     */
    private boolean confirmResult(@NotNull JsResult result) {
        if (result != null) {
            result.confirm();
        }
        return true;
    }


    /**
     * Runs after every page load and chooses the data the page needs from its URL. The home page
     * restores the toolbar icons and title, requests tags, then on the main-thread scheduler
     * requests categories and after that the full history list; map runs before the subscriber, so
     * the category request is issued first. The add page loads the Biochemistry sub categories,
     * and the detail page repeats the history query held in examFilter. Any other URL, such as the
     * nested detail page, changes nothing.
     */
    private void configureAndroidViewFromUrl(String webviewUrl) {
        new CommonHelper().log(logTag, "configureAndroidViewFromUrl webviewUrl:" + webviewUrl, 2);

        if (TextUtils.isEmpty(webviewUrl)) {
            return;
        }

        if (webviewUrl.equalsIgnoreCase(homeUrl)) {//初次進頁面初始化資料
            showToolbarIcons();
            tvToolbar.setText(getString(R.string.dorteNia_textView_toolbar));
            apiGetExamTagList("Exam", waCareCore.getLocaleCode());
            Observable.just(Boolean.TRUE)
                    .map(bCategory -> initExamCategory(bCategory))
                    .subscribeOn(MainThreadScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(bFilter -> loadAllExamHistory(bFilter));
        } else if (webviewUrl.equalsIgnoreCase(addUrl)) {//新增頁初始化適用於新增所有類別
            apiGetExamCategory("Biochemistry", null, 0);
        } else if (webviewUrl.equalsIgnoreCase(detailUrl)) {//詳細頁取得目前詳細頁的類別id
            new CommonHelper().log(logTag, "webview finish examFilter:" + new Gson().toJson(examFilter), 2);
            // Optional covers a null filter, and a null exam id also falls back to the default
            // title.
            tvToolbar.setText(Optional.ofNullable(examFilter)
                    .map(Exam::getExamId)
                    .orElse(getString(R.string.dorteNia_textView_toolbar)));
            apiGetExamHistoryList(ownerId,
                    examFilter.getExamId(),
                    "all".equalsIgnoreCase(examFilter.getExamTag()) ? null : examFilter.getExamTag(),
                    examFilter.getExamSubTag(),
                    StaticVariable.PAGE_SIZE,
                    null,
                    null,
                    null,
                    null,
                    "dataDateTime",
                    "DESC",
                    "intentToExamDetailByCategoryId",
                    false);
        }
        onPageConfigured();
    }

    // 頁面設定完成後的處理，目前沒有動作
    private void onPageConfigured() {
    }

    /**
     * Passes examHelper.getMaxVersion() in the weekDayOffset position of apiGetExamCategory with
     * no type filter, then returns its input unchanged so the Rx chain goes on to
     * loadAllExamHistory.
     */
    private Boolean initExamCategory(Boolean bCategory) {
        new CommonHelper().log(logTag, "先初始化所有子項目至", 2);
        apiGetExamCategory(null, null, examHelper.getMaxVersion());

        return bCategory;
    }

    /**
     * Requests the first page of all records for ownerId, with no id, tag or sub tag, newest
     * first, under the filterExamHistoryByCategoryId event name; this also clears examFilter's
     * three fields.
     */
    private void loadAllExamHistory(Boolean bFilter) {
        new CommonHelper().log(logTag, "取得所有清單", 2);
        apiGetExamHistoryList(ownerId, null, null,
                null, StaticVariable.PAGE_SIZE, null, null, null, null,
                "dataDateTime", "DESC",
                "filterExamHistoryByCategoryId", false);
    }

    /**
     * Paging state lives in the presenter; this only passes on the direction and the load-more
     * flag.
     */
    private void loadExamHistoryPage(@NotNull String direction, @Nullable Boolean isLoadMore) {
        examPresenter.getExamHistoryListByPaging(direction, isLoadMore);
    }

    //region apiCategory
    private void apiGetExamCategory(@Nullable String examType, @Nullable String examSubType, @Nullable Integer weekDayOffset) {
        // Sub categories are always requested with the sub-type name ExamSub and the app's locale
        // code; weekDayOffset carries 0 or the stored maximum version, depending on the caller.
        examPresenter.getExamCategoryDetail(examType, examSubType, "ExamSub", waCareCore.getLocaleCode(), weekDayOffset);
    }
    //endregion

    //region Get
    private void apiGetExamTagList(@NotNull String eventType, @NotNull String languageType) {
        // Asks the presenter for the tag list of one event type in one language; every caller here
        // passes Exam.
        examPresenter.getExamCategoryList(eventType, languageType);
    }
    //endregion

    //region Patch
    private void createExamEditDialog(Exam exam) {
        // A new dialog is built for each patch event and replaces the previous one; onDateSet and
        // onTimeSet route picker results to whichever instance is current.
        examEditDialog = ExamEditDialog.newInstance(
                "Exam", R.string.dorteNiaDetail_textView_dialogExamEditTitle
                , R.string.dorteNiaDetail_textView_dialogDeleteContent
                , 0, getString(R.string.dorteNiaDetail_textView_dialogExamSubmit)
                , getString(R.string.dorteNiaDetail_textView_dialogExamCancel)
                , R.color.waCareOrange
                , R.color.waCareOrange
                , exam
                , false);
    }

    private void apiPatchExamHistory(@NotNull Exam exam) {
        // A visible progress bar counts as a request already in flight, so a second patch is
        // dropped until finishWebRefresh hides the bar.
        if (CommonHelper.isNull(exam) || progressBar.getVisibility() == View.VISIBLE) return;
        showLoading();
        examPresenter.patchExamHistory(exam, false);
    }
    //endregion

    //region Getlist
    private void apiGetExamHistoryList(@NotNull String ownerId, @Nullable String examGUID, @Nullable String examTag, @Nullable String examSubTag, @NotNull Integer limit, @Nullable Integer offset, @Nullable Integer pageIndex, @Nullable String beginDate, @Nullable String endDate, @Nullable String orderByColumn, @Nullable String orderByDirection, @NotNull String eventName, @Nullable Boolean isLoadMore) {
        // Stores the id, tag and sub tag in examFilter before the request, so the detail page can
        // repeat the same query after it loads; null arguments overwrite earlier values. The
        // activity itself is passed as the result callback.
        if (examFilter == null) {
            examFilter = new Exam();
        }
        examFilter.setExamId(examGUID);
        examFilter.setExamTag(examTag);
        examFilter.setExamSubTag(examSubTag);
        new CommonHelper().log(logTag, "apiGetExamHistoryList examFilter:" + new Gson().toJson(examFilter), 2);
        examPresenter.getExamHistoryList(ownerId, examGUID, examTag, examSubTag, limit, offset, pageIndex, beginDate, endDate, orderByColumn, orderByDirection, eventName, this, isLoadMore);
    }
    //endregion

    //region Post
    private void apiPostExamHistory(@NotNull ExamHistoryPostModel examModel) {
        // Same in-flight guard as apiPatchExamHistory: a post is dropped while the progress bar is
        // visible.
        if (CommonHelper.isNull(examModel) || progressBar.getVisibility() == View.VISIBLE) return;
        showLoading();
        examPresenter.postExamHistoryList(examModel, false);
    }
    //endregion

    //region Delete
    private void apiDeleteExamHistory(@NotNull Integer id) {
        // Logs the key, drops a null key and asks the presenter to delete. Unlike patch and post,
        // this neither checks nor shows the progress bar.
        new CommonHelper().log(logTag, "apiDeleteExamHistory:" + new Gson().toJson(id), 2);

        if (CommonHelper.isNull(id)) {
            return;
        }
        examPresenter.deleteExamHistory(id, false);

    }
    //endregion

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY) {
        // Only logs; outer scroll handling lives in onOuterScrollChanged, attached with a lambda
        // in initView.
        new CommonHelper().log(logTag, "interface onScrollChanged x:" + x + ",y:" + y, 2);
    }

    /**
     * bottomDistance is the last child's bottom minus the visible bottom edge; with a child bottom
     * of 2000, a height of 800 and scrollY 1200 it is 0, so the outer view is fully scrolled. Only
     * then, on the add page with the keyboard shown, does the WebView ask its parents to stop
     * intercepting so it scrolls itself.
     */
    private void onOuterScrollChanged(ScrollViewExt scrollViewExt, int left, int top, int oldLeft, int oldTop) {
        // 外層 ScrollView 距離底部的距離
        int bottomDistance = scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1).getBottom()
                - (scrollViewExt.getHeight() + scrollViewExt.getScrollY());
        WebView webView = this.myWebViewOrg;
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            if (!(CommonHelper.isNotBlank(addUrl) && addUrl.equalsIgnoreCase(myWebViewOrg.getUrl()) && isKeyboardShown)) {
                return;
            }
            if (bottomDistance == 0) {
                new CommonHelper().log(logTag, "ScrollViewExt 外層 ScrollView 已經滑到底，則觸發滑動內層 webview", 2);
                setTouchInterception(myWebViewOrg, true);
            }
        }
    }

    private void loadDetailUrl() {
        myWebViewOrg.loadUrl(detailUrl);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void saveCurrentUrl() {
        // Called from the permission callback in hideExamCategories; a null WebView stores an
        // empty string.
        currentUrl = CommonHelper.isNull(myWebViewOrg) ? "" : myWebViewOrg.getUrl();
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showToastMessage(String msg) {
        new CommonHelper();
        CommonHelper.showToast(context, CommonHelper.nullToEmpty(msg), Toast.LENGTH_SHORT);
    }

    private static void onUploadFailure(Exception e) {
    }

    @Override
    public void onCancel(ExamEditDialog dialog) {
        dialog.dismiss();
    }

    /**
     * After the edit dialog's date is picked, a time picker tagged ExamEditDialogFragment opens,
     * so onTimeSet sends its result back to examEditDialog.
     */
    @Override
    public void onDatePicked(ExamEditDialog dialog, Calendar calendar) {
        TimePickerDialogFragment
                .newInstance("ExamEditDialogFragment", true, calendar)
                .show(getSupportFragmentManager(), logTag);
    }

    /**
     * The picker carries the ExamEditDialogFragment id, so onDateSet forwards the date to the edit
     * dialog instead of the page.
     */
    @Override
    public void onDatePickerRequested(ExamEditDialog dialog, Calendar calendar) {
        DatePickerFragment.newInstance("ExamEditDialogFragment",
                null, System.currentTimeMillis(), calendar)
                .show(getSupportFragmentManager(), logTag);
    }

    /**
     * A blank or unparsable string keeps what the shared calendar already holds, so the picker
     * opens on the last chosen date or on the moment the activity was created. The picker is
     * tagged DorteNiaWebActivity, so its result takes the page branch of onDateSet.
     */
    private void showDatePicker(@Nullable String selectedDateStr) {
        new CommonHelper().log(logTag, "datePicker selectedDateStr:" + selectedDateStr, 2);
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            if (CommonHelper.isNotBlank(selectedDateStr)) {
                calendar.setTime(format.parse(selectedDateStr));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerFragment.newInstance("DorteNiaWebActivity", null, System.currentTimeMillis(), calendar)
                .show(getSupportFragmentManager(), logTag);
    }

    /**
     * Requests permissions through PermissionRequester with saveCurrentUrl as its callback, which
     * updates the URL later returned by getCurrentWebUrl.
     */
    @Override
    public void hideExamCategories() {
        new PermissionRequester(this, () -> saveCurrentUrl()).request();
    }

    //region filePicker
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent takePictureIntent) {
        super.onActivityResult(requestCode, resultCode, takePictureIntent);
        new CommonHelper().log(logTag, "onActivityResult requestCode:" + requestCode + ", resultCode:" + resultCode, 2);
        // Only request code 102, the photo picker started by getExamPhoto, is handled, and only
        // with RESULT_OK. Picked files arrive as a Uri list under MEDIA_FILES; each one becomes an
        // ExamPhotoModel holding the image as Base64 read from the Uri path.
        if (resultCode == RESULT_OK) {//表示返回已被指定的結果，所以取得所有值
            switch (requestCode) {
                case 102:
                    if (takePictureIntent == null) {
                        new CommonHelper().log(logTag, "onActivityResult data is null", 2);
                        return;
                    }
                    if (takePictureIntent.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                        List<Uri> uriList = takePictureIntent.getParcelableArrayListExtra("MEDIA_FILES");
                        new CommonHelper().log(logTag, "uriList:" + uriList.toString(), 2);
                        List<ExamPhotoModel> medias = new ArrayList<>();


                        // contentUris and medias share indexes; onUploadSuccess relies on this to
                        // attach each storage path to its own photo model.
                        Uri[] contentUris = new Uri[uriList.size()];

                        for (int i = 0; i < uriList.size(); i++) {

                            contentUris[i] = uriList.get(i);

                            ExamPhotoModel media = new ExamPhotoModel();
                            media.setImgBitmap(waCareCore.bitmapToBase64(

                                    uriList.get(i).getPath()));
                            medias.add(media);

                        }
                        // An empty list uploads nothing and leaves the progress bar as it is.
                        if (uriList.size() > 0) {
                            uploadImages(context, contentUris, medias);
                        }
                        return;
                    }
                    break;
                default:
                    new CommonHelper().log(logTag, "onActivityResult no match", 2);
            }
        }

    }

    /**
     * Uploads each picked image twice to Firebase Storage under paths built from two random UUIDs:
     * clear-A/B from a BitmapFactory decode and express-A/B from loadLargeBitmap. Only the express
     * upload is counted in pendingUploads and reports success, and its path is what the method
     * returns and what each photo model receives. A Uri with a null or empty path is skipped but
     * still gets a name in the returned array. If nothing was started, the progress bar is hidden
     * at once.
     */
    public String[] uploadImages(Context context, Uri[] contentUris, List<ExamPhotoModel> medias) {

        StorageReference srClearVersion;
        StorageReference srEmbeddedVersion;
        String[] megaClearNames = new String[contentUris.length];
        List<String> megaEmbededNames = new ArrayList<>();
        showLoading();
        for (int i = 0; i < contentUris.length; i++) {

            String clearName = UUID.randomUUID().toString();//建立clear首幅圖的名稱
            String embededName = UUID.randomUUID().toString();//建立embeded首幅圖的名稱

            srClearVersion = storageRef.child("clear-" + clearName + "/" + embededName);//雲端上此檔案的位置及名稱
            srEmbeddedVersion = storageRef.child("express-" + clearName + "/" + embededName);
            // The same express path is stored both in megaClearNames, which is returned and
            // indexed by onUploadSuccess, and in megaEmbededNames.
            megaEmbededNames.add(megaClearNames[i] = srEmbeddedVersion.getPath().toString());
            if (contentUris[i].getPath() != null && !contentUris[i].getPath().isEmpty()) {
                // Both compress calls choose the same format: a path ending in jpg, JPG, jpeg or
                // JPEG gives JPEG, png or Png gives PNG, and any other ending falls back to JPEG,
                // always at quality 100. For photo.png the outer test finds no JPEG ending and the
                // inner test finds png, so PNG is used.
                Bitmap bitmap = BitmapFactory.decodeFile(contentUris[i].getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();// 建立byte array的輸出流
                //依副檔名以100%的品質壓縮點陣圖
                bitmap.compress(!contentUris[i].getEncodedPath().matches(".+(.JPEG)$") && !contentUris[i].getEncodedPath().matches(".+(.jpeg)$") && !contentUris[i].getEncodedPath().matches(".+(.JPG)$") && !contentUris[i].getEncodedPath().matches(".+(.jpg)$") ?
                        (!contentUris[i].getEncodedPath().matches(".+(.Png)$") && !contentUris[i].getEncodedPath().matches(".+(.png)$") ?
                                Bitmap.CompressFormat.JPEG :
                                Bitmap.CompressFormat.PNG) :
                        Bitmap.CompressFormat.JPEG, 100, baos);

                //以byte array作為實際上傳的資料
                UploadTask clearUploadTask = srClearVersion.putBytes(baos.toByteArray());
                // Listen for state changes, errors, and completion of the upload.
                clearUploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // A failed clear upload only shows its message; it does not touch
                    // pendingUploads or the progress bar.
                    @Override
                    public void onFailure(Exception exception) {
                        // Handle unsuccessful uploads
                        showMessage(exception.getMessage());
                    }
                });

                // The second copy is decoded with loadLargeBitmap and compressed by the same
                // format rule before its counted upload.
                Bitmap bitmap2 = WaCareCore.loadLargeBitmap(contentUris[i].getPath());
                ByteArrayOutputStream baos2 = new ByteArrayOutputStream();// 建立byte array的輸出流
                //依副檔名以100%的品質壓縮點陣圖
                bitmap2.compress(contentUris[i].getEncodedPath().matches(".+(.JPEG)$") || contentUris[i].getEncodedPath().matches(".+(.jpeg)$") || contentUris[i].getEncodedPath().matches(".+(.JPG)$") || contentUris[i].getEncodedPath().matches(".+(.jpg)$") ?
                        Bitmap.CompressFormat.JPEG :
                        (contentUris[i].getEncodedPath().matches(".+(.Png)$") ||
                                contentUris[i].getEncodedPath().matches(".+(.png)$") ?
                                Bitmap.CompressFormat.PNG :
                                Bitmap.CompressFormat.JPEG), 100, baos2);

                // The index is copied to a final local so each success callback updates its own
                // photo model.
                final int index = i;
                // Incremented before the task's listeners are attached; the complete listener
                // fires after success or failure alike, so each counted upload is decremented
                // once.
                pendingUploads++;
                srEmbeddedVersion.putBytes(baos2.toByteArray())
                        .addOnFailureListener(e -> {
                            onUploadFailure(e);
                            showMessage(e.getMessage());
                        })
                        .addOnSuccessListener(taskSnapshot -> onUploadSuccess(megaClearNames, index, medias, contentUris, taskSnapshot))
                        .addOnProgressListener(taskSnapshot -> onUploadProgress(taskSnapshot))
                        .addOnCompleteListener(task -> onUploadComplete());
            }
        }

        // When no path was usable no complete listener will run, so progress has to be hidden
        // here.
        if (pendingUploads == 0) {
            finishWebRefresh();
        }
        return megaClearNames;
    }

    private static void onUploadProgress(UploadTask.TaskSnapshot taskSnapshot) {
    }

    /**
     * Stores the uploaded path on its photo model and hands the model to the page: if
     * examPhotoList is undefined it is created with this one model, if it already holds items the
     * model is pushed, and an existing empty list is left as it is. Gson runs with HTML escaping
     * off, so characters such as = and < stay literal in the script. The page's ExamAddBioch_pic
     * element is then clicked.
     */
    private void onUploadSuccess(String[] megaClearNames, int index, List<ExamPhotoModel> medias, Uri[] contentUris2, UploadTask.TaskSnapshot taskSnapshot3) {
        new StringBuilder().append("上傳成功，總共").append(megaClearNames.length).append("張: ").append(megaClearNames[index]);
        medias.get(index).setUri(megaClearNames[index]);
        runWebScript("if (typeof examPhotoList !== \"undefined\") {\n" +
                "    if (examPhotoList.length > 0) {\n" +
                "        examPhotoList.push(" + new GsonBuilder().disableHtmlEscaping().create().toJson(medias.get(index)) + ")\n" +
                "    }\n" +
                "} else {\n" +
                "    var examPhotoList = [" + new GsonBuilder().disableHtmlEscaping().create().toJson(medias.get(index)) + "]\n" +
                "}");
        runWebScript("document.getElementById(\"ExamAddBioch_pic\").click()");
    }

    private void onUploadComplete() {
        // Progress is hidden once every started upload has finished, whether it succeeded or failed.
        pendingUploads--;
        if (pendingUploads <= 0) {
            // Resetting to zero keeps the counter from going negative if completions outnumber
            // counted starts.
            pendingUploads = 0;
            finishWebRefresh();
        }
    }
    //endregion

    @Override
    public void showExamSubTags(List<Exam> data) {
        // Replaces the stored list rather than merging into it; clickOptional reads it.
        examList = data;
    }

    @Override
    public void onExamResult(Map<String, String> optionalValue, String position, String examId) {
        // Position 0 is ignored. Otherwise the page gets a global optionalData whose examId and
        // value are JSON-quoted string literals and whose index is the raw position, and then
        // #optionalSet is clicked. For examId 7, position 2 and value High the script is var
        // optionalData = {examId:"7",value:"High",index:2}.
        if (!position.equals("0")) {
            myWebViewOrg.loadUrl("javascript: var optionalData = {examId:" + JSONObject.quote(String.valueOf(examId)) + ",value:" + JSONObject.quote(String.valueOf(optionalValue.get(position))) + ",index:" + position + "}");
            myWebViewOrg.loadUrl("javascript: $(\"#optionalSet\").click()");
        }
    }

    @Override
    public void onTimeSet(TimePickerDialogFragment dialog, int hourOfDay, int minuteOfHour) {
        // The picker's id argument, defaulting to DorteNiaWebActivity, selects the target:
        // ExamEditDialogFragment goes to the current edit dialog if one exists, and
        // DorteNiaWebActivity updates the page. An ExamEditDialogFragment id with no edit dialog
        // is ignored.
        String dialogId = Optional.ofNullable(dialog.getArguments())
                .map(DorteNiaMyWebActivity::getTimePickerId)
                .orElse("DorteNiaWebActivity");
        if (CommonHelper.isNotNull(examEditDialog)
                && dialogId.equals("ExamEditDialogFragment")) {
            examEditDialog.onTimeSet(hourOfDay, minuteOfHour);
        } else if (dialogId.equals("DorteNiaWebActivity")) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minuteOfHour);
            this.hourOfDay = hourOfDay;
            this.minuteOfHour = minuteOfHour;
            String hourString = String.format("%02d", this.hourOfDay);
            String minuteString = String.format("%02d", this.minuteOfHour);
            // Keeps the text before the first T and replaces the time, so hour 9 and minute 5 give
            // T09:05:00. A value without a T keeps the whole string as its date part.
            examDateTime = examDateTime.split("T")[0] + "T" + hourString + ":" + minuteString + ":00";
            // Publishes the value as the page global examNewDateTime, then clicks
            // #ExamAddBioch_timeSet so the page reads it.
            myWebViewOrg.loadUrl("javascript: var examNewDateTime = '" + examDateTime + "'");
            myWebViewOrg.loadUrl("javascript: $(\"#ExamAddBioch_timeSet\").click()");
        }
    }

    //region DialogCallback
    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        // The dialog's id argument selects the action, and missing arguments give an empty id. For
        // the download dialog, a user with consent goes to the chooser screen, and any other user
        // goes to the contract screen with the activity-type extra set to true. The dialog is
        // dismissed in every case.
        String id = Optional.ofNullable(dialog)
                .map(Fragment::getArguments)
                .map(DorteNiaMyWebActivity::getLeftButtonDialogId)
                .orElse("");
        if (id.equals("showDownLoadPelvoLixDialog")) {
            Intent intent = new Intent();
            if (userInfo.isConsent()) {
                intent.setClass(this.context, PelvoLixChoseActivity.class);

            } else {
                intent.putExtra(waCareCore.getExtraTagModel().getActivityType(), true);
                intent.setClass(this.context, PelvoLixContract.class);
            }
            startActivity(intent);

        }
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        // The download dialog is only dismissed. For any other dialog a stored deleteExamId sends
        // that delete request, and this branch does not dismiss the dialog.
        String id = Optional.ofNullable(dialog)
                .map(Fragment::getArguments)
                .map(DorteNiaMyWebActivity::getRightButtonDialogId)
                .orElse("");
        if (id.equals("showDownLoadPelvoLixDialog")) {
            dialog.dismiss();
        } else if (!CommonHelper.isNull(deleteExamId)) {
            apiDeleteExamHistory(deleteExamId);
        }
    }

    /**
     * A null model is ignored. Otherwise the date is rewritten with identical input and output
     * patterns and the patch is sent, or dropped while progress is showing; the dialog closes
     * either way.
     */
    @Override
    public void onSave(ExamEditDialog dialog, Exam model) {
        new CommonHelper().log(logTag, "onDeleteDialogPositiveClicked before examCategoryModel:" + new Gson().toJson(model), 1);
        if (CommonHelper.isNull(model)) {
            return;
        }
        model.setDataDateTime(waCareCore.convertDateFormat(model.getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"));
        new CommonHelper().log(logTag, "onDeleteDialogPositiveClicked after examCategoryModel:" + new Gson().toJson(model), 2);
        apiPatchExamHistory(model);
        dialog.dismiss();
    }

    /**
     * Both button helpers read the same id argument; a missing key gives null, which leaves the
     * caller's Optional empty and yields an empty id.
     */
    private static String getRightButtonDialogId(Bundle bundle) {
        return bundle.getString("id");
    }

    private static String getLeftButtonDialogId(Bundle bundle) {
        return bundle.getString("id");
    }

    /**
     * On the page branch the chosen day goes into the shared calendar, the page receives
     * examNewDateTime with the calendar's current hour and minute, and the time picker then opens
     * to replace that time.
     */
    @Override
    public void onDateSet(DatePickerFragment dialog, int year, int month, int day) {
        // A picker created without an "id" argument falls back to "DorteNiaWebActivity" and is
        // handled by the activity branch, not by the edit dialog.
        String dialogId = Optional.ofNullable(dialog.getArguments())
                .map(DorteNiaMyWebActivity::getDatePickerId)
                .orElse("DorteNiaWebActivity");
        if (CommonHelper.isNotNull(examEditDialog)
                && dialogId.equals("ExamEditDialogFragment")) {
            examEditDialog.onDateSet(year, month, day);
        } else if (dialogId.equals("DorteNiaWebActivity")) {
            calendar.set(year, month, day);
            String yearString = String.valueOf(year);
            String monthString = String.format(Locale.getDefault(), "%02d", month + 1);// 月份會從0開始
            String dayString = String.format(Locale.getDefault(), "%02d", day);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the offset is 0 for Sunday
            // through 6 for Saturday.
            weekDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // The month is zero-based, so 0 becomes 01. The time part is not padded, so hour 9 and
            // minute 5 give T9:5:00 until onTimeSet rewrites it as T09:05:00.
            examDateTime = yearString
                    + "-" + monthString
                    + "-" + dayString
                    + "T" + calendar.get(Calendar.HOUR_OF_DAY)
                    + ":" + calendar.get(Calendar.MINUTE)
                    + ":" + "00";
            myWebViewOrg.loadUrl("javascript: var examNewDateTime = '" + examDateTime + "'");
            myWebViewOrg.loadUrl("javascript: $(\"#ExamAddBioch_timeSet\").click()");
            showTimePicker();
        }
    }

    private static String getDatePickerId(Bundle bundle) {
        return bundle.getString("id", "DorteNiaWebActivity");
    }

    private static String getTimePickerId(Bundle bundle) {
        return bundle.getString("id", "DorteNiaWebActivity");
    }

    //endregion

    private void initDialogs() {
        //region ExamDeleteDialog
        examDeleteDialog = GeneralDialogFragment.newInstance(
                "examDelete"
                , R.string.dorteNiaDetail_textView_dialogDeleteTitle
                , R.string.dorteNiaDetail_textView_dialogDeleteContent
                , 0, getString(R.string.dorteNiaDetail_textView_dialogDeleteCancel)
                , getString(R.string.dorteNiaDetail_textView_dialogDeleteSubmit)
                , R.color.waCareOrange
                , R.color.waCareRed
                , true
                , false);
        //endregion

        //region pelvoLixDialog
        pelvoLixDialog = PelvoLixViewUtil.INSTANCE.createDownloadDialog(this.context);
        // The delete dialog is built ahead of time so deleteExamHistory can show it directly, and
        // the download dialog may be shown at once. Missing user info or a blank create time skips
        // the check; otherwise the dialog appears when countDaysBetween, given the current time
        // and the create time in the same pattern, returns more than 30.
        String pelvoLixCreateTime = Optional.ofNullable(userInfo).map(UserInfoSQLiteModel::getPelvoLixCreateTime).orElse("");
        String pelvoLixCallDownloadTime = WaCareCore.getFormattedNow("yyyy-MM-dd'T'HH:mm:ss");
        if (CommonHelper.isNotBlank(pelvoLixCreateTime)) {
            int interval = waCareCore.countDaysBetween(
                    pelvoLixCallDownloadTime,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    pelvoLixCreateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
            );
            if (interval > 30) {
                pelvoLixDialog.show(getSupportFragmentManager(), "dialog");
            }
        }
        //endregion
    }

    /**
     * Tagged DorteNiaWebActivity so onTimeSet updates the page; it uses the calendar just set in
     * onDateSet, so it opens on the chosen day with the calendar's current time.
     */
    private void showTimePicker() {
        TimePickerDialogFragment
                .newInstance("DorteNiaWebActivity", true, calendar)
                .show(getSupportFragmentManager(), logTag);
    }

    /**
     * Registers a global layout listener on the root view, so keyboard detection reruns on every
     * layout pass, and installs the initial touch behaviour. A null view is skipped.
     */
    private void initKeyboardListener(ScrollWebView view) {
        if (view == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onRootLayoutChanged(view));
        setTouchInterception(view, true);
    }

    /**
     * keypadHeight is the root height minus the bottom of the visible frame; with a 2000-pixel
     * root and a frame ending at 1200 it is 800, above 15 percent of 2000 (300), so the keyboard
     * counts as shown. Both branches install the same touch listener, and only isKeyboardShown
     * differs.
     */
    private void onRootLayoutChanged(ScrollWebView view) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getRootView().getHeight();
        int keypadHeight = height - rect.bottom;
        new StringBuilder().append("keypadHeight = ").append(keypadHeight);
        // 鍵盤高度超過畫面15%時視為鍵盤已展開
        if (keypadHeight > height * 0.15) {
            isKeyboardShown = true;
            setTouchInterception(view, true);
        } else {
            setTouchInterception(view, true);
            isKeyboardShown = false;
        }
        new StringBuilder().append("isShowKeyBoard = ").append(isKeyboardShown);
    }

    //純粹解決scroll conflict問題：觸碰webview時要求父層不要攔截觸控事件
    private void setTouchInterception(final WebView webView, final boolean forwardTouch) {
        // Each call replaces the WebView's previous touch listener.
        webView.setOnTouchListener((v, event) -> disallowParentIntercept(webView, forwardTouch, v, event));
    }

    /**
     * WebView is a ViewGroup, so the request passes up to its ancestors, such as the outer
     * ScrollView. Returning false leaves the touch event to the WebView's own handling.
     */
    private static boolean disallowParentIntercept(WebView webView, boolean forwardTouch, View v, MotionEvent event) {
        webView.requestDisallowInterceptTouchEvent(forwardTouch);
        return false;
    }

    //region call start
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the application object is read first, FLAG_SECURE is applied when the
        // stored screenshot setting is true, views are bound before initView uses them, context
        // and Firebase storage are set before use, and initOwner runs before initView copies
        // ownerId.
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        //region disable screenshot
        if (getSharedPreferences(waCareCore.getSharePreferencesModel()
                .getAllSharePerference(), MODE_PRIVATE).getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE
                    , WindowManager.LayoutParams.FLAG_SECURE);
        }
        //endregion

        setContentView(R.layout.examination_light_my_web);

        ButterKnife.bind(this);
        context = this;
        firebaseStorage = FirebaseStorage.getInstance();
        storageRef = firebaseStorage.getReference();

        initOwner();
        initView();
    }

    @Override
    protected void onDestroy() {
        examPresenter.detachView();

        super.onDestroy();
    }

    /**
     * Goes through runOnUiThread so it can be called from any thread; a null message is shown as
     * empty text.
     */
    public void showMessage(@Nullable String msg) {
        runOnUiThread(() -> showToastMessage(msg));
    }


    @Override
    public String getCurrentWebUrl() {
        return CommonHelper.nullToEmpty(currentUrl);
    }

    @Override
    public void showError() {
        // On error the detail page is reloaded, and its load runs the history request again from
        // examFilter.
        if (CommonHelper.isNull(myWebViewOrg)) {
            return;
        }
        runOnUiThread(() -> loadDetailUrl());
    }

    @Override
    public void finishWebRefresh() {
        // Hides progress on the UI thread; this also lifts the in-flight guard that
        // apiPatchExamHistory and apiPostExamHistory check.
        if (CommonHelper.isNull(progressBar)) {
            return;
        }
        runOnUiThread(() -> hideProgressBar());
    }

    @Override
    public void showLoading() {
        if (CommonHelper.isNull(progressBar)) {
            return;
        }
        runOnUiThread(() -> showProgressBar());
    }

    @Override
    public void loadWebUrl(@NotNull String js) {
        // Loads the string exactly as given, while runWebScript adds the javascript: prefix; both
        // skip a null WebView or empty text and run on the UI thread.
        if (CommonHelper.isNull(myWebViewOrg) || TextUtils.isEmpty(js)) {
            return;
        }
        runOnUiThread(() -> loadUrlOnWebView(js));

    }

    private void loadJavascript(String js) {
        myWebViewOrg.loadUrl("javascript: " + js);
    }

    @Override
    public void runWebScript(@NotNull String method) {
        if (CommonHelper.isNull(myWebViewOrg) || TextUtils.isEmpty(method)) {
            return;
        }

        runOnUiThread(() -> loadJavascript(method));
    }

    private void loadUrlOnWebView(String method) {
        myWebViewOrg.loadUrl(method);
    }

    /**
     * Calls loadUrl directly without a thread hop, so it has to be called on the UI thread.
     */
    public void openUrl(String url) {
        myWebViewOrg.loadUrl(url);
    }

    public void showToolbarIcons() {
        // The icons are restored when the home page loads and hidden by the detail and tag-list
        // events.
        if (CommonHelper.isNull(ivPhoto) || CommonHelper.isNull(ivAdd)) {
            return;
        }
        ivPhoto.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.VISIBLE);
    }

    public void hideToolbarIcons() {
        if (CommonHelper.isNull(ivPhoto) || CommonHelper.isNull(ivAdd)) {
            return;
        }
        ivPhoto.setVisibility(View.GONE);
        ivAdd.setVisibility(View.GONE);
    }
    //endregion
}
