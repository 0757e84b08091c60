/*
 * Lets a user write a forum post, or edit an earlier one, with a title, a rich-text body, up to
 * eight photos and a chosen topic, then sends it through FenmeViaPostPresenter. onCreate binds
 * views, builds the presenter, sizes the layout, reads the launch extras to choose post or patch
 * mode, and wires up the editor and listeners. The upload button opens TorraVexActivity for tags,
 * and its result feeds submitForm, which either patches the stored comment or builds and posts a
 * new one. Presenter and upload callbacks arrive through the implemented view interfaces, and most
 * of them hop onto the UI thread before touching views. The flags hasContent, hasEditorContent and
 * albumEnabled are shared by the text listeners, the photo upload and submitForm, and together
 * they set the upload button colour.
 */
package com.selvedex.wacare.Expert.fenmeViaPost;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.UploadListCallback;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.dialog.GeneralDialogFragment;
import app.emotion2.Refreshable;
import app.expert3.ExpertTopicView;
import app.expert3.RefreshCallback;
import app.family3.ChatRoomUtil;
import app.family3.ErrorUtil;
import app.rx.bind.TextViewTextChanges;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.TorraVex.TorraVexActivity;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.RichEditor.RichEditor;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

import filepicker.FilePickerLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.Optional;

import org.jetbrains.annotations.Nullable;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rxscheduler.MainThreadScheduler;

import rxview.ViewClicks;

public class FenmeViaPostActivity extends AppInjectBaseActivity
        implements EasyPermissions.PermissionCallbacks, ExpertTopicView, UploadListCallback, GeneralDialogFragment.OnButtonClickListener, Refreshable, RefreshCallback {
    @BindView(R.id.iv_fenmeViaPostAlbum)AppCompatImageView ivFenmeViaPostAlbum;
    @BindView(R.id.tv_fenmeViaPostLottery) AppCompatTextView tvFenmeViaPostLottery;
    @BindView(R.id.civ_fenmeViaPostArticlePic) CircleImageView civFenmeViaPostArticlePic;
    @BindView(R.id.tv_fenmeViaPostArticleName) AppCompatTextView tvFenmeViaPostArticleName;
    @BindView(R.id.ed_fenmeViaPostArticleTitle) EmojiconEditText edFenmeViaPostArticleTitle;
    @BindView(R.id.iv_fenmeViaPostEmoji) AppCompatImageView ivFenmeViaPostEmoji;
    @BindView(R.id.ed_fenmeViaPostEditor) RichEditor edFenmeViaPostEditor;
    @BindView(R.id.rv_fenmeViaPostPhoto) RecyclerView rvFenmeViaPostPhoto;
    @BindView(R.id.iv_fenmeViaPostClose) AppCompatImageView ivFenmeViaPostClose;
    @BindView(R.id.tv_fenmeViaPostUpload) AppCompatTextView tvFenmeViaPostUpload;
    @BindView(R.id.ll_fenmeViaPostMainLayout) LinearLayout llFenmeViaPostMainLayout;
    @BindView(R.id.ll_fenmeViaPostLinkView) LinearLayout llFenmeViaPostLinkView;
    @BindView(R.id.ll_fenmeViaPostTitleLayout) LinearLayout llFenmeViaPostTitleLayout;
    @BindView(R.id.ll_fenmeViaPostFooterLayout) LinearLayout llFenmeViaPostFooterLayout;
    @BindView(R.id.cb_fenmeViaPostAnonymous) AppCompatCheckBox cbFenmeViaPostAnonymous;
    @BindView(R.id.cb_fenmeViaPostLottery) AppCompatCheckBox cbFenmeViaPostLottery;
    @BindView(R.id.root_view) RelativeLayout rootView;
    @BindView(R.id.fl_fenmeViaPostSpace) FrameLayout flFenmeViaPostSpace;
    @BindView(R.id.ll_fenmeViaPostNameLayout) LinearLayout llFenmeViaPostNameLayout;
    @BindView(R.id.noneFenmeViaPostEditor) LinearLayout noneFenmeViaPostEditor;
    @BindView(R.id.noneFenmeViaPostArticleTitle) LinearLayout noneFenmeViaPostArticleTitle;
    @BindView(R.id.changeForumTitleOk) AppCompatTextView changeForumTitleOk;
    @BindView(R.id.changeForumIcon) AppCompatImageView changeForumIcon;
    @BindView(R.id.changeForumLayout) LinearLayout changeForumLayout;
    @BindView(R.id.forumMainLayout) FrameLayout forumMainLayout;
    @BindView(R.id.forumTitle) AppCompatTextView forumTitle;
    @BindView(R.id.addLiveVideo) AppCompatImageView addLiveVideo;
    /**
     * The checked state is the requested AI action for the post; showForumList sets it from the
     * selected topic's aiControl, and loadIntentData hides or locks it in some modes.
     */
    @BindView(R.id.openAi) AppCompatCheckBox openAi;
    @BindView(R.id.openAiTermsLayout) LinearLayout openAiTermsLayout;

    @BindView(R.id.pbLoading) ProgressBar pbLoading;
    @BindView(R.id.forumMain) LinearLayout forumMain;

    protected Context context;
    /**
     * Read once in initPresenter to fill userInfo. It is not assigned in this class, so it must
     * already hold a value when onCreate calls initPresenter.
     */
    protected UserInfoDao userInfoProvider;
    /**
     * Holds postMode or patchMode once loadIntentData has run. openTorraVex, submitForm and the
     * forum-change click all call equals on it, so it has to be set before any of them runs.
     */
    private String submitMode;

    /**
     * Set only in patch mode, from the healthComment extra. submitForm edits this same object in
     * place and then hands it to patchTopicComment.
     */
    private TopicCommentModel comment;
    /**
     * Created by the first showPhotos call. Until then pickPhotos counts zero photos and
     * submitForm sends no image lists.
     */
    private FenmeViaPostPhotoAdapter photoAdapter;
    private Context activityContext;
    private FenmeViaPostPresenter forumPresenter;
    private UserInfoSQLiteModel userInfo;
    private WaCareCore waCareCore;
    /**
     * The topic the post belongs to. It comes from the healthTopicId extra, from the edited
     * comment's object id, or from the forum row the user taps, and it is sent both with new posts
     * and to the tag picker.
     */
    String topicId = null;
    private final String postMode = "post";
    private final String patchMode = "patch";
    /**
     * Request codes for startActivityForResult. onActivityResult also handles 102 from the file
     * picker and 300, and the photo permission request uses 801.
     */
    private final int videoRequestCode = 103;
    private final int tagsRequestCode = 104;
    /**
     * hasContent tracks the title, or a reply level above one, and hasEditorContent tracks the
     * rich-text body. albumEnabled is false while photos upload or a submit is in progress. All
     * three must be true for the upload button to turn orange.
     */
    private boolean hasContent = false;
    private boolean hasEditorContent = false;
    private boolean albumEnabled = true;
    /**
     * The forum row currently highlighted, paired with selectedForumTitle. Its tag holds the
     * topic's aiControl as the text true or false, which is read when the tag picker returns.
     */
    FrameLayout selectedForumLayout = null;
    AppCompatTextView selectedForumTitle = null;

    /**
     * The order matters. Views must be bound before initPresenter and the layout code touch them,
     * and the presenter and userInfo must exist before loadIntentData uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore) this.getApplicationContext();
        SharedPreferences share = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpen = share.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpen) {
            // FLAG_SECURE blocks screenshots and screen recording of this window whenever the
            // stored preference is on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_forum_post);
        ButterKnife.bind(this);
        initPresenter();
        adjustLayoutSizes();
        loadIntentData();
        setupEditor();
        bindListeners();
    }

    /**
     * Inflates one row per topic into forumMain, storing the topic id on the title view and the
     * aiControl flag as text on the row. A row whose id equals topicId starts highlighted, becomes
     * the visible title and sets the AI checkbox. Tapping a row un-highlights the previous one,
     * takes over the selection and topicId, and checks openAi only when the stored tag is the text
     * true.
     */
    private void showForumList(List topicList) {
        changeForumIcon.setVisibility(View.GONE);
        boolean match_topicId = false;
        for (Object item : topicList) {
            // Each element is cast, so every list entry must be a TopicViewModel.
            TopicViewModel topicWeeklyModel = (TopicViewModel) item;

            View view = LayoutInflater.from(activityContext).inflate(R.layout.health_forum_main_item, null);
            final FrameLayout layout = (FrameLayout) view.findViewById(R.id.forumNameLayout);
            final AppCompatTextView titleView = view.findViewById(R.id.forumName);

            titleView.setText(topicWeeklyModel.getTopicTitle());
            titleView.setTag(topicWeeklyModel.getTopicId());
            // Boolean.toString gives the text true or false, which is exactly what the click
            // handler and onActivityResult compare against.
            layout.setTag(topicWeeklyModel.getAiControl().toString());
            if (topicId != null && topicId.equals(topicWeeklyModel.getTopicId())) {
                match_topicId = true;
                selectedForumTitle = titleView;
                this.selectedForumLayout = layout;

                forumTitle.setText(titleView.getText());
                layout.setBackgroundColor(ContextCompat.getColor(this, R.color.waCare_FAE8D6));
                titleView.setTextColor(ContextCompat.getColor(this, R.color.waCare_f08327));

                changeForumIcon.setVisibility(View.VISIBLE);
                openAi.setChecked(topicWeeklyModel.getAiControl());
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectedForumTitle is always set together with selectedForumLayout, so a
                    // check on one is enough before resetting the old row's colours.
                    if (selectedForumLayout != null) {
                        selectedForumLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.waCare_ffffff));
                        selectedForumTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.waCare_898989));
                    }
                    layout.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.waCare_FAE8D6));
                    titleView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.waCare_f08327));
                    selectedForumTitle = titleView;
                    selectedForumLayout = layout;

                    // The tapped row's topic replaces topicId, so the next post goes to that
                    // topic.
                    topicId = selectedForumTitle.getTag().toString();
                    forumTitle.setText(selectedForumTitle.getText());

                    changeForumIcon.setVisibility(View.VISIBLE);
                    openAi.setChecked(selectedForumLayout.getTag().toString().equals("true"));
                }
            });

            forumMain.addView(view);
        }

        // When the current topicId is not among the listed topics, the presenter's uploadImage is
        // called with it.
        if (!match_topicId) {
            forumPresenter.uploadImage(topicId, this);
        }
    }

    /**
     * Switches the shown author between the anonymous placeholder and the user's own name and
     * avatar.
     */
    private void onAnonymousChecked(CompoundButton compoundButton, boolean isChecked) {
        this.setAnonymousAuthor(isChecked);
    }

    private static void onLotteryChecked(CompoundButton compoundButton, boolean isChecked) {
    }

    /**
     * Runs on a throttled upload-button click and does nothing unless both the title and the body
     * have content. The picker receives the topic, any existing tags as JSON, and whether this is
     * a new post. That last value is true unless the screen is in patch mode with a comment. Its
     * result comes back to onActivityResult under tagsRequestCode.
     */
    private void openTorraVex(Object object) {
        if (hasEditorContent && hasContent) {
            Intent intent = new Intent(this, TorraVexActivity.class);
            intent.putExtra("topicId", topicId);
            if (comment != null) {
                intent.putExtra("Tags", new Gson().toJson(comment.getTags()));
                intent.putExtra("ReviewTags", new Gson().toJson(comment.getReviewTags()));
            }
            intent.putExtra("isAdd", (!submitMode.equals(patchMode) || !CommonHelper.isNotNull(comment)));
            // The title text and the body HTML are joined with no separator between them.
            intent.putExtra("topicTitle", edFenmeViaPostArticleTitle.getText().toString() + Jsoup.parse(edFenmeViaPostEditor.getHtml()).body().html());
            startActivityForResult(intent, tagsRequestCode);
        }
    }

    /**
     * A reply with a level above one counts as having a title even when the field is empty,
     * matching loadIntentData, which hides the title field for such replies. The limit toast fires
     * only when the length is exactly 50, for example on typing the fiftieth character.
     */
    private void onTitleChanged(CharSequence charSequence) {
        this.hasContent = (charSequence.toString().trim().length() > 0 || (comment != null && comment.getLevel() > 1));
        this.refreshUploadButton();
        if (charSequence.toString().length() == 50) {
            showMessage(getString(R.string.fenmeViaPost_TextView_characterLimited));
        }
        if (hasContent) {
            noneFenmeViaPostArticleTitle.setVisibility(View.GONE);
        } else {
            noneFenmeViaPostArticleTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns quietly if the progress bar was not bound.
     */
    private void showLoadingSpinner() {
        if (CommonHelper.isNull(pbLoading)) {
            return;
        }
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Always hides the spinner first. A blank or null message only hides it and shows no toast.
     */
    private void showWarningToast(String message) {
        pbLoading.setVisibility(View.GONE);
        if (CommonHelper.isNotBlank(message)) {
            Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The leave confirmation. onNegativeClicked finishes the activity when the dialog id is
     * leaveDialog, while onPositiveClicked only dismisses it.
     */
    private void showLeaveDialog() {
        GeneralDialogFragment.newInstance(
                "leaveDialog",
                R.string.fenmeViaQuestionExit_TextView_dialogBTNTitle,
                R.string.fenmeViaQuestionExit_TextView_dialogBTNContain,
                0,
                getString(R.string.fenmeViaQuestionExit_TextView_dialogBTNCancel),
                getString(R.string.fenmeViaQuestionExit_TextView_dialogBTNExit),
                R.color.waCare_f08327,
                R.color.waCare_f08327,
                true,
                false
        ).show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Shows the join dialog when there is a title, a body or the album is enabled; otherwise it
     * closes the screen. Because albumEnabled starts true, the dialog appears unless an upload or
     * submit has turned it off and both texts are empty. Both of its buttons only dismiss it,
     * since onNegativeClicked finishes the screen only for leaveDialog.
     */
    private void confirmLottery() {
        if (hasEditorContent || hasContent || albumEnabled) {
            String confirmText = getString(R.string.fenmeViaPost_TextView_dialogBTNConfirm);
            String cancelText = getString(R.string.fenmeViaPost_TextView_dialogBTNCancel);
            GeneralDialogFragment.newInstance(
                    "lotteryDialog",
                    R.string.fenmeViaPost_TextView_dialogJoinTitle,
                    R.string.fenmeViaPost_TextView_dialogJoinContain,
                    0,
                    confirmText,
                    cancelText,
                    R.color.waCare_f08327,
                    R.color.waCare_f08327,
                    false,
                    false
            ).show(getSupportFragmentManager(), "dialog");
            return;
        }
        finish();
    }

    /**
     * Fills the form from an existing comment for patch mode. Photos are restored only when the
     * map has both the imageList and imageClearList keys, and a null value for either becomes an
     * empty list. A non-null lottery state locks the anonymous checkbox. topicId is taken from the
     * comment's object id, and both content flags are set true directly, so the upload button
     * starts ready.
     */
    private void fillEditForm(TopicCommentModel topicCommentModel) {
        CommonHelper.setEditText(edFenmeViaPostArticleTitle, topicCommentModel.getTitle());

        setAnonymousAuthor(topicCommentModel.isAnonymous());
        cbFenmeViaPostAnonymous.setChecked(topicCommentModel.isAnonymous());
        if (topicCommentModel.getSotteryState() != null) {
            cbFenmeViaPostAnonymous.setEnabled(false);
        }
        cbFenmeViaPostLottery.setChecked(topicCommentModel.isLottery());

        if (CommonHelper.isNotEmptyMap(topicCommentModel.getPhotos())) {
            if (topicCommentModel.getPhotos().containsKey("imageList") && topicCommentModel.getPhotos().containsKey("imageClearList")) {
                List<String> imageList = Optional.ofNullable(topicCommentModel.getPhotos().get("imageList")).orElse(new ArrayList<String>());
                List<String> imageClearList = Optional.ofNullable(topicCommentModel.getPhotos().get("imageClearList")).orElse(new ArrayList<String>());
                showPhotos(imageList, imageClearList);
            }
        }

        this.edFenmeViaPostEditor.setHtml(topicCommentModel.getHTMLContent());
        this.topicId = topicCommentModel.getObjectId();
        this.hasContent = true;
        this.hasEditorContent = true;

        this.refreshUploadButton();
    }

    /**
     * Caps the selection at eight photos in total. With five already in the adapter, 8 - 5 = 3
     * more can be picked; at eight or more, only a toast appears. Request code 102 routes the
     * picker result to the upload branch of onActivityResult.
     */
    private void pickPhotos() {
        int remaining;
        if (CommonHelper.isNotNull(this.photoAdapter)) {
            remaining = 8 - this.photoAdapter.getItemCount();
        } else {
            remaining = 8;
        }

        if (remaining > 0) {
            FilePickerLauncher.launchFilePicker(this.activityContext, remaining, 102, false);
        } else {
            Toast.makeText(this, this.activityContext.getString(R.string.imagePickerActivity_textview_limitPhoto, 8), Toast.LENGTH_LONG).show();
        }

    }

    private void bindListeners() {
        this.cbFenmeViaPostAnonymous.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onAnonymousChecked(buttonView, isChecked);
        });
        this.cbFenmeViaPostLottery.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onLotteryChecked(buttonView, isChecked);
        });
        // 设置 AI 链接
        openAiTermsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current time is appended as a query value, so the address differs on every
                // open.
                String url = "https://files.example/public/org/AI.html?t=" + System.currentTimeMillis();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        // The upload click opens the tag picker through openTorraVex.
        CommonHelper.disposeSafely(ViewClicks.clicks(tvFenmeViaPostUpload)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(next -> {
                    // throttleFirst passes only the first click in each three-second window, so a
                    // fast double tap opens the tag picker once.
                    openTorraVex(next);
                }));
    }

    private void setupEditor() {
        // Remote WebView debugging is turned on only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        CommonHelper.disposeSafely(TextViewTextChanges.textChanges(this.edFenmeViaPostArticleTitle)
                .subscribeOn(MainThreadScheduler.mainThread())
                .subscribe((next) -> {
                    // Every title change recomputes hasContent and the upload button colour.
                    this.onTitleChanged(next);
                }));
        this.edFenmeViaPostEditor.setEditorHeight(200);
        this.edFenmeViaPostEditor.setPadding(10, 10, 10, 10);
        this.edFenmeViaPostEditor.setOnTextChangeListener(text -> {
            // Text made only of whitespace counts as an empty body and shows the empty-body hint
            // again.
            this.hasEditorContent = CommonHelper.isNotBlank(text.toString().trim());
            if (this.hasEditorContent) {
                noneFenmeViaPostEditor.setVisibility(View.GONE);
            } else {
                noneFenmeViaPostEditor.setVisibility(View.VISIBLE);
            }
            this.refreshUploadButton();
        });
        this.edFenmeViaPostEditor.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming right away lets page alerts pass without showing a dialog, so the
                // script continues.
                result.confirm();
                return true;
            }
        });
        this.edFenmeViaPostEditor.setPlaceholder(this.getString(R.string.fenmeViaPost_TextView_editTextContain));
    }

    /**
     * Reached through onRefresh2. It is skipped until the link container and the presenter exist,
     * and then clears the preview on the UI thread.
     */
    private void clearLinkPreviewIfReady() {
        if (CommonHelper.isNotNull(llFenmeViaPostLinkView) && CommonHelper.isNotNull(forumPresenter)) {
            this.runOnUiThread(() -> {
                this.clearLinkPreview();
            });
        }
    }

    /**
     * Three entry modes are handled. A healthTopicId extra posts into a known topic, a
     * healthComment extra edits an existing comment, and neither starts a new post with the forum
     * picker open. Both post modes also load the topic list through loadComments. Any exception
     * while reading extras is logged, a toast is shown and the screen closes.
     */
    private void loadIntentData() {
        try {
            if (CommonHelper.isNotNull(getIntent().getSerializableExtra("healthTopicId"))) {
                this.topicId = getIntent().getStringExtra("healthTopicId");
                this.submitMode = postMode;
                NullChecks.requireNonNull(this.topicId);
                this.fillUserInfo();
                this.forumPresenter.loadComments(this);
            } else if (CommonHelper.isNotNull(getIntent().getSerializableExtra("healthComment"))) {
                this.submitMode = patchMode;
                this.comment = (TopicCommentModel) getIntent().getSerializableExtra("healthComment");
                this.topicId = NullChecks.requireNonNull(comment).getObjectId();
                this.fillEditForm(this.comment);
                // In edit mode the forum switch icon and the AI checkbox are hidden, and a level
                // above one also hides the title field.
                changeForumIcon.setVisibility(View.GONE);
                openAi.setVisibility(View.GONE);
                if (comment.getLevel() > 1) {
                    edFenmeViaPostArticleTitle.setVisibility(View.GONE);
                }
            } else {
                // 用户新创建话题
                this.fillUserInfo();
                this.submitMode = postMode;
                this.forumPresenter.loadComments(this);
                forumMainLayout.setVisibility(View.VISIBLE);
            }

            // The MillenniumHealth extra locks both the AI and anonymous checkboxes, whatever the
            // mode.
            if (CommonHelper.isNotNull(getIntent().getSerializableExtra("MillenniumHealth"))) {
                openAi.setEnabled(false);
                cbFenmeViaPostAnonymous.setEnabled(false);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaPostActivity", "getIntentData error:", e);
            CommonHelper.showToastAsync(this.context, "Can not find related weekly health theme");
            this.finish();
        }
    }

    /**
     * Shows photos in a four-column grid, which is hidden when both lists are empty. The first
     * call creates the adapter. Later calls append through addPhotos, so each upload adds to the
     * photos already there. Nothing happens if the presenter, grid or context is missing;
     * otherwise the spinner is hidden at the end.
     */
    private void showPhotos(List<String> imageList, List<String> imageClearList) {
        if(!(CommonHelper.isNull(this.forumPresenter) || CommonHelper.isNull(this.rvFenmeViaPostPhoto) || CommonHelper.isNull(this.activityContext))) {
            CommonHelper.setVisibilitySafe( this.rvFenmeViaPostPhoto, !CommonHelper.isNotEmptyCollection(imageList) && !CommonHelper.isNotEmptyCollection(imageClearList) ? View.GONE : View.VISIBLE);
            if (CommonHelper.isNull(this.photoAdapter)) {
                GridLayoutManager layoutManager = new GridLayoutManager(this.activityContext, 4);
                this.rvFenmeViaPostPhoto.setLayoutManager(layoutManager);
                this.rvFenmeViaPostPhoto.setHasFixedSize(true);
                this.photoAdapter = new FenmeViaPostPhotoAdapter(this.activityContext, imageList, imageClearList, this);
                this.rvFenmeViaPostPhoto.setAdapter(this.photoAdapter);
            } else {
                this.photoAdapter.addPhotos(imageList, imageClearList);
            }
            this.hideLoading();
        }
    }

    /**
     * Scales rows from the stored screen size against an 800 by 480 base, multiplying before
     * dividing to keep integer precision. On a 1600 by 1080 screen, rows are 1600*60/800 = 120 and
     * icons are 1080*60/480 = 135. The main minimum height is 1600*648/800 = 1296 and the spacer
     * is 1600*20/800 = 40 pixels.
     */
    private void adjustLayoutSizes() {
        DeviceDao deviceDao = new DeviceDao(context);
        int screenHeight = deviceDao.loadDevice().getScreenHeight();
        int screenWidth = deviceDao.loadDevice().getScreenWidth();
        ViewGroup.LayoutParams titleLayoutParams = this.llFenmeViaPostTitleLayout.getLayoutParams();
        int rowHeight = screenHeight * 60 / 800;
        titleLayoutParams.height = rowHeight;
        this.llFenmeViaPostNameLayout.getLayoutParams().height = rowHeight;
        ViewGroup.LayoutParams picLayoutParams = this.civFenmeViaPostArticlePic.getLayoutParams();
        int iconWidth = screenWidth * 60 / 480;
        picLayoutParams.width = iconWidth;
        this.llFenmeViaPostFooterLayout.getLayoutParams().height = rowHeight;
        this.llFenmeViaPostMainLayout.setMinimumHeight(screenHeight * 648 / 800);
        this.flFenmeViaPostSpace.getLayoutParams().height = screenHeight * 20 / 800;
        this.ivFenmeViaPostEmoji.getLayoutParams().width = iconWidth;
        this.ivFenmeViaPostAlbum.getLayoutParams().width = iconWidth;
    }

    /**
     * activityContext must be set first, because showPhotos, pickPhotos and the toasts use it. The
     * presenter receives this activity as its view.
     */
    private void initPresenter() {
        this.activityContext = this;
        this.userInfo = this.userInfoProvider.getUserInfo();
        this.forumPresenter = new FenmeViaPostPresenter(this, this.activityContext);
    }

    /**
     * The argument becomes albumEnabled. False disables the album button while files upload, and
     * true re-enables it when onFilesUploaded runs.
     */
    private void setUploading(boolean uploading) {
        runOnUiThread(() -> setAlbumEnabled(uploading));
    }

    private void refreshUploadButton() {
        // Posted to the UI thread so that callers on any thread can use it.
        runOnUiThread(() -> applyUploadButtonState());
    }

    /**
     * Anonymous mode shows a fixed nickname string and the default avatar. Otherwise the cached
     * userInfo nickname and picture are shown.
     */
    private void setAnonymousAuthor(boolean isAnonymous) {
        if (isAnonymous) {
            CommonHelper.setTextAsync(tvFenmeViaPostArticleName, this.activityContext.getString(R.string.fenmeViaPost_TextView_checkboxNickname));
            CommonHelper.setImageRes(civFenmeViaPostArticlePic, R.drawable.ic_defaultman);
        } else {
            CommonHelper.setTextAsync(tvFenmeViaPostArticleName, this.userInfo.getUserNickName());
            CommonHelper.loadAvatar(this.activityContext, this.userInfo.getUserPicUri(), this.civFenmeViaPostArticlePic, null);
        }
    }

    /**
     * Empties the link preview container and clears the presenter's stored preview.
     */
    private void clearLinkPreview() {
        llFenmeViaPostLinkView.removeAllViews();
        forumPresenter.setHyperLinkPreview(null);
    }

    private void showUploadSuccessAndFinish() {
        CommonHelper.showToastAsync(this.context, this.context.getString(R.string.fenmeViaPost_TextView_toastUploadSuccessful));
        this.finish();
    }

    private void hidePhotoList() {
        rvFenmeViaPostPhoto.setVisibility(View.GONE);
    }

    private void hideEmptyPhotoList() {
        rvFenmeViaPostPhoto.setVisibility(View.GONE);
    }

    private void hideLoadingSpinner() {
        if (CommonHelper.isNull(pbLoading)) {
            return;
        }
        pbLoading.setVisibility(View.GONE);
    }
    /**
     * Stores the flag and mirrors it on the album icon.
     */
    private void setAlbumEnabled(boolean albumEnabled) {
        this.albumEnabled = albumEnabled;
        CommonHelper.setViewEnabled(ivFenmeViaPostAlbum, albumEnabled);
    }

    /**
     * Only the colour changes: orange when the title, body and album are all ready, grey
     * otherwise. Clicks still go through, and openTorraVex checks the content again.
     */
    private void applyUploadButtonState() {
        int action = hasContent && hasEditorContent && albumEnabled ? 1 : 0;
        CommonHelper.applyTextColor(tvFenmeViaPostUpload, action != 0 ? R.color.waCareOrange : R.color.waCare_898989, this.activityContext);
    }
    /**
     * The returned id is null when the comment is null.
     */
    private void finishWithComment(TopicCommentModel comment) {
        CommonHelper.showToastAsync(this.context, this.context.getString(R.string.fenmeViaPost_TextView_toastUploadSuccessful));
        Intent intent = new Intent();
        intent.putExtra("healthQuestionId", Optional.ofNullable(comment).map(TopicCommentModel::getCommentId).orElse(null));
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
    /**
     * Used after a patch. It returns RESULT_OK with an empty intent that carries no comment id.
     */
    private void finishWithResult() {
        CommonHelper.showToastAsync(this.context, this.context.getString(R.string.fenmeViaPost_TextView_toastUploadSuccessful));
        this.setResult(RESULT_OK, new Intent());
        this.finish();
    }
    /**
     * Presenter callback after a new post. It closes the screen with the new comment id as the
     * result.
     */
    @Override
    public void showCommentAdded(TopicCommentModel uploadedComment) {
        this.hideLoading();
        this.runOnUiThread(() -> {
            this.finishWithComment(uploadedComment);
        });
    }

    /**
     * Topic list callback; the rows are built on the UI thread.
     */
    @Override
    public void showTopics(List<TopicViewModel> topicList) {
        this.runOnUiThread(() -> {
            this.showForumList(topicList);
        });
    }

    /**
     * Opens a chat with the given expert and auto-sends the title and the body as plain text,
     * separated by a newline, then closes this screen. Only the consult id, category id, name and
     * picture are copied into the Expert.
     */
    @Override
    public void showExpert(ExpertModel expertModelData) {
        Document document = Jsoup.parse(this.edFenmeViaPostEditor.getHtml());
        Intent intent = new Intent(this, ExpertChatRoomActivity.class);
        Expert expert = new Expert();
        expert.setConsultIdNotNull(expertModelData.getConsultId());
        expert.setCategoryIdNotNull(expertModelData.getCategoryId());
        expert.setConsultName(expertModelData.getConsultName());
        expert.setConsultPic(expertModelData.getConsultPic());
        intent.putExtra("expertInfo", NullChecks.requireNonNull(expert));
        intent.putExtra("isAutoSendMessage", true);
        intent.putExtra("message", edFenmeViaPostArticleTitle.getText() + "\n" + document.text());
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Shows the user's own avatar and nickname as the author.
     */
    public void fillUserInfo() {
        CommonHelper.loadAvatar(activityContext, userInfo.getUserPicUri(), civFenmeViaPostArticlePic, null);
        CommonHelper.setTextAsync(tvFenmeViaPostArticleName, userInfo.getUserNickName());
    }

    /**
     * The final step after the tag picker. It re-checks the title and body, shows the spinner and
     * sets albumEnabled false, so the button greys during the request. In patch mode with a
     * comment, it updates the stored comment in place and patches it. Otherwise it builds a new
     * level-one comment for topicId and the user, sets any photo lists, then calls
     * postTopicComment.
     */
    public void submitForm(ArrayList<String> tags, ArrayList<String> reviewTags, Boolean aiControl, Boolean aiAction) {
        Document document = Jsoup.parse(this.edFenmeViaPostEditor.getHtml());
        if (!this.hasEditorContent || !this.hasContent) {
            showMessage(getString(R.string.fenmeViaPost_TextView_toastEmpty));
            return;
        }

        showLoading();
        this.albumEnabled = false;
        this.refreshUploadButton();

        String htmlContent = document.body().html();
        if (CommonHelper.isNotNull(this.forumPresenter)) {
            if (this.submitMode.equals(this.patchMode) && CommonHelper.isNotNull(this.comment)) {
                this.comment.setTitle(String.valueOf(this.edFenmeViaPostArticleTitle.getText()));
                // content stores Jsoup's plain text, while HTMLContent keeps the body markup.
                this.comment.setContent(document.text());
                this.comment.setHTMLContent(document.body().html());
                this.comment.setAnonymous(this.cbFenmeViaPostAnonymous.isChecked());
                this.comment.setLottery(cbFenmeViaPostLottery.isChecked());
                this.comment.setTags(tags);
                this.comment.setReviewTags(reviewTags);


                // Photos are replaced only when an adapter exists; otherwise the comment keeps the
                // photos it already had.
                if (CommonHelper.isNotNull(this.photoAdapter)) {
                    this.comment.setPhotos(CommonHelper.buildImageMap(this.photoAdapter.getPhotoPaths(), this.photoAdapter.getClearPaths()));
                }

                this.forumPresenter.patchTopicComment(this.comment);
            } else {
                // New posts get their plain text from Html.fromHtml rather than from Jsoup.
                String commentContent = String.valueOf(Html.fromHtml(htmlContent));
                this.forumPresenter.buildTopicComment(
                        String.valueOf(edFenmeViaPostArticleTitle.getText())
                        , commentContent
                        , document.body().html()
                        , cbFenmeViaPostAnonymous.isChecked()
                        , 1
                        , topicId
                        , userInfo.getUid()
                        , cbFenmeViaPostLottery.isChecked()
                        , tags
                        , reviewTags
                        , aiControl
                        , aiAction
                        , CommonHelper.isNotNull(getIntent().getSerializableExtra("MillenniumHealth"))
                );
                // The image lists are handed over after the comment is built and before
                // postTopicComment is called.
                if (CommonHelper.isNotNull(this.photoAdapter)) {
                    this.forumPresenter.setImageLists(this.photoAdapter.getPhotoPaths(), this.photoAdapter.getClearPaths());
                }
                this.forumPresenter.postTopicComment();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All branches act only on RESULT_OK; any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == videoRequestCode) {
                ChannelExpertVideoModel channelExpertVideoModelData = new Gson().fromJson(data.getStringExtra("channelVideoItem"), ChannelExpertVideoModel.class);
                // Inserts an iframe for the chosen course video, built from the course host plus
                // the video, category and consult ids.
                edFenmeViaPostEditor.insertHtml("<iframe src=\"" + waCareCore.getApiPathModel().getWaCourseHost() + "/zh/shareCourse?videoId=" + channelExpertVideoModelData.getVideoId() + "&categoryId=" + channelExpertVideoModelData.getCategoryId() + "&consultId=" + channelExpertVideoModelData.getConsultId() + "\" seamless=\"seamless\" scrolling=\"no\" style=\"width:90%;height: 82px; border: none\"></iframe>");
            } else if (requestCode == 300) {
                // Request code 300 passes any returned healthComment back to this screen's caller
                // and closes it.
                Intent intent = new Intent();
                if (CommonHelper.isNotNull(data.getSerializableExtra("healthComment"))) {
                    intent.putExtra("healthComment", (TopicCommentModel) NullChecks.requireNonNull(data.getSerializableExtra("healthComment")));
                }
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == tagsRequestCode) {
                // The tag picker can ask to auto-send instead. In that case the presenter is asked
                // for the topic comment in the background with the client id, and nothing is
                // submitted here.
                boolean isAutoSendMessage = data.getBooleanExtra("isAutoSendMessage", false);
                if (isAutoSendMessage) {
                    forumPresenter.requestTopicCommentInBackground(waCareCore.getClientModel().getClientID(), topicId, this);
                } else {
                    ArrayList<String> tags = new Gson().fromJson(data.getStringExtra("Tags"), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> reviewTags = new Gson().fromJson(data.getStringExtra("ReviewTags"), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    try {
                        // The row tag is the topic's aiControl text. With no selected row, as in
                        // edit mode, this access throws, and the catch submits with both AI values
                        // false.
                        Boolean aiControl = Boolean.parseBoolean(selectedForumLayout.getTag().toString());
                        Boolean aiAction = openAi.isChecked();
                        // 如果话题已开启 AI 控制，则强制开启
                        if (aiControl) {
                            aiAction = true;
                            aiControl = true;
                        }
                        submitForm(tags, reviewTags, aiAction, aiControl);
                    } catch (Exception e) {
                        submitForm(tags, reviewTags, false, false);
                    }

                }
            } else if (requestCode == 102 && data != null) {
                // Starts the upload of the picked media. The spinner shows, and the album stays
                // disabled with the button grey until onFilesUploaded re-enables them.
                if (data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                    showLoading();
                    ArrayList<Uri> imageUriList = data.getParcelableArrayListExtra("MEDIA_FILES");
                    this.setUploading(false);
                    this.refreshUploadButton();
                    WaCareCore.uploadFilesAsync(this, imageUriList);
                }
            }
        }
    }

    /**
     * Refresh callback that hides the photo grid on the UI thread.
     */
    @Override
    public void onRefresh() {
        runOnUiThread(() -> {
            hideEmptyPhotoList();
        });

    }

    @Override
    public void onRefresh2() {
        clearLinkPreviewIfReady();
    }

    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            showLoadingSpinner();
        });
    }

    /**
     * Hides the photo grid on the UI thread.
     */
    @Override
    public void showProgress() {
        runOnUiThread(() -> {
            hidePhotoList();
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            hideLoadingSpinner();
        });
    }

    /**
     * Sets the album flag back to true and recolours the upload button.
     */
    @Override
    public void hideProgress() {
        albumEnabled = true;
        refreshUploadButton();
    }

    @Override
    public void showCommentUpdated(TopicCommentModel updatedComment) {
        this.hideLoading();
        this.runOnUiThread(() -> {
            this.finishWithResult();
        });
    }

    /**
     * Treated as success: shows the success toast and closes the screen.
     */
    @Override
    public void showEmpty() {
        this.hideLoading();
        this.runOnUiThread(() -> {
            this.showUploadSuccessAndFinish();
        });
    }

    @Override
    public void showMessage(@Nullable String message) {
        runOnUiThread(() -> {
            showWarningToast(message);
        });
    }

    /**
     * Album taps need the camera permission plus a media-read permission chosen by SDK level:
     * READ_MEDIA_IMAGES from Android 13 and READ_EXTERNAL_STORAGE below it. If both are already
     * granted, photos are picked at once; otherwise the grant arrives in onPermissionsGranted
     * under 801.
     */
    @OnClick({R.id.iv_fenmeViaPostAlbum, R.id.tv_fenmeViaPostLottery, R.id.iv_fenmeViaPostClose, R.id.changeForumTitleOk, R.id.changeForumLayout, R.id.forumMainLayout, R.id.addLiveVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addLiveVideo:
                startActivityForResult(new Intent(this, ShareLiveVideoActivity.class), videoRequestCode);
                break;
            case R.id.iv_fenmeViaPostAlbum:
                String permission;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Permission for Android 13 and above
                    permission = "android.permission.READ_MEDIA_IMAGES";
                } else {
                    // Permission for Android 12 and below
                    permission = "android.permission.READ_EXTERNAL_STORAGE";
                }

                // Check camera and read media images permissions
                if (new ChatRoomUtil().checkPermissions(this, new String[]{
                        "android.permission.CAMERA",
                        permission,
                }, new int[]{801, 801})) {
                    // Check and pick photos
                    pickPhotos();
                }

                break;
            case R.id.tv_fenmeViaPostLottery:
                confirmLottery();
                break;
            case R.id.iv_fenmeViaPostClose:
                showLeaveDialog();
                break;
            case R.id.changeForumLayout: {
                // if comment not show change layout
                if (!this.submitMode.equals(patchMode) && CommonHelper.isNull(getIntent().getSerializableExtra("MillenniumHealth"))) {
                    forumMainLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.changeForumTitleOk:
            case R.id.forumMainLayout:
            {
                // Closing the picker requires a chosen forum title. A blank title leaves the
                // picker open, so the user must pick a forum first.
                if (forumTitle.getText() != null && !forumTitle.getText().toString().trim().equals("")) {
                    forumMainLayout.setVisibility(View.GONE);
                }
            }
            break;
        }

    }

    /**
     * Back goes through the close button to the leave dialog. Every key, back included, is
     * reported as unhandled by returning false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.ivFenmeViaPostClose.performClick();
        }
        return false;
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment generalDialogFragment) {
        generalDialogFragment.dismiss();
    }

    /**
     * Only leaveDialog finishes the activity; lotteryDialog and any other id just dismiss the
     * dialog.
     */
    @Override
    public void onNegativeClicked(GeneralDialogFragment generalDialogFragment) {
        String id = generalDialogFragment.getArguments().getString("id");
        switch (id) {
            case "leaveDialog":
                generalDialogFragment.dismiss();
                this.finish();
                break;
            default:
                generalDialogFragment.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions reports granted permissions here even when others in the same request were
     * denied, so both are checked again before picking photos.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 801) {
            String permission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Permission for Android 13 and above
                permission = "android.permission.READ_MEDIA_IMAGES";
            } else {
                // Permission for Android 12 and below
                permission = "android.permission.READ_EXTERNAL_STORAGE";
            }

            // Check camera and read media images permissions
            boolean cameraPermission = EasyPermissions.hasPermissions(this, "android.permission.CAMERA");
            boolean readMediaImagesPermission = EasyPermissions.hasPermissions(this, permission);

            // If both permissions are granted, pick photos
            if (cameraPermission && readMediaImagesPermission) {
                this.pickPhotos();
            }
        }
    }

    /**
     * When a permission has been permanently denied, a dialog offers the app settings screen. A
     * plain denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 801) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setRationale(R.string.familyMMOGroupMap_Dialog_permissionStorage).setTitle(String.valueOf(Html.fromHtml(this.getResources().getString(R.string.familyMMOGroupMap_Dialog_title)))).setPositiveButton(String.valueOf(Html.fromHtml(this.getString(R.string.familyMMOGroupMap_Dialog_comfirm)))).setNegativeButton(String.valueOf(Html.fromHtml(this.getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel)))).build().show();
            }
        }
    }

    /**
     * Upload finished. It re-enables the album, recolours the upload button and adds the uploaded
     * image and preview addresses to the grid.
     */
    @Override
    public void onFilesUploaded(List<String> uploadedUrls, List<String> uploadedPreviewUrls, List<Uri> failedUris, List<String> failedIds) {
        this.setUploading(true);
        this.refreshUploadButton();
        this.showPhotos(uploadedUrls, uploadedPreviewUrls);
    }
}
