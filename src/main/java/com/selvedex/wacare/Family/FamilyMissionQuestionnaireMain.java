/*
 * Shows one family mission task passed in the launching Intent and, for the assigned member, runs
 * its questionnaire in an embedded web page. onCreate binds views, reads the task with
 * loadTaskFromIntent, then refreshView picks the layout from the task status and from whether the
 * current client is the designee. The questionnaire page reports its answers through a JavaScript
 * alert whose text is JSON; onJsAlert parses it and hands it to patchTaskMemo, which uploads the
 * result, shows the score, calls finishTask and tears the WebView down. Accept, reject and delete
 * go through FamilyMissionApi with this activity passed as the ActivityLauncher, and openPage
 * handles the replies by API number.
 */
package com.selvedex.wacare.Family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.callback.ActivityLauncher;
import app.dialog.GeneralDialogFragment;
import app.family.task.TaskRepository;
import app.family3.ErrorUtil;
import app.family3.FamilyMissionApi;
import app.family3.MissionUtil;
import app.net.NetworkUtil;
import app.webview.FontWebViewClient;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.FamilyMissionMemoUpdateModel;
import com.selvedex.wacare.Family.Model.QuestionnaireAnswerModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class FamilyMissionQuestionnaireMain extends AppCompatActivity implements ActivityLauncher, GeneralDialogFragment.OnButtonClickListener {

    /**
     * Used both as the log tag and as the tag handed to GeneralDialogFragment in
     * showConfirmDialog.
     */
    private String logTag = "===" + FamilyMissionQuestionnaireMain.class.getSimpleName();
    private WaCareCore waCareCore;
    private Context context;
    /**
     * Set to this activity in onCreate; it is the launcher handed to every FamilyMissionApi call,
     * so those calls need onCreate to have run first.
     */
    private ActivityLauncher mainView;

    /*bind view*/
    private WebView webView;
    @BindView(R.id.ProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.mLayout)
    FrameLayout mLayout;
    @BindView(R.id.fra_content)
    FrameLayout fraContent;
    @BindView(R.id.linItemContent)
    LinearLayout linItemContent;
    @BindView(R.id.fra_task_header_content)
    FrameLayout fraTaskHeaderContent;
    @BindView(R.id.fra_deco_content)
    FrameLayout fraDecoContent;
    @BindView(R.id.deco_history_progress)
    DecoView decoHistoryProgress;
    @BindView(R.id.lin_result)
    LinearLayout linResult;
    @BindView(R.id.tv_score_title)
    AppCompatTextView tvScoreTitle;
    @BindView(R.id.tv_score_value)
    AppCompatTextView tvScoreValue;
    @BindView(R.id.lin_graph_content)
    LinearLayout linGraphContent;
    @BindView(R.id.tv_percentage)
    AppCompatTextView tvPercentage;
    @BindView(R.id.cb_mission)
    CheckBox cbMission;
    @BindView(R.id.iv_mission_wait)
    AppCompatImageView ivMissionWait;
    @BindView(R.id.fra_history)
    FrameLayout fraHistory;
    @BindView(R.id.lin_task_header_cate)
    LinearLayout linTaskHeaderCate;
    @BindView(R.id.ivCalendar)
    AppCompatImageView ivCalendar;
    @BindView(R.id.ivPhoto)
    AppCompatImageView ivPhoto;
    @BindView(R.id.ivFollow)
    AppCompatImageView ivFollow;
    @BindView(R.id.vsEditCancel)
    ViewSwitcher vsEditCancel;
    @BindView(R.id.tvSubmit)
    AppCompatTextView tvSubmit;
    @BindView(R.id.tvCancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.tvEdit)
    AppCompatTextView tvEdit;
    @BindView(R.id.lin_mission_response)
    LinearLayout linMissionResponse;
    @BindView(R.id.tv_mission_accept)
    AppCompatTextView tvMissionAccept;
    @BindView(R.id.tv_mission_reject)
    AppCompatTextView tvMissionReject;

    /**
     * Stays null when the Intent has no task extra, since loadTaskFromIntent only assigns it when
     * the extra is present.
     */
    private TaskGetInfoModel taskInfo;
    /**
     * Filled from the task in loadTaskFromIntent; empty strings until then.
     */
    private String assignmentId = "";
    private String designeeId = "";
    /**
     * Value of the SID query parameter of the task URL, copied into the questionnaire URL built in
     * refreshView.
     */
    private String sid = "";

    /**
     * True when the task's designee id equals the logged-in client id; it chooses between the
     * designee layout (questionnaire, accept/reject, edit menu) and the read-only viewer layout.
     */
    private boolean isMyView = false;


    /**
     * The two button labels are cancel and delete; this activity is the click listener, and of its
     * two callbacks only onNegativeClicked sends a delete.
     */
    private void showConfirmDialog() {
        GeneralDialogFragment.newInstance(
                logTag,
                R.string.familyChartAndShareBloodSugar_textView_dialogTitleRemind,
                R.string.myEmotionMain_Alert_TextContent,
                0,
                getString(R.string.fenmeViaQuestion_TextView_dialogBTNCancel),
                getString(R.string.fenmeViaQuestion_TextView_dialogBTNDelete),
                R.color.waCare_f08327,
                R.color.waCareRed,
                Boolean.TRUE,
                Boolean.FALSE).
                show(this.getSupportFragmentManager(), "dialog");
    }


    /**
     * Opens the confirmation dialog first and then closes the popup that launched it.
     */
    private void dismissMenuAndConfirm(PopupWindow simpleListMenu, View view) {
        showConfirmDialog();
        simpleListMenu.dismiss();
    }

    /**
     * Asks TaskRepository for the task summary after a questionnaire result was stored; a reply is
     * only logged, and only when its status code is exactly 1.
     */
    private void finishTask(String taskId) {
        ApiObserver<HttpResult<JSONObject>> observer = new ApiObserver<HttpResult<JSONObject>>() {
            @Override
            public void onNext(HttpResult<JSONObject> httpResult) {
                // Any status code other than 1 is ignored without logging.
                if (httpResult.getStatusCode() == 1) {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage(logTag, "finishedTask Success: " + new Gson().toJson(httpResult),
                            2);
                    if (httpResult.getPayLoad() != null && httpResult.getPayLoad() instanceof JSONObject) {

                    }
                }
            }

            // Failures and completion take no action here, so nothing is shown to the user if this
            // request fails.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            // Passes the context and the subscription to NetworkUtil's offline helper before any
            // result arrives.
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };
        TaskRepository.getInstance().loadTaskSummary(observer, taskId, false);
    }

    /**
     * Builds a small drop-down menu from the remove_device_dialog layout, reusing its remove entry
     * as a Delete item and hiding its connect entry. The popup is a quarter of the screen width by
     * 3/40 of the screen height, e.g. 1080 x 1920 gives 270 x 144 pixels. Any exception is printed
     * and the menu is simply not shown.
     */
    private void showDeleteMenu(View view) {
        try {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
            View simpleListLayout = inflater.inflate(R.layout.remove_device_dialog, null);
            TextView remove_device_Tv = simpleListLayout.findViewById(R.id.remove_device);
            TextView connect_device_Tv = simpleListLayout.findViewById(R.id.connect_device);
            remove_device_Tv.setText(R.string.fenmeViaQuestion_TextView_dialogBTNDelete);
            // Measures the layout with no size limits before it is placed in the fixed-size popup.
            simpleListLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            connect_device_Tv.setVisibility(View.GONE);
            PopupWindow simpleListMenu = new PopupWindow(simpleListLayout,
                    waCareCore.loadScreenInfo().getScreenWidth() / 4,
                    waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40, true);

            simpleListMenu.setTouchable(true);
            simpleListMenu.setFocusable(true);
            // Focusable plus outside-touchable lets a tap anywhere else close the menu.
            simpleListMenu.setOutsideTouchable(true);
            // An empty background drawable is set because PopupWindow on older Android versions
            // only dismisses on outside touches when it has a background.
            simpleListMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            simpleListMenu.showAsDropDown(view, 0, 0);
            simpleListMenu.update();
            // The lambda captures the popup so the item can close it after opening the confirm
            // dialog.
            remove_device_Tv.setOnClickListener(v ->dismissMenuAndConfirm(simpleListMenu, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the serialized task stored under the task tag, then derives designeeId, isMyView and
     * sid from it. For a task URL ending in "?SID=abc&x=1", sid becomes "abc"; a URL without SID
     * leaves it null.
     */
    private void loadTaskFromIntent() {
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getTaskTag()) != null) {
            taskInfo = (TaskGetInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getTaskTag());
            assignmentId = taskInfo.getAssignmentId();
            designeeId = taskInfo.getDesigneeId();
            isMyView = designeeId.equals(waCareCore.getClientModel().getClientID());
            UrlQuerySanitizer sanitizerQuery = new UrlQuerySanitizer(taskInfo.getTaskUrl());
            sid = sanitizerQuery.getValue("SID");
        }
    }

    /**
     * Redraws the screen from taskInfo. Status 3 switches every field to its Tmp variant, and
     * statuses 1 and 3 count as waiting, which hides the checkbox, history and chart, shows the
     * wait icon, shows accept/reject only to the designee and returns early. Otherwise it paints
     * the progress ring and then either loads the questionnaire for the designee or shows the
     * header icons for a viewer.
     */
    private void refreshView() {
        boolean isQuestion = false;
        String taskType = taskInfo.getTaskType();
        if (taskType.equals("SURVEY")) {
            isQuestion = true;
        }
        boolean isTmp = false;
        // Status 3 means the task carries pending Tmp values, so those are shown instead of the
        // current ones.
        if (taskInfo.getTaskStatusInt() == 3) {
            isTmp = true;
        }

        boolean isDuplicate = isTmp ? taskInfo.getDuplicateTmp() : taskInfo.getIsDuplicate();
        boolean isPhotoRequired = isTmp ? taskInfo.isPhotoRequiredTmp() : taskInfo.isPhotoRequired();
        boolean isFollowing = isTmp ? taskInfo.isFollowingTmp() : taskInfo.isFollowing();
        boolean isWait = false;
        if (taskInfo.getTaskStatusInt() == 1 ||
                taskInfo.getTaskStatusInt() == 3) {
            isWait = true;
        }
        boolean isFinish = taskInfo.getIsFinish();
        String title = isTmp ? taskInfo.getTaskTitleTmp() : taskInfo.getTaskTitle();
        String content = isTmp ? taskInfo.getTaskContentTmp() : taskInfo.getTaskContent();
        tvTitle.setText(title);

        // The edit/cancel switcher is visible only to the designee.
        CommonHelper.setVisibleFlag(vsEditCancel, isMyView);

        if (taskInfo == null) {
            return;
        }

        if (isWait) {
            cbMission.setVisibility(View.GONE);
            ivMissionWait.setVisibility(View.VISIBLE);
            linMissionResponse.setVisibility(isMyView ? View.VISIBLE : View.GONE);
            fraDecoContent.setVisibility(View.GONE);
            fraHistory.setVisibility(View.GONE);
            // Layout weights decide how much of the column each block takes: 59 while waiting, 54
            // otherwise to leave room for the history row.
            fraContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 59));
            linResult.setVisibility(View.GONE);
            return;
        } else {
            cbMission.setVisibility(View.VISIBLE);
            ivMissionWait.setVisibility(View.GONE);
            linMissionResponse.setVisibility(View.GONE);
            // The ring chart is shown only for tasks whose duplicate flag is set.
            fraDecoContent.setVisibility(isDuplicate ? View.VISIBLE : View.GONE);
            fraHistory.setVisibility(View.VISIBLE);
            fraContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 54));
        }

        int finishedPercentage = taskInfo.getFinishedPercentage();
        MissionUtil missionUtil = new MissionUtil();
        missionUtil.applyTaskStyle(context, taskInfo.getIsFinish(), taskInfo, linItemContent, tvTitle, null, cbMission);
        tvPercentage.setText(Integer.toString(finishedPercentage));

        int colorRes = R.color.waCareOnlineButtonGray;

        // Colour bands for the ring: 1 to 25 red, 26 to 50 orange, 51 to 75 yellow, 76 to 100
        // green; 0 or anything outside 1 to 100 stays gray. For example 60 gives yellow and 0
        // stays gray.
        if (finishedPercentage > 0 && finishedPercentage <= 25) {
            colorRes = R.color.waCareRed;
        } else if (finishedPercentage > 25 && finishedPercentage <= 50) {
            colorRes = R.color.waCareOrange;
        } else if (finishedPercentage > 50 && finishedPercentage <= 75) {
            colorRes = R.color.waCareYellow;
        } else if (finishedPercentage > 75 && finishedPercentage <= 100) {
            colorRes = R.color.waCareGreen;
        }
        // Background track: a full 0 to 100 ring in opaque gray, hidden until the show event
        // below.
        SeriesItem seriesItem1 = new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0f, 100f, 100f)
                .setInitialVisibility(false)
                .setLineWidth(8f)
                .build();
        decoHistoryProgress.addSeries(seriesItem1);
        // Foreground series starts at 0 and is animated to the percentage by the second event.
        SeriesItem seriesItem = new SeriesItem.Builder(ContextCompat.getColor(context, colorRes))
                .setRange(0f, 100f, 0f)
                .setLineWidth(8f)
                .build();
        int seriesIndex = decoHistoryProgress.addSeries(seriesItem);
        // The show event fades the track in over 1000 ms, and the value event waits the same 1000
        // ms so the fill starts once the track is visible. For 60, the coloured arc grows to 60 of
        // 100 after one second.
        decoHistoryProgress.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDelay(0L).setDuration(1000L).build());
        decoHistoryProgress.addEvent(new DecoEvent.Builder((float) finishedPercentage).setIndex(seriesIndex).setDelay(1000L).build());

        if (isMyView) {
            linTaskHeaderCate.setVisibility(View.GONE);
            // URL shape: webViewUrl + "/questionnaire?p=QuestionMain&SID=<sid>&UID=<client
            // id>&TASKID=<task id>"; an empty sid still yields an "SID=" parameter.
            String questionUrl = waCareCore.getApiPathModel().getWebViewUrl() + "/questionnaire?p=QuestionMain&SID=" + sid + "&UID=" + waCareCore.getClientModel().getClientID() + "&TASKID=" + taskInfo.getTaskId();
            CommonHelper commonHelper = new CommonHelper();
            commonHelper.logMessage(logTag, "question url:" + questionUrl, 2);
            // A finished task gets no WebView, so onDestroy finds webView null.
            if (!isFinish) {
                loadQuestionnaire(questionUrl);
            } else {
                linResult.setVisibility(View.GONE);
            }
        } else {
            // Viewer layout: mLayout takes weight 269 and the header row shows three icons instead
            // of the questionnaire.
            mLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 269));
            linTaskHeaderCate.setVisibility(View.VISIBLE);
            linResult.setVisibility(View.GONE);
            cbMission.setVisibility(View.INVISIBLE);
            // The third MissionUtil argument picks the icon slot (1 duplicate, 2 photo, 3 follow),
            // and the middle flag picks the on or off image.
            ivCalendar.setImageResource(isDuplicate ? missionUtil.getMissionIcon(false, true, 1) : missionUtil.getMissionIcon(false, false, 1));
            ivPhoto.setImageResource(isPhotoRequired ? missionUtil.getMissionIcon(false, true, 2) : missionUtil.getMissionIcon(false, false, 2));
            ivFollow.setImageResource(isFollowing ? missionUtil.getMissionIcon(false, true, 3) : missionUtil.getMissionIcon(false, false, 3));
        }

    }


    /**
     * Uploads a questionnaire result through TaskRepository.uploadFamilyInfo. On a positive status
     * with a payload, it shows the score block, relabels cancel as finished-and-back, switches
     * vsEditCancel to child 1, calls finishTask, then destroys the WebView and clears web storage
     * and cookies so the survey session is not kept. Any exception in this handler is logged
     * through ErrorUtil and the remaining steps are skipped.
     */
    public void patchTaskMemo(FamilyMissionMemoUpdateModel missionMemoUpdateModel) {
        ApiObserver<HttpResult<TaskGetInfoModel>> responseObserver = new ApiObserver<HttpResult<TaskGetInfoModel>>() {
            @Override
            public void onNext(HttpResult<TaskGetInfoModel> httpResult) {
                try {
                    CommonHelper commonHelper = new CommonHelper();
                    commonHelper.logMessage(logTag, "onNext apiPatchTaskMemoOrPhoto: " + new Gson().toJson(httpResult),
                            2);
                    if (httpResult.getStatusCode() > 0) {
                        Gson gson = new Gson();
                        if (httpResult.getPayLoad() != null) {
                            // The task must still be loaded, since finishTask needs its id.
                            if (taskInfo == null) {
                                return;
                            }

                            linResult.setVisibility(View.VISIBLE);
                            // The score shown is the one that was submitted, not one read from the
                            // response; a null score throws and lands in the catch below.
                            tvScoreValue.setText(missionMemoUpdateModel.getResultScore().toString());
                            tvCancel.setText(getString(R.string.familyMissionQuestionnaireMain_textView_finishedAndBack));
                            CommonHelper.showChild(vsEditCancel, 1);
                            finishTask(taskInfo.getTaskId());
                            // Null-checked because a second successful reply must not touch a
                            // WebView that is already gone.
                            if (webView != null) {
                                webView.destroy();
                                webView.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                // Deleting web storage and cookies removes data for every page in
                                // this app's WebViews, not just the questionnaire.
                                WebStorage webStorage = WebStorage.getInstance();
                                webStorage.deleteAllData();
                                CookieManager.getInstance().removeAllCookie();
                                // Cleared so onDestroy does not remove or destroy it a second
                                // time.
                                webView = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorUtil.logExceptionWithTag(logTag, "apiPatchTaskMemoOrPhoto error:", e);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }
        };
        TaskRepository.getInstance().uploadFamilyInfo(responseObserver, missionMemoUpdateModel, false);
    }

    /**
     * Only closes the dialog; no request is sent.
     */
    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }

    /**
     * Sends the delete only when context, waCareCore and mainView are set and the task id is not
     * blank; the dialog is dismissed in every case.
     */
    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        if (CommonHelper.isNotNull(context) && CommonHelper.isNotNull(waCareCore) && CommonHelper.isNotNull(mainView)) {
            if (CommonHelper.isNotBlank(taskInfo.getTaskId())) {
                FamilyMissionApi familyMissionApi = new FamilyMissionApi(context, waCareCore);
                familyMissionApi.deleteFriend(mainView, taskInfo.getTaskId());
            }
        }
        dialog.dismiss();
    }

    /**
     * iv_back and tvCancel close the screen, fra_history opens the history screen with the same
     * task, tvEdit anchors the delete popup on itself, and the accept/reject buttons call
     * FamilyMissionApi with the task id. fra_deco_content, mLayout and ProgressBar are bound too,
     * but the switch has no case for them, so their clicks do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tvCancel, R.id.fra_deco_content, R.id.tv_mission_reject, R.id.tv_mission_accept, R.id.mLayout, R.id.fra_history, R.id.ProgressBar,
            R.id.tvEdit})
    public void onClicked(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tvCancel:
                finish();
                break;
            case R.id.fra_history:
                intent.putExtra(waCareCore.getExtraTagModel().getTaskTag(), taskInfo);
                intent.setClass(context, FamilyMissionQuestionnaireHistory.class);
                startActivity(intent);
                break;
            case R.id.tvEdit:
                showDeleteMenu(v);
                break;
            // The API outcome is not handled here; it is handed to mainView.
            case R.id.tv_mission_accept:
                FamilyMissionApi familyMissionApiAccept = new FamilyMissionApi(context, waCareCore);
                familyMissionApiAccept.acceptFriend(mainView, taskInfo.getTaskId());
                break;
            case R.id.tv_mission_reject:
                FamilyMissionApi familyMissionApiReject = new FamilyMissionApi(context, waCareCore);
                familyMissionApiReject.rejectMission(mainView, taskInfo.getTaskId());
                break;
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void loadQuestionnaire(String url) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built on the application context and added to mLayout in code. It is torn
        // down in patchTaskMemo or onDestroy.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        mLayout.addView(webView);
        // No cache, so each visit fetches the questionnaire again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //WebView 處理 Javascript 的狀態預設是不允許
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        // Takes focus so the page's form fields can receive keyboard input.
        webView.requestFocus();/*
         * 在瀏覽器上(Chrome)按下F12，切換到console，點選左上角的圖示後重新整理網頁(如此
         * console就會動了)，切換到Network，點選第一個檔案，點選Headers後可以看到User-Agent
         * ，複製其中的值貼到userAgentString中
         * Mozilla/5.0
         * (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko)
         * Chrome/63.0.3239.84 Safari/537.36
         */

        webView.setWebViewClient(new FontWebViewClient(this) {
            // bringToFront keeps the progress bar drawn above its siblings while the page loads.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.bringToFront();
                progressBar.setVisibility(View.VISIBLE);
            }

            // Compares the loaded URL against the survey host for each of four environment keys.
            // When the page is on any of them, the screen switches to a full-size survey view:
            // header, history and back arrow hidden, cancel shown in the switcher and mLayout
            // stretched to MATCH_PARENT.
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                boolean isSurvey = false;
                if (url.contains(waCareCore.getApiPathModel().getSurvayHostUrl("devWaCare")) ||
                        url.contains(waCareCore.getApiPathModel().getSurvayHostUrl("preAlphaWaCare")) ||
                        url.contains(waCareCore.getApiPathModel().getSurvayHostUrl("qaExternalWaCare")) ||
                        url.contains(waCareCore.getApiPathModel().getSurvayHostUrl("proWaCare"))) {
                    isSurvey = true;
                }
                if (isSurvey) {
                    fraTaskHeaderContent.setVisibility(View.GONE);
                    fraHistory.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);
                    tvCancel.setText(getString(R.string.familyMissionQuestionnaireMain_textView_cancel));
                    CommonHelper.showChild(vsEditCancel, 1);
                    fraContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            0, 59));
                    mLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }

            }
        });
        // A desktop Chrome user agent with "/ON_WEBVIEW" appended, so the string differs from the
        // plain browser one.
        String userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW";
        webView.getSettings().setUserAgentString(userAgentString);

        //一定得給 webView 網址，沒給是無法顯示的~
        webView.loadUrl(url);

        // The page's alert() is used as a message channel: the alert text is parsed as JSON into
        // QuestionnaireAnswerModel, keeping only fields marked @Expose. Malformed JSON is logged
        // and nothing is uploaded.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                CommonHelper commonHelper = new CommonHelper();
                if (message != null) {
                    Gson gsonRs = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    QuestionnaireAnswerModel questionnaireAnswerModel = null;
                    try {
                        questionnaireAnswerModel = gsonRs.fromJson(message, QuestionnaireAnswerModel.class);
                    } catch (JsonSyntaxException e) {
                        ErrorUtil.logExceptionWithTag(logTag, "JsonSyntaxException alert:", e);
                    }
                    if (questionnaireAnswerModel != null) {
                        if (taskInfo != null) {
                            try {
                                // The parsed int only decides whether the score views are shown:
                                // "12" shows them, while "" or "A" hides them. The upload below
                                // happens either way.
                                int scoreInt = Integer.parseInt(questionnaireAnswerModel.getScore());
                                commonHelper.logMessage(logTag, "scoreInt:" + scoreInt, 2);
                                CommonHelper.setVisibilitySafe(tvScoreTitle, View.VISIBLE);
                                CommonHelper.setVisibilitySafe(tvScoreValue, View.VISIBLE);
                            } catch (NumberFormatException e) {
                                ErrorUtil.logExceptionWithTag(logTag, "NumberFormatException score:", e);
                                CommonHelper.setVisibilitySafe(tvScoreTitle, View.GONE);
                                CommonHelper.setVisibilitySafe(tvScoreValue, View.GONE);
                            }
                            FamilyMissionMemoUpdateModel missionMemoUpdateModel = new FamilyMissionMemoUpdateModel();
                            missionMemoUpdateModel.setTaskId(taskInfo.getTaskId());
                            // The task URL is sent as the result URL, the whole parsed answer as
                            // extend data and the raw score string as the score.
                            missionMemoUpdateModel.setResultUrl(taskInfo.getTaskUrl());
                            missionMemoUpdateModel.setResultExtendData(questionnaireAnswerModel);
                            missionMemoUpdateModel.setResultScore(questionnaireAnswerModel.getScore());
                            patchTaskMemo(missionMemoUpdateModel);
                        }
                    }
                }
                // Confirming and returning true marks the alert as handled, so no native alert
                // dialog appears and the page's script continues.
                result.confirm();

                return true;
            }
        });
    }

    /**
     * Code 200, when statusCode is positive, marks the task as accepted locally with status 0 and redraws, so the waiting branch
     * no longer applies. Code 203 closes the screen only when statusCode is positive, after a
     * toast. Code 201 always closes. Other codes are ignored.
     */
    @Override
    public void openPage(Activity msActivity, String msResults, int apiNo) {
        WaCareApiResponseModel waCareApiResponseModel = new WaCareApiResponseModel();
        switch (apiNo) {
            case 200:
                waCareApiResponseModel = waCareCore.parseApiResponse(msResults, apiNo);
                // The payload is read but its value is not used.
                waCareApiResponseModel.getPayLoad();
                if (waCareApiResponseModel.getStatusCode() <= 0) {
                    return;
                }
                taskInfo.setTaskStatus("ACCEPT");
                taskInfo.setTaskStatusInt(0);
                refreshView();
                break;
            case 203:
                waCareApiResponseModel = waCareCore.parseApiResponse(msResults, apiNo);
                int statusCode = waCareApiResponseModel.getStatusCode();
                String message = waCareApiResponseModel.getMessage();
                if (statusCode > 0) {
                    // A positive status shows a toast using the sender detail screen's
                    // delete-success string before the screen closes.
                    Toast.makeText(context, getString(R.string.familyMissionSenderDetail_textView_deletePhotoSuccess), Toast.LENGTH_SHORT).show();
                } else {
                    return;
                }
                finish();
                break;
            case 201:
                waCareApiResponseModel = waCareCore.parseApiResponse(msResults, apiNo);
                waCareApiResponseModel.getPayLoad();
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) getApplicationContext();
        // When the stored screenshot flag is true, FLAG_SECURE is set on the window, which blocks
        // screenshots and display on non-secure screens.
        SharedPreferences screenShotPermission = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        if (screenShotPermission.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);// 截圖權限
        }
        setContentView(R.layout.family_mission_questionnaire_main);
        // Views must be bound and context/mainView set before refreshView, since it touches bound
        // views and may start the WebView. loadTaskFromIntent must come first because refreshView
        // reads taskInfo.
        ButterKnife.bind(this);
        context = this;
        mainView = this;
        loadTaskFromIntent();
        refreshView();
    }

    @Override
    protected void onDestroy() {
        // webView is null when it was never created (viewer or finished task) or was already
        // destroyed in patchTaskMemo. Otherwise it is detached from mLayout before destroy() is
        // called.
        if (webView != null) {
            mLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
