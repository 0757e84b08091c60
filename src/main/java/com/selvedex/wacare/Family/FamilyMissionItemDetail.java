/*
 * Shows one family task in detail and lets the viewer act on it. The person it is assigned to can
 * tick it finished, attach up to five result photos, edit a memo, and accept or reject a waiting
 * task. Other viewers see its state and can open an edit dialog to resend it. onCreate reads the
 * task from the launching intent, binds views from the activity layout and from separately
 * inflated dialog layouts, sizes them against the screen, builds the dialogs, pagers and progress
 * ring, then routes every tap into onClick. Server replies come back through openPage keyed by a
 * numeric type, and picker and search screens report back through onActivityResult keyed by
 * request code. taskInfo, taskStatusType, resultPhotoList and the gallery photo count are the
 * state these paths share and update.
 */
package com.selvedex.wacare.Family;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callback.ActivityLauncher;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.selvedex.wacare.R;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskPostInfoModel;
import com.selvedex.wacare.Family.Model.FamilyMissionGalleryModel;
import com.selvedex.wacare.Family.Model.FamilyMissionMemoUpdateModel;
import com.selvedex.wacare.MainPage.Model.WaCareApiResponseModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.ViewPagerIndicator.CirclePageIndicator;

import app.dialog.GeneralDialogFragment;

import filepicker.FilePickerLauncher;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import app.family.adapter.ImagePagerAdapter;
import app.family.adapter.FamilyGalleryAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.family3.FamilyApi;
import app.family3.FamilyMissionApi;
import app.family3.MissionUtil;

/**
 * One activity plays three listener roles. As View.OnClickListener it receives every tap
 * registered in setListener. As ActivityLauncher it is handed to the API classes as apiCallback,
 * so their replies arrive in openPage. As GeneralDialogFragment.OnButtonClickListener it handles
 * the buttons of the delete confirmation built in showDeleteConfirm.
 */
public class FamilyMissionItemDetail extends AppCompatActivity implements
        View.OnClickListener, ActivityLauncher, GeneralDialogFragment.OnButtonClickListener {

    private LinearLayout linItemContent;
    private LinearLayout linMissionResponse;
    private LinearLayout linTaskContent;
    private LinearLayout linTitleContent;
    private LinearLayout linMemoEdit;
    private LinearLayout linReceiverPhoto;
    private LinearLayout linDialogContent;
    private LinearLayout linDialogHeader;
    private LinearLayout linUploadPhotoNeeded;
    private LinearLayout linSurvey;
    private LinearLayout explainDialogContent;

    /**
     * fraPadding1 comes from the activity layout, while dialogFraPadding1 and dialogFraPadding2
     * come from the mission dialog layout, which reuses the same ids. The dialog pair is toggled
     * by setSurveyMode and by the survey search result.
     */
    private FrameLayout fraPadding1, dialogFraPadding1, dialogFraPadding2;
    private FrameLayout fraTaskSenderPhoto, fraTaskReceiverPhoto;
    private FrameLayout fraDecoContent;
    private FrameLayout fraSurveyEmpty;
    private FrameLayout fraPhotoContent;

    /**
     * Lives inside missionDialogView, not the activity layout. Its adapter is rebuilt each time
     * the edit dialog is prepared.
     */
    private RecyclerView galleryRecycler;

    private TextView tvTitle;
    private TextView tvCreateTime;
    private TextView tvContent,tvContentSurveyUrl,tvSurvey;
    private TextView tvSurveyContent;
    private TextView tvMemoEdit;
    private TextView tvMissionMemo;
    private TextView tvPercentage;
    private TextView tvSenderPhotoNum;
    private TextView tvReceiverPhotoNum;
    private TextView tvEdit;
    private TextView tvMissionAccept,tvMissionReject;
    private TextView tvOptionsTask,tvOptionsSurvey;

    private CheckBox cbMission;
    private CheckBox cbDaily, cbPhotoNeeded,cbFollow;

    /**
     * senderPager shows the photos attached to the task itself. receiverPager shows the result
     * photos the assignee uploaded.
     */
    private ViewPager senderPager, receiverPager;
    private ImageView backButton, photoSettingButton, calendarButton, uploadPhotoButton, photoIcon, followIcon;
    private ImageView waitIcon;
    private ImageView sentHistoryButton;
    private ProgressBar receiverProgressBar;
    private ViewSwitcher senderSwitcher, receiverSwitcher;
    private EditText memoInput,titleInput, contentInput;

    /**
     * The four dialogs stay null until setupLayout and initMissionDialog build them. Any click
     * path that shows one therefore depends on setupLayout having run in onCreate.
     */
    private AlertDialog photoDialog = null;
    private AlertDialog photoRequiredDialog = null;
    private AlertDialog memoDialog = null;
    private AlertDialog missionDialog = null;

    private DecoView decoView;
    private PopupWindow photoSettingPopup = null;
    private LayoutInflater layoutInflater;

    /**
     * Each of these views is inflated once in bindView and then reused every time its dialog is
     * shown. Text and checkbox state typed into them persists between showings unless onClick
     * refills them.
     */
    private View explainDialogView,memoDialogView,missionDialogView,galleryHeaderView;
    private Context context;
    /**
     * Always this activity, assigned in onCreate. Passing it to FamilyApi, FamilyMissionApi and
     * FamilyGalleryAdapter is what routes their results into openPage.
     */
    private ActivityLauncher apiCallback;
    private ImagePagerAdapter senderAdapter, receiverAdapter;
    private WaCareCore core;
    /**
     * Starts as the intent extra and is replaced wholesale by the parsed payload in the 204 branch
     * of openPage. After that replacement, every later read sees the server's version.
     */
    private TaskGetInfoModel taskInfo;

    private static final String M_TAG = "===FamilyMissionItemDetail";
    /**
     * True when the task's designee id equals the signed-in client id. It selects configureMyView
     * over configureOtherView, and it decides whether cbMission gets a click listener.
     */
    private boolean isDesignee = false;

    private FamilyGalleryAdapter galleryAdapter = null;

    /**
     * Set from the task status string: 0 for ACCEPT, 1 for WAITING, 3 for WAITING_NEW_TASK. Both
     * view configurers treat 1 and 3 alike as a waiting task. openPage rewrites it to 0 after an
     * accept, and to 0 or 3 after a task update.
     */
    private int taskStatusType = 0;
    /**
     * Id of the client who assigned the task. It is compared with the signed-in client to decide
     * whether the edit control opens the edit dialog or the remove menu.
     */
    private String assignmentId = "";
    private String designeeId = "";
    private String taskTitle = "", taskContent = "";
    /**
     * surveyUrl and surveyContent are filled only by the survey search result (request 105).
     * submitMission reads them when the survey tab is active.
     */
    private String surveyUrl = "";
    private String surveyContent = "";

    /**
     * Sent as the SID query parameter of the survey link built in refreshTaskView, alongside the
     * designee id as UID.
     */
    private String surveySid = "926864";

    private FirebaseStorage storage;
    private StorageReference storageRef;

    /**
     * Created once in onCreate and used by the accept and reject clicks. Other calls construct
     * their own FamilyMissionApi instance.
     */
    private FamilyMissionApi missionApi = null;

    /**
     * Index of the result photo removed by deletePhoto, taken from the receiver pager's current
     * page.
     */
    private int selectedPhotoIndex = -1;
    /**
     * Cap shared by result photos and the edit gallery. The picker is asked only for the remaining
     * slots, e.g. 5 minus 2 existing gives 3.
     */
    private int maxPhotoCount = 5;
    /**
     * Number of photos in the edit dialog's gallery, excluding its header item. It is recomputed
     * from galleryAdapter before the dialog opens and after picks.
     */
    private int currentPhotoCount = 0;
    /**
     * Storage paths of the result photos. It starts as a copy of the task's list in setAdapter,
     * grows on each successful flag 1 upload, and is replaced by the server list after a deletion.
     * A copy of the whole list is what onUploadDone sends to the server.
     */
    private ArrayList<String> resultPhotoList = new ArrayList<>();

    private boolean uploadAllowed = true;
    /**
     * Gates the add-photo header in the edit gallery. It is false once currentPhotoCount reaches
     * maxPhotoCount.
     */
    private boolean canAddPhoto = true;

    /**
     * Keeps the sender counter in step with paging. The text shows a 1-based position, so
     * selecting index 2 of 4 pages formats 3 and 4 into the photoNum string.
     */
    private ViewPager.OnPageChangeListener senderPageListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {}
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {}
                @Override
                public void onPageSelected(int position) {
                    String value = "\nonPageSelected("+position+")";
                    // The adapter is built in setAdapter. A page event before then has no count to
                    // show.
                    if (senderAdapter == null) {
                        return;
                    }
                    int count = senderAdapter.getCount();
                    tvSenderPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                            position+1,count));
                }
            };

    /**
     * Same counter logic as the sender listener, for the result photo pager. The pager's adapter
     * is swapped after deletions, so the count is read fresh on every selection.
     */
    private ViewPager.OnPageChangeListener receiverPageListener =
            new ViewPager.OnPageChangeListener() {
                int currentPosition;
                @Override
                public void onPageScrollStateChanged(int state) {}
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {}
                @Override
                public void onPageSelected(int position) {
                    String value = "\nonPageSelected("+position+")";
                    if (receiverAdapter == null) {
                        return;
                    }
                    currentPosition = position;
                    int count = receiverAdapter.getCount();
                    tvReceiverPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                            currentPosition+1,count));
                }
            };

    /**
     * Loads the task passed by the launching screen and derives the ids and status code from it.
     * It must run after core is set, and before bindView and setupLayout, because those read
     * taskInfo, assignmentId and designeeId without checking for null.
     */
    private void getIntentData() {
        if (getIntent().getSerializableExtra(core.getExtraTagModel().getTaskTag()) != null) {
            // The freshly constructed model is immediately overwritten by the extra. Only the cast
            // value is kept.
            taskInfo = new TaskGetInfoModel();
            taskInfo = (TaskGetInfoModel) getIntent().getSerializableExtra(core.getExtraTagModel().getTaskTag());

            assignmentId = taskInfo.getAssignmentId();
            designeeId = taskInfo.getDesigneeId();
            // Role test for the whole screen. Every later branch on isDesignee depends on this
            // comparison of the task's designee with the current client id.
            isDesignee = designeeId.equals(core.getClientModel().getClientID());

            new StringBuilder().append("getIntentData taskItem: ").append(new Gson().toJson(taskInfo));

            // A task with no status is treated as accepted. The same default is repeated wherever
            // the status string is read in this class.
            String taskStatus = taskInfo.getTaskStatus() != null ? taskInfo.getTaskStatus() : "ACCEPT";

            // Any status other than the three listed leaves taskStatusType at its prior value,
            // which is 0 on first load, so the task displays as accepted.
            switch (taskStatus) {
                case "ACCEPT":
                    taskStatusType = 0;
                    break;
                case "WAITING":
                    taskStatusType = 1;
                    break;
                case "WAITING_NEW_TASK":
                    taskStatusType = 3;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves every view field from five sources: the activity layout set in onCreate, the
     * icon-explain, memo and mission dialog layouts, and the gallery header. It must run after
     * setContentView and before setupLayout and setListener, both of which dereference these
     * fields.
     */
    private void bindView() {
        explainDialogView = LayoutInflater.from(this).inflate(R.layout.family_icon_explain_dialog, null);
        memoDialogView = LayoutInflater.from(this).inflate(R.layout.family_task_memo_dialog, null);
        missionDialogView = LayoutInflater.from(this).inflate(R.layout.family_mission_detail_sender_dialog, null);
        // The header is inflated without a parent, so it gets no layout params from inflation.
        // They are assigned explicitly next so the RecyclerView can measure it as a wrap-width,
        // full-height first item.
        galleryHeaderView= LayoutInflater.from(this).inflate(R.layout.family_gallery_item_header, null,false);
        RecyclerView.LayoutParams headLayoutParams =
                new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
        galleryHeaderView.setLayoutParams(headLayoutParams);
        // The photo frame belongs to the gallery header, not to the activity. Tapping it is how
        // onClick starts adding photos to the task being edited.
        fraPhotoContent = (FrameLayout) galleryHeaderView.findViewById(R.id.fraPhotoContent);
        fraDecoContent = (FrameLayout) findViewById(R.id.fra_deco_content);
        fraSurveyEmpty = (FrameLayout) findViewById(R.id.fra_survey_empty);
        galleryRecycler = (RecyclerView) missionDialogView.findViewById(R.id.rvGallery);
        sentHistoryButton = (ImageView) missionDialogView.findViewById(R.id.iv_task_sent_history);
        linTitleContent = (LinearLayout) missionDialogView.findViewById(R.id.lin_title_content);
        linUploadPhotoNeeded = (LinearLayout) missionDialogView.findViewById(R.id.linUploadPhotoNeeded);
        linDialogContent = (LinearLayout) missionDialogView.findViewById(R.id.linDialogContent);
        linDialogHeader = (LinearLayout) missionDialogView.findViewById(R.id.linDialogHeader);
        linSurvey = (LinearLayout) missionDialogView.findViewById(R.id.lin_survey);
        dialogFraPadding1 = (FrameLayout) missionDialogView.findViewById(R.id.fraPadding1);
        dialogFraPadding2 = (FrameLayout) missionDialogView.findViewById(R.id.fraPadding2);
        titleInput = (EditText) missionDialogView.findViewById(R.id.et_dialog_new_mission_title);
        contentInput = (EditText) missionDialogView.findViewById(R.id.et_dialog_new_mission_content);
        tvOptionsTask = (TextView) missionDialogView.findViewById(R.id.tv_options_task);
        tvOptionsSurvey = (TextView) missionDialogView.findViewById(R.id.tv_options_survey);
        tvSurveyContent = (TextView) missionDialogView.findViewById(R.id.tvSurveyContent);
        tvSurvey = (TextView) missionDialogView.findViewById(R.id.tv_survey);
        cbDaily = (CheckBox) missionDialogView.findViewById(R.id.ckDaily);
        cbPhotoNeeded = (CheckBox) missionDialogView.findViewById(R.id.ckPhotoNeeded);
        cbFollow = (CheckBox) missionDialogView.findViewById(R.id.ckFollow);
        senderPager = (ViewPager) findViewById(R.id.senderViewPager);
        receiverPager = (ViewPager) findViewById(R.id.receiverViewPager);
        senderSwitcher = (ViewSwitcher) findViewById(R.id.vsSender);
        receiverSwitcher = (ViewSwitcher) findViewById(R.id.vsReceiver);
        explainDialogContent = (LinearLayout) explainDialogView.findViewById(R.id.linDialogContent);
        memoInput = (EditText) memoDialogView.findViewById(R.id.etTaskMemo);
        linItemContent = (LinearLayout) findViewById(R.id.linItemContent);
        linReceiverPhoto = (LinearLayout) findViewById(R.id.linReceiverPhoto);
        linMemoEdit =  (LinearLayout) findViewById(R.id.linMemoEdit);
        linMissionResponse = (LinearLayout) findViewById(R.id.lin_mission_response);
        linTaskContent = (LinearLayout) findViewById(R.id.lin_task_content);
        fraPadding1 = (FrameLayout) findViewById(R.id.fraPadding1);
        fraTaskSenderPhoto = (FrameLayout) findViewById(R.id.fraTaskSenderPhoto);
        fraTaskReceiverPhoto = (FrameLayout) findViewById(R.id.fraTaskReceiverPhoto);
        cbMission = (CheckBox) findViewById(R.id.cb_mission);
        decoView = (DecoView) findViewById(R.id.deco_history_progress);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvSenderPhotoNum = (TextView)findViewById(R.id.tvSenderPhotoNum);
        tvReceiverPhotoNum = (TextView)findViewById(R.id.tvReceiverPhotoNum);
        tvPercentage = (TextView)findViewById(R.id.tv_percentage);
        tvContent = (TextView)findViewById(R.id.tv_content);
        tvContentSurveyUrl = (TextView)findViewById(R.id.tv_content_survey_url);
        tvMemoEdit =  (TextView)findViewById(R.id.tvMemoEdit);
        tvMissionMemo = (TextView)findViewById(R.id.tvMissionMemo);
        backButton = (ImageView)findViewById(R.id.ivBack);
        photoSettingButton = (ImageView)findViewById(R.id.ivPhotoSetting);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvMissionAccept = (TextView) findViewById(R.id.tv_mission_accept);
        tvMissionReject = (TextView) findViewById(R.id.tv_mission_reject);
        calendarButton = (ImageView)findViewById(R.id.ivCalendar);
        uploadPhotoButton = (ImageView)findViewById(R.id.ivUploadPhoto);
        receiverProgressBar = (ProgressBar)findViewById(R.id.pbReceiverPhoto);
        photoIcon = (ImageView)findViewById(R.id.ivPhoto);
        waitIcon = (ImageView)findViewById(R.id.iv_mission_wait);
        followIcon = (ImageView)findViewById(R.id.ivFollow);
        tvCreateTime =  (TextView)findViewById(R.id.tv_createTime);
    }

    /**
     * Builds both photo pagers and the completion ring. It must run after bindView and after
     * taskInfo is set, and it is called from setupLayout once the dialogs exist.
     */
    private void setAdapter() {

        // A task resent and awaiting the assignee's answer keeps its proposed photos in the Tmp
        // list. That list is shown instead of the current one so the viewer sees what is being
        // proposed.
        boolean isReSentTask =
                (taskInfo.getTaskStatus() != null ? taskInfo.getTaskStatus() : "ACCEPT")
                        .equals("WAITING_NEW_TASK");

        CirclePageIndicator senderIndicator =
                (CirclePageIndicator)findViewById(R.id.sender_viewPager_indicator);
        CirclePageIndicator receiverIndicator =
                (CirclePageIndicator)findViewById(R.id.receiver_viewPager_indicator);

        senderAdapter = new ImagePagerAdapter(context,
                isReSentTask ? taskInfo.getTaskPhotoListTmp() : taskInfo.getTaskPhotoList());
        receiverAdapter = new ImagePagerAdapter(context,taskInfo.getResultPhotoList());
        if (taskInfo.getResultPhotoList() != null) {
            // Copied so that later appends in onUploadSuccess grow this list without touching the
            // list held by taskInfo.
            resultPhotoList = new ArrayList<String>(taskInfo.getResultPhotoList());
        }

        // With photos, the counter starts at 1 of N. showNext flips the switcher from its
        // placeholder to the pager, which relies on the switcher still showing its first child.
        if (senderAdapter.getCount() > 0) {
            tvSenderPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                    1,senderAdapter.getCount()));
            senderSwitcher.showNext();
            fraTaskSenderPhoto.setVisibility(View.VISIBLE);
        } else {
            tvSenderPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                    0,0));
            // With no task photos, the whole sender frame is hidden. The receiver section stays
            // visible and shows 0 of 0 instead.
            fraTaskSenderPhoto.setVisibility(View.GONE);
        }

        if (receiverAdapter.getCount() > 0) {
            tvReceiverPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                    1,receiverAdapter.getCount()));
            receiverSwitcher.showNext();
        } else {
            tvReceiverPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                    0,0));
        }

        senderPager.setAdapter(senderAdapter);
        receiverPager.setAdapter(receiverAdapter);

        // Each listener is attached both to its pager and to its circle indicator, so the photo
        // counter is updated from either registration.
        senderPager.setOnPageChangeListener(senderPageListener);
        receiverPager.setOnPageChangeListener(receiverPageListener);

        senderIndicator.setViewPager(senderPager);
        senderIndicator.setOnPageChangeListener(senderPageListener);

        receiverIndicator.setViewPager(receiverPager);
        receiverIndicator.setOnPageChangeListener(receiverPageListener);

        // Completion ratio across the task's history. For example, 3 finished out of 8 gives
        // 0.375, which rounds to 38. A zero total yields 0 instead of dividing by zero.
        double allTaskCount = taskInfo.getM_allTaskCount();
        double allFinishedTaskCount = taskInfo.getM_allFinishedTaskCount();

        double perAllTask = allTaskCount != 0 ? allFinishedTaskCount / allTaskCount : 0;
        int finishedPercentage = (int)Math.round(perAllTask*100);


        // Stored on the model so the chart screen opened from the ring receives the same
        // percentage.
        taskInfo.setFinishedPercentage(finishedPercentage);

        // Colour bands: 1–25 red, 26–50 orange, 51–75 yellow, 76–100 green, and 0 or anything
        // above 100 gray. For example, 38 falls in the orange band.
        int colorRes =
                finishedPercentage > 0 && finishedPercentage <= 25 ?
                        R.color.waCareRed : finishedPercentage > 25 &&
                        finishedPercentage <= 50 ? R.color.waCareOrange :
                        finishedPercentage > 50 && finishedPercentage <= 75 ? R.color.waCareYellow : finishedPercentage > 75 &&
                                finishedPercentage <= 100 ? R.color.waCareGreen : R.color.waCareOnlineButtonGray;

        // A light gray track filling the full 0–100 range sits behind the coloured series. It
        // starts hidden and appears with the show event below.
        decoView.addSeries(new SeriesItem.Builder(Color.argb(255, 218, 218, 218))
                .setRange(0f, 100f, 100f).setInitialVisibility(false).setLineWidth(8f).build());

        // The coloured series starts at 0 so the move event below can animate it up to the
        // percentage.
        final SeriesItem series =
                new SeriesItem.Builder(ContextCompat.getColor(context, colorRes))
                        .setRange(0f, 100f, 0f)
                        .setLineWidth(8f)
                        .build();

        series.addArcSeriesItemListener(new SeriesItem.SeriesItemListener() {
            @Override
            public void onSeriesItemDisplayProgress(float currentPosition) {

            }

            @Override
            public void onSeriesItemAnimationProgress(float currentFraction, float currentPosition) {
                // Converts the animated position into a fraction of the 0–100 range. The format
                // adds a percent sign that the replace then strips, so the label shows digits
                // only; position 37.6 becomes "38".
                float perInFraction = (currentPosition -series.getMinValue()) / (series.getMaxValue() -series.getMinValue());
                String percentage = String.format("%.0f%%", perInFraction * 100f).replace("%", "");
                tvPercentage.setText(percentage);
            }
        });

        // The index returned here is what ties the move event below to this series rather than to
        // the gray track.
        int seriesIndex = decoView.addSeries(series);

        // The ring animates in two steps. The show event runs for one second from the start, then
        // the second event, delayed by one second, moves the series to finishedPercentage.
        decoView.addEvent(new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(1000L)
                .build());
        decoView.addEvent(new DecoEvent.Builder(finishedPercentage)
                .setIndex(seriesIndex)
                .setDelay(1000L)
                .build());

    }

    /**
     * Redraws the task header for the current role and status. It is called from setupLayout and
     * again after the accept (200) and update (204) replies. The role-specific visibility is set
     * first, and the task or survey binding is applied afterwards.
     */
    private void refreshTaskView() {

        if (isDesignee) {
            configureMyView();
        } else {
            configureOtherView();
        }

        // Records the numeric status on the model before the model is handed to MissionUtil below.
        taskInfo.setTaskStatusInt(taskStatusType);

        // Survey tasks render their content in tvContentSurveyUrl with a link, and plain tasks
        // render it in tvContent. getTaskType must not be null here.
        if (taskInfo.getTaskType().equals("SURVEY")) {

            new MissionUtil().bindTaskView(
                    context,
                    taskInfo,
                    tvTitle,
                    tvContentSurveyUrl,
                    linTaskContent,
                    tvMissionMemo,
                    fraDecoContent,
                    calendarButton,
                    photoIcon,
                    followIcon,
                    false,
                    tvCreateTime);

            new MissionUtil().applyTaskStyle(context, taskInfo.getIsFinish(), taskInfo,
                    linItemContent, tvTitle, tvContentSurveyUrl, cbMission);

            tvContent.setVisibility(View.GONE);
            tvContentSurveyUrl.setVisibility(View.VISIBLE);

            // Builds on the text that bindTaskView has just placed in tvContentSurveyUrl, adding a
            // line break and an anchor. The anchor's address carries the survey SID and the
            // designee id as UID, so this step must come after the bind call.
            String tmpTaskContent = tvContentSurveyUrl.getText().toString() + "<br>" +
                    "<a href=\"" + taskInfo.getTaskUrl() + "?SID=" + surveySid + "&UID=" + designeeId + "\">"
                    + context.getString(R.string.familyMissionSenderDetail_dialogTextView_surveyUrl)
                    + "</a>";

            new StringBuilder().append("taskContent: ").append(tmpTaskContent);

            tvContentSurveyUrl.setText(Html.fromHtml(tmpTaskContent));
            // Without LinkMovementMethod, the anchor produced by Html.fromHtml would be styled but
            // would not respond to taps.
            tvContentSurveyUrl.setMovementMethod(LinkMovementMethod.getInstance());

            // Surveys carry no photos, so the photo icon is hidden and the survey placeholder
            // frame is shown instead.
            photoIcon.setVisibility(View.GONE);
            fraSurveyEmpty.setVisibility(View.VISIBLE);
        } else {
            new MissionUtil().bindTaskView(
                    context,
                    taskInfo,
                    tvTitle,
                    tvContent,
                    linTaskContent,
                    tvMissionMemo,
                    fraDecoContent,
                    calendarButton,
                    photoIcon,
                    followIcon,
                    false,
                    tvCreateTime);

            new MissionUtil().applyTaskStyle(context, taskInfo.getIsFinish(), taskInfo,
                    linItemContent, tvTitle, tvContent, cbMission);

            tvContent.setVisibility(View.VISIBLE);
            tvContentSurveyUrl.setVisibility(View.GONE);

            photoIcon.setVisibility(View.VISIBLE);
            fraSurveyEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Sets which controls the assignee can use. Everything is first made visible, then trimmed by
     * status and date. A waiting task shows the accept and reject row. Otherwise, a past task that
     * is finished or repeating loses its checkbox, memo edit and upload button.
     */
    private void configureMyView() {

        // An empty task date counts as not today, so isToday is never asked to parse an empty
        // string here.
        boolean isToday =
                core.isEmptyString(taskInfo.getTaskDateTime()) ?
                        false : core.isToday(taskInfo.getTaskDateTime());
        boolean isOnceTask = false;

        // isOnceTask is true for a task that is neither finished nor marked duplicate (repeating),
        // whatever its date.
        if (!taskInfo.getIsFinish() && !taskInfo.getIsDuplicate()) {
            isOnceTask = true;
        }

        new StringBuilder().append("configureMyMissionView isToday: ").append(isToday).append(",isOnceTask:").append(isOnceTask);
        cbMission.setClickable(true);
        uploadPhotoButton.setVisibility(View.VISIBLE);
        photoSettingButton.setVisibility(View.VISIBLE);
        tvMemoEdit.setVisibility(View.VISIBLE);

        if (taskStatusType == 1 || taskStatusType == 3) {
            cbMission.setVisibility(View.GONE);
            waitIcon.setVisibility(View.VISIBLE);
            tvMissionMemo.setVisibility(View.GONE);
            linReceiverPhoto.setVisibility(View.GONE);
            linMissionResponse.setVisibility(View.VISIBLE);
        } else {
            // Example: a repeating task dated yesterday has isToday false and isOnceTask false, so
            // the checkbox, memo edit and upload button are all hidden. An unfinished one-off task
            // stays actionable on any date.
            cbMission.setVisibility(!isToday && !isOnceTask ? View.GONE : View.VISIBLE);
            tvMemoEdit.setVisibility(!isToday && !isOnceTask ? View.GONE : View.VISIBLE);
            uploadPhotoButton.setVisibility(!isToday && !isOnceTask ? View.GONE : View.VISIBLE);
            waitIcon.setVisibility(View.GONE);
            tvMissionMemo.setVisibility(View.VISIBLE);
            linReceiverPhoto.setVisibility(View.VISIBLE);
            linMissionResponse.setVisibility(View.GONE);
        }

        // This method only ever shows tvEdit, and only for a task the user assigned to themself
        // that is dated today. Otherwise tvEdit keeps whatever visibility it already had.
        if (assignmentId.equals(core.getClientModel().getClientID()) &&
                designeeId.equals(core.getClientModel().getClientID()) &&
                core.isToday(taskInfo.getTaskDateTime())) {
            tvEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the read-only view for anyone who is not the assignee. All assignee controls are
     * hidden, and tvEdit is shown when the task is dated today, waiting, or a one-off unfinished
     * task.
     */
    private void configureOtherView() {
        cbMission.setClickable(false);
        cbMission.setVisibility(View.GONE);
        uploadPhotoButton.setVisibility(View.GONE);
        photoSettingButton.setVisibility(View.GONE);
        tvMemoEdit.setVisibility(View.GONE);

        boolean isWaitingTask = false;

        if (taskStatusType == 1 ||
                taskStatusType == 3) {
            isWaitingTask = true;
        }

        boolean isToday = core.isToday(taskInfo.getTaskDateTime());
        boolean isOnceTask = false;

        if (!taskInfo.getIsFinish() && !taskInfo.getIsDuplicate()) {
            isOnceTask = true;
        }

        tvEdit.setVisibility(
                isToday || isWaitingTask || isOnceTask ?
                        View.VISIBLE : View.GONE);

        // A waiting task shows the wait icon in place of the checkbox and hides the memo and
        // result photos.
        if (isWaitingTask) {
            cbMission.setVisibility(View.GONE);
            waitIcon.setVisibility(View.VISIBLE);
            tvMissionMemo.setVisibility(View.GONE);
            linReceiverPhoto.setVisibility(View.GONE);
        } else {
            // A finished task shows a checked box, which is non-clickable because of the
            // setClickable call above. An unfinished task hides the box entirely.
            boolean isMissionFinished = taskInfo.getIsFinish();
            cbMission.setVisibility(isMissionFinished ? View.VISIBLE : View.GONE);
            cbMission.setChecked(isMissionFinished);
            new MissionUtil().applyTaskStyle(context, isMissionFinished, taskInfo,
                    linItemContent, tvTitle, tvContent, cbMission);
            waitIcon.setVisibility(View.GONE);
            tvMissionMemo.setVisibility(View.VISIBLE);
            linReceiverPhoto.setVisibility(View.VISIBLE);
        }
        // The accept and reject row is hidden for this role in every status.
        linMissionResponse.setVisibility(View.GONE);
    }

    /**
     * Registers this activity for every tappable view, including views that live in the dialog
     * layouts. It must run after bindView and setupLayout.
     */
    private void setListener() {
        backButton.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        photoSettingButton.setOnClickListener(this);
        uploadPhotoButton.setOnClickListener(this);
        calendarButton.setOnClickListener(this);
        photoIcon.setOnClickListener(this);
        followIcon.setOnClickListener(this);
        linMemoEdit.setOnClickListener(this);
        decoView.setOnClickListener(this);
        tvMemoEdit.setOnClickListener(this);
        tvMissionAccept.setOnClickListener(this);
        tvMissionReject.setOnClickListener(this);
        fraPhotoContent.setOnClickListener(this);
        tvOptionsTask.setOnClickListener(this);
        tvOptionsSurvey.setOnClickListener(this);
        sentHistoryButton.setOnClickListener(this);

        // A null listener leaves the checkbox inert for non-assignees, and setClickable matches
        // that.
        cbMission.setOnClickListener(isDesignee ? this : null);
        cbMission.setClickable(isDesignee);

        // The survey row opens the survey search. Its result returns under request 105.
        linSurvey.setOnClickListener(v -> openSurveySearch(v) );
    }

    /**
     * The search screen's pick arrives in onActivityResult case 105, which fills tvSurvey,
     * surveyUrl and surveyContent.
     */
    private void openSurveySearch(View view){
        Intent openSurveySearchIntent = new Intent();
        openSurveySearchIntent.setClass(context, FamilyMissionSurveySearch.class);
        startActivityForResult(openSurveySearchIntent,105);
    }

    /**
     * Builds the edit and resend dialog and fills its gallery from the task's photos. The send
     * button is created with a null listener and given a real one in the show listener. This keeps
     * the dialog open when submitMission rejects the input, whereas a builder-supplied button
     * listener would dismiss it on every tap.
     */
    private void initMissionDialog() {
        currentPhotoCount = 0;
        missionDialog = new AlertDialog.Builder(this)
                .setView(missionDialogView)
                .setNegativeButton(getString(R.string.familyMissionSenderDetail_dialogTextView_deleteMission),
                        (dialog, id) -> {
                        onDeleteMissionClicked(dialog, id);
                    })
                .setPositiveButton(getString(R.string.familyMissionSenderDetail_dialogTextView_newMissionSend),
                        null)
                .create();

        ArrayList<FamilyMissionGalleryModel> galleryModelList =
                new ArrayList<FamilyMissionGalleryModel>();

        // A task awaiting a response to a resend is pre-filled with its proposed (Tmp) photos,
        // otherwise with its current ones. The chosen list must not be null.
        if (taskInfo != null) {

            String taskStatus = taskInfo.getTaskStatus() !=null ? taskInfo.getTaskStatus() : "ACCEPT";

            ArrayList<String> taskPhotoList =
                    taskStatus.equals("WAITING_NEW_TASK") ? taskInfo.getTaskPhotoListTmp() : taskInfo.getTaskPhotoList();

            if (taskPhotoList.size() > 0 ) {
                for (String item : taskPhotoList) {
                    FamilyMissionGalleryModel galleryModel =
                            new FamilyMissionGalleryModel();
                    galleryModel.setPhotoUri(item);
                    galleryModelList.add(galleryModel);
                }
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The adapter is replaced rather than cleared. The same header view instance is handed to
        // each new adapter.
        galleryAdapter = null;
        galleryAdapter = new FamilyGalleryAdapter(context, galleryHeaderView, galleryModelList, apiCallback);
        galleryRecycler.setLayoutManager(linearLayoutManager);
        galleryRecycler.setAdapter(galleryAdapter);

        // Runs on every showing. AlertDialog buttons can be fetched once the dialog is shown,
        // which is why the colours and the send handler are applied here.
        missionDialog.setOnShowListener(dialog -> {
            missionDialog.getButton(
                    AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    ResourcesCompat.getColor(getResources(), R.color.waCareRed, null));
            missionDialog.getButton(
                    AlertDialog.BUTTON_POSITIVE).setTextColor(
                    ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));

            Button newMissionSend = missionDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            newMissionSend.setOnClickListener(view -> {
                submitMission(view);
            });
        });

        // Opens on the tab that matches the task's current type.
        setSurveyMode(taskInfo.getTaskType().equals("SURVEY") ? true : false);
    }

    /**
     * Switches the edit dialog between task and survey forms. The chosen tab is drawn with white
     * text and the other with orange, and submitMission reads that colour back to decide what to
     * send. The content area is 440/800 of the screen height for surveys and 600/800 for tasks; on
     * a 1600 px screen that is 880 or 1200 px. The header weights are 14 and 20 respectively.
     */
    private void setSurveyMode(boolean isSurvey){
        if (isSurvey) {
            tvOptionsSurvey.setTextColor(ContextCompat.getColor(context, R.color.waCareWhite));
            tvOptionsSurvey.setBackgroundResource(R.drawable.ripple_gray_bg_orange);
            tvOptionsTask.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
            tvOptionsTask.setBackgroundResource(R.drawable.ripple_gray_bg_white_border);
            titleInput.setVisibility(View.GONE);
            linSurvey.setVisibility(View.VISIBLE);
            tvSurveyContent.setVisibility(View.VISIBLE);
            linDialogContent.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 440 / 800;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 14f);
            linDialogHeader.setLayoutParams(params2);
            linTitleContent.setVisibility(View.GONE);
            dialogFraPadding1.setVisibility(View.VISIBLE);
            dialogFraPadding2.setVisibility(View.VISIBLE);
            galleryRecycler.setVisibility(View.GONE);
            contentInput.setVisibility(View.GONE);
            linUploadPhotoNeeded.setVisibility(View.GONE);
        }else{
            tvOptionsTask.setTextColor(ContextCompat.getColor(context, R.color.waCareWhite));
            tvOptionsTask.setBackgroundResource(R.drawable.ripple_gray_bg_orange);
            tvOptionsSurvey.setTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
            tvOptionsSurvey.setBackgroundResource(R.drawable.ripple_gray_bg_white_border);
            titleInput.setVisibility(View.VISIBLE);
            linSurvey.setVisibility(View.GONE);
            tvSurveyContent.setVisibility(View.GONE);
            linDialogContent.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 600 / 800;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 20f);
            linDialogHeader.setLayoutParams(params2);
            galleryRecycler.setVisibility(View.VISIBLE);
            contentInput.setVisibility(View.VISIBLE);
            linUploadPhotoNeeded.setVisibility(View.VISIBLE);
            linTitleContent.setVisibility(View.VISIBLE);
            dialogFraPadding1.setVisibility(View.VISIBLE);
            dialogFraPadding2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the dialog has not been built yet.
     */
    private void setDialogButtonEnabled(AlertDialog dialog, int whichButton, boolean enabled) {
        if (dialog != null) {
            dialog.getButton(whichButton).setEnabled(enabled);
        }
    }

    /**
     * The dialog's negative button deletes the task by its id. The reply comes back through
     * openPage, and the builder-supplied listener also dismisses the dialog.
     */
    private void onDeleteMissionClicked(DialogInterface dialog, int id) {
        FamilyMissionApi missionApi = new FamilyMissionApi(context, core);
        missionApi.deleteFriend(apiCallback, taskInfo.getTaskId());
    }

    private void submitMission(View view){
        // The task tab shows orange text when the survey tab is selected
        boolean isSurvey = tvOptionsTask.getCurrentTextColor() == ContextCompat.getColor(context, R.color.waCareOrange);

        TaskPostInfoModel submitTaskPostModel = new TaskPostInfoModel();
        // A survey takes its title from the survey picked in search and its content from
        // surveyContent. A plain task takes both from the text inputs.
        taskTitle = isSurvey ? tvSurvey.getText().toString() : titleInput.getText().toString();
        taskContent = isSurvey ? surveyContent : contentInput.getText().toString();
        // An empty title shows a toast and returns. Because the send button carries a custom
        // listener, the dialog stays open for correction.
        if (taskTitle.length() == 0 || taskTitle.equals("")) {
            Toast.makeText(this,
                    getString(R.string.familyMissionSenderDetail_textView_titleEmptyError),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> taskPhotoList = new ArrayList<>();

        // Collects the photo URIs of the gallery items in adapter order. These include paths of
        // photos uploaded while the dialog was open.
        if (galleryAdapter != null && galleryAdapter.getItems().size() > 0) {
            for (FamilyMissionGalleryModel item : galleryAdapter.getItems()) {
                new StringBuilder().append("familyGalleryAdapter.getAllData(): ").append(new Gson().toJson(galleryAdapter.getItems()));
                taskPhotoList.add(item.getPhotoUri());
            }
        }

        new StringBuilder().append("上傳前 taskPhotoList: ").append(taskPhotoList);

        // Surveys are sent with no photo list and with photo-required off, regardless of the
        // checkbox.
        if (isSurvey) {
            submitTaskPostModel.setTaskType("SURVEY");
            submitTaskPostModel.setTaskUrl(surveyUrl);
            submitTaskPostModel.setPhotoRequired(false);
            submitTaskPostModel.setTaskPhotoList(null);
        }else {
            submitTaskPostModel.setTaskType("TASK");
            submitTaskPostModel.setPhotoRequired(cbPhotoNeeded.isChecked());
            submitTaskPostModel.setTaskPhotoList(taskPhotoList);
        }

        submitTaskPostModel.setTaskId(taskInfo.getTaskId());
        // The sender becomes the assigner of the updated task, while the designee stays the same.
        submitTaskPostModel.setAssignmentId(core.getClientModel().getClientID());
        submitTaskPostModel.setDesigneeId(designeeId);
        submitTaskPostModel.setTaskTitle(taskTitle);
        submitTaskPostModel.setTaskContent(taskContent);
        submitTaskPostModel.setDuplicate(cbDaily.isChecked());
        submitTaskPostModel.setFollowing(cbFollow.isChecked());

        new FamilyMissionApi(context, core).updateTask(apiCallback, submitTaskPostModel, 0);
    }

    /**
     * Static cancel helpers used as dialog button handlers. Each only cancels its dialog.
     */
    private static void cancelPhotoDialog(DialogInterface dialog, int id) {

        dialog.cancel();
    }

    private static void cancelPhotoRequiredDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Sends the memo typed in the dialog for this task and designee. An empty memo is sent as
     * null. The reply, handled as 377 in openPage, updates the displayed memo.
     */
    private void saveMissionMemo(DialogInterface dialog, int id) {
        String missionMemo = memoInput.getText().toString();
        new StringBuilder().append("etTaskMemo.getText(): ").append(missionMemo);

        FamilyApi familyApi = new FamilyApi(context, core);

        FamilyMissionMemoUpdateModel model = new FamilyMissionMemoUpdateModel();
        model.setTaskId(taskInfo.getTaskId());
        model.setDesigneeId(taskInfo.getDesigneeId());
        model.setResultMemo(missionMemo.equals("") || missionMemo.length() == 0 ? null : missionMemo);

        familyApi.updateTaskRecord(apiCallback, model, 377);
    }

    private static void cancelMemoDialog(DialogInterface dialog, int id) { dialog.cancel(); }

    /**
     * Removes the currently shown result photo and sends the list returned by removeImage as the
     * task's result photo list under 379. The 379 reply rebuilds the pager from the server's list.
     * The toast appears before any reply arrives. This is reached only from the popup's delete
     * item, so photoSettingPopup is set.
     */
    private void deletePhoto(View view) {
        selectedPhotoIndex = receiverPager.getCurrentItem();
        ArrayList<String> deletedFileUrlList = receiverAdapter.removeImage(selectedPhotoIndex);

        FamilyApi familyApi = new FamilyApi(context, core);
        FamilyMissionMemoUpdateModel model = new FamilyMissionMemoUpdateModel();
        model.setTaskId(taskInfo.getTaskId());
        model.setDesigneeId(taskInfo.getDesigneeId());
        model.setResultPhotoList(deletedFileUrlList);
        familyApi.updateTaskRecord(apiCallback, model, 379);

        Toast.makeText(context, context.getString(R.string.familyMissionSenderDetail_textView_deletePhotoSuccess), Toast.LENGTH_SHORT).show();
        photoSettingPopup.dismiss();
    }

    /**
     * Creates the popup holding the delete item and stores it in photoSettingPopup, which onClick
     * then toggles on later taps. Its size is a quarter by an eighth of the screen width, e.g. 270
     * × 135 px on a 1080 px wide screen. Any exception is printed, and the field is returned as it
     * stands.
     */
    private PopupWindow showPhotoSettingMenu(View view) {

        try {

            layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            final View contentView = layoutInflater.inflate( R.layout.family_mission_item_detail_photo_setting_popup, null);

            TextView deleteTV = (TextView) contentView.findViewById(R.id.tvDelete);

            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            photoSettingPopup = new PopupWindow(
                    contentView,
                    core.loadScreenInfo().getScreenWidth() * 1 / 4,
                    core.loadScreenInfo().getScreenWidth() * 1/ 8,
                    true);

            photoSettingPopup.setTouchable(true);
            photoSettingPopup.setFocusable(true);
            photoSettingPopup.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup dismiss it.
            photoSettingPopup.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
                    (Bitmap) null));

            photoSettingPopup.showAsDropDown(view, 0, 0);
            photoSettingPopup.update();

            deleteTV.setOnClickListener(
                    v -> { deletePhoto(v);
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return photoSettingPopup;
    }

    /**
     * Opens the picker for the edit gallery with only the free slots, e.g. 5 minus 2 photos gives
     * 3. Picks return under request 103.
     */
    private void setUploadImgButtonEnable(){
        new StringBuilder().append("setUploadImgButtonEnable selectPhotoNum: ").append(maxPhotoCount).append(", curPhotoNum:").append(currentPhotoCount);
        int selectPhotoNum = maxPhotoCount - currentPhotoCount;
        FilePickerLauncher.launchFilePicker((Activity)this,selectPhotoNum,103,false);
    }

    /**
     * Reuses the remove-device menu layout as a single delete item: the connect option is hidden
     * and the remove label is replaced. Choosing it leads to onRemoveMenuConfirm and then the
     * confirmation dialog. The popup is a quarter of the screen width by 3/40 of its height.
     */
    private void showRemoveMenu(View view) {

        try {

            final View contentView = ((LayoutInflater) getApplicationContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.remove_device_dialog, null);

            TextView removeDeviceTextView = (TextView ) contentView.findViewById(R.id.remove_device);
            TextView connectDeviceTextView = (TextView ) contentView.findViewById(R.id.connect_device);
            removeDeviceTextView.setText(R.string.fenmeViaQuestion_TextView_dialogBTNDelete);

            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            connectDeviceTextView.setVisibility(View.GONE);

            PopupWindow simpleDeleteMenu = new PopupWindow(
                    contentView,
                    core.loadScreenInfo().getScreenWidth() / 4,
                    core.loadScreenInfo().getScreenHeight() * 3/ 40,
                    true);

            simpleDeleteMenu.setTouchable(true);
            simpleDeleteMenu.setFocusable(true);
            simpleDeleteMenu.setOutsideTouchable(true);
            simpleDeleteMenu.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    (Bitmap) null));

            new StringBuilder().append("simpleDeleteMenu: ").append(view.getHeight());
            simpleDeleteMenu.showAsDropDown(view, 0, 0);
            simpleDeleteMenu.update();

            removeDeviceTextView.setOnClickListener(
                    v -> onRemoveMenuConfirm(simpleDeleteMenu, v));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sizes views as fractions of the screen, draws the task header, then builds the dialogs, the
     * mission dialog and the pagers, in that order. It needs bindView to have resolved every field
     * and taskInfo to be set. setAdapter comes last because the dialogs do not depend on it.
     */
    private void setupLayout(){

        // Example on a 1600 px tall screen: the accept and reject row is 60 px, the explain
        // content 600 px, and the item content at least 120 px.
        linMissionResponse.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 80;
        explainDialogContent.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 8;

        linItemContent.setMinimumHeight(core.loadScreenInfo().getScreenHeight() * 3 / 40);
        linReceiverPhoto.setMinimumHeight(core.loadScreenInfo().getScreenHeight() * 41 / 80);
        fraPadding1.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 1 / 40;
        fraTaskSenderPhoto.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 9 / 20;
        tvMemoEdit.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3/ 40;
        tvMissionMemo .setMinimumHeight( core.loadScreenInfo().getScreenHeight() * 3/ 40);
        memoInput.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 15 / 80;
        linDialogContent.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 600 / 800;

        // The gallery header's photo frame is a quarter of the screen width, e.g. 270 px at 1080.
        fraPhotoContent.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() * 1 / 4;
        refreshTaskView();

        canAddPhoto = true;

        // The title is coloured through an HTML font tag because the builder takes plain text. The
        // same pattern is used for the two dialogs below.
        photoDialog = new AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<font color='#F08327'>"+ getResources().getString(R.string.familyMissionSenderDetail_textView_titleDialog) + "</font>"))
                .setView(explainDialogView)
                .setPositiveButton(getString(R.string.familyMissionSenderDetail_textView_confirmButtonDialog), (dialog, id) -> {
                    cancelPhotoDialog(dialog, id);
                })
                .create();

        // Buttons can be fetched only once the dialog is shown, so their colour is applied in the
        // show listener. This repeats for the next two dialogs.
        photoDialog.setOnShowListener(dialog -> {
            Button buttonOk= photoDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonOk.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        });

        photoRequiredDialog = new AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<font color='#F08327'>"+ getResources().getString(R.string.familyMissionSenderDetail_textView_photoRequiredTitleDialog) + "</font>"))
                .setMessage(getString(R.string.familyMissionSenderDetail_textView_photoRequiredContentDialog))
                .setPositiveButton(getString(R.string.familyMissionSenderDetail_textView_photoRequiredConfirmDialog), (dialog, id) -> {
                    cancelPhotoRequiredDialog(dialog, id);
                })
                .create();

        photoRequiredDialog.setOnShowListener( dialog -> {
            Button buttonOk= photoRequiredDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonOk.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        });

        memoDialog = new AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<font color='#F08327'>"+ getResources().getString(R.string.familyMissionItemDetail_textView_missionMemoTitleDialog) + "</font>"))
                .setView(memoDialogView)
                .setPositiveButton(getString(R.string.familyMissionItemDetail_textView_missionMemoStoreDialog), (dialog, id) -> {
                    saveMissionMemo(dialog, id);
                })
                .setNegativeButton(getString(R.string.familyMissionItemDetail_textView_missionMemoCancelDialog), (dialog, id) -> {
                    cancelMemoDialog(dialog, id);
                })
                .create();

        memoDialog.setOnShowListener( dialog -> {
            Button positive= memoDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
            Button negative= memoDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negative.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        });

        // The mission dialog needs taskInfo and the inflated gallery header, both ready by this
        // point.
        initMissionDialog();

        setAdapter();

    }

    /**
     * Uploads each picked image to Firebase Storage twice under fresh random names: the full
     * bitmap under a clear- prefix and a reduced bitmap under an express- prefix that shares the
     * same folder id and file name. Only the express paths are returned and recorded. The method
     * returns immediately with those paths, before any upload completes. flag selects what happens
     * to each finished upload: 1 for result photos, 2 for the edit gallery.
     */
    public String[] uploadPhotos(Context _context, Uri[] uri, int flag ) {

        final String[] temp = new String[uri.length];
        ArrayList<String> picPathList = new ArrayList<>();
        // A one-element array so the upload callbacks can share and change the count of uploads
        // still running.
        final int[] pending = {0};

        for(int i=0; i < uri.length; i++) {
            String fileName = UUID.randomUUID().toString();
            String clearTmpName = UUID.randomUUID().toString();

            StorageReference mountainImagesRef =
                    storageRef.child("clear-".concat(fileName).concat("/")
                            .concat(clearTmpName));
            StorageReference mountainImagesRef2 =
                    storageRef.child("express-".concat(fileName).concat("/")
                            .concat(clearTmpName));

            temp[i] = mountainImagesRef2.getPath().toString();

            picPathList.add(temp[i]);

            if (uri[i].getPath() != null && uri[i].getPath() != "") {
                Bitmap bitmap = BitmapFactory.decodeFile(uri[i].getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // The format follows the file extension: jpg or jpeg in either case gives JPEG,
                // png or Png gives PNG, and anything else falls back to JPEG. Quality 100 is
                // passed in every case.
                bitmap.compress(
                        (uri[i].getEncodedPath().matches(".+(.JPEG)$") || uri[i].getEncodedPath().matches(".+(.jpeg)$")
                                || uri[i].getEncodedPath().matches(".+(.JPG)$") || uri[i].getEncodedPath().matches(".+(.jpg)$")) ?
                                Bitmap.CompressFormat.JPEG  :
                                (uri[i].getEncodedPath().matches(".+(.Png)$") || uri[i].getEncodedPath().matches(".+(.png)$")) ?
                                        Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG
                        , 100, baos);
                byte[] data = baos.toByteArray();

                // The full-size upload is not counted in pending, so batch completion waits only
                // on the reduced copies.
                UploadTask uploadTask = mountainImagesRef.putBytes(data);

                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });

                // The reduced copy comes from loadSmallBitmap and is encoded with the same
                // extension rule as the full-size image.
                Bitmap bm = WaCareCore.loadSmallBitmap(uri[i].getPath());
                ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                Bitmap.CompressFormat mFormat;
                mFormat =
                        (uri[i].getEncodedPath().matches(".+(.JPEG)$") ||
                                uri[i].getEncodedPath().matches(".+(.jpeg)$") ||
                                uri[i].getEncodedPath().matches(".+(.JPG)$") ||
                                uri[i].getEncodedPath().matches(".+(.jpg)$")) ?
                                Bitmap.CompressFormat.JPEG :
                                (uri[i].getEncodedPath().matches(".+(.Png)$") ||
                                        uri[i].getEncodedPath().matches(".+(.png)$")) ?
                                        Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

                bm.compress(mFormat, 100, baos2);
                byte[] data2 = baos2.toByteArray();
                final int finalI = i;
                // Counted before the upload starts. Task listeners are delivered on the main
                // thread after this loop returns, so every increment happens before the first
                // decrement.
                pending[0]++;
                UploadTask uploadTask2 = mountainImagesRef2.putBytes(data2);
                // Both failure and success call onUploadDone, so the countdown reaches zero even
                // when some uploads fail.
                uploadTask2.addOnFailureListener(exception -> {
                            handleUploadFailure(exception);
                            onUploadDone(flag, pending);
                        })
                        .addOnSuccessListener(taskSnapshot -> {
                            onUploadSuccess(flag, temp, finalI, taskSnapshot);
                            onUploadDone(flag, pending);
                        })
                        .addOnProgressListener(taskSnapshot -> onUploadProgress(taskSnapshot));
            }
        }

        // For result photos, the record update is sent under id 378 once every upload from this
        // call has finished.
        new StringBuilder().append("picPathList: ").append(new Gson().toJson(picPathList));

        return temp;
    }

    /**
     * Counts down the batch and acts once it is empty. For example, with 3 uploads pending goes 3,
     * 2, 1, 0, and only the third completion proceeds. For result photos it sends a copy of the
     * whole resultPhotoList under 378. For gallery photos it re-enables the dialog's send button.
     */
    private void onUploadDone(int flag, int[] pending) {
        pending[0]--;
        if (pending[0] > 0) {
            return;
        }
        if (flag == 1) {
            FamilyApi familyApi = new FamilyApi(context, core);
            FamilyMissionMemoUpdateModel model = new FamilyMissionMemoUpdateModel();
            model.setTaskId(taskInfo.getTaskId());
            model.setDesigneeId(taskInfo.getDesigneeId());
            model.setResultPhotoList(new ArrayList<String>(resultPhotoList));
            familyApi.updateTaskRecord(apiCallback, model, 378);
        } else if (flag == 2) {
            setDialogButtonEnabled(missionDialog, AlertDialog.BUTTON_POSITIVE, true);
        }
    }

    // flag 1: receiver result photo, flag 2: photo of the edited task
    private void onUploadSuccess(int flag, String[] temp, int finalI,
                                 UploadTask.TaskSnapshot taskSnapshot) {
        if (flag == 1) {
            // Paths are appended in the order uploads succeed, which need not match the order the
            // photos were picked.
            resultPhotoList.add(temp[finalI]);
            if (receiverAdapter != null) {
                receiverAdapter.addImage(temp[finalI]);
            }
        } else if (flag == 2 && galleryAdapter != null) {
            FamilyMissionGalleryModel galleryModel =
                    new FamilyMissionGalleryModel();
            galleryModel.setPhotoUri(temp[finalI]);
            // The send button is also re-enabled when the last picked index succeeds. onUploadDone
            // does the same once the batch is done.
            if (finalI == temp.length - 1) {
                setDialogButtonEnabled(
                        missionDialog,
                        AlertDialog.BUTTON_POSITIVE,
                        true);
            }
            new StringBuilder().append("UPLOAD_IMG_MODE_EDIT_TASK_PHOTO finalI:").append(finalI);
            galleryAdapter.addItem(galleryModel);
        }
    }

    /**
     * Closes the one-item menu and asks for confirmation before anything is deleted.
     */
    private void onRemoveMenuConfirm(PopupWindow simpleDeleteMenu, View v){
        showDeleteConfirm();
        simpleDeleteMenu.dismiss();
    }

    /**
     * This button only closes the confirmation. Deletion happens in onNegativeClicked.
     */
    @Override
    public void onPositiveClicked(GeneralDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialog) {
        // Deletes the task only when the context, core, callback and task id are all present. The
        // reply arrives in openPage, and the dialog is dismissed either way.
        if (CommonHelper.isNotNull(context) &&
                CommonHelper.isNotNull(core) &&
                CommonHelper.isNotNull(apiCallback)) {

            if (CommonHelper.isNotBlank(taskInfo.getTaskId())) {
                FamilyMissionApi friendsApi = new FamilyMissionApi(context, core);
                friendsApi.deleteFriend(apiCallback, taskInfo.getTaskId());
            }
        }
        dialog.dismiss();
    }

    /**
     * Builds the delete confirmation with two labelled, coloured buttons. Its button taps are
     * handled by onPositiveClicked and onNegativeClicked.
     */
    private void showDeleteConfirm() {
        GeneralDialogFragment dialogFragment = GeneralDialogFragment.newInstance(
                M_TAG,
                R.string.familyChartAndShareBloodSugar_textView_dialogTitleRemind,
                R.string.myEmotionMain_Alert_TextContent,
                0,
                getString(R.string.fenmeViaQuestion_TextView_dialogBTNCancel),
                getString(R.string.fenmeViaQuestion_TextView_dialogBTNDelete),
                R.color.waCare_f08327,
                R.color.waCareRed,
                true,
                false
        );
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Single dispatcher for every registered view, compared by identity. Each branch either opens
     * a dialog or screen, or starts a server call whose reply returns through openPage.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(tvMissionAccept)) {
            // Accept and reject use the shared missionApi. Their replies arrive in openPage, where
            // the accept reply redraws the task as ACCEPT.
            missionApi.acceptFriend(apiCallback, taskInfo.getTaskId());
        } else if (v.equals(tvMissionReject)) {
            missionApi.rejectMission(apiCallback, taskInfo.getTaskId());
        } else if (v.equals(tvEdit)) {
            // An assignee who did not assign the task gets the remove menu instead of the edit
            // dialog.
            if (isDesignee &&
                    !assignmentId.equals(core.getClientModel().getClientID()) &&
                    designeeId.equals(core.getClientModel().getClientID())) {
                showRemoveMenu(v);
                return;
            }
            if (galleryAdapter != null) {
                // the first item of the gallery is the add-photo header
                currentPhotoCount = galleryAdapter.getItemCount() - 1;
            }else{
                currentPhotoCount = 0;
            }
            // For example, a gallery holding 5 photos sets canAddPhoto to false, so the header tap
            // only shows the limit toast.
            canAddPhoto = currentPhotoCount >= maxPhotoCount ? false : true;

            // A task awaiting a response to a resend is edited from its proposed (Tmp) values.
            // Otherwise the current values are used.
            boolean isWaitingTask =
                    (taskInfo.getTaskStatus() != null ? taskInfo.getTaskStatus() : "ACCEPT")
                            .equals("WAITING_NEW_TASK");

            titleInput.setText(isWaitingTask ? taskInfo
                    .getTaskTitleTmp().toString() : taskInfo
                    .getTaskTitle().toString());
            contentInput.setText(isWaitingTask ? taskInfo
                    .getTaskContentTmp().toString() : taskInfo
                    .getTaskContent().toString());
            cbDaily.setChecked(isWaitingTask ? taskInfo
                    .getDuplicateTmp() : taskInfo.getIsDuplicate());
            cbPhotoNeeded.setChecked(isWaitingTask ? taskInfo
                    .isPhotoRequiredTmp() : taskInfo.isPhotoRequired());
            cbFollow.setChecked(isWaitingTask ? taskInfo
                    .isFollowingTmp() : taskInfo.isFollowing());

            ArrayList<FamilyMissionGalleryModel> galleryModelList =
                    new ArrayList<FamilyMissionGalleryModel>();

            ArrayList<String> taskPhotoList =
                    isWaitingTask ? taskInfo.getTaskPhotoListTmp() : taskInfo.getTaskPhotoList();
            if (taskPhotoList.size() > 0) {
                for (String item : taskPhotoList) {
                    FamilyMissionGalleryModel galleryModel =
                            new FamilyMissionGalleryModel();
                    galleryModel.setPhotoUri(item);
                    galleryModelList.add(galleryModel);
                }
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            // Rebuilding the adapter from the task model discards any gallery changes left from an
            // earlier opening of the dialog.
            galleryAdapter = null;
            galleryAdapter = new FamilyGalleryAdapter(context, galleryHeaderView, galleryModelList, apiCallback);
            galleryRecycler.setLayoutManager(linearLayoutManager);
            galleryRecycler.setAdapter(galleryAdapter);

            // Showing the dialog runs the show listener that colours the buttons and attaches
            // submitMission.
            missionDialog.show();
        } else if (v.equals(calendarButton) || v.equals(photoIcon) || v.equals(followIcon)) {
            photoDialog.show();
        } else if (v.equals(linMemoEdit)) {
            return;
        } else if (v.equals(photoSettingButton)) {
            // The first tap builds and shows the popup. Later taps toggle the stored popup instead
            // of creating a new one.
            if (photoSettingPopup == null) {
                showPhotoSettingMenu(v);
            } else if (photoSettingPopup.isShowing()) {
                photoSettingPopup.dismiss();
            } else {
                photoSettingPopup.showAsDropDown(v, 0, 0);
            }
        } else if (v.equals(uploadPhotoButton)) {
            // Limits result photos to five. Otherwise the picker is asked for the free slots, e.g.
            // 3 existing gives 2, and the picks return under request 102.
            if (receiverAdapter.getCount() == 5) {
                Toast.makeText(context, getString(R.string.familyMissionSenderDetail_textView_photoOverLimit), Toast.LENGTH_SHORT).show();
                return;
            }
            int selectPhotoNum = maxPhotoCount - receiverAdapter.getCount();
            FilePickerLauncher.launchFilePicker((Activity)this,selectPhotoNum,102,false);
        } else if (v.equals(decoView)) {
            // The ring opens the chart screen with the whole task model, including the
            // finishedPercentage stored in setAdapter.
            Intent intent = new Intent();
            intent.putExtra(core.getExtraTagModel().getTaskTag(), taskInfo);
            intent.setClass(v.getContext(), FamilyMissionBlockChart.class);
            startActivity(intent);
        } else if (v.equals(tvMemoEdit)) {
            // The memo dialog starts from the memo currently displayed, with the cursor placed at
            // its end.
            memoInput.setText(tvMissionMemo.getText().toString());
            memoInput.setSelection(memoInput.getText().length());
            memoDialog.show();
        } else if (v.equals(cbMission)) {
            // By the time the click arrives, isChecked already reports the toggled state. Where
            // the toggle is refused, the style is applied with the opposite value.
            boolean isMissionFinished = cbMission.isChecked();
            if(!isDesignee)
                return;
            if (receiverAdapter == null) {
                new MissionUtil().applyTaskStyle(context, !isMissionFinished, taskInfo,
                        linItemContent, tvTitle, tvContent, cbMission);
                return;
            }

            FamilyMissionApi missionApi = new FamilyMissionApi(context, core);

            // Without a photo requirement the finish call goes straight out. With one, it goes out
            // only when at least one result photo exists; otherwise the required-photo dialog is
            // shown.
            if (taskInfo.isPhotoRequired() == false) {
                new MissionUtil().applyTaskStyle(context, isMissionFinished, taskInfo,
                        linItemContent, tvTitle, tvContent, cbMission);
                missionApi.patchMissionFinished(apiCallback, taskInfo.getTaskId());
            }else{
                if (receiverAdapter.getCount() > 0) {
                    new MissionUtil().applyTaskStyle(context, isMissionFinished, taskInfo,
                            linItemContent, tvTitle, tvContent, cbMission);
                    missionApi.patchMissionFinished(apiCallback, taskInfo.getTaskId());
                } else {
                    new MissionUtil().applyTaskStyle(context, !isMissionFinished, taskInfo,
                            linItemContent, tvTitle, tvContent, cbMission);
                    photoRequiredDialog.show();
                }
            }
        }else if (v.equals(fraPhotoContent)){
            // The header tap is refused at the photo limit. Otherwise the gallery picker opens for
            // the remaining slots.
            if (canAddPhoto == false) {
                Toast.makeText(context, context.getString(R.string.
                                familyMissionSenderDetail_textView_photoOverLimit),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            setUploadImgButtonEnable();
        }else if (v.equals(tvOptionsTask)) {
            // The two tabs switch the edit dialog's form. submitMission later reads the tab
            // colours this sets.
            setSurveyMode(false);
        }else if (v.equals(tvOptionsSurvey)) {
            setSurveyMode(true);
        } else if(v.equals(sentHistoryButton)) {
            Intent taskIntent = new Intent();
            taskIntent.setClass(this, FamilyMissionSentHistoryList.class);
            // The chosen earlier task returns under request 104 and pre-fills the edit dialog.
            startActivityForResult(taskIntent, 104);
        }
    }

    private static void handleUploadFailure(Exception exception) {
    }

    private static void onUploadProgress(UploadTask.TaskSnapshot taskSnapshot) {
    }

    /**
     * Receives every server reply, keyed by the type code the caller passed. responseUrl is the
     * raw response text handed to core.parseApiResponse. 377, 378 and 379 are the codes this class
     * passes to updateTaskRecord for memo saves, result photo uploads and photo deletion. A code
     * not listed here falls to the default branch.
     */
    @Override
    public void openPage(Activity activity, String responseUrl, int type) {

        WaCareApiResponseModel mWaCareApiResponseModel;

        mWaCareApiResponseModel    = new WaCareApiResponseModel();
        switch(type) {
            case 301: {
                // Resets the gallery photo count from the adapter, minus its header item, and
                // reopens adding.
                canAddPhoto = true;
                if (galleryAdapter != null) {
                    currentPhotoCount = galleryAdapter.getItemCount() - 1;
                } else {
                    currentPhotoCount = 0;
                }
                break;
            }
            case 200: {
                core.parseApiResponse(responseUrl, type).getPayLoad();
                // After an accept the task is redrawn locally as ACCEPT, without reloading it.
                taskInfo.setTaskStatus("ACCEPT");
                taskStatusType = 0;
                refreshTaskView();
                break;
            }
            case 201: {
                core.parseApiResponse(responseUrl, type).getPayLoad();
                finish();
                break;
            }
            case 202:
                break;
            case 203: {
                mWaCareApiResponseModel    = core.parseApiResponse(responseUrl, type);
                int statusCode = mWaCareApiResponseModel.getStatusCode();
                String message = mWaCareApiResponseModel.getMessage();
                // A positive status code means the deletion went through: a toast is shown and the
                // screen closes. Otherwise the screen stays open.
                if (statusCode > 0) {
                    Toast.makeText(context, getString(R.string.familyMissionSenderDetail_textView_deletePhotoSuccess), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    new StringBuilder().append("API_MISSION_DELETE error : ").append(message);
                }
                break;
            }
            case 204: {
                new StringBuilder().append("API_MISSION_UPDATE response: ").append(responseUrl);
                mWaCareApiResponseModel    = core.parseApiResponse(responseUrl, type);
                int statusCode = mWaCareApiResponseModel.getStatusCode();
                String message = mWaCareApiResponseModel.getMessage();
                JSONObject payloadObj = mWaCareApiResponseModel.getPayLoad();
                new StringBuilder().append("payloadUpdateObj: ").append(payloadObj.toString());
                // On success the payload replaces taskInfo entirely. The status code becomes 0 for
                // the assignee and 3 for anyone else, the header is redrawn, and the sender pager
                // is rebuilt from the new photos. Any exception while doing this leaves the dialog
                // open.
                if(statusCode > 0){
                    try {
                        TaskGetInfoModel taskGetInfoResModel = new TaskGetInfoModel();
                        taskGetInfoResModel = new Gson().fromJson(payloadObj.toString(), TaskGetInfoModel.class);
                        new StringBuilder().append("taskGetInfoResModel: ").append(new Gson().toJson(taskGetInfoResModel));
                        taskStatusType = isDesignee ? 0 : 3;
                        taskInfo = taskGetInfoResModel;
                        taskInfo.setTaskStatusInt(taskStatusType);
                        refreshTaskView();
                        String taskStatus = taskInfo.getTaskStatus() !=null ? taskInfo.getTaskStatus() : "ACCEPT";
                        boolean isReSentTask = taskStatus.equals("WAITING_NEW_TASK");
                        senderAdapter = null;
                        senderAdapter = new ImagePagerAdapter(context, isReSentTask
                                ? taskInfo.getTaskPhotoListTmp() : taskInfo.getTaskPhotoList());

                        new StringBuilder().append("senderPhotoAdapter.getCount(): ").append(senderAdapter.getCount()).append(", isReSentTask:").append(isReSentTask);

                        if(senderAdapter.getCount() > 0) {
                            tvSenderPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                                    1,senderAdapter.getCount()));
                            fraTaskSenderPhoto.setVisibility(View.VISIBLE);
                            // setDisplayedChild(1), unlike showNext, shows the pager no matter
                            // which child was displayed, so repeated updates cannot flip it back
                            // to the placeholder.
                            senderSwitcher.setDisplayedChild(1);
                        }else{
                            tvSenderPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                                    0,0));
                            fraTaskSenderPhoto.setVisibility(View.GONE);
                        }
                        senderPager.setAdapter(senderAdapter);
                        Toast.makeText(context, getString(R.string.familyMissionItemDetail_textView_missionMemoUpdateDialog), Toast.LENGTH_SHORT).show();
                        // The edit dialog closes only after a successful update.
                        missionDialog.cancel();
                    }catch (Exception e) {
                        new StringBuilder().append("apiCallBackInterface API_MISSION_UPDATE error: ")
                                .append(e.getMessage().toString());
                    }
                }
                break;
            }
            case 377: {
                mWaCareApiResponseModel    = core.parseApiResponse(responseUrl, type);
                int statusCode = mWaCareApiResponseModel.getStatusCode();
                String message = mWaCareApiResponseModel.getMessage();
                JSONObject resultMemoObj = mWaCareApiResponseModel.getPayLoad();
                // On success the memo dialog closes, and the server's memo is shown in both the
                // dialog input and the task view. A null memo shows as empty text.
                if(statusCode > 0){
                    memoDialog.cancel();
                    FamilyMissionMemoUpdateModel resultMemoModel = new Gson().fromJson(resultMemoObj.toString(), FamilyMissionMemoUpdateModel.class);
                    new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .create();
                    String resultMemo = resultMemoModel.getResultMemo() != null ? resultMemoModel.getResultMemo().toString() : "";
                    memoInput.setText(resultMemo);
                    tvMissionMemo.setText(resultMemo);

                }else{
                    new StringBuilder().append("API_PATCH_TASK_MEMO_UPDATE id: ").append(type).append(" ,error:").append(message);
                }
                break;
            }
            case 378: {
                mWaCareApiResponseModel    = core.parseApiResponse(responseUrl, type);
                mWaCareApiResponseModel.getStatusCode();
                mWaCareApiResponseModel.getMessage();
                // The server's photo list is parsed, but the pager already gained the new photos
                // in onUploadSuccess, so this branch only hides the progress bar. If the payload
                // lacks the list, the bar stays visible.
                JSONObject payLoad = mWaCareApiResponseModel.getPayLoad();
                try {
                    ArrayList<String> receiverPhotoList = new Gson().fromJson(payLoad.getJSONArray(core.getApiResponseColumn().getResultPhotoList()).toString(),
                            new TypeToken<ArrayList<String>>() {}.getType());
                    receiverProgressBar.setVisibility(View.GONE);
                } catch( JSONException e) {
                    new StringBuilder().append("apiCallBackInterface error: ").append(e.getMessage().toString());
                }

                break;
            }
            case 379: {
                mWaCareApiResponseModel    = core.parseApiResponse(responseUrl, type);
                mWaCareApiResponseModel.getStatusCode();
                mWaCareApiResponseModel.getMessage();
                JSONObject payLoad = mWaCareApiResponseModel.getPayLoad();
                try {
                    ArrayList<String> receiverPhotoList = new Gson().fromJson(payLoad.getJSONArray(core.getApiResponseColumn().getResultPhotoList()).toString(),
                            new TypeToken<ArrayList<String>>() {}.getType());

                    new StringBuilder().append("picPath: ").append(new Gson().toJson(receiverPhotoList));

                    // The pager is rebuilt from the server's list after a deletion.
                    // resultPhotoList is reset to match, so later uploads send the server's list
                    // plus the new paths.
                    receiverAdapter = null;
                    receiverAdapter =
                            new ImagePagerAdapter(context, receiverPhotoList);
                    resultPhotoList = new ArrayList<String>(receiverPhotoList);

                    receiverPager.setAdapter(receiverAdapter);
                    if (receiverAdapter.getCount() > 0) {
                        tvReceiverPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                                1,receiverAdapter.getCount()));
                        receiverSwitcher.setDisplayedChild(1);
                    } else {
                        tvReceiverPhotoNum.setText(String.format(context.getString(R.string.familyMissionItemDetail_textView_photoNum),
                                0,0));
                        // Child 0 is the empty-state view shown when no result photos remain.
                        receiverSwitcher.setDisplayedChild(0);
                    }

                    receiverProgressBar.setVisibility(View.GONE);
                } catch( JSONException e) {
                    new StringBuilder().append("apiCallBackInterface error: ").append(e.getMessage().toString());
                }

                break;
            }
            default:
                new StringBuilder().append("apiCallBackInterface no match id: ").append(type);
                break;
        }
    }

    /**
     * Routes screen results by request code: 102 for result photo picks, 103 for edit gallery
     * picks, 104 for a task chosen from the sent history, 105 for a chosen survey. Results other
     * than RESULT_OK, or without data, are ignored.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    if (data != null) {

                        if (data.getParcelableArrayListExtra("MEDIA_FILES") != null) {

                            // Shows the pager with a progress bar before the uploads start. The
                            // 378 reply hides the bar once the record update returns.
                            receiverSwitcher.setDisplayedChild(1);
                            receiverProgressBar.setVisibility(View.VISIBLE);

                            ArrayList<Uri> imgLoc = data.getParcelableArrayListExtra("MEDIA_FILES");
                            Uri[] uri = new Uri[imgLoc.size()];

                            for (int i = 0; i < imgLoc.size(); i ++) {
                                uri[i] = imgLoc.get(i);
                            }

                            if(uri.length > 0) {
                                uploadPhotos(context, uri, 1);
                            }
                        }
                    }

                }
                break;

            case 103:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    if (data != null) {

                        if (data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                            ArrayList<Uri> imgLoc = data.getParcelableArrayListExtra("MEDIA_FILES");
                            Uri[] uri = new Uri[imgLoc.size()];
                            new StringBuilder().append("uris size: ").append(imgLoc.size());

                            // Existing gallery photos, minus the header, plus the new picks. For
                            // example, 2 + 3 = 5, which disables further adding.
                            currentPhotoCount = (galleryAdapter.getItemCount() - 1) + imgLoc.size();
                            if(currentPhotoCount > 0 ) {
                                // Send stays disabled while these uploads run. onUploadDone
                                // turns it back on once every upload has finished.
                                setDialogButtonEnabled(missionDialog,AlertDialog.BUTTON_POSITIVE,false);
                            }
                            canAddPhoto = currentPhotoCount >= maxPhotoCount ? false : true;

                            for (int i = 0; i < imgLoc.size(); i ++) {
                                uri[i] = imgLoc.get(i);
                            }

                            if(uri.length > 0) {
                                uploadPhotos(context, uri, 2);
                            }
                        }
                    }
                }
                break;
            case 104:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getSerializableExtra(core.getExtraTagModel().getTaskSentHistoryModelTag())!=null) {

                            TaskGetInfoModel taskGetInfoModel = (TaskGetInfoModel)data.getSerializableExtra(core.getExtraTagModel().getTaskSentHistoryModelTag());

                            // performClick runs the tab's onClick branch, so the dialog switches
                            // form before the fields are filled.
                            if(taskGetInfoModel.getTaskType().equals("TASK")) {
                                tvOptionsTask.performClick();

                                WaCareCore.setTextOrEmpty(titleInput,taskGetInfoModel.getTaskTitle());
                                WaCareCore.setTextOrEmpty(contentInput,taskGetInfoModel.getTaskContent());

                                ArrayList<String> taskPhotoList = new ArrayList<>();

                                // The list is serialised and parsed back through Gson into a
                                // separate ArrayList before it fills the gallery.
                                taskPhotoList =  new Gson().fromJson(new Gson().toJson(taskGetInfoModel.getTaskPhotoList()),
                                        new TypeToken<ArrayList<String>>() {}.getType());

                                // The gallery is rebuilt empty and refilled item by item, and only
                                // when an adapter already exists.
                                if(taskPhotoList != null && galleryAdapter != null) {
                                    ArrayList<FamilyMissionGalleryModel> galleryModelList =
                                            new ArrayList<FamilyMissionGalleryModel>();
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                                    galleryAdapter = null;
                                    galleryAdapter = new FamilyGalleryAdapter(context, galleryHeaderView, galleryModelList, apiCallback);
                                    galleryRecycler.setLayoutManager(linearLayoutManager);
                                    galleryRecycler.setAdapter(galleryAdapter);

                                    for (String item : taskPhotoList) {
                                        FamilyMissionGalleryModel galleryModel =
                                                new FamilyMissionGalleryModel();
                                        galleryModel.setPhotoUri(item);
                                        galleryAdapter.addItem(galleryModel);
                                    }
                                }

                                cbDaily.setChecked(taskGetInfoModel.getIsDuplicate());
                                cbPhotoNeeded.setChecked(taskGetInfoModel.isPhotoRequired());
                                cbFollow.setChecked(taskGetInfoModel.isFollowing());
                            }else if (taskGetInfoModel.getTaskType().equals("SURVEY")){
                                // For a survey, the form switches and the title, content, daily
                                // and follow fields are copied. The photo-required box is left as
                                // it was.
                                tvOptionsSurvey.performClick();

                                WaCareCore.setTextOrEmpty(titleInput,taskGetInfoModel.getTaskTitle());
                                WaCareCore.setTextOrEmpty(contentInput,taskGetInfoModel.getTaskContent());
                                cbDaily.setChecked(taskGetInfoModel.getIsDuplicate());
                                cbFollow.setChecked(taskGetInfoModel.isFollowing());
                            }
                        }
                    }
                }
                break;
            case 105:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    if (data != null) {
                        // Stores the picked survey for submitMission and shows its content with a
                        // tappable link. Unlike refreshTaskView, this link carries no SID or UID
                        // parameters.
                        if (data.getSerializableExtra(core.getExtraTagModel().getTaskSearchSurveyTag())!=null) {
                            new CommonHelper().logMessage(M_TAG,"getSurveySelectResult",2);
                            TaskGetInfoModel taskGetInfoModel = (TaskGetInfoModel)data.getSerializableExtra(core.getExtraTagModel().getTaskSearchSurveyTag());
                            new CommonHelper().logMessage(M_TAG,"getSurveySelectResult taskGetInfoModel:"+new Gson().toJson(taskGetInfoModel),2);
                            tvSurvey.setText(taskGetInfoModel.getTaskTitle());
                            surveyUrl = taskGetInfoModel.getTaskUrl();
                            surveyContent = taskGetInfoModel.getTaskContent();
                            String taskContent = taskGetInfoModel.getTaskContent() + "<br>" +
                                    "<a href=\"" + taskGetInfoModel.getTaskUrl() + "\">"
                                    + context.getString(R.string.familyMissionSenderDetail_dialogTextView_surveyUrl)
                                    + "</a>";
                            tvSurveyContent.setText(Html.fromHtml(taskContent));
                            tvSurveyContent.setMovementMethod(LinkMovementMethod.getInstance());
                            tvSurveyContent.setVisibility(View.VISIBLE);

                            // Matches the survey sizing in setSurveyMode: 440/800 of the screen
                            // height, with header weight 14.
                            linDialogContent.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 440 / 800;
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 14f);
                            linDialogHeader.setLayoutParams(params2);
                            dialogFraPadding1.setVisibility(View.VISIBLE);
                            dialogFraPadding2.setVisibility(View.VISIBLE);

                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up shared objects in the order later steps need them. core must exist before
     * getIntentData, setContentView before bindView, missionApi before any accept or reject tap,
     * and storageRef before any upload. With the stored screenshot preference on, FLAG_SECURE
     * keeps the window out of screenshots and screen recordings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        if (getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE).getBoolean(
                core.getSharePreferencesModel().getIsOpenScreenshot(),
                false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.family_mission_item_detail);
        context = this;
        apiCallback = this;
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        missionApi = new FamilyMissionApi(context, core);
        getIntentData();
        bindView();
        setupLayout();
        setListener();
    }
}
