/*
 * Shows one forum question thread: a header with the question body, polls, lottery notice, photos
 * and like state, a paged list of replies, a footer with recommended posts, an expert card and
 * live-stream videos, and a bottom editor for writing a reply. onCreate binds views, builds the
 * header, footer, presenter and view models, then reads the intent to find commentId and asks the
 * presenter for the question. Presenter callbacks such as showCommentDetail, showComments,
 * showExpertInfo, setLikeState and onCommentPosted post their view work with runOnUiThread.
 * topicComment and commentId are the shared state most handlers read, so handlers that dereference
 * topicComment rely on the detail having been delivered first. Picker, editor and like-screen
 * results come back through onActivityResult, keyed by request code.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import app.expert.ChannelVideoAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.AppInjectBaseActivity;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.paging.PagedList;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.adapter.FenmeViaPhotoAdapter;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemePresenter;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity;
import com.selvedex.wacare.Expert.fenmeViaPost.ShareLiveVideoActivity;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.CommentReportModel;
import com.selvedex.wacare.Expert.model.CommentVotesModel;
import com.selvedex.wacare.Expert.model.TargetStatusRequest;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Expert.viewHolder.FenmeViaQuestionHeader;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.RichEditor.RichEditor;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.dialog.GeneralDialogFragment;
import app.dialog.QrCodeDialog;

import app.expert3.ExpertTopicView;

import app.consult.FenmeViaBinder;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.sharing.ShareIntentUtil;

import app.emotion2.Refreshable;
import app.emotion2.ViewUtil;

import org.jetbrains.annotations.Nullable;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import app.expert.adapter.FenmeViaTopicAdapter;

import expert.library.ExpertVideoListener;
import expert.library.ExpertVideoViewModel;

import app.family3.ChatRoomUtil;
import app.family3.ErrorUtil;

import callback.SearchRequester;
import callback.StringPairCallback;

import app.forum2.ForumTopicViewModel;

import app.callback2.UploadListCallback;

import filepicker.FilePickerLauncher;

import app.expert6.ExpertCategoryDao;

import app.torravex.ExpertGenderTagAdapter;

import forum.ForumClient;

import app.net.NetworkUtil;

import rxview.ViewClicks;

import stream.ListStream;
import util.Optional;

/**
 * The activity is its own presenter view, topic view, permission callback, upload callback, dialog
 * listener, refresh listener and string-result callback, so results from the presenter,
 * EasyPermissions, file uploads, GeneralDialogFragment, SearchRequester and the swipe layout all
 * arrive as methods on this one object.
 */
public class FenmeViaQuestionActivity extends AppInjectBaseActivity implements FenmeViaThemeView, ExpertTopicView, EasyPermissions.PermissionCallbacks, UploadListCallback, GeneralDialogFragment.OnButtonClickListener, Refreshable, StringPairCallback, ExpertVideoListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Index of the ViewSwitcher child shown while the reply editor is closed;
     * setBottomBarVisible(false) switches to it.
     */
    private int hiddenChild = 0;
    /**
     * Index of the ViewSwitcher child shown while the reply editor is open; updateImageLayout
     * compares the displayed child against this value to tell which state the bar is in.
     */
    private int shownChild = 1;
    /**
     * Request code for ShareLiveVideoActivity; onActivityResult matches the literal 103, so the
     * two values have to stay equal for the picked video to reach the editor.
     */
    private final int liveVideoRequestCode = 103;
    /**
     * Holds the most recent popup built by showPopupMenu; onDeleteConfirmed and onEditClick
     * dismiss it, so they rely on being reached from that popup's buttons.
     */
    private PopupWindow popupWindow = null;
    /**
     * True while the editor holds non-blank text; the editor's text listener sets it,
     * setEditorFocus clears it, and updateImageLayout reads it to decide whether the image
     * switcher is visible.
     */
    private boolean hasEditorContent = false;
    /**
     * Loaded by loadBulletinFlag from shared preferences; when true, the like button and the reply
     * prompt show the QR dialog instead of acting.
     */
    private boolean isBulletinBoard = false;
    /**
     * Caches the consult link; onStrings stores it for any non-share result, and the consult
     * button reuses it instead of requesting a new one when it is non-empty.
     */
    private String consultLink = "";
    /**
     * When non-empty, the share button passes this link straight to onStrings instead of
     * requesting a short link.
     */
    private String shareLink = "";
    /**
     * Row position of this question in the caller's list, read from the "healthCommentPosition"
     * extra with default 0; it is echoed back in every result intent and passed along to the vote
     * dialog and the recommended-post screen.
     */
    int commentPosition;
    /**
     * Shared by the reply list; bindTopicDetail hands it to the header binder together with the
     * saved scroll position, and the like-screen result reads the first visible row from it.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    /**
     * Report payload; showDialog fills content, reported id, reporter id and comment id, and the
     * report button adds reportType before saving.
     */
    private CommentReportModel reportModel = new CommentReportModel();
    /**
     * Set by the report radio group; the value "Ban" sends the report button down the ban path
     * instead of saving a report.
     */
    private String reportType = "";

    /**
     * Must be non-null before initViews2 runs; if it is null the check throws, the catch leaves
     * both view models null, and loadData later fails its own check and finishes the activity.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    /**
     * Supplies the paged reply list observed in loadData.
     */
    private ForumTopicViewModel questionViewModel;
    /**
     * Supplies the live-stream video list shown in the footer.
     */
    private ExpertVideoViewModel liveVideoViewModel;
    /**
     * Application object cast in onCreate; the source of the client ID, API hosts, preference
     * keys, extra tags and screen size used throughout.
     */
    protected WaCareCore core;
    /**
     * Current user's profile, read in initViews2; its uid marks the user's own posts and replies,
     * and its nickname and avatar fill the composer.
     */
    private UserInfoSQLiteModel userInfo;
    protected UserInfoDao dataSource;
    /**
     * Created in onCreate; receives the TapShareArticleButton, ArticleContent, ArticleLike and
     * ArticleReply events.
     */
    private FirebaseAnalytics analytics;
    /**
     * Provides the category ids and names that initViews2 stores in categoryList.
     */
    protected ExpertCategoryDao sharedData;
    /**
     * Read by loadBulletinFlag, so it has to be set before initViews2 runs.
     */
    protected SharedPreferences preferences;
    protected Context context;
    protected DeviceDao appConfig;
    /**
     * Created in initViews2 before handleIntentData runs, because handleIntentData immediately
     * asks it to load the question.
     */
    FenmeViaThemePresenter presenter;
    private TopicCommentModel topicComment;

    /**
     * First visible row captured when the like screen reports a change; bindTopicDetail passes it
     * to the header binder so the list can return to where it was. Both this and scrollOffset are
     * 0 at the first bind.
     */
    private int scrollPosition = 0;
    /**
     * Pixel offset of that first visible row's top edge, captured together with scrollPosition.
     */
    private int scrollOffset = 0;

    /**
     * Reply list; its adapter is rebuilt by bindAdapter every time a page of replies arrives.
     */
    @BindView(com.selvedex.wacare.R.id.rv_forumQuestion)
    RecyclerView rvForumQuestion;
    @BindView(com.selvedex.wacare.R.id.tv_forumQuestionName)
    AppCompatTextView tvForumQuestionName;
    @BindView(com.selvedex.wacare.R.id.cb_forumQuestionAnn)
    AppCompatCheckBox cbForumQuestionAnn;
    @BindView(com.selvedex.wacare.R.id.civ_forumQuestionPic)
    CircleImageView civForumQuestionPic;
    @BindView(com.selvedex.wacare.R.id.ll_forumQuestionBottomBar)
    LinearLayout llForumQuestionBottomBar;
    @BindView(com.selvedex.wacare.R.id.ll_forumQuestionTitleBar)
    FrameLayout llForumQuestionTitleBar;
    @BindView(com.selvedex.wacare.R.id.tv_forumQuestionResponse)
    AppCompatTextView tvForumQuestionResponse;
    @BindView(com.selvedex.wacare.R.id.iv_forumQuestionAlbum)
    AppCompatImageView ivForumQuestionAlbum;
    @BindView(R.id.add_live_video)
    AppCompatImageView addLiveVideo;
    @BindView(com.selvedex.wacare.R.id.ed_forumQuestionTypeEditor)
    RichEditor edForumQuestionTypeEditor;
    @BindView(com.selvedex.wacare.R.id.gotoHome)
    AppCompatImageView gotoHome;
    @BindView(com.selvedex.wacare.R.id.shareTx)
    AppCompatTextView shareTx;
    @BindView(R.id.iv_forumQuestionSend)
    AppCompatImageView ivForumQuestionSend;
    @BindView(com.selvedex.wacare.R.id.iv_forumQuestionBack)
    AppCompatImageView ivForumQuestionBack;
    @BindView(R.id.openAi)
    AppCompatCheckBox openAi;

    @BindView(R.id.report_post)
    AppCompatTextView reportPost;
    @BindView(R.id.report_item_group)
    RadioGroup reportItemGroup;

    @BindView(R.id.close_report_layout)
    AppCompatImageView closeReportLayout;

    /**
     * Full-screen report overlay; showDialog makes it visible, and tapping its background, its
     * close button or the report button hides it again.
     */
    @BindView(R.id.report_layout)
    FrameLayout reportLayout;

    /**
     * Progress overlay; showErrorToast hides it on any presenter error.
     */
    @BindView(R.id.pb_forumQuestion)
    FrameLayout pbForumQuestion;
    @BindView(R.id.iv_forumQuestionClose)
    AppCompatImageView ivForumQuestionClose;
    /**
     * Swaps the bottom bar between the closed state (hiddenChild) and the open editor state
     * (shownChild).
     */
    @BindView(R.id.vs_forumQuestionImageChange)
    ViewSwitcher vsForumQuestionImageChange;
    @BindView(com.selvedex.wacare.R.id.fl_forumQuestionImageMain)
    FrameLayout flForumQuestionImageMain;
    @BindView(R.id.iv_forumQuestionUploadImage)
    AppCompatImageView ivForumQuestionUploadImage;
    @BindView(R.id.iv_forumQuestionDot)
    AppCompatImageView ivForumQuestionDot;

    @BindView(R.id.root_view)
    FrameLayout rootView;
    @BindView(R.id.fl_forumQuestionImageLayout)
    FrameLayout flForumQuestionImageLayout;
    @BindView(R.id.ll_forumQuestionBottomLayout)
    LinearLayout llForumQuestionBottomLayout;
    @BindView(R.id.sv_forumQuestionEditorScroll)
    ScrollView svForumQuestionEditorScroll;

    @BindView(R.id.ll_forumQuestionLinkView)
    LinearLayout llForumQuestionLinkView;
    @BindView(R.id.iv_forumQuestionLike)
    AppCompatImageView ivForumQuestionLike;

    /**
     * Pull-to-refresh; this activity is its listener, and loadData stops the spinner as soon as
     * the requests are issued.
     */
    @BindView(R.id.SRL)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Rebuilt in bindAdapter; it receives the header and footer views so they scroll with the
     * replies.
     */
    private FenmeViaTopicAdapter listAdapter;
    /**
     * Inflated once in initViews2 and handed to each new adapter, so bindings made on it survive
     * adapter rebuilds.
     */
    private View headerView;
    private View footerView;
    /**
     * ButterKnife-bound holder for the header's views; bindTopicDetail returns early while it is
     * null.
     */
    private FenmeViaQuestionHeader headerHolder;
    private LinearLayout recommendLayout;
    private RecyclerView recommendRecyclerView;
    private CircleImageView expertAvatar;
    private AppCompatTextView expertNameTx;
    private AppCompatTextView topicNameTx;
    private AppCompatTextView categoryTx;
    private AppCompatImageView onlineIcon;
    /**
     * Horizontal live-video adapter in the footer; onExpertVideosLoaded submits each new list to
     * it.
     */
    private ChannelVideoAdapter expertAdapter;
    AppCompatTextView followButton;
    private AppCompatTextView replyCountTx;
    private AppCompatTextView gotoHomeSecond;
    /**
     * Category list used by bindExpertInfo to turn an expert's category id into a display name.
     */
    private ArrayList<ExpertCategory> categoryList;
    /**
     * Media picked from the album (request 102); the send button uploads them before submitting,
     * and onFilesUploaded clears the list.
     */
    private List<Uri> selectedPhotos;
    /**
     * Id of the question on screen, taken from the "healthComment" model or the "healthQuestionId"
     * extra; it is the parent id of the reply query and the target of likes, posts and votes.
     */
    private String commentId;
    /**
     * Set to this activity in initViews2; onSubscribed returns early while it is still null.
     */
    Context context2;
    /**
     * Set to this activity at the end of onCreate; the share button passes it to SearchRequester
     * so the short link returns through onStrings.
     */
    private StringPairCallback shareCallback;


    /**
     * Filled in initViews2 with the display size; its width is passed to the footer video adapter.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();
    private LinearLayout expertCardLayout;

    /**
     * Defaults to a fresh instance so the analytics code can read its UTM fields even when no
     * "deepLinkInfo" extra arrives.
     */
    private DeepLinkModel deepLinkModel = new DeepLinkModel();






    /**
     * Registers every click and refresh handler; it must run after initViews2 because it reads
     * headerHolder and gotoHomeSecond, which that method creates.
     */
    private void bindListeners() {
        // 設定下拉更新監聽器
        swipeRefreshLayout.setOnRefreshListener(this);
        // Switching anonymous mode swaps the composer's name and avatar between the anonymous
        // placeholder and the user's own profile.
        cbForumQuestionAnn.setOnCheckedChangeListener((buttonView1, isChecked) -> onAnonymousChanged(buttonView1, isChecked));

        // The header heart forwards to the bottom like button, so both paths share one throttled
        // click stream; the header avatar and name both open the expert detail screen.
        headerHolder.getIvForumQuestionHeart().setOnClickListener(view -> onLikeHeaderClick(view));
        headerHolder.getCivForumQuestionPic().setOnClickListener(view -> openConsultExpert(view));
        headerHolder.getTvForumQuestionName().setOnClickListener(view -> openCategoryExpert(view));

        // throttleFirst passes the first click and drops any further clicks in the next 300 ms, so
        // a double tap sends a single like request.
        CommonHelper.disposeSafely(ViewClicks.clicks(ivForumQuestionLike)
                        .throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .subscribe(clicks -> onLikeClicked(clicks))
        );

        shareTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until onStrings handles the "share" result and
                // re-enables it, which keeps repeated taps from requesting several short links.
                shareTx.setEnabled(false);
                if (shareLink != "") {
                    onStrings(shareLink, "share");
                } else {
                    // Builds the share-link request from topicComment, so this branch needs the
                    // question detail to have been loaded.
                    Map<String, String> param = new HashMap<>();
                    param.put("couponType", "ForumTopic");
                    param.put("level", "2");
                    param.put("commentId", topicComment.getCommentId());
                    param.put("topicId", topicComment.getObjectId());
                    param.put("openExternalBrowser", "1");
                    // The link target is the short host plus "/health-forum/q/" plus the comment
                    // id; the result comes back through shareCallback.onStrings with type "share".
                    SearchRequester.requestShareLink(core.getApiPathModel().getShortHost() + "/health-forum/q/" + topicComment.getCommentId(), shareCallback, param, "share", context2);
                }

                // Logged on every tap, whether the link was cached or has to be requested.
                Bundle bundle = new Bundle();
                bundle.putString("UserId", core.getClientModel().getClientID());
                bundle.putString("Type", "TapShareArticleButton");
                bundle.putString("OS", "Android");
                bundle.putString("CommentId", topicComment.getCommentId());
                analytics.logEvent("TapShareArticleButton", bundle);

            }
        });

        // Tapping the overlay outside the panel closes it, the same as the close button below.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportLayout.setVisibility(View.GONE);
            }
        });

        closeReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportLayout.setVisibility(View.GONE);
            }
        });

        reportPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Ban choice sends a TargetStatusRequest with enable set to true for the
                // reported id; every other choice saves the report model with the selected type
                // and shows the success toast right away, without waiting for the server.
                if (reportType == "Ban") {
                    reportLayout.setVisibility(View.GONE);
                    TargetStatusRequest body = new TargetStatusRequest();
                    body.setEnable(true);
                    body.setTargetId(reportModel.getReportedId());
                    body.setUserId(core.getClientModel().getClientID());
                    presenter.loadTopicsForExpert(body, FenmeViaQuestionActivity.this);
                } else {
                    reportLayout.setVisibility(View.GONE);
                    reportModel.setReportType(reportType);
                    presenter.saveExpertRequest(reportModel);

                    Toast toast = Toast.makeText(view.getContext(), "檢舉成功", Toast.LENGTH_LONG);
                    toast.show();

                }
            }
        });

        // Maps each radio button to a report type; reportType keeps its previous value until a new
        // option is checked, and it is not reset between reports.
        reportItemGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.reportItem1) {
                    reportType = "TypeA";
                } else if (i == R.id.reportItem2) {
                    reportType = "TypeB";
                } else if (i == R.id.reportItem3) {
                    reportType = "TypeC";
                } else if (i == R.id.reportItem4) {
                    reportType = "TypeD";
                } else if (i == R.id.reportItem5) {
                    reportType = "TypeE";
                } else if(i == R.id.reportItem6) {
                    reportType = "Ban";
                }
            }
        });

        // CLEAR_TOP brings an existing main activity forward and removes the activities above it;
        // the extra asks it to open fragment index 4, and this screen then finishes.
        gotoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), WaCareMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 4);
                WaCareMainActivity.showFenmeViaTab();
                view.getContext().startActivity(intent);
                finish();
            }
        });
        // The footer's home button simply reuses the title-bar home handler.
        gotoHomeSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHome.performClick();
            }
        });

        // Opens the live-video picker; its result comes back to onActivityResult under
        // liveVideoRequestCode.
        addLiveVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ShareLiveVideoActivity.class);
                startActivityForResult(intent, liveVideoRequestCode);
            }
        });
    }

    /**
     * 編輯器設定
     */
    private void setupEditor() {
        // Every text change recomputes hasEditorContent, enables or disables the album, live-video
        // and send buttons to match, and re-evaluates the image switcher, so sending stays
        // disabled while the editor is blank.
        edForumQuestionTypeEditor.setPlaceholder(getString(com.selvedex.wacare.R.string.fenmeViaQuestion_TextView_textResponse));
        edForumQuestionTypeEditor.setEditorHeight(200);
        edForumQuestionTypeEditor.setPadding(10, 10, 10, 10);
        edForumQuestionTypeEditor.setOnTextChangeListener(new RichEditor.OnEditorTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                hasEditorContent = CommonHelper.isNotBlank(text.toString());
                setEditorEnabled(hasEditorContent);
                updateImageLayout();
            }
        });
    }

    /**
     * Clears the link preview on the UI thread, and only when the link container has been bound.
     */
    private void refreshLinkView() {
        if (CommonHelper.isNotNull(llForumQuestionLinkView)) {
            runOnUiThread(() -> clearLinkView());
        }
    }

    /**
     * The order matters here: context2 is set first because the adapters take it, userInfo must
     * exist before bindUserInfo runs in onCreate, and the presenter must exist before
     * handleIntentData runs.
     */
    private void initViews2()
    {
        context2 = this;
        userInfo = dataSource.getUserInfo();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        loadBulletinFlag(); //判斷是否為版主
        //region 初始化RV用元件

        headerView = getLayoutInflater().inflate(R.layout.health_forum_question_header, null);
        // The header is inflated without a parent, so it gets no layout params from a container;
        // they are set explicitly for RecyclerView below.
        headerHolder = new FenmeViaQuestionHeader(headerView);
        // Binds the holder's annotated fields to views inside the header rather than the activity.
        ButterKnife.bind(headerHolder, headerView);
        RecyclerView.LayoutParams layoutParams3 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams3);

        // Tapping the header's reply count behaves like tapping the bottom reply prompt.
        headerHolder.getTvForumQuestionComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvForumQuestionResponse.performClick();
            }
        });

        // The footer holds the recommended posts, the expert card, the live-video strip and a
        // second home button; its views are looked up once and kept in fields.
        footerView = getLayoutInflater().inflate(R.layout.health_forum_question_footer, null);
        recommendLayout = footerView.findViewById(R.id.fenmeViaRecommendLayout);
        recommendRecyclerView = footerView.findViewById(R.id.recommendList);
        expertAvatar = footerView.findViewById(R.id.expertAvatarBig);
        expertNameTx = footerView.findViewById(R.id.expertNameBig);
        topicNameTx = footerView.findViewById(R.id.expertTopicBig);
        categoryTx = footerView.findViewById(R.id.expertCategoryBig);
        onlineIcon = footerView.findViewById(R.id.expertOnlineIconBig);
        followButton = footerView.findViewById(R.id.expertTracking);
        replyCountTx = footerView.findViewById(R.id.fenmeViaPeopleReply);
        gotoHomeSecond = footerView.findViewById(R.id.gotoHome2);
        expertCardLayout = footerView.findViewById(R.id.expertCardLayout);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);
        // The live-video strip scrolls horizontally.
        LinearLayoutManager recomLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recommendRecyclerView.setLayoutManager(recomLayoutManager);
        recommendRecyclerView.setHasFixedSize(true);
        // Kept both for the video adapter and for the category-name lookup in bindExpertInfo.
        categoryList = (ArrayList<ExpertCategory>) sharedData.getCategoryIdsAndNames();

        expertAdapter = new ChannelVideoAdapter(context2, "", "", displayMetrics.widthPixels, categoryList);
        presenter = new FenmeViaThemePresenter(this);
        //endregion

        try {
            //初始化ViewModelProviders
            // use the factory to get the view model
            NullChecks.requireNonNull(viewModelFactory);
            questionViewModel = ViewModelProviders.of(this, viewModelFactory).get(ForumTopicViewModel.class);
            liveVideoViewModel = ViewModelProviders.of(this, viewModelFactory).get(ExpertVideoViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for every page of replies, so each call builds a fresh adapter with the same header
     * and footer views and the user's uid, then re-attaches it and the shared layout manager.
     */
    private void bindAdapter() {
        if (CommonHelper.isNotNull(rvForumQuestion)) {
            listAdapter = null;
            listAdapter = new FenmeViaTopicAdapter(context2, headerView, footerView, this, userInfo.getUid());
            rvForumQuestion.setAdapter(listAdapter);
            rvForumQuestion.setLayoutManager(layoutManager);
        }
    }

    /**
     * @param popupType 選單樣式 1.左右滑會出現的刪除選單 2.長按出現的選單
     */
    private void showPopupMenu(View anchor, int popupType, TopicCommentModel topicComment) {
        // popupType 1 shows delete only at screen height × 3/40; any other type also shows edit at
        // twice that height (3/20). On a 1080×2400 screen both are 270 wide, and the heights are
        // 180 and 360. Any failure is only printed.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.remove_device_dialog, null);
            TextView remove_device = (TextView) popupView.findViewById(R.id.remove_device);
            TextView edit_topic = (TextView) popupView.findViewById(R.id.connect_device);
            edit_topic.setText(getString(R.string.fenmeViaQuestion_TextView_BTNEdit));
            remove_device.setText(getString(com.selvedex.wacare.R.string.fenmeViaQuestion_TextView_BTNdelete));
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            if (popupType == 1) { //左右滑會產生的選單只顯示刪除按鈕
                edit_topic.setVisibility(View.GONE);
                popupWindow = new PopupWindow(
                        popupView,
                        core.loadScreenInfo().getScreenWidth() / 4,
                        core.loadScreenInfo().getScreenHeight() * 3 / 40,
                        true);
            } else { //長按所產生的選單顯示刪除與編輯
                edit_topic.setVisibility(View.VISIBLE);
                popupWindow = new PopupWindow(
                        popupView,
                        core.loadScreenInfo().getScreenWidth() / 4,
                        core.loadScreenInfo().getScreenHeight() * 3 / 20,
                        true);

            }
            popupWindow.setTouchable(true);
            //設定可以取得焦點
            popupWindow.setFocusable(true);
            //點選彈窗外部可關閉彈窗
            popupWindow.setOutsideTouchable(true);
            //任意位置以及返回鍵可以關閉該彈窗
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // Drops the popup from the anchor, raised by a third of the anchor's height: a
            // 90-pixel anchor raises it 30 pixels.
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() / 3);
            popupWindow.update();

            // Both buttons act on the comment passed in, which shadows the topicComment field, so
            // a popup opened for a reply edits or deletes that reply.
            remove_device.setOnClickListener(view -> {
                onDeleteConfirmed(topicComment, view);
            });

            edit_topic.setOnClickListener(view -> {
                onEditClick(topicComment, view);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region UI互動設定
    private void setEditorEnabled(boolean isEnable) {
        // Posted to the UI thread so it can be called from the editor listener and from the send
        // and post-success paths alike.
        runOnUiThread(() -> setActionsEnabled(isEnable));
    }

    /**
     * Does nothing until the editor is bound; passing true also wipes the editor's HTML, and
     * hasEditorContent is reset either way.
     */
    private void setEditorFocus(boolean isEnable) {
        if (CommonHelper.isNotNull(edForumQuestionTypeEditor)) {
            edForumQuestionTypeEditor.clearFocus(); //移除已經focus的元件
            edForumQuestionTypeEditor.setFocusableInTouchMode(isEnable);
            if (isEnable) {
                edForumQuestionTypeEditor.setHtml("");
            }
            hasEditorContent = false;
        }
    }

    /**
     * While the editor is open, the switcher shows only if there is text or an attached image, and
     * share hides; while closed, the switcher and share both show. For example, an open editor
     * with no text and no image sets the switcher to INVISIBLE.
     */
    private void updateImageLayout() {
        boolean isOpen = false;
        if (vsForumQuestionImageChange.getDisplayedChild() == shownChild) {
            if (flForumQuestionImageMain.getVisibility() == View.VISIBLE) {
                isOpen = true;
            }
            CommonHelper.setVisibilitySafe(vsForumQuestionImageChange, ((!hasEditorContent && !isOpen) ? View.INVISIBLE : View.VISIBLE));  //如果編輯輸入框為空則隱藏圖片開啟按鈕
            shareTx.setVisibility(View.GONE);
        } else {
            CommonHelper.setVisibilitySafe(vsForumQuestionImageChange, View.VISIBLE);
            shareTx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening shows the editor row, album and live buttons and makes the reply prompt INVISIBLE so
     * it keeps its space; it then switches the child and calls updateImageLayout so share and the
     * switcher match the new state.
     */
    private void setBottomBarVisible(boolean isVisible) {
        CommonHelper.setVisibleFlag(llForumQuestionBottomLayout, isVisible);
        CommonHelper.setVisibleFlag(ivForumQuestionAlbum, isVisible);
        CommonHelper.setVisibleFlag(addLiveVideo, isVisible);
        CommonHelper.setVisibilitySafe(tvForumQuestionResponse, (isVisible ? View.INVISIBLE : View.VISIBLE));
        CommonHelper.showChild(vsForumQuestionImageChange, (isVisible ? shownChild : hiddenChild));
        updateImageLayout();
    }

    /**
     * After a reply is posted, the keyboard, attached image and link preview are cleared, replies
     * reload, the buttons re-enable, the editor empties and the bar closes. The header count is
     * bumped locally without a refetch, for example from 4 to 5 replies.
     */
    private void onPostSuccess() {
        CommonHelper.hideKeyboard(this);
        CommonHelper.setImageUri(ivForumQuestionUploadImage, null);
        CommonHelper.setVisibleFlag(flForumQuestionImageMain, false);
        refreshLinkView();
        loadData();
        setEditorEnabled(true);
        setEditorFocus(true);
        setBottomBarVisible(false);
        if (CommonHelper.isNotNull(topicComment)) {
            topicComment.setCommentSum(topicComment.getCommentSum()+1);
            CommonHelper.setTextAsync(headerHolder.getTvForumQuestionComment(), context2.getString(com.selvedex.wacare.R.string.expertFenmeViaSearch_TextView_Response, topicComment.getCommentSum()));
        }
    }
    //endregion

    //region 貼文連結資訊

    private void clearLinkView() {
        // Removes the link cards and resets the presenter's stored preview to null.
        llForumQuestionLinkView.removeAllViews();
        if (CommonHelper.isNotNull(presenter)) {
            presenter.setLinkPreview(null);
        }
    }
    //endregion

    //region 動畫與對話框

    /**
     * 按下選項後的對話框
     */
    private void showVotesDialog(String commentId, String voteContent, int voteKey, int position) {
        // The dialog cannot be cancelled, so only its two buttons close it; confirming sends the
        // vote with the chosen option key and the comment position.
        LayoutInflater factory = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View votes = factory.inflate(R.layout.comment_votes_alert, null); //这里必须是final的
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);
        TextView votesContent = votes.findViewById(R.id.votesContent);
        TextView votesConfirm = votes.findViewById(R.id.votesConfirm);
        TextView votesCancel = votes.findViewById(R.id.votesCancel);

        votesContent.setText(voteContent);

        votesConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCommentVotes(commentId, voteKey, position);
                dialog.dismiss();
            }
        });

        votesCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(votes);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 按下刪除後的對話框
     */
    private void showDeleteDialog(String id) {
        // The comment id goes in as the first argument; the cancel text is the first button label
        // and the delete text the second, and onNegativeClicked reads an "id" argument back to run
        // the delete.
        GeneralDialogFragment dialog = GeneralDialogFragment.newInstance(id, com.selvedex.wacare.R.string.fenmeViaQuestion_TextView_dialogDeleteTitle,
                com.selvedex.wacare.R.string.fenmeViaQuestionDelete_TextView_dialogBTNContain,
                0, getString(com.selvedex.wacare.R.string.fenmeViaQuestion_TextView_dialogBTNCancel), getString(com.selvedex.wacare.R.string.fenmeViaQuestion_TextView_dialogBTNDelete), com.selvedex.wacare.R.color.waCare_f08327, com.selvedex.wacare.R.color.waCareRed, true, false);
        dialog.show(getSupportFragmentManager(), "dialog");
    }
    //endregion

    /**
     * 接收由其他頁面導入此頁面的訊息(healthComment、healthQuestionId 與 isOpenQuestionAlert)
     */
    private void handleIntentData(Intent intent) {
        // Runs from onCreate and onNewIntent. A "healthComment" model wins over a
        // "healthQuestionId" string; with neither, a toast shows and the activity finishes. Any
        // exception is logged, toasted, and also finishes the activity.
        try {
            Serializable deepLinkObj = intent.getSerializableExtra("deepLinkInfo");
            if (CommonHelper.isNotNull(deepLinkObj)) {
                deepLinkModel = (DeepLinkModel) NullChecks.requireNonNull(deepLinkObj);
            }

            //將主題與回應的編號保存到全域變數
            commentPosition = intent.getIntExtra("healthCommentPosition", 0);
            // Only the comment id is taken from the passed model for the load; the model itself
            // stands in as topicComment until the detail arrives.
            if (CommonHelper.isNotNull(intent.getSerializableExtra("healthComment"))) {
                //接收由訊息傳遞至此頁面
                topicComment = (TopicCommentModel) NullChecks.requireNonNull(intent.getSerializableExtra("healthComment"));
                commentId = NullChecks.requireNonNull(topicComment.getCommentId());
                presenter.loadCommentListInBackground(commentId, 1);
            } else if (CommonHelper.isNotBlank(intent.getStringExtra("healthQuestionId"))){
                //接收由連結導入至此頁面
                commentId = NullChecks.requireNonNull(intent.getStringExtra("healthQuestionId"));
                presenter.loadCommentListInBackground(commentId, 1);
            } else {
                CommonHelper.showToastAsync(context, "Can not find related weekly health theme");
                finish();
            }

            presenter.removeTopicInBackground(commentId);

            // When the caller supplies an originCommentId that differs from this question, a
            // recommended-post screen opens on top with a model that carries only that id and the
            // same list position.
            if (intent.getStringExtra("originCommentId") != null) {
                if (!commentId.equals(intent.getStringExtra("originCommentId"))) {
                    Intent newIntent = new Intent();
                    newIntent.setClass(context2, FenmeViaRecommendPostActivity.class);
                    TopicCommentModel model = new TopicCommentModel();
                    model.setCommentId(intent.getStringExtra("originCommentId"));
                    newIntent.putExtra("healthComment", model);
                    newIntent.putExtra("healthCommentPosition", commentPosition);
                    startActivity(newIntent);
                }
            }

            //判斷是否要開啟問題窗
            if (intent.getBooleanExtra("isOpenQuestionAlert", false)) {
                showQuestionAlert(this);
            }

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaQuestionActivity", "getIntentData error:", e);
            CommonHelper.showToastAsync(context, "getIntentData error");
            finish();
        }
    }

    private void showLoginPrompt() {
        // Shown instead of liking or replying when the bulletin-board flag is set.
        QrCodeDialog.newInstance().show(getSupportFragmentManager(), "===FenmeViaQuestionActivity");
    }

    /**
     * 貼文圖片初始化
     */
    private void setupPhotoList(List<String> photoList, List<String> photoClearList) {
        // Uses its own horizontal layout manager, which shadows the field, so the header photo
        // strip never touches the reply list's manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHolder.getRvForumQuestionPhoto().setLayoutManager(layoutManager);
        headerHolder.getRvForumQuestionPhoto().setHasFixedSize(true);
        FenmeViaPhotoAdapter photoAdapter = new FenmeViaPhotoAdapter(context2, photoList, photoClearList);
        headerHolder.getRvForumQuestionPhoto().setAdapter(photoAdapter);
    }

    /**
     * Requests up to 20 replies under commentId, oldest first (createTime ascending), and
     * live-stream videos ordered by payment deadline from now in UTC. Results flow to
     * onCommentsLoaded and onExpertVideosLoaded. The spinner stops as soon as the requests are
     * issued, not when data arrives. If a view model or commentId is null, the activity finishes.
     */
    private void loadData() {
        onStartLoading();
        try {
            NullChecks.requireNonNull(questionViewModel);
            NullChecks.requireNonNull(commentId);
            RequestFilterModel ForumTopicFilterModel = RequestFilterModel.builder()
                    .withLanguage(CommonHelper.getLocaleCode())
                    .withLimit(20)
                    .withSort("createTime")
                    .withOrder("asc")
                    .withParentId(commentId)
                    .withQueryType("ReCommentReCommentTopic")
                    .withUserId(core.getClientModel().getClientID())
                    .build();
            // The LiveData is observed with this activity as lifecycle owner, so updates stop when
            // the activity is destroyed.
            questionViewModel.observeRecentComments(this, ForumTopicFilterModel).observe(this, this::onCommentsLoaded);
            liveVideoViewModel.fetchVideos(this, null, core.getClientModel().getClientID(), new ArrayList<String>(Arrays.asList("LiveStreaming")), "ASC", "PaymentDeadline", core.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss"), null, false, false).observe(this, this::onExpertVideosLoaded);
            swipeRefreshLayout.post(() -> stopRefreshing());
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage("===FenmeViaQuestionActivity", "initLiveDataObserve onError: " + e, 4);
            finish();
        }
    }

    /**
     * Stores the delivered detail as topicComment (throwing on null), asks the presenter for up to
     * 12 related topics and for the user's topic list, then binds the header. Presenter request
     * failures are swallowed so the header is still bound.
     */
    private void loadTopic(TopicCommentModel commentModel) {
        topicComment = NullChecks.requireNonNull(commentModel);
        try {
            RequestFilterModel filterModel = RequestFilterModel.builder()
                    .withLanguage(CommonHelper.getLocaleCode())
                    .withLimit(12)
                    .withCommentId(commentId)
                    .withUserId(core.getClientModel().getClientID())
                    .build();
            presenter.loadTopicsByFilterInBackground(filterModel);
            presenter.loadTopicListInBackground(core.getClientModel().getClientID(), topicComment.getObjectId());
        } catch (Exception e) {
        }

        bindTopicDetail(topicComment);
    }

    /**
     * Fills the header from the model: AI flag, badge, labels, body, polls, lottery card,
     * analytics, photos, owner menu, like icon and link preview. It then reloads replies and hides
     * the loading views even when the model is null.
     */
    private void bindTopicDetail(TopicCommentModel commentModel) {
        if (CommonHelper.isNull(headerHolder)) {
            return;
        }
        TopicCommentModel topicComment = commentModel;
        if (CommonHelper.isNotNull(commentModel)) {
            // Only ever turns the AI checkbox on; a model without the flag leaves the checkbox as
            // it was.
            if (topicComment.getAiDiscussion()) openAi.setChecked(true);
            FenmeViaBinder.bindCommentBadge(topicComment, headerHolder.getForumMain(), context2);
            FenmeViaBinder.bindSearchTopicLabelsAsync(headerHolder.getTvQuestionTheme(), headerHolder.getTvForumQuestionTitle(), true, context2, topicComment, core);
            FenmeViaBinder.bindQuestionHeader(headerHolder, topicComment, context2, layoutManager, rvForumQuestion, pbForumQuestion, scrollPosition, scrollOffset);
            // Normalises a null HTML body to "", because the photo check below calls contains on
            // it.
            topicComment.setHTMLContent(topicComment.getHTMLContent()==null?"":topicComment.getHTMLContent());

            //投票
            headerHolder.getCommentVotesLayout().removeAllViews();
            if (topicComment.getCommentVotes() != null && topicComment.getCommentVotes().size() > 0) {
                headerHolder.getCommentVotesMainLayout().setVisibility(View.VISIBLE);
                int totalVoteCount = 0;
                int totalUserCount = 0;

                // For a user who has voted, the total comes from summing each option's vote
                // amount, and each percentage is voters divided by that total, times 100,
                // truncated. With amounts 3 and 1 (total 4), options with 3 and 1 voters show 75%
                // and 25%; 2 of 3 shows 66%.
                if(topicComment.getUserIsVoted()) {    //如果用戶已經投過票，就顯示投票結果

                    //计算投票总数
                    if (topicComment.getCommentVotes() !=null) {
                        for(CommentVotesModel votes : topicComment.getCommentVotes()) {
                            totalUserCount = totalUserCount + votes.getVoteAmount();
                        }
                    }

                    if (topicComment.getCommentVotes() !=null) {
                        for(final CommentVotesModel votes : topicComment.getCommentVotes()) {
                            View comment = LayoutInflater.from(context2).inflate(R.layout.commentvotes_item2, null);
                            TextView votesContent = comment.findViewById(R.id.votesContent);
                            ProgressBar votesPg = comment.findViewById(R.id.votesPg);
                            TextView percentage = comment.findViewById(R.id.percentage);
                            // An option whose voter list is present but empty is shown as 0%
                            // directly; a null voter list counts as zero voters in the calculation
                            // below.
                            if(votes.getVoters() != null && votes.getVoters().size() == 0) {
                                votesPg.setProgress(0);
                                percentage.setText(String.valueOf(0) + "%");
                            } else {
                                votesPg.setProgress(((int) ((votes.getVoters() !=null?votes.getVoters().size():0) / (double) totalUserCount * 100)));
                                percentage.setText(String.valueOf(((int) ((votes.getVoters() !=null?votes.getVoters().size():0) / (double) totalUserCount * 100))) + "%");
                            }

                            // The option the current client voted for gets the orange bar and all
                            // the others gray.
                            if(votes.getVoters() != null && votes.getVoters().contains(core.getClientModel().getClientID())) {
                                votesPg.setProgressDrawable(context2.getResources().getDrawable(R.drawable.curved_progress_bar, null)); //橘色
                            } else {
                                votesPg.setProgressDrawable(context2.getResources().getDrawable(R.drawable.curved_progress_bar_efefef, null)); //灰色
                            }

                            //初始化控件
                            votesContent.setText(votes.getContent());
                            headerHolder.getCommentVotesLayout().addView(comment);
                        }
                    }
                } else {    //如果用戶沒有投過票，就顯示問卷內容
                    // For a user who has not voted yet, each option becomes a tappable row that
                    // opens the confirm dialog, and the total here counts voter-list sizes instead
                    // of vote amounts.
                    if (topicComment.getCommentVotes() !=null) {
                        for(final CommentVotesModel votes : topicComment.getCommentVotes()) {
                            View comment = LayoutInflater.from(context2).inflate(R.layout.commentvotes_item, null);
                            TextView votesContent = (AppCompatTextView) comment.findViewById(R.id.votesContent);
                            votesContent.setText(votes.getContent());
                            votesContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showVotesDialog(votes.getCommentId(), votes.getContent(), votes.getKey(), commentPosition);
                                }
                            });
                            headerHolder.getCommentVotesLayout().addView(comment);

                            //计算投票总数
                            totalVoteCount = totalVoteCount + (votes.getVoters() !=null?votes.getVoters().size():0);
                        }
                    }
                }
                // The "people voted" label uses whichever total the branch above computed.
                headerHolder.getVotesSum().setText((topicComment.getUserIsVoted() ? totalUserCount : totalVoteCount) + " 人已投票");
            } else {
                headerHolder.getCommentVotesMainLayout().setVisibility(View.GONE);
                headerHolder.getVotesSum().setText("");
            }

            //抽獎文章
            if ( topicComment.getSotteryState()!= null && topicComment.getUserId().equals(core.getClientModel().getClientID())) {
                headerHolder.getLotteryCardView().setVisibility(View.VISIBLE);
                switch (topicComment.getSotteryState()) {
                    case "success":
                        headerHolder.getLotteryTx().setText("感謝參與，此文章符合抽獎資格");
                        break;
                    case "failed":
                        headerHolder.getLotteryTx().setText("感謝參與，此文章不符合抽獎資格");
                        break;
                    case "waitting":
                        String val = "感謝參與，此文章待審核\n通過後方符合抽獎資格";
                        headerHolder.getLotteryTx().setText(val);
                        break;
                }
            } else {
                headerHolder.getLotteryCardView().setVisibility(View.GONE);
            }

            // Logged on every bind, so a rebind after the like screen returns logs another
            // ArticleContent event.
            Bundle bundle = new Bundle();
            bundle.putString("UserId", core.getClientModel().getClientID());
            bundle.putString("Type", "ArticleContent");
            bundle.putString("OS", "Android");
            bundle.putString("TopicId", topicComment.getTopicId());
            bundle.putString("CommentId", topicComment.getCommentId());
            bundle.putString("utm_source", deepLinkModel.getUtmSource());
            bundle.putString("utm_medium", deepLinkModel.getUtmMedium());
            bundle.putString("utm_campaign", deepLinkModel.getUtmCampaign());
            bundle.putString("userCode", deepLinkModel.getUserCode());
            analytics.logEvent("ArticleContent", bundle);

            // Photos from the map are used only when both lists exist and the HTML body has no
            // <img> tag, because inline images already render from the HTML.
            if(CommonHelper.isNotEmptyMap(topicComment.getPhotos())) {
                if (topicComment.getPhotos().containsKey("imageList") && topicComment.getPhotos().containsKey("imageClearList")) {
                    if(!topicComment.getHTMLContent().contains("<img")){
                        setupPhotoList(topicComment.getPhotos().get("imageList"), topicComment.getPhotos().get("imageClearList"));
                    }
                }
            }
            // A null author id becomes "" so the comparison cannot throw; the dot menu for editing
            // or deleting appears only on the user's own post.
            boolean isMy = Optional.ofNullable(topicComment.getUserId())
                    .orElse("")
                    .equals(userInfo.getUid());
            CommonHelper.setVisibleFlag(ivForumQuestionDot, isMy);

            //判斷是否按讚
            CommonHelper.setImageRes(ivForumQuestionLike, topicComment.isLike() ? R.drawable.ic_fenmevia_heartlike_60x60 : R.drawable.ic_fenmevia_heartunlike_60x60);

            //加入連結預覽
            if (CommonHelper.isNotNull(topicComment.getHyperLinkPreviewModel())) {
                ViewUtil.addLinkCard(this, headerHolder.getLlForumQuestionHeaderLinkView(), context2, topicComment.getHyperLinkPreviewModel(), false);
            }
        }
        // hideProgress2 also calls loadData, so every header bind reloads the reply list;
        // hideProgressOnUi hides the loading image.
        hideProgress2();
        hideProgressOnUi();
        // Long-pressing the header opens the report panel for the question.
        headerHolder.itemView.setOnLongClickListener(view -> onLongClick(topicComment, view));
    }

    /**
     * Opens the delete confirmation for the item's id, then closes the popup that launched it.
     */
    private void onDeleteConfirmed(TopicCommentModel item, View view) {
        showDeleteDialog(item.getCommentId());
        popupWindow.dismiss();
    }

    /**
     * Opens the post editor with request code 10; onActivityResult reloads the question when it
     * returns OK.
     */
    private void onEditClick(TopicCommentModel item, View view) {
        Intent _intent = new Intent();
        _intent.setClass(context2, FenmeViaPostActivity.class);
        _intent.putExtra("healthComment", item);
        startActivityForResult(_intent, 10);
        popupWindow.dismiss(); //關閉按鈕選單
    }

    /**
     * The album, live-video and send buttons are always enabled or disabled together.
     */
    private void setActionsEnabled(boolean isEnabled) {
        CommonHelper.setViewEnabled(ivForumQuestionAlbum, isEnabled);
        CommonHelper.setViewEnabled(addLiveVideo, isEnabled);
        CommonHelper.setViewEnabled(ivForumQuestionSend, isEnabled);
    }

    /**
     * Hides the risk notice and reloads the replies; hideProgress2 reaches it through
     * runOnUiThread.
     */
    private void hideRefreshAndReload() {
        CommonHelper.setVisibilitySafe(headerHolder.getLlForumQuestionRisk(), View.GONE); //隱藏風險敘述
        loadData();
    }

    private void hideLoadingView() {
        CommonHelper.setVisibilitySafe(headerHolder.getLlForumQuestionQA(), View.GONE); //隱藏讀取中圖片
    }

    /**
     * Passes the subscription to NetworkUtil's offline-toast helper together with the activity
     * context.
     */
    private void showOfflineToast(Disposable disposable) {
        NetworkUtil netUtil = new NetworkUtil();
        netUtil.showOfflineToastAndDispose(context2, disposable);
    }

    /**
     * Reports against the consult id when an expert wrote the item, otherwise the user id, with
     * the item's JSON content as text; returning true consumes the long press.
     */
    private boolean onLongClick(TopicCommentModel item, View view) {
        showDialog(item.getCommentId(), item.isConsultComment() ? item.getConsultId() : item.getUserId(), item.getJSONContent().toString());
        return true;
    }

    /**
     * Checking shows the anonymous nickname and default avatar; unchecking restores the profile
     * values that bindUserInfo set.
     */
    private void onAnonymousChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            CommonHelper.setTextAsync(tvForumQuestionName, context2.getString(R.string.fenmeViaPost_TextView_checkboxNickname));
            CommonHelper.setImageRes(civForumQuestionPic, R.drawable.ic_defaultman);
        } else {
            CommonHelper.setTextAsync(tvForumQuestionName, userInfo.getUserNickName());
            CommonHelper.loadAvatar(context2, userInfo.getUserPicUri(), civForumQuestionPic, null);
        }
    }

    private void onLikeHeaderClick(View view) {
        ivForumQuestionLike.performClick();
    }

    /**
     * Opens expert detail only when topicComment exists and carries both a consult id and a
     * category id; otherwise the tap does nothing.
     */
    private void openConsultExpert(View view) {
        Intent intentCategory = new Intent(context2, ExpertDetailActivity.class);
        if (CommonHelper.isNotNull(topicComment) && CommonHelper.isNotBlank(topicComment.getConsultId()) && CommonHelper.isNotBlank(topicComment.getCategoryId())){
            Expert model = new Expert();
            model.setConsultIdNotNull(topicComment.getConsultId());
            model.setCategoryIdNotNull(topicComment.getCategoryId());
            intentCategory.putExtra("expertInfo", model);
            startActivity(intentCategory);
        }
    }

    /**
     * Same check and target as openConsultExpert, reached from the header name instead of the
     * avatar.
     */
    private void openCategoryExpert(View view) {
        Intent intentCategory = new Intent(context2, ExpertDetailActivity.class);
        if (CommonHelper.isNotNull(topicComment) && CommonHelper.isNotBlank(topicComment.getConsultId()) && CommonHelper.isNotBlank(topicComment.getCategoryId())){
            Expert model = new Expert();
            model.setConsultIdNotNull(topicComment.getConsultId());
            model.setCategoryIdNotNull(topicComment.getCategoryId());
            intentCategory.putExtra("expertInfo", model);
            startActivity(intentCategory);
        }
    }

    /**
     * Bulletin-board users get the QR prompt; anyone else asks the presenter for the topic status
     * when the presenter and commentId exist, and an ArticleLike event is logged.
     */
    @SuppressLint("CheckResult")
    private void onLikeClicked(Object clicks) {
        if (isBulletinBoard) {
            showLoginPrompt();
        } else {
            if (CommonHelper.isNotNull(presenter)) {
                if (CommonHelper.isNotBlank(commentId)) {
                    presenter.loadTopicStatusInBackground(commentId);
                    //加入firebase統計點數
                    Bundle bundle = new Bundle();
                    bundle.putString("UserId", core.getClientModel().getClientID());
                    bundle.putString("Type", "ArticleLike");
                    bundle.putString("OS", "Android");
                    // The topic id is read for analytics once topicComment is set, else it stays null.
                    bundle.putString("TopicId", CommonHelper.isNotNull(topicComment) ? topicComment.getTopicId() : null);
                    bundle.putString("utm_source", deepLinkModel.getUtmSource());
                    bundle.putString("utm_medium", deepLinkModel.getUtmMedium());
                    bundle.putString("utm_campaign", deepLinkModel.getUtmCampaign());
                    bundle.putString("userCode", deepLinkModel.getUserCode());
                    analytics.logEvent("ArticleLike", bundle);
                }
            }
        }
    }

    /**
     * Feeds each new page of replies into the current reply adapter.
     */
    private void updatePhotoAdapter(PagedList<TopicCommentModel> commentData) {
        listAdapter.submitList(commentData);
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Fills the composer with the user's own nickname and avatar; onCreate calls it after
     * initViews2 has loaded userInfo.
     */
    public void bindUserInfo() {
        CommonHelper.setTextAsync(tvForumQuestionName, userInfo.getUserNickName());
        CommonHelper.loadAvatar(context2, userInfo.getUserPicUri(), civForumQuestionPic, null);
    }

    /**
     * Throws if the category id is null, since equals is called on it.
     */
    private static boolean isSameCategory(ExpertModel expert, ExpertCategory category) {
        return category.getCategoryId().equals(expert.getCategoryId());
    }

    /**
     * Fills the footer expert card: the category name is the first category whose id matches, or
     * blank; the online icon shows only for status "Online"; the follow button is styled by
     * favourite state. Any exception is swallowed, which can leave the card partly filled.
     */
    private void bindExpertInfo(ExpertModel expert) {
        try {
            CommonHelper.loadAvatar(context2, expert.getConsultPic(), expertAvatar, null);
            expertNameTx.setText(expert.getConsultName());
            topicNameTx.setText(expert.getTopicName());
            // Takes the first category whose id matches the expert's; with no match the label
            // becomes blank.
            ExpertCategory matchedCategory = ListStream.of(categoryList).filter(category -> isSameCategory(expert, category)).findFirst().orElse(null);
            categoryTx.setText(matchedCategory != null ? matchedCategory.getDataName() : "");
            replyCountTx.setText("有 " + expert.getCommentSum() + " 人正在討論");
            onlineIcon.setVisibility(expert.getOnlineStatus().equals("Online") ? View.VISIBLE : View.GONE);
            if (expert.isFavorite()) {
                followButton.setText(context2.getText(R.string.tracking));
                followButton.setBackground(ContextCompat.getDrawable(context2, R.drawable.button_rounded_orange));
                followButton.setTextColor(ResourcesCompat.getColor(context2.getResources(), R.color.waCare_ffffff,null ));
            } else {
                followButton.setText("追蹤");
                followButton.setBackground(ContextCompat.getDrawable(context2, R.drawable.outline_orange));
                followButton.setTextColor(ResourcesCompat.getColor(context2.getResources(), R.color.waCare_f08327, null));
            }
            followButton.setOnClickListener(new ExpertFavoriteClickListener(this, expert));
            expertCardLayout.setOnClickListener(new ExpertDetailClickListener(this, expert));
        } catch (Exception e) {
        }
    }

    /**
     * Builds one recommended-post card per comment and appends it to the footer; each card shows
     * the author, tags, time and title, text, counts, up to four images with a "+N" badge, and an
     * optional nested reply.
     */
    @SuppressLint("SetTextI18n")
    private void showRecommendList(List<TopicCommentModel> commentModels) {
        for (TopicCommentModel commentModel : commentModels) {
            View item = getLayoutInflater().inflate(R.layout.health_personal_forum_item, null);
            AppCompatImageView firstUserPic = item.findViewById(R.id.firstUserPic);
            AppCompatImageView secUserPic = item.findViewById(R.id.secUserPic);
            AppCompatTextView firstUserName = item.findViewById(R.id.firstUserName);
            AppCompatTextView secUserName = item.findViewById(R.id.secUserName);
            TextView firstQuestionTime = item.findViewById(R.id.firstQuestionTime);
            TextView secQuestionTime = item.findViewById(R.id.secQuestionTime);
            TextView questionTitle = item.findViewById(R.id.questionTitle);
            TextView firstQuestionContent = item.findViewById(R.id.firstQuestionContent);
            TextView secQuestionContent = item.findViewById(R.id.secQuestionContent);
            TextView firstLikeNum = item.findViewById(R.id.firstLikeNum);
            TextView secLikeNum = item.findViewById(R.id.secLikeNum);
            TextView firstMessageNum = item.findViewById(R.id.firstMessageNum);
            AppCompatTextView secMessageNum = item.findViewById(R.id.secMessageNum);
            LinearLayout itemRecommendLayout = item.findViewById(R.id.recommendLayout);
            AppCompatImageView firstForumQuestionHeart = item.findViewById(R.id.firstForumQuestionHeart);
            AppCompatImageView secForumQuestionHeart = item.findViewById(R.id.secForumQuestionHeart);
            TextView clickAmountTx = item.findViewById(R.id.clickAmountTx);
            LinearLayout videoLiveLayout = item.findViewById(R.id.videoLiveLayout);
            ConstraintLayout secCardView = item.findViewById(R.id.secCardView);
            ConstraintLayout firstCardView = item.findViewById(R.id.firstCardView);
            TagFlowLayout tagContainer = item.findViewById(R.id.expertGender);

            FrameLayout openQuestionLayout = item.findViewById(R.id.openQuestionLayout);
            AppCompatTextView qaType = item.findViewById(R.id.qaType);
            CardView qaTypeCardView = item.findViewById(R.id.qaTypeCardView);

            //連結圖片與版位
            AppCompatImageView firstExpertImage1 = item.findViewById(R.id.firstExpertImage1);
            AppCompatImageView firstExpertImage2 = item.findViewById(R.id.firstExpertImage2);
            AppCompatImageView firstExpertImage3 = item.findViewById(R.id.firstExpertImage3);
            AppCompatImageView firstExpertImage4 = item.findViewById(R.id.firstExpertImage4);
            LinearLayout topFirstExpertImageLayout = item.findViewById(R.id.topFirstExpertImageLayout);
            LinearLayout bottomFirstExpertImageLayout = item.findViewById(R.id.bottomFirstExpertImageLayout);
            TextView firstExpertImageNum =item.findViewById(R.id.firstExpertImageNum);
            FrameLayout firstExpertImage4Layout = item.findViewById(R.id.firstExpertImage4Layout);

            AppCompatImageView secExpertImage1 = item.findViewById(R.id.secExpertImage1);
            AppCompatImageView secExpertImage2 = item.findViewById(R.id.secExpertImage2);
            AppCompatImageView secExpertImage3 = item.findViewById(R.id.secExpertImage3);
            AppCompatImageView secExpertImage4 = item.findViewById(R.id.secExpertImage4);
            LinearLayout topSecExpertImageLayout = item.findViewById(R.id.topSecExpertImageLayout);
            LinearLayout bottomSecExpertImageLayout = item.findViewById(R.id.bottomSecExpertImageLayout);
            TextView secExpertImageNum =item.findViewById(R.id.secExpertImageNum);
            FrameLayout secExpertImage4Layout = item.findViewById(R.id.secExpertImage4Layout);
            videoLiveLayout.setVisibility(View.GONE);


            // Expert posts show the consult avatar and name, and the avatar opens the expert;
            // anonymous posts show the default avatar and the anonymous nickname in black; other
            // posts show the user's own avatar and nickname.
            if (commentModel.isConsultComment()) {
                CommonHelper.loadAvatar(context2, commentModel.getConsultPicUri(), firstUserPic, null);
                firstUserName.setText(commentModel.getConsultName());
                firstUserPic.setOnClickListener(new CommentExpertClickListener(this, commentModel));
            } else if ( commentModel.isAnonymous()) {     //用戶
                CommonHelper.loadAvatar(context2, "default-avatar/male", firstUserPic, null);
                CommonHelper.setTextWithColor(firstUserName, context2.getString(com.selvedex.wacare.R.string.fenmeViaPost_TextView_checkboxNickname), com.selvedex.wacare.R.color.waCare_000000);
            } else {
                CommonHelper.loadAvatar(context2, commentModel.getUserPicUri(), firstUserPic, null);
                firstUserName.setText(commentModel.getUserNickName());
            }

            //設定TAG
            if(commentModel.getTags() != null) {
                tagContainer.setAdapter(new ExpertGenderTagAdapter(context2, commentModel.getTags(), false, new ArrayList<>(), null));
            }

            // Reads as relative time, a dot, then the title, for example "3 hours ago・title".
            firstQuestionTime.setText(formatTime(commentModel.getCreateTime()) + "・" + commentModel.getTitle());

            questionTitle.setText(commentModel.getTitle());
            firstQuestionContent.setText(commentModel.getContent());
            firstLikeNum.setText("" + commentModel.getLikeSum());
            firstMessageNum.setText(commentModel.getCommentSum() + context2.getString(com.selvedex.wacare.R.string.response));
            clickAmountTx.setText(commentModel.getClickAmount() + context2.getString(com.selvedex.wacare.R.string.viewed));

            //設定圖片與圖片數量
            firstExpertImage1.setVisibility(View.GONE);
            firstExpertImage2.setVisibility(View.GONE);
            firstExpertImage3.setVisibility(View.GONE);
            firstExpertImage4.setVisibility(View.GONE);
            firstCardView.setVisibility(View.GONE);
            firstExpertImage4Layout.setVisibility(View.GONE);
            Document doc = Jsoup.parse(commentModel.getHTMLContent() == null ? "" : commentModel.getHTMLContent());
            Elements svgElements = doc.getElementsByTag("img");

            // Slot 0 shows the card with only the top row; slot 1 adds the second image and the
            // bottom row with top weight 1; slot 2 raises the top weight to 2; slot 3 fills the
            // fourth image; slot 4 shows a "+N" badge where N is the count minus 4. Six images
            // show four plus "+2", and later images are ignored.
            if (!svgElements.isEmpty()) {
                int photoCount = 0;
                for (Element svgElement : svgElements) {
                    String photoUrl = svgElement.absUrl("src");
                    switch (photoCount) {
                        case 0:
                            CommonHelper.loadAvatar(context2, photoUrl, firstExpertImage1, null);
                            firstCardView.setVisibility(View.VISIBLE);
                            firstExpertImage1.setVisibility(View.VISIBLE);
                            bottomFirstExpertImageLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            CommonHelper.loadAvatar(context2, photoUrl, firstExpertImage2, null);
                            firstExpertImage2.setVisibility(View.VISIBLE);
                            topFirstExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                            bottomFirstExpertImageLayout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            CommonHelper.loadAvatar(context2, photoUrl, firstExpertImage3, null);
                            firstExpertImage3.setVisibility(View.VISIBLE);
                            topFirstExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
                            break;
                        case 3:
                            CommonHelper.loadAvatar(context2, photoUrl, firstExpertImage4, null);
                            firstExpertImage4.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            firstExpertImage4Layout.setVisibility(View.VISIBLE);
                            firstExpertImageNum.setText("+" + (svgElements.size() - 4));
                            break;
                        default:
                            break;
                    }
                    photoCount++;
                }
            } else if (commentModel.getPhotos() != null && commentModel.getPhotos().containsKey("imageList")) {
                // Same slot rules as the HTML branch, indexed directly by list position.
                for (int i = 0; i < commentModel.getPhotos().get("imageList").size(); i++) {
                    switch (i) {
                        case 0:
                            CommonHelper.loadAvatar(context2, commentModel.getPhotos().get("imageList").get(i), firstExpertImage1, null);
                            firstCardView.setVisibility(View.VISIBLE);
                            firstExpertImage1.setVisibility(View.VISIBLE);
                            bottomFirstExpertImageLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            CommonHelper.loadAvatar(context2, commentModel.getPhotos().get("imageList").get(i), firstExpertImage2, null);
                            firstExpertImage2.setVisibility(View.VISIBLE);
                            topFirstExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                            bottomFirstExpertImageLayout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            CommonHelper.loadAvatar(context2, commentModel.getPhotos().get("imageList").get(i), firstExpertImage3, null);
                            firstExpertImage3.setVisibility(View.VISIBLE);
                            topFirstExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
                            break;
                        case 3:
                            CommonHelper.loadAvatar(context2, commentModel.getPhotos().get("imageList").get(i), firstExpertImage4, null);
                            firstExpertImage4.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            firstExpertImage4Layout.setVisibility(View.VISIBLE);
                            firstExpertImageNum.setText("+" + (commentModel.getPhotos().get("imageList").size() - 4));
                            break;
                        default:
                            break;
                    }
                }
            }
            // Text is capped at 3 lines when the image card is showing and 13 when it is not.
            firstQuestionContent.setMaxLines(firstCardView.getVisibility() == View.VISIBLE ? 3 : 13);

            CommonHelper.setImageRes(firstForumQuestionHeart, commentModel.isLike() ? R.drawable.ic_fenmevia_heartlike_60x60 : R.drawable.ic_fenmevia_heartunlike_60x60);

            // The nested reply block shows only when a sub-comment is attached, using the same
            // author, image and line-limit rules as the main post.
            if(commentModel.getSubCommentModel() !=null) {
                itemRecommendLayout.setVisibility(View.VISIBLE);

                if (commentModel.getSubCommentModel().isConsultComment()) {
                    secUserPic.setOnClickListener(new CommentExpertDetailClickListener(this, commentModel));
                    CommonHelper.loadAvatar(context2, commentModel.getSubCommentModel().getConsultPicUri(), secUserPic, null);
                    secUserName.setText(commentModel.getSubCommentModel().getConsultName());
                } else if (commentModel.getSubCommentModel().isAnonymous()) {     //用戶
                    CommonHelper.loadAvatar(context2, "default-avatar/male", secUserPic, null);
                    CommonHelper.setTextWithColor(secUserName, context2.getString(com.selvedex.wacare.R.string.fenmeViaPost_TextView_checkboxNickname), com.selvedex.wacare.R.color.waCare_000000);
                } else {
                    CommonHelper.loadAvatar(context2, commentModel.getSubCommentModel().getUserPicUri(), secUserPic, null);
                    secUserName.setText(commentModel.getSubCommentModel().getUserNickName());
                }

                secQuestionContent.setText(commentModel.getSubCommentModel().getContent());
                secLikeNum.setText("" + commentModel.getSubCommentModel().getLikeSum());

                secExpertImage1.setVisibility(View.GONE);
                secExpertImage2.setVisibility(View.GONE);
                secExpertImage3.setVisibility(View.GONE);
                secExpertImage4.setVisibility(View.GONE);
                secCardView.setVisibility(View.GONE);
                secExpertImage4Layout.setVisibility(View.GONE);
                // Stays null when the reply has no HTML, which sends the code to the photos-map
                // branch below.
                Elements svgElements2 = null;
                // The reply's HTML is parsed only when it is non-null.
                if( commentModel.getSubCommentModel().getHTMLContent() != null) {
                    Document subDoc = Jsoup.parse(commentModel.getSubCommentModel().getHTMLContent());
                    svgElements2 = subDoc.getElementsByTag("img");
                }

                if(svgElements2 != null && !svgElements2.isEmpty()) {
                    int photoCount = 0;
                    for (Element svgElement : svgElements2) {
                        String photoUrl = svgElement.absUrl("src");
                        switch (photoCount) {
                            case 0:
                                CommonHelper.loadAvatar(context2, photoUrl, secExpertImage1, null);
                                secCardView.setVisibility(View.VISIBLE);
                                secExpertImage1.setVisibility(View.VISIBLE);
                                bottomSecExpertImageLayout.setVisibility(View.GONE);
                                break;
                            case 1:
                                CommonHelper.loadAvatar(context2, photoUrl, secExpertImage2, null);
                                secExpertImage2.setVisibility(View.VISIBLE);
                                topSecExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                                bottomSecExpertImageLayout.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                CommonHelper.loadAvatar(context2, photoUrl, secExpertImage3, null);
                                secExpertImage3.setVisibility(View.VISIBLE);
                                topSecExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
                                break;
                            case 3:
                                CommonHelper.loadAvatar(context2, photoUrl, secExpertImage4, null);
                                secExpertImage4.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                secExpertImage4Layout.setVisibility(View.VISIBLE);
                                secExpertImageNum.setText("+" + (svgElements2.size() - 4));
                                break;
                            default:
                                break;
                        }
                        photoCount++;
                    }
                } else {
                        if (commentModel.getSubCommentModel().getPhotos() != null && commentModel.getSubCommentModel().getPhotos().containsKey("imageList")) {
                            for (int i = 0; i < commentModel.getSubCommentModel().getPhotos().get("imageList").size(); i++) {
                                switch (i) {
                                    case 0:
                                        CommonHelper.loadAvatar(context2, commentModel.getSubCommentModel().getPhotos().get("imageList").get(i), secExpertImage1, null);
                                        secCardView.setVisibility(View.VISIBLE);
                                        secExpertImage1.setVisibility(View.VISIBLE);
                                        bottomSecExpertImageLayout.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        CommonHelper.loadAvatar(context2, commentModel.getSubCommentModel().getPhotos().get("imageList").get(i), secExpertImage2, null);
                                        secExpertImage2.setVisibility(View.VISIBLE);
                                        topSecExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                                        bottomSecExpertImageLayout.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        CommonHelper.loadAvatar(context2, commentModel.getSubCommentModel().getPhotos().get("imageList").get(i), secExpertImage3, null);
                                        secExpertImage3.setVisibility(View.VISIBLE);
                                        topSecExpertImageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2));
                                        break;
                                    case 3:
                                        CommonHelper.loadAvatar(context2, commentModel.getSubCommentModel().getPhotos().get("imageList").get(i), secExpertImage4, null);
                                        secExpertImage4.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        secExpertImage4Layout.setVisibility(View.VISIBLE);
                                        secExpertImageNum.setText("+" + (commentModel.getSubCommentModel().getPhotos().get("imageList").size() - 4));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                }

                secQuestionContent.setMaxLines(secCardView.getVisibility() == View.VISIBLE ?  3: 13);

                // A post with more than one reply shows the "more replies" link with the count
                // minus one: 5 replies reads as 4 more.
                if (commentModel.getCommentSum() > 1) {
                    secMessageNum.setVisibility(View.VISIBLE);
                    secMessageNum.setText(context2.getString(R.string.showMoreReplies, commentModel.getCommentSum()-1));
                } else {
                    secMessageNum.setVisibility(View.GONE);
                }

                secQuestionTime.setText("・" + formatTime(commentModel.getSubCommentModel().getCreateTime()));

                CommonHelper.setImageRes(secForumQuestionHeart, CommonHelper.isNotNull(commentModel.getSubCommentModel().isLike()) && commentModel.getSubCommentModel().isLike() ? R.drawable.ic_fenmevia_heartlike_60x60 : R.drawable.ic_fenmevia_heartunlike_60x60);
            } else {
                itemRecommendLayout.setVisibility(View.GONE);
            }

            // The open-question area and the whole card each get their own listener built with
            // this activity and the comment.
            openQuestionLayout.setOnClickListener(new CommentAlertClickListener(this, commentModel));
            item.setOnClickListener(new CommentReopenClickListener(this, commentModel));
            qaTypeCardView.setVisibility(View.GONE);
            recommendLayout.addView(item);
        }
    }

    /**
     * Keeps the bottom like icon and the header heart in step and rewrites the header like count.
     */
    private void updateLikeState(boolean isLike, int likeSum) {
        CommonHelper.setImageRes(ivForumQuestionLike, isLike ?  R.drawable.ic_fenmevia_heartlike_60x60 : R.drawable.ic_fenmevia_heartunlike_60x60);
        CommonHelper.setImageRes(headerHolder.getIvForumQuestionHeart(), !isLike ? R.drawable.ic_fenmevia_heartunlike_60x60: R.drawable.ic_fenmevia_heartlike_60x60);
        CommonHelper.setTextAsync(headerHolder.getTvForumQuestionLike(), context2.getString(R.string.expertFenmeViaSearch_TextView_Like, likeSum));
    }

    /**
     * Always hides the progress overlay; the toast appears only when the message is not blank.
     */
    private void showErrorToast(String error) {
        pbForumQuestion.setVisibility(View.GONE);
        if (CommonHelper.isNotBlank(error)) {
            Toast.makeText(context2, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the risk-hiding reload to the UI thread.
     */
    private void hideProgress2() {
        runOnUiThread(() -> hideRefreshAndReload());
    }

    /**
     * Posts the loading-image hiding to the UI thread.
     */
    private void hideProgressOnUi() {
        runOnUiThread(() -> hideLoadingView());
    }

    /**
     * Asks for a single file with request code 102, which onActivityResult handles by previewing
     * the first item.
     */
    private void openAlbum() {
        int count = 1;
        FilePickerLauncher.launchFilePicker(context2, count, 102, false);
    }

    /**
     * Cannot be cancelled; "consult" opens the cached link or requests one through the given
     * callback, "ask" opens the reply editor, and "close" just dismisses.
     */
    private void showQuestionAlert(StringPairCallback callback) {
        LayoutInflater factory = LayoutInflater.from(this);
        @SuppressLint("InflateParams") final View alert = factory.inflate(R.layout.health_forum_question_alert, null); //这里必须是final的
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);
        TextView questionConsult = (AppCompatTextView) alert.findViewById(R.id.questionConsult);
        TextView questionAsk = (AppCompatTextView) alert.findViewById(R.id.questionAsk);
        TextView questionClose = (AppCompatTextView) alert.findViewById(R.id.questionClose);

        //线上咨询按钮
        questionConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cached link goes straight to onStrings; otherwise the link is requested with
                // the topic's ids and comes back through callback.onStrings as "consult", which
                // caches it.
                if (consultLink != "") {
                    onStrings(consultLink, "consult");
                } else {
                    Map<String, String> param = new HashMap<>();
                    param.put("couponType", "ForumTopic");
                    param.put("level", "2");
                    param.put("commentId", topicComment.getCommentId());
                    param.put("topicId", topicComment.getObjectId());
                    SearchRequester.requestConsultLink(core.getApiPathModel().getShortHost() + "/health-forum/q/" + topicComment.getCommentId(), context2, param, "consult", callback, core.getApiPathModel().getWaProPackName());
                }
                dialog.cancel();
            }
        });

        questionAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomBarVisible(true);
                dialog.cancel();
            }
        });

        questionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(alert);
        dialog.setCancelable(false);
        dialog.show();
    }

    //region 影片

    @Override
    public void onVideosLoaded(int totalPages, List<ChannelExpertVideoModel> videoList, List<String> collectList) {
    }

    /**
     * Clears any link preview.
     */
    @Override
    public void onRefresh2() {
        refreshLinkView();
    }
    //endregion

    //region life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screenshot protection is turned on when the stored preference is true: FLAG_SECURE
        // blocks screenshots and hides the window content in the recent-apps view.
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);
        SharedPreferences sharedPreferences = this.getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        Boolean areScreenshotOpen = sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);

        if(areScreenshotOpen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // ButterKnife must bind before initViews2 touches the views. handleIntentData needs the
        // presenter from initViews2, bindListeners needs headerHolder, and shareCallback is only
        // read on share taps, so setting it last is enough.
        setContentView(R.layout.activity_health_forum_question);
        ButterKnife.bind(this);
        initViews2();
        bindUserInfo();
        handleIntentData(getIntent());
        bindListeners();
        setupEditor();
        shareCallback = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the reply editor is open closes the editor and wipes its text; otherwise it
        // acts like the title-bar back button, which returns the question to the caller and
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonHelper.isNotNull(llForumQuestionBottomLayout) && llForumQuestionBottomLayout.getVisibility() == View.VISIBLE) {
                setBottomBarVisible(false);
                setEditorFocus(true);
            } else {
                ivForumQuestionBack.performClick();
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity can be reused with a new intent, so the question is resolved again from it.
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads replies and live videos.
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick({R.id.iv_forumQuestionClose, R.id.iv_forumQuestionAlbum, R.id.iv_forumQuestionDot, R.id.iv_forumQuestionSend, R.id.iv_forumQuestionBack, R.id.tv_forumQuestionResponse})
    public void onViewClicked(View view) {
        // Handles the six ids bound by ButterKnife.
        switch (view.getId()) {
            case R.id.iv_forumQuestionClose:
                // Removes the attached preview image and hides its frame, then re-evaluates the
                // switcher.
                CommonHelper.setImageUri(ivForumQuestionUploadImage, null);
                CommonHelper.setVisibleFlag(flForumQuestionImageMain, false);
                updateImageLayout();
                break;
            case com.selvedex.wacare.R.id.iv_forumQuestionAlbum:
                // API 33 and later asks for READ_MEDIA_IMAGES, earlier versions for
                // READ_EXTERNAL_STORAGE; camera is requested too, under code 801. If both are
                // already granted the album opens now, otherwise onPermissionsGranted opens it
                // later.
                String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                if(new ChatRoomUtil().checkPermissions(this, new String[] {Manifest.permission.CAMERA, permission}, new int[] {801, 801})) {
                    openAlbum();
                }
                break;
            case com.selvedex.wacare.R.id.tv_forumQuestionResponse:
                // A non-empty consult id on the client gets the consult/ask dialog first;
                // bulletin-board users get the QR prompt; everyone else gets the reply editor.
                if (!"".equals(core.getClientModel().getConsultId())) {
                    showQuestionAlert(this);
                } else if (isBulletinBoard) {
                    showLoginPrompt();
                } else {
                    setBottomBarVisible(true);
                }
                break;
            case com.selvedex.wacare.R.id.iv_forumQuestionSend:
                // The buttons are locked before sending to block a second tap. The editor HTML is
                // parsed with Jsoup, and the body HTML plus its plain-text form go to the
                // presenter with the anonymous flag, type 2, parent id, uid and both AI flags.
                // topicComment has to be loaded for this to work.
                onStartLoading();
                setEditorEnabled(false); //鎖定傳輸按鈕
                Document doc = Jsoup.parse(edForumQuestionTypeEditor.getHtml());
                String commentContent = doc.body().html();
                if (CommonHelper.isNotNull(presenter)) {
                    presenter.createTopicComment(String.valueOf(Html.fromHtml(commentContent)), doc.body().html(), cbForumQuestionAnn.isChecked(), 2, commentId, userInfo.getUid(), openAi.isChecked(), topicComment.getAiDiscussion());
                }

                // With photos selected the upload runs first and its result arrives in
                // onFilesUploaded; with none the presenter submits the comment straight away.
                if (CommonHelper.isNotEmptyCollection(selectedPhotos)) {
                    WaCareCore.uploadFilesAsync(this, selectedPhotos);
                } else if (CommonHelper.isNotNull(presenter)) {
                    presenter.submitCommentInBackground();
                }

                Bundle bundle = new Bundle();
                bundle.putString("UserId", core.getClientModel().getClientID());
                bundle.putString("Type", "ArticleReply");
                bundle.putString("OS", "Android");
                bundle.putString("TopicId", topicComment.getTopicId());
                bundle.putString("utm_source", deepLinkModel.getUtmSource());
                bundle.putString("utm_medium", deepLinkModel.getUtmMedium());
                bundle.putString("utm_campaign", deepLinkModel.getUtmCampaign());
                bundle.putString("userCode", deepLinkModel.getUserCode());
                analytics.logEvent("ArticleReply", bundle);
                break;
            case com.selvedex.wacare.R.id.iv_forumQuestionBack:
                // Returns the question, with any local like or reply changes, and its list
                // position so the caller can update that row.
                Intent _intent = new Intent();
                _intent.putExtra("healthComment", topicComment);
                _intent.putExtra("healthCommentPosition", commentPosition);
                setResult(RESULT_OK, _intent);
                finish();
                break;
            case com.selvedex.wacare.R.id.iv_forumQuestionDot:
                // The owner's dot menu uses popup type 2, which offers both edit and delete.
                onCommentItemClick(ivForumQuestionDot, 2, topicComment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or editor changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // Replaces any previous selection with the picked media and previews the first
                    // item.
                    if(data != null && data.getParcelableArrayListExtra("MEDIA_FILES") != null) {
                        selectedPhotos = null;
                        selectedPhotos = data.getParcelableArrayListExtra("MEDIA_FILES");
                        if (CommonHelper.isNotEmptyCollection(selectedPhotos)) {
                            CommonHelper.setVisibleFlag(flForumQuestionImageMain, true);
                            CommonHelper.setImageUri(ivForumQuestionUploadImage, selectedPhotos.get(0));
                            updateImageLayout();
                        }
                    }

                    break;
                case 103:
                    // Turns the picked video's JSON into a model and inserts an iframe pointing at
                    // the course host's share page with its videoId, categoryId and consultId, for
                    // example ".../zh/shareCourse?videoId=V&categoryId=C&consultId=K".
                    Gson gson = new Gson();
                    ChannelExpertVideoModel sharedVideoModel = gson.fromJson(data.getStringExtra("channelVideoItem"), ChannelExpertVideoModel.class);
                    String postContent = "<iframe src=\"" +
                            this.core.getApiPathModel().getWaCourseHost()
                            + "/zh/shareCourse?videoId="
                            + sharedVideoModel.getVideoId() + "&categoryId="
                            + sharedVideoModel.getCategoryId() + "&consultId="
                            + sharedVideoModel.getConsultId() + "\" seamless=\"seamless\" scrolling=\"no\" style=\"width:90%;height: 82px; border: none\"></iframe>";

                    edForumQuestionTypeEditor.insertHtml(postContent);
                    break;
                // When the like screen reports a change, the current scroll spot is saved first so
                // the rebound header can restore it.
                case 301: //更新點讚
                    Intent intent = data;
                    if (intent.getBooleanExtra("haveChange", false)) {
                        scrollPosition = layoutManager.findFirstVisibleItemPosition();
                        View firstVisiableItemView = layoutManager.findViewByPosition(scrollPosition);
                        scrollOffset = firstVisiableItemView.getTop();
                        bindTopicDetail(topicComment);
                    }
                    break;
                // With a "healthQuestionId" extra the current commentId must be non-null; without
                // one, a blank commentId skips the reload.
                case 10: //其他頁面開啟貼文編輯功能後進行重整
                    if (CommonHelper.isNotNull(data) && CommonHelper.isNotBlank(data.getStringExtra("healthQuestionId"))) {
                        NullChecks.requireNonNull(commentId);
                    } else if (!CommonHelper.isNotBlank(commentId)) {
                        break;
                    }
                    presenter.loadCommentListInBackground(commentId, 1);
                    break;
            }
        }
    }

    @Override
    public void onCommentItemClick(View anchorView, int popupType, TopicCommentModel comment) {
        try {
            NullChecks.requireNonNull(anchorView);
            NullChecks.requireNonNull(comment);
            showPopupMenu(anchorView, popupType, comment);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaQuestionActivity", "showPopView", e);
        }
    }

    //點選投票選項
    public void loadCommentVotes(String commentId, int opt, int position) {
        ApiObserver<HttpResult<PageModel<ArrayList<CommentVotesModel>>>> observer = new ApiObserver<HttpResult<PageModel<ArrayList<CommentVotesModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<CommentVotesModel>>> pageModelHttpResult) {
                runOnUiThread(() -> hideRefreshAndReload(commentId));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // This helper inside the observer shadows the activity method of the same name; it
            // reloads the question detail list instead of the replies.
            private void hideRefreshAndReload(String commentId) {
                swipeRefreshLayout.post(() -> hideRefreshOnly());
                presenter.loadCommentListInBackground(commentId, 1);
            }

            private void hideRefreshOnly() {
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        ForumClient.getInstance().voteComment(observer, commentId, opt, true);
    }
    //endregion

    //region 檢舉Ban功能實作


    @Override
    public void refreshCommentList() {
        Intent _intent = new Intent();
        _intent.putExtra("ReportBanSuccess", true);
        setResult(RESULT_OK, _intent);
        finish();
    }

    /**
     * Reads the bulletin-board flag with the key the core supplies, defaulting to false.
     */
    public void loadBulletinFlag()
    {
        isBulletinBoard  = preferences.getBoolean(core.getSharePreferencesModel().getBulletinBoard(), false);
    }

    @Override
    public void showMessage(@Nullable String error) {
        runOnUiThread(() -> showErrorToast(error));
    }

    @Override
    public void showDialog(String commentId, String reportedId, String content) {
        reportModel.setContent(content);
        reportModel.setReportedId(reportedId);
        reportModel.setReporterId(core.getClientModel().getClientID());
        reportModel.setCommentId(commentId);
        reportLayout.setVisibility(View.VISIBLE);
    }
    //endregion

    //region doNothing
    private static void doNothingAgain() {
    }

    private static void doNothing() {
    }
    //endregion

    public void onCommentsLoaded(PagedList<TopicCommentModel> data) {
        try {
            bindAdapter();
            if (CommonHelper.isNull(listAdapter)) {
                return;
            }
            runOnUiThread(() -> updatePhotoAdapter(data));
            hideLoading();
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }

    }

    /**
     * Submits the videos and re-attaches the adapter on the UI thread for each emission.
     */
    public void onExpertVideosLoaded(PagedList<ChannelExpertVideoModel> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expertAdapter.submitList(data);
                recommendRecyclerView.setAdapter(expertAdapter);
            }
        });
    }

    @Override
    public void onRequestError(Throwable throwable, String requestId) {
        new CommonHelper().logMessage("===FenmeViaQuestionActivity", requestId + " onError: " + throwable, 4);
        if (requestId.equals("getArticle")) {
            hideProgress2();
        }
        runOnUiThread(() -> refreshLinkView());
    }

    //region Override
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showTopics(List<TopicViewModel> topicList) {
    }

    @Override
    public void onVideoIdsLoaded(ArrayList<String> tags) {
    }

    @Override
    public void showMessage8(String message) {
    }

    @Override
    public void showEmptyState() {
        runOnUiThread(() -> showEmptyToast());
    }

    @Override
    public void showComments(List<TopicCommentModel> comments) {
        runOnUiThread(() -> showRecommendList(comments));
    }

    @Override
    public void showCommentUpdated(TopicCommentModel comment) {
    }

    @Override
    public void showPageNumber(int _pageNumber) {
    }

    @Override
    public void showCommentAdded(TopicCommentModel createdComment) {
    }

    /**
     * Shows the empty-state message and then finishes the activity.
     */
    private void showEmptyToast() {
        showMessage(context2.getString(com.selvedex.wacare.R.string.fenmeVia_TextView_toastEmpty));
        finish();
    }

    @Override
    public void showCommentDetail(TopicCommentModel comment) {
        runOnUiThread(() -> loadTopic(comment));
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> doNothingAgain());
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onCommentPosted() {
        runOnUiThread(() -> onPostSuccess());
    }

    @Override
    public void showTopic(TopicViewModel topicViewModel) {

    }

    @Override
    public void showExpert(ExpertModel expert) {

    }

    @Override
    public void showExpertInfo(ExpertModel expert) {
        runOnUiThread(() -> bindExpertInfo(expert));
    }

    @Override
    public void setLikeState(boolean isLiked) {
        int likeSum = Optional.ofNullable(topicComment)
                .map(TopicCommentModel::getLikeSum)
                .orElse(0);
        if (isLiked) {
            likeSum += 1;
        } else {
            likeSum -= 1;
        }
        topicComment.setLike(isLiked);
        topicComment.setLikeSum(likeSum);

        int finalLikeSum = likeSum;
        runOnUiThread(() -> updateLikeState(isLiked, finalLikeSum));
    }

    @Override
    public void onFilesUploaded(List<String> urlList, List<String> CLEARPathList, List<Uri> urisOriginal, List<String> urisCompressed) {
        selectedPhotos = null;
        if (CommonHelper.isNotNull(presenter)) {
            presenter.setCommentPhotos(urlList, CLEARPathList);
        }
    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialogFragment) {
        // The positive button is the cancel choice in the delete dialog, so it only dismisses.
        dialogFragment.dismiss();
    }

    @Override
    public void onNegativeClicked(GeneralDialogFragment dialogFragment) {
        // Way to check the requesting dialog.
        String password = "";
        if (dialogFragment.getArguments() != null) {
            password = dialogFragment.getArguments().getString("id");
        } else {
            password = null;
        }
        if (CommonHelper.isNotNull(presenter) && CommonHelper.isNotBlank(password)) {
            presenter.loadTopicDetailInBackground(password);
        }
        dialogFragment.dismiss();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 801) {
            String storagePermission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            if(EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA) && EasyPermissions.hasPermissions(this, storagePermission)) {
                openAlbum();
            }
        }
    }

    @Override
    public void onSubscribed(Disposable disposable) {
        if (CommonHelper.isNull(context2)) {
            return;
        }
        runOnUiThread(() -> showOfflineToast(disposable));
    }

    public void onStartLoading() {
        runOnUiThread(() -> doNothing());
    }

    @Override
    public void onStrings(String resultJsonString, String type) {
        if (type.equals("share")) {
            ShareIntentUtil.shareText(this, resultJsonString, getString(com.selvedex.wacare.R.string.familyAddfriendInvite_textView_chooseAPP));
            shareTx.setEnabled(true);
        } else {
            consultLink = resultJsonString;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(resultJsonString));
            startActivity(intent);
        }
    }

    @Override
    public void showLevelBadge(boolean responsesNodata) {
        runOnUiThread(() -> handleDeleteResult(responsesNodata));
    }

    /**
     * True reloads the list; false returns the position, the question and an "isDelete" flag to
     * the caller, then finishes.
     */
    private void handleDeleteResult(boolean responsesNodata) {
        if (responsesNodata) {
            loadData();
        } else {
            Intent _intent = new Intent();
            _intent.putExtra("healthCommentPosition", commentPosition);
            _intent.putExtra("healthComment", topicComment);
            _intent.putExtra("isDelete", true);
            setResult(RESULT_OK, _intent);
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if(requestCode == 801 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(com.selvedex.wacare.R.string.familyMMOGroupMap_Dialog_permissionStorage)
                    .setTitle(String.valueOf(Html.fromHtml(getResources().getString(com.selvedex.wacare.R.string.familyMMOGroupMap_Dialog_title))))
                    .setPositiveButton(String.valueOf(Html.fromHtml(getString(com.selvedex.wacare.R.string.familyMMOGroupMap_Dialog_comfirm))))
                    .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(com.selvedex.wacare.R.string.familyMMOGroupMap_Dialog_canncel))))
                    .build().show();
        }
    }

    //endregion

    //region 轉換時間或文字格式

    /**
     * 將傳入的時間字串轉換為相對時間或指定的時間格式
     *
     * @param content 時間字串
     * @return 日期格式
     */
    public String formatTime(String content) {
        // Counts whole minutes since the given time: 0 gives "just now", 1 to 59 gives minutes, 60
        // to 1439 gives hours (150 becomes 2), and 1440 to 43199 gives days (4320 becomes 3).
        // Anything from 43200 up, or a negative count for a future time, falls back to the date
        // pattern "yyyy/MM/dd HH:mm".
        String contentTime = null;
        long result = ((System.currentTimeMillis() - WaCareCore.parseDateWith(content, "yyyy-MM-dd'T'HH:mm:ss").getTime()) / 1000) / 60;
        if (result >= 1 && result <= 59) {
            contentTime = context2.getString(R.string.homeHealthNews_TextView_minuteTime, result);//變成分鐘
        } else if (result >= 60 && result < 1440) {
            result = result / 60;
            contentTime = context2.getString(R.string.homeHealthNews_TextView_hourTime, result);//變成小時
        } else if (result >= 1440 && result < 43200) {
            result = result / 1440;
            contentTime = context2.getString(R.string.homeHealthNews_TextView_daysTime, result);
        } else if (result == 0) {
            contentTime = context2.getString(R.string.homeHealthNews_TextView_justTime);
        } else {
            //變成年月日
            contentTime = WaCareCore.convertDateFormat(content, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm");
        }
        return contentTime;
    }
    //endregion

    public void showEmptyFooter() {

    }
}
