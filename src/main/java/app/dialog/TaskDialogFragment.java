/*
 * Edits a task or survey assignment inside a non-cancelable dialog and hands the result to the
 * host's TaskDialogListener. onCreateDialog inflates the form and the gallery header, binds the
 * views, sizes them from the screen dimensions and wires the mode toggles, photo picker, survey
 * search and sent-history screens. Picked photos arrive through onPhotosSelected, which uploads a
 * full-size and a small copy of each to Firebase Storage. It also counts pending small uploads so
 * that the submit button stays disabled until they settle. Survey-search and history results
 * refill the form through onSurveySelected and onSentHistoryResult, and submitTask reads the mode
 * from the option label colors to build matching post and get models.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActivityLauncher;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyMissionSentHistoryList;
import com.selvedex.wacare.Family.FamilyMissionSurveySearch;
import com.selvedex.wacare.Family.Model.FamilyMissionGalleryModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskPostInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import app.family.adapter.FamilyGalleryAdapter;

import filepicker.FilePickerLauncher;

import app.display2.DeviceDao;

public class TaskDialogFragment
        extends com.selvedex.wacare.CommonUtility.BaseDialogFragment<TaskDialogFragment.TaskDialogListener>
        implements ActivityLauncher{
    /**
     * Receives events from the gallery adapter, which is given this fragment as its
     * ActivityLauncher; only eventId 301 is handled.
     */
    @Override
    public void openPage(Activity activity, String event, int eventId) {
        switch (eventId) {
            case 301:

                // 上傳照片頁面入口開啟時，將相簿的callback 打開
                setUploadClickListener(true);

                if (null != galleryAdapter) {
                    // Counts photos the same way onPhotosSelected does, treating one adapter item
                    // as not a photo. For example, 3 items give 2 photos, so the picker may add 5
                    // - 2 = 3 more.
                    selectedPhotoCount = galleryAdapter.getItemCount() - 1;
                } else {
                    selectedPhotoCount  = 0;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks leave dismissal to the host. Submission fires only when the title is
     * non-empty.
     */
    public interface TaskDialogListener {
        void onTaskSubmitted(TaskDialogFragment dialog, TaskPostInfoModel taskPostInfoModel, TaskGetInfoModel taskGetInfoModel);
        void onCancelled(TaskDialogFragment taskDialogFragment);
    }

    /**
     * Root reference under which uploadPhotos creates the clear- and express- object paths; set in
     * onCreateDialog.
     */
    private FirebaseStorage storage;    private StorageReference storageRef;
    private Context context;
    private ActivityLauncher callback;
    private View headerView;    private FrameLayout photoContainer;
    private LinearLayout surveyLayout;
    private ImageView historyImage;
    private RecyclerView galleryRecycler;
    private LinearLayout titleContentLayout;
    private LinearLayout photoNeededLayout;       private LinearLayout dialogContentLayout;
    private LinearLayout dialogHeaderLayout;
    private FrameLayout padding1,padding2;
    private EditText   titleEdit
                                ,contentEdit;
    private TextView taskOptionView
                                ,surveyOptionView
                                ,surveyContentView
                                ,surveyTitleView;
    private CheckBox dailyCheckBox
                                ,photoNeededCheckBox
                                ,followCheckBox;

    // 暫放當前指派者ID
    private String assignmentId = "";
    // 暫放當前被指派者ID
    private String designeeId = "";
    /**
     * Application object, reassigned from whichever Context the public entry points receive;
     * supplies the client id, screen info and extra tags.
     */
    private WaCareCore waCareCore;
    /**
     * Survey link, kept across mode switches so that showSurveyOptions can restore the preview and
     * submitTask can send it.
     */
    private String surveyUrl = "";
    /**
     * Upper limit on gallery photos, enforced only through the picker limit and the click listener
     * on the add button.
     */
    private int maxPhotos = 5;
    /**
     * Photos already in the gallery plus those just picked; the picker gets maxPhotos minus this
     * value.
     */
    private int selectedPhotoCount = 0;
    /**
     * Small-copy uploads still in flight. It is incremented per upload and decremented on success
     * or failure; the submit button is re-enabled when it reaches zero.
     */
    private int pendingUploads = 0;
    /**
     * Holds survey content because contentEdit is hidden in survey mode, and submitTask sends this
     * value instead.
     */
    private String surveyDescription = "";
    private FamilyGalleryAdapter galleryAdapter = null;


    /**
     * idx is a DialogInterface button constant (-1 is positive). getDialog must already return the
     * shown AlertDialog, or the cast or getButton call fails.
     */
    private void setPositiveEnabled(int idx, boolean isEnable){
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(idx).setEnabled(isEnable);
    }

    /**
     * true opens the picker and false shows the over-limit toast. The null check covers calls made
     * before bindViews has run.
     */
    private void setUploadClickListener(boolean isSetClick){
        if (photoContainer != null) {
            photoContainer.setOnClickListener(isSetClick?this::openPhotoPicker:this::showPhotoLimitToast);
        }
    }


    /**
     * Refills the form from a saved model. A task type other than TASK or SURVEY returns early and
     * leaves every field, including the follow box, untouched.
     */
    public void applyTaskModel(TaskGetInfoModel taskGetInfoModel,Context context){
        waCareCore = (WaCareCore)context.getApplicationContext();
        Gson gson = new Gson();

        if (taskGetInfoModel.getTaskType().equals("TASK")) {

            WaCareCore.setTextOrEmpty(titleEdit,taskGetInfoModel.getTaskTitle());
            WaCareCore.setTextOrEmpty(contentEdit,taskGetInfoModel.getTaskContent());

            // Round-trips the photo list through Gson JSON to turn it into an ArrayList of String
            // paths.
            ArrayList<String> warp = (ArrayList<String>) gson.fromJson(gson.toJson(taskGetInfoModel.getTaskPhotoList()), new TypeToken<ArrayList<String>>(){}.getType());
            if (null != warp){
                // The gallery is rebuilt only if an adapter exists. It gets a fresh empty list and
                // a new layout manager, and each path is then added as an item, so earlier photos
                // are dropped.
                if (null != galleryAdapter){
                    ArrayList<FamilyMissionGalleryModel> tempList = new ArrayList<>();

                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    galleryAdapter = null;
                    galleryAdapter = new FamilyGalleryAdapter(context, headerView, tempList, callback);
                    galleryRecycler.setLayoutManager(layoutManager);
                    galleryRecycler.setAdapter(galleryAdapter);
                    for (String img: warp){
                        FamilyMissionGalleryModel tempModel = new FamilyMissionGalleryModel();
                        tempModel.setPhotoUri(img);
                        galleryAdapter.addItem(tempModel);
                    }
                }
            }
            dailyCheckBox.setChecked(taskGetInfoModel.getIsDuplicate());
            photoNeededCheckBox.setChecked(taskGetInfoModel.isPhotoRequired());

        }else if (taskGetInfoModel.getTaskType().equals("SURVEY")) {
            // Clicking the survey option first switches the layout and colors to survey mode, so
            // submitTask's color test later sees a survey.
            surveyOptionView.performClick();
            WaCareCore.setTextOrEmpty(titleEdit,taskGetInfoModel.getTaskTitle());
            WaCareCore.setTextOrEmpty(contentEdit,taskGetInfoModel.getTaskContent());
            surveyTitleView.setText(taskGetInfoModel.getTaskTitle());
            surveyDescription = taskGetInfoModel.getTaskContent();
            // Stores the URL in the field and builds the HTML preview in one step.
            showSurveyLink((surveyUrl = taskGetInfoModel.getTaskUrl()), surveyDescription);
            dailyCheckBox.setChecked(taskGetInfoModel.getIsDuplicate());
        }else{
            return;
        }
        followCheckBox.setChecked(taskGetInfoModel.isFollowing());
    }


    private void onNegativeClick(DialogInterface dialog, int which) {
        getListener().onCancelled(this);
    }


    /**
     * Wired directly to the positive button in the on-show listener, which replaces AlertDialog's
     * handler. Because of that, the dialog stays open when the title is empty and the toast is
     * shown.
     */
    private void submitTask(View v){
        // 任務選項為橘色文字時，代表目前選的是問卷
        boolean isSurvey = taskOptionView.getCurrentTextColor() == ContextCompat.getColor(context, R.color.waCareOrange);
        TaskPostInfoModel theTaskPostInfoModel = new TaskPostInfoModel();

        // In survey mode the title comes from the survey label and the content from
        // surveyDescription, since both edit fields are hidden.
        String title = isSurvey ? surveyTitleView.getText().toString() : titleEdit.getText().toString();
        String content = isSurvey ? surveyDescription : contentEdit.getText().toString();
        // An empty title stops here: nothing is sent and the listener is not called.
        if (title.length() == 0 || title.equals("")) {
            Toast.makeText(context, getString(R.string.familyMissionSenderDetail_textView_titleEmptyError), Toast.LENGTH_SHORT).show();
        } else {
            // 獲得任務詳細頁面相簿列表
            ArrayList<String> taskPhotoList = new ArrayList<>();
            // Collects the stored path of every gallery item; the list stays empty when there is
            // no adapter.
            if (null != galleryAdapter) {
                if (galleryAdapter.getItems().size() > 0) {
                    for (FamilyMissionGalleryModel obj: galleryAdapter.getItems()) {
                        taskPhotoList.add(obj.getPhotoUri());
                    }
                }
            }
            TaskGetInfoModel theTaskGetInfoModel = new TaskGetInfoModel();

            // 根據任務種類，將連結、相簿列表傳到Model 裡
            if (isSurvey) {
                // A survey carries only its URL. The photo list and the photo-required flag are
                // left unset in both models.
                theTaskPostInfoModel.setTaskType("SURVEY");
                theTaskPostInfoModel.setTaskUrl(surveyUrl);
                theTaskGetInfoModel.setTaskType("SURVEY");
                theTaskGetInfoModel.setTaskUrl(surveyUrl);
            } else {
                theTaskPostInfoModel.setTaskType("TASK");
                theTaskPostInfoModel.setPhotoRequired(photoNeededCheckBox.isChecked());
                theTaskPostInfoModel.setTaskPhotoList(taskPhotoList);

                theTaskGetInfoModel.setTaskType("TASK");
                theTaskGetInfoModel.setPhotoRequired(photoNeededCheckBox.isChecked());
                theTaskGetInfoModel.setTaskPhotoList(taskPhotoList);
            }
            // 接下來所有任務種類都會共享的屬性
            theTaskPostInfoModel.setAssignmentId(waCareCore.getClientModel().getClientID());
            theTaskPostInfoModel.setDesigneeId(designeeId);
            theTaskPostInfoModel.setTaskTitle(title);
            theTaskPostInfoModel.setTaskContent(content);
            theTaskPostInfoModel.setDuplicate(dailyCheckBox.isChecked());
            theTaskPostInfoModel.setFollowing(followCheckBox.isChecked());

            // Both models get the same shared fields; the assignment id is the current client's id
            // from the application object, not the assignmentId argument.
            theTaskGetInfoModel.setAssignmentId(waCareCore.getClientModel().getClientID());
            theTaskGetInfoModel.setDesigneeId(designeeId);
            theTaskGetInfoModel.setTaskTitle(title);
            theTaskGetInfoModel.setTaskContent(content);
            theTaskGetInfoModel.setIsDuplicate(dailyCheckBox.isChecked());
            theTaskGetInfoModel.setFollowing(followCheckBox.isChecked());

            // 將主動任務物件丟回主頁面
            getListener().onTaskSubmitted(this, theTaskPostInfoModel, theTaskGetInfoModel);
        }
    }


    /**
     * Reads its configuration from the arguments set by newInstance, so the fragment must be
     * created through that factory.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        boolean isShowUnderLine;
        int title;
        int message;
        int negativeColor;
        int positiveColor;
        isShowUnderLine = getArguments().getBoolean("isShowUnderLine");
        title = getArguments().getInt("title");
        message = getArguments().getInt("message");
        negativeColor = getArguments().getInt("negativeColor");
        positiveColor = getArguments().getInt("positiveColor");

        context = getActivity();
        waCareCore = (WaCareCore)context.getApplicationContext();

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        // The fragment is passed to the gallery adapter as its launcher, so adapter events come
        // back to openPage.
        callback = this;

        assignmentId = getArguments().getString("assignmentId");
        designeeId = getArguments().getString("designeeId");
        new CommonHelper().logMessage("===TaskDialogFragment", "assignmentId: " + assignmentId + ",designeeId:" + designeeId, 2);


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View customLayout = inflater.inflate(R.layout.family_mission_detail_sender_dialog, null);

        // The header is inflated separately and handed to the adapter. It wraps its width and
        // fills the height so it sits as an item in the horizontal gallery and holds the add-photo
        // button.
        headerView = inflater.inflate(R.layout.family_gallery_item_header, null);
        RecyclerView.LayoutParams vlp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
        headerView.setLayoutParams(vlp);


        // bindViews must run first, because initLayoutSizes and bindClickListeners use the views
        // it finds.
        bindViews(customLayout, headerView);
        initLayoutSizes(headerView);


        // Init galleryAdapter
        ArrayList<FamilyMissionGalleryModel> photoList = new ArrayList<FamilyMissionGalleryModel>();

        bindClickListeners();

        // setCancelable(false) blocks the back button, so the dialog closes only through the
        // host's handling of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(customLayout)
                .setCancelable(false)
                .setPositiveButton(getArguments().getString("positiveButtonText"), TaskDialogFragment::onPositiveClick)
                .setNegativeButton(getArguments().getString("negativeButtonText"), this::onNegativeClick);

        // The recycler is set up before create() so that the gallery is ready when the dialog is
        // shown.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        galleryAdapter = null;
        galleryAdapter = new FamilyGalleryAdapter(context, headerView, photoList, callback);
        galleryRecycler.setLayoutManager(layoutManager);
        galleryRecycler.setAdapter(galleryAdapter);

        AlertDialog alertDialog = builder.create();

        // Buttons exist only after show, so the colors, underline and submit handler are applied
        // here.
        alertDialog.setOnShowListener(dialogInterface -> {
            alertDialog.getButton(-2).setTextColor(ResourcesCompat.getColor(getResources(), negativeColor, null));
            // ORing in UNDERLINE_TEXT_FLAG keeps the paint's other flags intact.
            if(isShowUnderLine){alertDialog.getButton(-2).getPaint().setFlags(alertDialog.getButton(-2).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);}
            alertDialog.getButton(-1).setTextColor(ResourcesCompat.getColor(getResources(), positiveColor, null));
            alertDialog.getButton(-1).setOnClickListener(this::submitTask);
        });
        // requestFeature must be called before the window's content is installed, which happens
        // when the dialog is shown.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    /**
     * Placeholder passed to the builder; once the dialog is shown, the real click handling comes
     * from submitTask.
     */
    private static void onPositiveClick(DialogInterface dialog, int which) {

    }
    /**
     * photoContainer lives in the header view, while every other view comes from the dialog
     * layout.
     */
    private void bindViews(View view, View headerView) {
        photoContainer   = headerView.findViewById(R.id.fraPhotoContent);   // 照片新增鈕
        surveyLayout        = view.findViewById(R.id.lin_survey);
        galleryRecycler     = view.findViewById(R.id.rvGallery);
        historyImage        = view.findViewById(R.id.iv_task_sent_history);
        titleContentLayout  = view.findViewById(R.id.lin_title_content);
        photoNeededLayout   = view.findViewById(R.id.linUploadPhotoNeeded);
        dialogContentLayout = view.findViewById(R.id.linDialogContent);
        dialogHeaderLayout  = view.findViewById(R.id.linDialogHeader);
        padding1             = view.findViewById(R.id.fraPadding1);
        padding2             = view.findViewById(R.id.fraPadding2);
        titleEdit           = view.findViewById(R.id.et_dialog_new_mission_title);
        contentEdit         = view.findViewById(R.id.et_dialog_new_mission_content);
        taskOptionView      = view.findViewById(R.id.tv_options_task);
        surveyOptionView    = view.findViewById(R.id.tv_options_survey);
        surveyContentView   = view.findViewById(R.id.tvSurveyContent);
        surveyTitleView     = view.findViewById(R.id.tv_survey);
        dailyCheckBox       = view.findViewById(R.id.ckDaily);
        photoNeededCheckBox = view.findViewById(R.id.ckPhotoNeeded);
        followCheckBox      = view.findViewById(R.id.ckFollow);
    }

    private void initLayoutSizes(View headerView){
        int screenHeight = new DeviceDao(context.getApplicationContext()).loadDevice().getScreenHeight();
        int screenWidth = new DeviceDao(context.getApplicationContext()).loadDevice().getScreenWidth();
        new CommonHelper().logMessage("===TaskDialogFragment", "", 2);
        // Integer math gives three quarters of the screen height; for example, 1600 * 600 / 800 =
        // 1200.
        dialogContentLayout.getLayoutParams().height = screenHeight*600/800;    // 800*600
        // A quarter of the screen width; for example, 1080 * 1 / 4 = 270.
        photoContainer.getLayoutParams().width = screenWidth * 1 / 4;
        // A new dialog starts with an empty gallery, so the add button opens the picker.
        setUploadClickListener(true);
    }

    private void bindClickListeners() {
        surveyLayout.setOnClickListener(        this::openSurveySearch);
        taskOptionView.setOnClickListener(        this::showTaskOptions);
        surveyOptionView.setOnClickListener(        this::showSurveyOptions);
        historyImage.setOnClickListener(        this::openSentHistory);
    }



    public TaskDialogFragment() {    // required empty public constructor
    }

    /**
     * Marks task mode: the task label becomes white on orange and the survey label becomes orange
     * on a white border. That survey label color is what submitTask checks.
     */
    private void showTaskOptions(View v) {
        TextView taskView         = taskOptionView;
        TextView surveyView               = surveyOptionView;
        taskView.setTextColor(        ContextCompat.getColor(v.getContext(), R.color.waCareWhite));
        taskView.setBackgroundResource(        R.drawable.ripple_gray_bg_orange);
        surveyView.setTextColor(        ContextCompat.getColor(v.getContext(), R.color.waCareOrange));
        surveyView.setBackgroundResource(        R.drawable.ripple_gray_bg_white_border);
        titleEdit.setVisibility(        View.VISIBLE);
        surveyLayout.setVisibility(        View.GONE);
        surveyContentView.setVisibility(        View.GONE);

        // Restores the full three-quarter content height in task mode.
        dialogContentLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight()*600/800;    // 800*600
        // A zero height with weight 20 lets the header share the parent's height by weight.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 20);
        dialogHeaderLayout.setLayoutParams(linearParams);
        galleryRecycler.setVisibility(        View.VISIBLE);
        contentEdit.setVisibility(        View.VISIBLE);
        photoNeededLayout.setVisibility(        View.VISIBLE);
        titleContentLayout.setVisibility(        View.VISIBLE);

        padding1.setVisibility(View.VISIBLE);
        padding2.setVisibility(View.VISIBLE);

    }

    /**
     * Marks survey mode: the task label turns orange, which is the signal submitTask uses to
     * detect a survey.
     */
    private void showSurveyOptions(View v) {
        TextView taskView         = taskOptionView;
        TextView surveyView               = surveyOptionView;
        surveyView.setTextColor(ContextCompat.getColor(v.getContext(), R.color.waCareWhite));
        surveyView.setBackgroundResource(        R.drawable.ripple_gray_bg_orange);
        taskView.setTextColor(ContextCompat.getColor(v.getContext(), R.color.waCareOrange));
        taskView.setBackgroundResource(        R.drawable.ripple_gray_bg_white_border);
        titleEdit.setVisibility(        View.GONE);
        surveyLayout.setVisibility(        View.VISIBLE);

        // The header weight drops to 6 because the task fields below it are hidden.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 6);
        dialogHeaderLayout.setLayoutParams(linearParams);
        galleryRecycler.setVisibility(        View.GONE);
        contentEdit.setVisibility(        View.GONE);
        photoNeededLayout.setVisibility(        View.GONE);
        titleContentLayout.setVisibility(        View.GONE);
        padding1.setVisibility(        View.GONE);
        padding2.setVisibility(        View.GONE);
        // A survey is shown again only when both the URL and the trimmed title are non-empty;
        // otherwise the box collapses.
        if (waCareCore.isNotEmpty(surveyUrl) && waCareCore.isNotEmpty(surveyTitleView.getText().toString().trim())) {
            showSurveyLink(surveyUrl, surveyTitleView.getText().toString().trim());
        } else {
            new CommonHelper().logMessage("===TaskDialogFragment", "還原初始問券大小", 2);
            // Collapsed survey height is 30% of the screen; for example, 1600 * 240 / 800 = 480.
            dialogContentLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 240 / 800;    // 800*240
        }
    }

    private void openSurveySearch(View v) {
        Intent intent = new Intent();
        intent.setClass(context, FamilyMissionSurveySearch.class);
        // The activity is started from the host activity, so the result for request code 104
        // reaches the activity's onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, 104);
    }

    private void openSentHistory(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), FamilyMissionSentHistoryList.class);
        // As with the survey search, request code 103 returns to the host activity.
        getActivity().startActivityForResult(intent, 103);
    }


    private void openPhotoPicker(View v) {
        // Limits the picker to the remaining slots; for example, with 2 photos it allows 3.
        // Request code 102 identifies the result.
        FilePickerLauncher.launchFilePicker(context, maxPhotos - selectedPhotoCount, 102,false);
    }

    private void showPhotoLimitToast(View v) {
        Toast.makeText(context, context.getString(R.string.familyMissionSenderDetail_textView_photoOverLimit), Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the survey preview as HTML, with the content followed by a line break and a link
     * labelled from resources. LinkMovementMethod makes that link tappable.
     */
    private void showSurveyLink(String surveyUrl, String surveyContent) {
        new CommonHelper().logMessage("===TaskDialogFragment", "已有問券資料需加長", 2);
        surveyContent  = surveyContent + "<br><a href=\"" + surveyUrl + "\">"
                        + context.getString(R.string.familyMissionSenderDetail_dialogTextView_surveyUrl)
                        + "</a>";
        surveyContentView.setText(Html.fromHtml(surveyContent));
        surveyContentView.setMovementMethod(LinkMovementMethod.getInstance());
        surveyContentView.setVisibility(View.VISIBLE);

        // Expands the content box to 55% of the screen; for example, 1600 * 440 / 800 = 880. The
        // header weight is raised to 14.
        dialogContentLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight()*440/800;    // 800*440，外層框框延伸
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 14);
        dialogHeaderLayout.setLayoutParams(linearParams);

        padding1.setVisibility(View.VISIBLE);
        padding2.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the uploads and returns immediately with the express paths, before any upload
     * finishes. Completion is reported only through the listeners.
     */
    public String[]  uploadPhotos(Context context, Uri[] imageUriArray) {
        String[] cloudStorageURL = new String[imageUriArray.length];
        for (int a = 0; a < imageUriArray.length; a++) {
            // 設下一個隨機ID
            UUID photoGoupID = UUID.randomUUID();
            // The two random UUIDs give each photo its own group and name, so the clear and
            // express copies share a matching suffix.
            UUID photoID = UUID.randomUUID();
            // 取出大尺寸Uri
            StorageReference mReference = storageRef.child("clear-"+photoGoupID.toString()+"/"+photoID.toString());
            // 取出小尺寸Uri
            StorageReference mExpressReference = storageRef.child("express-"+photoGoupID.toString()+"/"+photoID.toString());
            // The express path is recorded before the path check below, so every index gets an
            // entry even if its image is skipped.
            cloudStorageURL[a] = mExpressReference.getPath().toString();
            if (null != imageUriArray[a].getPath() && imageUriArray[a].getPath() != "") {
                Bitmap bmp = WaCareCore.loadLargeBitmap(imageUriArray[a].getPath());

                ByteArrayOutputStream BigBaos = new ByteArrayOutputStream();

                // JPEG is the default; only encoded paths ending in png or Png switch to PNG. For
                // example, photo.heic is compressed as JPEG.
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

                // 检查文件扩展名并调整压缩格式
                if (imageUriArray[a].getEncodedPath().matches(".+(.JPEG)$") || imageUriArray[a].getEncodedPath().matches(".+(.jpeg)$") || imageUriArray[a].getEncodedPath().matches(".+(.JPG)$") || imageUriArray[a].getEncodedPath().matches(".+(.jpg)$")) {
                    format = Bitmap.CompressFormat.JPEG;
                } else if (imageUriArray[a].getEncodedPath().matches(".+(.Png)$") || imageUriArray[a].getEncodedPath().matches(".+(.png)$")) {
                    format = Bitmap.CompressFormat.PNG;
                }

                // Quality 100 applies to JPEG; PNG ignores the quality value because it is
                // lossless.
                bmp.compress(format, 100, BigBaos);
                byte[] BigData = BigBaos.toByteArray();

                // The full-size upload is not counted in pendingUploads, so its outcome never
                // affects the submit button.
                mReference.putBytes(BigData)
                        .addOnSuccessListener(TaskDialogFragment::onThumbnailUploaded)
                        .addOnFailureListener(TaskDialogFragment::onThumbnailUploadFailed);   // 上傳照片到雲端

                // The small copy is encoded the same way, and its upload gates submission.
                Bitmap EXbmp = WaCareCore.loadSmallBitmap(imageUriArray[a].getPath());

                ByteArrayOutputStream EXBaos = new ByteArrayOutputStream();
                format = Bitmap.CompressFormat.JPEG;

                // 检查文件扩展名并调整压缩格式
                if (imageUriArray[a].getEncodedPath().matches(".+(.JPEG)$") || imageUriArray[a].getEncodedPath().matches(".+(.jpeg)$") || imageUriArray[a].getEncodedPath().matches(".+(.JPG)$") || imageUriArray[a].getEncodedPath().matches(".+(.jpg)$")) {
                    format = Bitmap.CompressFormat.JPEG;
                } else if (imageUriArray[a].getEncodedPath().matches(".+(.Png)$") || imageUriArray[a].getEncodedPath().matches(".+(.png)$")) {
                    format = Bitmap.CompressFormat.PNG;
                }

                EXbmp.compress(format, 100, EXBaos);

                byte[] EXData = EXBaos.toByteArray();
                // Copies the loop index into a variable that does not change, so the success
                // lambda can capture it.
                int finalA = a;
                // Incremented before putBytes, so the counter cannot reach zero before this
                // upload's own listener runs.
                pendingUploads++;
                mExpressReference.putBytes(EXData)
                        .addOnFailureListener(exception -> {
                            onExpressUploadFailed(exception);
                            Toast.makeText(context, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            // A failed upload still counts as settled, so the button comes back
                            // even when some photos did not upload.
                            if (--pendingUploads == 0) {
                                setPositiveEnabled(-1,true);
                            }
                        })
                        .addOnSuccessListener(taskSnapshot1 -> onExpressUploaded(cloudStorageURL, finalA,taskSnapshot1))
                        .addOnProgressListener(TaskDialogFragment::onExpressUploadProgress);
            }
        }
        return cloudStorageURL;
    }

    /**
     * MEDIA_FILES must hold a list of picked Uris; if it is missing, size() throws.
     */
    public void onPhotosSelected(Intent getIntent,Context context){

        ArrayList<Uri> updateTest = getIntent.getParcelableArrayListExtra("MEDIA_FILES");
        Uri[] uris = new Uri[updateTest.size()];

        new CommonHelper().logMessage("===TaskDialogFragment", "updateRvGallery uris:" + uris.toString(), 2);
        // The new total is items minus one plus the picked count; for example, 3 items and 2
        // picked give 4.
        selectedPhotoCount = galleryAdapter.getItemCount() - 1 + updateTest.size();
        // At 5 or more, the add button switches to the over-limit toast; below that, it keeps
        // opening the picker.
        if (selectedPhotoCount > 0) {
            // Submitting is blocked until every pending upload has finished.
            setPositiveEnabled(-1,false);
        }
        // 依照選了幾張照片決定 photoContainer 的 EventListener
        setUploadClickListener(!(selectedPhotoCount >= maxPhotos));
        for (int o = 0; o < updateTest.size(); o++) {
            uris[o] = updateTest.get(o);
        }
        // With nothing picked, no upload starts.
        if (uris.length > 0){
            uploadPhotos(context, uris);
        }
    }


    public void onSentHistoryResult(Intent getIntent,Context context){
        // Reads the model stored under the history tag key and, as a side effect, refreshes
        // waCareCore from the given context.
        TaskGetInfoModel taskGetInfoModel = (TaskGetInfoModel) getIntent.getSerializableExtra(((waCareCore = (WaCareCore)context.getApplicationContext())).getExtraTagModel().getTaskSentHistoryModelTag());
        applyTaskModel(taskGetInfoModel,context);
    }

    public void onSurveySelected(Intent getIntent,Context context){

        TaskGetInfoModel taskGetInfoModel = (TaskGetInfoModel) getIntent.getSerializableExtra(((waCareCore = (WaCareCore)context.getApplicationContext())).getExtraTagModel().getTaskSearchSurveyTag());
        new CommonHelper().logMessage("===TaskDialogFragment", "getSurveySelectResult taskGetInfoModel:"+new Gson().toJson(taskGetInfoModel), 2);
        // The survey title and content fill the survey label and description, which submitTask
        // later sends.
        surveyTitleView.setText(taskGetInfoModel.getTaskTitle());
        String surveyName = taskGetInfoModel.getTaskContent();
        surveyDescription = surveyName;
        showSurveyLink((surveyUrl = taskGetInfoModel.getTaskUrl()), surveyName);
    }

    private static void onThumbnailUploaded(UploadTask.TaskSnapshot taskSnapshot1) {
        // Handle successful thumbnail upload
    }

    // 大尺寸上傳失敗 
    private static void onThumbnailUploadFailed(Exception exception1) {
        // Handle failed thumbnail upload
    }

    // 小尺寸上傳失敗
    private static void onExpressUploadFailed(Exception exception) {
        // Handle failed express upload
    }

    /**
     * The positive button is re-enabled once no express upload is still pending. Items
     * are added in completion order.
     */
    private void onExpressUploaded(String[] cloudStorageURL, int index, UploadTask.TaskSnapshot taskSnapshot) {
        // The gallery item gets the express storage path, not a download URL; the snapshot is not
        // read.
        FamilyMissionGalleryModel tempModel = new FamilyMissionGalleryModel();
        tempModel.setPhotoUri(cloudStorageURL[index]);
        // 上傳成功，加入 Gallery 到Adapter
        if (null != galleryAdapter) {

            // The count drops only when an adapter exists.
            if (--pendingUploads == 0) {   // 而且已無待上傳的照片
                setPositiveEnabled(-1,true);
            }
            galleryAdapter.addItem(tempModel);
        }
    }

    private static void onExpressUploadProgress(UploadTask.TaskSnapshot taskSnapshot) {
        // Handle progress of express upload
    }


    /**
     * Packs every option into the arguments Bundle, which onCreateDialog reads back. The
     * assignment and designee ids and the underline flag are included.
     */
    public static TaskDialogFragment newInstance(
            String id,
            int title, int message, int itemsArrayRes,
            String positiveText, String negativeText,
            int positiveColor, int negativeColor, String assignmentId, String designeeId, Boolean isShowUnderLine) {

        TaskDialogFragment frag = new TaskDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("type", itemsArrayRes);
        args.putString("positiveButtonText", positiveText);
        args.putString("negativeButtonText", negativeText);
        args.putString("assignmentId", assignmentId);
        args.putString("designeeId", designeeId);
        args.putInt("positiveColor", positiveColor);
        args.putInt("negativeColor", negativeColor);
        args.putBoolean("isShowUnderLine",isShowUnderLine);
        frag.setArguments(args);
        return frag;
    }
}
