/*
 * Shows one health-forum topic: a collapsing header with the topic's title, subtitle, content,
 * icon and start date, then a tabbed, paged list of its comments, with follow, share and ask
 * actions. onCreate runs in a fixed order. It builds the view model and loader, then reads the
 * intent to get the topic in one of three ways: the model itself, an id the loader fetches, or a
 * hospital whose latest topic is loaded. Then it builds the tabs and wires the listeners. Binding
 * a topic triggers loadCommentsForTab, whose LiveData feeds setMessageList and the adapter. Follow
 * state lives in topicViewModel and is synced through ForumTopicApi.
 */
package com.selvedex.wacare.Expert.expertFenmeVia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import login.LoginUtil;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.paging.PagedList;

import app.expert2.ExpertSearchCallback;

import app.net.NetworkUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetail;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.ActivityTimeModel;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.dialog.QrCodeDialog;

import rxscheduler.MainThreadScheduler;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.sharing.ShareIntentUtil;

import util.Optional;
import stream.ListStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.display2.UserInfoDao;

import app.forum2.ForumTopicViewModel;

import rxview.ViewClicks;

import app.expert.adapter.WeeklyThemeAdapter;

import app.api.ForumTopicApi;

import app.family3.ErrorUtil;
import app.family3.SpaceItemDecoration;

import callback.SearchRequester;
import callback.StringPairCallback;

public class FenmeViaThemeActivity extends AppInjectBaseActivity implements FenmeViaThemeView, ForumTopicApi.TopicDetailView, StringPairCallback, SwipeRefreshLayout.OnRefreshListener, ExpertSearchCallback {

    /**
     * Serves as both the log tag and the fragment tag of the QR code dialog.
     */
    private static final String TAG_BIND = "===FenmeViaThemeActivity";
    private static final String TAB_NEWEST = "tabNewest";
    private static final String TAB_EXPERT = "tabExpert";
    private static final String TAB_LIKE = "tabLike";
    /**
     * Sent, together with COUPON_LEVEL, as the couponType and level parameters of every share and
     * consult link request.
     */
    private static final String TOPIC_COUPON_TYPE = "ForumTopic";
    private static final String COUPON_LEVEL = "1";
    /**
     * These two type strings travel with link requests and come back in onStrings, where
     * SHARE_TYPE_SHARE opens the share chooser and any other type opens the link in a browser.
     */
    private static final String SHARE_TYPE_SHARE = "share";
    private static final String SHARE_TYPE_CONSULT = "consult";
    private static final int ZERO = 0;
    /**
     * The tab position whose empty list shows the expert-specific empty text in
     * renderCommentCount.
     */
    private static final int TAB_INDEX_EXPERT = 1;
    /**
     * These sort values only order the tabs (0, 1, 3 gives newest, expert, like). The filter used
     * is chosen by tab position in loadCommentsForTab, not by these values.
     */
    private static final int TAB_SORT_NEWEST = 0;
    private static final int TAB_SORT_EXPERT = 1;
    private static final int TAB_SORT_LIKE = 3;
    /**
     * onActivityResult matches the literals 100 and 300, which equal COMMENT_REQUEST_CODE and
     * COUPON_REQUEST_CODE, so changing these constants alone would stop those results from being
     * handled.
     */
    private static final int COMMENT_REQUEST_CODE = 100;
    private static final int COUPON_REQUEST_CODE = 300;
    private static final int CONTEXT_MENU_REQUEST_CODE = 301;
    private static final int TOPIC_DETAIL_REQUEST_CODE = 700;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.lin_empty_content)
    LinearLayout linEmptyContent;
    @BindView(R.id.tv_fenmeViaThemeDate)
    AppCompatTextView tvFenmeViaThemeDate;
    @BindView(R.id.tv_content)
    AppCompatTextView tvContent;
    @BindView(R.id.tv_sub_title)
    AppCompatTextView tvSubTitle;
    @BindView(R.id.forumTitle)
    AppCompatTextView forumTitle;
    @BindView(R.id.forumIcon)
    CircleImageView forumIcon;
    @BindView(R.id.rl_healthThemeMore)
    LinearLayout rlHealthThemeMore;
    @BindView(R.id.consultAsk)
    AppCompatTextView consultAsk;
    @BindView(R.id.shareTx)
    AppCompatImageView shareTx;
    @BindView(R.id.fra_main_graph_content)
    FrameLayout fraMainGraphContent;
    @BindView(R.id.tvSubTitleLayout)
    LinearLayout tvSubTitleLayout;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.backImg)
    AppCompatImageView backImg;
    @BindView(R.id.fenmeViaThemSubscribeTx)
    AppCompatTextView fenmeViaThemSubscribeTx;
    @BindView(R.id.consultAskLayout)
    LinearLayout consultAskLayout;
    @BindView(R.id.tv_ask)
    AppCompatTextView tvAsk;
    @BindView(R.id.tv_ask2)
    AppCompatTextView ask2;
    @BindView(R.id.tv_emptyText)
    AppCompatTextView tvEmptyText;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tab_category)
    TabLayout mTabLayout;

    /**
     * Created lazily by setMessageList on the first comment list, because it needs the bound
     * topic's id.
     */
    private WeeklyThemeAdapter commentAdapter;
    private FirebaseAnalytics analytics;
    private Context activityContext;
    private UserInfoSQLiteModel userInfo;
    protected WaCareCore appCore;
    private SharedPreferences sharedPreferences;
    /**
     * Fetches the topic for the id and hospital entry routes. Its result returns through
     * showTopic, which binds the topic and starts the comment load.
     */
    private FenmeViaThemePresenter topicLoader;
    private ForumTopicViewModel forumViewModel;
    private String topicId;
    /**
     * Set to this only at the end of onCreate. The share click listener passes it as the link
     * callback, so it is null until onCreate finishes.
     */
    private StringPairCallback shareCallback;
    private TopicViewModel topicViewModel;
    private int topicPosition;
    /**
     * Position of the selected tab. It is passed straight to loadCommentsForTab and decides the
     * empty text, so position 0 means the newest list.
     */
    private int tabIndex = 0;
    /**
     * Only cleared by resetLoading here. When true, the ask button opens the QR code dialog
     * instead of the post screen.
     */
    private boolean pendingQuestion = false;
    /**
     * Holds a default until readIntentData loads the stored model. buildTabCategories reads it to
     * decide whether the third tab exists, so it must load before initTabs.
     */
    private ActivityTimeModel activityTime = new ActivityTimeModel();
    /**
     * Caches the consult link after the first request, so later consult taps go straight to
     * onStrings without asking the server again.
     */
    private String shareUrl = "";
    private String cachedShareUrl = "";

    /**
     * Filled in onCreate before any adapter exists. Its widthPixels value is handed to the adapter
     * when it is created.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();

    protected Gson gson;

    /**
     * Supplies the current user in initViewModel. A null result makes toggleSubscription fall back
     * to the client id.
     */
    protected UserInfoDao presenter;

    protected Context context;

    /**
     * Must be non-null before initViewModel. Otherwise forumViewModel stays null, and every later
     * loadCommentsForTab call fails its null check and finishes the activity.
     */
    protected ViewModelProvider.Factory viewModelFactory;

    /**
     * Shows the loading spinner. Exceptions, such as an unbound view, are logged instead of
     * thrown. Call through showProgress so it runs on the main thread.
     */
    private void showProgress3() {
        try {
            CommonHelper.setVisibilitySafe(NullChecks.requireNonNull(pbLoading), View.VISIBLE);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaThemeActivity", "showProgress error:", e);
        }
    }
    /**
     * Wraps the message with String.valueOf, so a null message shows as the text "null" instead of
     * throwing.
     */
    private void showToast(String message ) {

        CommonHelper.showToast(context, String.valueOf(message), Toast.LENGTH_SHORT);

    }

    /**
     * Binds a topic model to the header and then starts the comment load for the current tab.
     * topicId is taken from the model only if no id is set yet, so an id read from the intent
     * wins. A null model is replaced by an empty TopicViewModel so later getters have an object.
     * The refresh listener is attached only here, so pull-to-refresh does nothing until a topic is
     * bound.
     */
    private void bindTopic(TopicViewModel topicViewModel) {
        if (CommonHelper.isBlank(topicId)) {
            topicId = topicViewModel.getTopicId();
        }
        this.topicViewModel = CommonHelper.isNotNull(topicViewModel)
                ? topicViewModel
                : new TopicViewModel();
        setSupportActionBar(toolbar);
        if (CommonHelper.isNotNull(getSupportActionBar())
                && CommonHelper.isNotNull(collapsingToolbarLayout)) {
            final String topicTitle = this.topicViewModel.getTopicTitle();
            collapsingToolbarLayout.setTitle(topicTitle);
            forumTitle.setText(topicTitle);
        }
        // A missing subscription status counts as not followed.
        final boolean subscribed = Optional.ofNullable(this.topicViewModel)
                .map(TopicViewModel::getSubscriptionStatus)
                .orElse(false);
        updateSubscribeButton(subscribed);
        CommonHelper.setTextAsync(tvSubTitle, this.topicViewModel.getTopicSecondaryTitle());
        CommonHelper.setTextAsync(tvContent, this.topicViewModel.getTopicContent());
        CommonHelper.loadAvatar(activityContext, this.topicViewModel.getTopicPic(), forumIcon, null);
        // The start time is used as epoch milliseconds and shown as a date only, for example
        // 2024-03-05.
        CommonHelper.setTextAsync(
                tvFenmeViaThemeDate,
                WaCareCore.getInstance().formatDate(new java.util.Date(this.topicViewModel.getStartDateTime()),
                        "yyyy-MM-dd"));
        // Must run after this.topicViewModel is set, because the adapter built on the first result
        // reads the topic id.
        loadCommentsForTab(tabIndex);
        refreshView.setOnRefreshListener(this);
    }

    /**
     * Locks or unlocks dragging the app bar by touch. It does nothing until the bar has a behavior
     * and has been laid out. After that, each call installs a new AppBarLayout.Behavior whose drag
     * callback returns allowDrag, so with an empty list the header cannot be dragged open.
     */
    private void setAppBarDraggable(boolean allowDrag) {
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams();
        final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (!CommonHelper.isNotNull(behavior) || !ViewCompat.isLaidOut(appbarLayout)) {
            return;
        }
        AppBarLayout.Behavior appBarLayoutBehavior = new AppBarLayout.Behavior();
        layoutParams.setBehavior(appBarLayoutBehavior);
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return allowDrag;
            }
        });
    }

    /**
     * Sets up the header interactions. Detail and follow taps are throttled to one per 300 ms and
     * observed on the main thread, so double taps do not open two screens or toggle the follow
     * state twice. An offset listener swaps the collapsed title and hides the subtitle. The share
     * and back buttons get plain click listeners.
     */
    private void bindListeners() {
        CommonHelper.disposeSafely(ViewClicks.clicks(rlHealthThemeMore)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::openDetail));
        CommonHelper.disposeSafely(ViewClicks.clicks(fenmeViaThemSubscribeTx)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::onSubscribeTap));
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The scroll range is read once, on the first offset callback, and then reused for the
            // listener's lifetime.
            int totalScrollRange = -1;
            boolean expanded = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset reaches minus the full range when the bar is fully collapsed. For
                // example, with a range of 400, an offset of -400 sets the flag, while -120 clears
                // it.
                if (totalScrollRange + verticalOffset == ZERO) {
                    expanded = true;
                } else if (expanded) {
                    expanded = false;
                }
                // When the flag is set, the collapsed title shows the topic title in black.
                // Otherwise the title is blanked in white, and the subtitle row is shown only
                // while the flag is clear.
                if (expanded) {
                    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
                    collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
                    collapsingToolbarLayout.setTitle(topicViewModel.getTopicTitle());
                } else {
                    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
                    collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
                    collapsingToolbarLayout.setTitle("");
                }
                CommonHelper.setVisibleFlag(tvSubTitleLayout, !expanded);
            }
        });
        // Disables the share button until onStrings re-enables it for the share type, so repeated
        // taps cannot start several link requests. A cached link goes straight to onStrings.
        // Otherwise a short link with coupon parameters is requested, and the answer comes back
        // through shareCallback.
        shareTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTx.setEnabled(false);
                if (cachedShareUrl != "") {
                    onStrings(cachedShareUrl, SHARE_TYPE_SHARE);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("couponType", TOPIC_COUPON_TYPE);
                    map.put("level", COUPON_LEVEL);
                    map.put("topicId", topicId);
                    map.put("openExternalBrowser", "1");
                    SearchRequester.requestShareLink(appCore.getApiPathModel().getShortHost() + "/health-forum/t/" + topicViewModel.getTopicId(),
                            shareCallback, map,
                            SHARE_TYPE_SHARE, activityContext);
                }

                //Firebase Log
                Bundle bundle = new Bundle();
                // Logs a TapShareTopicButton analytics event with the client id, platform and
                // topic id on every tap, whether or not a link is cached.
                bundle.putString("UserId", appCore.getClientModel().getClientID());
                bundle.putString("Type", "TapShareTopicButton");
                bundle.putString("OS", "Android");
                bundle.putString("TopicId", topicId);
                analytics.logEvent("TapShareTopicButton", bundle);
            }
        });
        // Uses the same leave-or-prompt rule as onBackPressed. A followed topic finishes at once,
        // while one not followed shows the follow dialog. The button is redrawn from the inverted
        // status first.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final boolean subscribed = !Optional.ofNullable(topicViewModel)
                        .map(TopicViewModel::getSubscriptionStatus)
                        .orElse(false);
                updateSubscribeButton(subscribed);

                if (!subscribed) {
                    finish();
                } else {
                    showFavoriteDialog();
                }
            }
        });


    }

    /**
     * Renders the follow button. Followed gets the followed label in white on an orange fill; not
     * followed gets the follow label in orange on a white, orange-bordered background.
     */
    private void updateSubscribeButton(boolean subscribed) {
        fenmeViaThemSubscribeTx.setText(
                subscribed ? "已關注" : "關注");
        fenmeViaThemSubscribeTx.setTextColor(
                getResources().getColor(subscribed ? R.color.waCare_ffffff : R.color.orange));
        fenmeViaThemSubscribeTx.setBackgroundResource(
                subscribed
                        ? R.drawable.button_rounded_orange
                        : R.drawable.button_hover_orange_border_rectangle_white_radius_all_bg_white);
    }

    /**
     * Flips the follow state optimistically. The button and the model change first, then
     * getTopicView is sent to the server. For example, a status of false shows the button as
     * followed and sets the model to true before the request goes out. The request is skipped when
     * either the topic id or the subscriber id is blank.
     */
    private void toggleSubscription() {
        final boolean nextSubscribed = !Optional.ofNullable(topicViewModel)
                .map(TopicViewModel::getSubscriptionStatus)
                .orElse(false);
        updateSubscribeButton(nextSubscribed);
        topicViewModel.setSubscriptionStatus(!topicViewModel.getSubscriptionStatus());

        // The subscriber is the local user's uid, or the client id when there is no user record.
        final String subscriberId = Optional.ofNullable(userInfo)
                .map(UserInfoSQLiteModel::getUid)
                .orElse(appCore.getClientModel().getClientID());
        if (CommonHelper.isNotBlank(topicId) && CommonHelper.isNotBlank(subscriberId)) {
            new ForumTopicApi().getTopicView(subscriberId, topicId, this);
        }
    }

    /**
     * Builds the tab models. Newest and expert are always present, and the like tab is added only
     * while the promotion in activityTime is open, so there are two or three tabs.
     */
    private List<ExpertCategory> buildTabCategories() {
        List<ExpertCategory> expertCategoryList = new ArrayList<>();

        ExpertCategory expertCategory1 = new ExpertCategory();
        expertCategory1.setCategoryId(TAB_NEWEST);
        expertCategory1.setSort(TAB_SORT_NEWEST);
        expertCategory1.setDataName(this.getString(R.string.fenmeViaTheme_TextView_tabNewest));
        expertCategoryList.add(expertCategory1);

        ExpertCategory expertCategory2 = new ExpertCategory();
        expertCategory2.setCategoryId(TAB_EXPERT);
        expertCategory2.setSort(TAB_SORT_EXPERT);
        expertCategory2.setDataName(this.getString(R.string.fenmeViaTheme_TextView_tabExpert));
        expertCategoryList.add(expertCategory2);

        if (activityTime.secondPromotionIsOpen()) {
            ExpertCategory expertCategory4 = new ExpertCategory();
            expertCategory4.setCategoryId(TAB_LIKE);
            expertCategory4.setSort(TAB_SORT_LIKE);
            expertCategory4.setDataName(this.getString(R.string.fenmeViaTheme_TextView_tabLike));
            expertCategoryList.add(expertCategory4);
        }

        return expertCategoryList;
    }

    /**
     * Chooses how the page gets its topic, checking in order: a serialized model, a topic id
     * fetched by the loader, then the latest topic for a hospital value. With none of these it
     * shows a toast and finishes. Any exception along the way also ends in a toast and finish.
     */
    private void readIntentData() {
        //得到需要的資料
        try {
            if (CommonHelper.isNotNull(getIntent().getSerializableExtra("healthTheme"))) {//使用model進入此頁面
                // Binds the topic at once, which also starts the comment load before the stored
                // activity-time model is read below.
                TopicViewModel topic = (TopicViewModel) NullChecks.requireNonNull(getIntent().getSerializableExtra("healthTheme"));
                topicId = NullChecks.requireNonNull(topic.getTopicId());
                bindTopic(topic);
            } else if (CommonHelper.isNotBlank(getIntent().getStringExtra("healthTopicId"))) {//使用topic id至api要model，進入此頁面
                topicId = NullChecks.requireNonNull(getIntent().getStringExtra("healthTopicId"));
                topicLoader.loadForumTopicInBackground(topicId);
            } else if (CommonHelper.isNotBlank(getIntent().getStringExtra("healthTUNGHospital"))) {
                String hospital = NullChecks.requireNonNull(getIntent().getStringExtra("healthTUNGHospital"));
                topicLoader.loadTopicLatestInBackground(hospital, this);
            } else {
                CommonHelper.showToastAsync(context, "Can not find related weekly health theme");
                finish();
            }
            // A deep link can open the question screen on top of this one. It launches only when
            // deepLinkInfo is present, and it uses the deep link's comment id as the question id
            // at position 0.
            if (CommonHelper.isNotBlank(getIntent().getStringExtra("healthQuestionId"))) {
                Intent intent = new Intent();
                intent.setClass(activityContext, FenmeViaQuestionActivity.class);
                Serializable serializable = getIntent().getSerializableExtra("deepLinkInfo");
                if (CommonHelper.isNotNull(serializable)) {
                    DeepLinkModel deepLinkModel = (DeepLinkModel) NullChecks.requireNonNull(serializable);
                    intent.putExtra("healthQuestionId", deepLinkModel.getCommentId());
                    intent.putExtra("healthCommentPosition", 0);
                    intent.putExtra("deepLinkInfo", deepLinkModel);
                    startActivity(intent);
                }
            }
            topicPosition = getIntent().getIntExtra("healthTopicPosition", 0);
            // The stored activity-time model read here decides the third tab, so this must run
            // before initTabs in onCreate.
            sharedPreferences = getSharedPreferences("allSharePerference", 0);
            activityTime = LoginUtil.ModelViewUtil.loadActivityTimeModel(sharedPreferences);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaThemeActivity", "getIntentData error:", e);
            CommonHelper.showToastAsync(context, "Can not find related weekly health theme");
            finish();
        }
    }

    private void showDialogFragment() {
        QrCodeDialog dialog = QrCodeDialog.newInstance();
        dialog.show(getSupportFragmentManager(), TAG_BIND);
    }

    /**
     * Starts observing a paged comment list for a tab index and shows the spinner. Index 1 asks
     * for expert consult comments. Index 2 asks for popular comments with no status filter. Index
     * 3 asks for non-expert comments through the filtered query, with a red tab color. Any other
     * index asks for non-expert NewTopic comments, 20 per page, newest CreateTime first. A missing
     * view model or topic id lands in the catch and finishes the activity.
     */
    private void loadCommentsForTab(final int index) {
        showProgress();
        new CommonHelper().logMessage(TAG_BIND, "initLiveDataObserve index: " + index, 2);
        try {
            RequestFilterModel requestFilterModel;
            NullChecks.requireNonNull(this.forumViewModel);
            NullChecks.requireNonNull(topicId);
            // The orange tab colors are reset on every call, so leaving index 3 restores them
            // after its red override.
            mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.waCareOrange));
            mTabLayout.setTabTextColors(getResources().getColor(R.color.waCare_898989), getResources().getColor(R.color.waCareOrange));
            LiveData<PagedList<TopicCommentModel>> data;
            if (index == 1) {
                final String locale = CommonHelper.getLocaleCode();
                requestFilterModel = RequestFilterModel.builder().withLanguage(locale)
                        .withLimit(20).withOffset(StaticVariable.ZERO_OFFSET).withPage(1)
                        .withTopicId(topicId).withIsExpert(true).withType("Consult").build();
                data = this.forumViewModel.observeRecentComments(this, requestFilterModel);

            } else if (index == 2) {
                final String locale = CommonHelper.getLocaleCode();
                requestFilterModel = RequestFilterModel.builder().withLanguage(locale)
                        .withLimit(20).withOffset(StaticVariable.ZERO_OFFSET).withPage(1)
                        .withTopicId(topicId)
                        .withStatus(null).build();
                data = this.forumViewModel.observePopularComments(this, requestFilterModel);

            } else if (index == 3) {
                final String locale = CommonHelper.getLocaleCode();
                requestFilterModel = RequestFilterModel.builder().withLanguage(locale)
                        .withLimit(20).withOffset(StaticVariable.ZERO_OFFSET).withPage(1)
                        .withTopicId(topicId).withIsExpert(false).build();
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_b92d29));
                mTabLayout.setTabTextColors(getResources().getColor(R.color.waCare_898989), getResources().getColor(R.color.color_b92d29));
                data = this.forumViewModel.observeFilteredComments(this, requestFilterModel);
            } else {
                final String locale = CommonHelper.getLocaleCode();
                requestFilterModel = RequestFilterModel.builder().withLanguage(locale)
                        .withLimit(StaticVariable.TWENTY)
                        .withOffset(StaticVariable.ZERO_OFFSET).withPage(1)
                        .withOrder("DESC").withTopicId(topicId).withIsExpert(false)
                        .withSort("CreateTime")
                        .withType("NewTopic").build();
                data = this.forumViewModel.observeRecentComments(this, requestFilterModel);

            }
            // Each result list is handed to setMessageList, which builds the adapter if needed and
            // submits the list.
            data.observe(this, (resource) -> {
                setMessageList(resource);
            });
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage(TAG_BIND, "initLiveDataObserve onError: " + e, 4);
            finish();
        }
    }

    /**
     * Must run before readIntentData, which uses topicLoader and may call loadCommentsForTab
     * through bindTopic. A null factory is only printed, which leaves forumViewModel null.
     */
    private void initViewModel() {
        activityContext = this;
        userInfo = this.presenter.getUserInfo();
        topicLoader = new FenmeViaThemePresenter(this);
        resetLoading();
        try {
            NullChecks.requireNonNull(viewModelFactory);
            forumViewModel = ViewModelProviders.of(this, viewModelFactory).get(ForumTopicViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a bound topicViewModel and the display width measured in onCreate. The adapter is
     * created only if the RecyclerView was bound, and each call adds one more 3-pixel divider
     * decoration.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if (CommonHelper.isNotNull(rvMain)) {
            commentAdapter = new WeeklyThemeAdapter(activityContext, false, topicViewModel.getTopicId(), appCore, displayMetrics.widthPixels);
            rvMain.setAdapter(commentAdapter);
            rvMain.setLayoutManager(layoutManager);
            rvMain.addItemDecoration(new SpaceItemDecoration(3, Color.parseColor("#EFEFEF"), 0));
        }
    }

    /**
     * Adds the tabs sorted by their sort value and selects the one at tabIndex. The select
     * listener is attached after that selection, so building the tabs does not start a load;
     * bindTopic does. Later, selecting a tab stores its position and reloads the comments for it.
     */
    private void initTabLayout(TabLayout tabLayout) {
        try {
            NullChecks.requireNonNull(tabLayout);
            final List<ExpertCategory> tabModels = buildTabCategories();
            ListStream.of(tabModels)
                    .sorted(FenmeViaThemeActivity::compareCategories)
                    .forEach(category -> addCategoryTab(tabLayout, category));
            Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).select();
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        tabIndex = tab.getPosition();
                        loadCommentsForTab(tabIndex);
                    } catch (Exception e) {
                        new CommonHelper().logMessage(TAG_BIND, "onTabSelected error:" + e, 4);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        } catch (Exception e) {
            new CommonHelper().logMessage(TAG_BIND, "initTabLayout error:" + e, 4);
            e.printStackTrace();
        }
    }

    private void initTabs() {
        initTabLayout(mTabLayout);
    }

    private void hideProgress() {
        try {
            CommonHelper.setVisibilitySafe(NullChecks.requireNonNull(pbLoading), View.GONE);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaThemeActivity", "hideProgress error:", e);
        }
    }

    /**
     * Runs on the main thread from showTopic, once the loader has fetched a topic for the id or
     * hospital route.
     */
    private void refreshTopic(TopicViewModel topic) {
        bindTopic(topic);
    }

    /**
     * Called with the count reported through showPageNumber. A count above zero hides the empty
     * view and lets the app bar drag. Zero shows the expert empty text on tab 1 or the general
     * empty text on other tabs, and locks dragging. A failure is logged and shown as a toast
     * without closing the page.
     */
    private void renderCommentCount(int size) {
        try {
            onHideLoading();
            if (size > 0) {
                CommonHelper.setVisibilitySafe(linEmptyContent, View.GONE);
                setAppBarDraggable(true);
            } else {
                CommonHelper.setTextAsync(tvEmptyText, tabIndex == TAB_INDEX_EXPERT
                        ? getString(R.string.fenmeViaTheme_TextView_expertEmpty)
                        : getString(R.string.fenmeViaTheme_TextView_empty));
                CommonHelper.setVisibilitySafe(linEmptyContent, View.VISIBLE);
                setAppBarDraggable(false);
                appbarLayout.measure(-1, -2);
                appbarLayout.getMeasuredHeight();
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG_BIND, "initHealthWeeklyForumView error", e);
            CommonHelper.showToastAsync(context, "Can not find related weekly health theme");
        }
    }

    /**
     * Orders tabs by ascending sort value. It compares the boxed sort values, so a null sort would
     * throw inside initTabLayout and be logged there.
     */
    private static int compareCategories(ExpertCategory firstCategory, ExpertCategory secondCategory) {
        return firstCategory.getSort().compareTo(secondCategory.getSort());
    }

    private static void addCategoryTab(TabLayout tabLayout, ExpertCategory category) {
        tabLayout.addTab(tabLayout.newTab().setText(CommonHelper.toSafeString(category.getDataName())));
    }

    /**
     * Hands every disposable reported through onSubscribe to
     * NetworkUtil.showOfflineToastAndDispose, with this activity as the context.
     */
    public void addDisposable(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(activityContext, disposable);
    }

    private static void logError(String responseMessage, Throwable throwable) {
        new CommonHelper().logMessage(TAG_BIND, responseMessage + " onError: " + throwable, 4);
    }

    /**
     * Finishes the activity right after showing the deleted-forum toast.
     */
    private void showDeletedToast() {
        Toast.makeText(FenmeViaThemeActivity.this, "討論區已刪除", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void submitComments(PagedList<TopicCommentModel> topicCommentModel) {
        commentAdapter.submitList(topicCommentModel);
    }

    /**
     * Opens the topic detail screen with the current model. Its result, request code 100, syncs
     * the follow state back in onActivityResult.
     */
    private void openDetail(Object ignored) {
        if (CommonHelper.isNotNull(topicViewModel)) {
            final Intent detailIntent = new Intent();
            detailIntent.setClass(FenmeViaThemeActivity.this, FenmeViaThemeDetail.class);
            detailIntent.putExtra("healthTheme", topicViewModel);
            startActivityForResult(detailIntent, COMMENT_REQUEST_CODE);
        }
    }

    private void onSubscribeTap(Object ignored) {
        toggleSubscription();
    }

    /**
     * Failed requests are only logged, on the main thread. The spinner and the list are left as
     * they are.
     */
    @Override
    public void onRequestError(Throwable throwable, String responseMessage) {
        runOnUiThread(() -> logError(responseMessage, throwable));
    }

    public void resetLoading() {
        pendingQuestion = false;
    }

    @Override
    public void showCouponName(int count, String couponName) {

    }

    @Override
    public void showExpertInfo(ExpertModel expertModel) {

    }


    /**
     * Receives each paged list from the LiveData observer. The adapter is built on first use,
     * because the topic id it needs exists only after bindTopic. If the adapter still cannot be
     * made, the list is dropped. The whole list is serialized with Gson for the debug log on every
     * update.
     */
    void setMessageList(@NotNull PagedList<TopicCommentModel> topicCommentModel) {
        //取得留言表
        new CommonHelper().logMessage(TAG_BIND, "setMessageList topicCommentModel:" + (new Gson().toJson(topicCommentModel)), 2);
        try {
            if (CommonHelper.isNull(rvMain) || CommonHelper.isNull(commentAdapter)) {
                setupRecyclerView();
            }
            if (CommonHelper.isNull(commentAdapter)) {
                return;
            }
            runOnUiThread(() -> {
                submitComments(topicCommentModel);
            });
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }

    }

    /**
     * The value reported as a page number is used as the comment count that chooses between the
     * list and the empty view.
     */
    @Override
    public void showPageNumber(int pageNumber) {
        runOnUiThread(() -> renderCommentCount(pageNumber));
    }

    @Override
    public void onDone() {

    }

    @Override
    public void showComments(List<TopicCommentModel> data) {

    }


    /**
     * Asks a user leaving a topic they do not follow whether to follow it. The dialog cannot be
     * dismissed without a choice. Close just finishes. Follow toggles the subscription, which
     * updates the model and sends the request, and then finishes the activity.
     */
    public void showFavoriteDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.favorite_alert, null);
        Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen_Transparent);

        AppCompatTextView favoriteClose = view.findViewById(R.id.favoriteClose);
        AppCompatTextView favoriteOk = view.findViewById(R.id.favoriteOk);
        TextView favoriteTitle = view.findViewById(R.id.favoriteTitle);
        TextView favoriteContent = view.findViewById(R.id.favoriteContent);

        favoriteClose.setText("關閉");
        favoriteOk.setText("關注");
        favoriteTitle.setText("關注討論區");
        // A null topic title is replaced by an empty string in the prompt text.
        favoriteContent.setText("搶先接收最新討論\n一同關心" + (topicViewModel.getTopicTitle() == null ? "" : topicViewModel.getTopicTitle()));

        favoriteClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });
        favoriteOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    toggleSubscription();
                    dialog.cancel();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();


    }


    /**
     * Hops to the main thread because the loader may deliver from a background thread.
     */
    @Override
    public void showTopic(TopicViewModel topic) {
        runOnUiThread(() -> refreshTopic(topic));
    }

    @Override
    public void setLikeState(boolean liked) {

    }

    @Override
    public void showExpertDetail(HttpResult<Expert> data) {

    }

    @Override
    public void showCommentDetail(TopicCommentModel topicCommentModel) {

    }

    /**
     * Treats this callback as the signal that the topic is gone. It shows the deleted-forum toast
     * and closes the page, instead of just hiding a spinner.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(this::showDeletedToast);
    }

    @Override
    public void showLevelBadge(boolean isShow) {

    }

    @Override
    public void onCommentPosted() {

    }

    @Override
    public void showExpertInfo(Expert data) {

    }

    @Override
    public void showScheduleTime(AvailabilityModel scheduleTime) {

    }

    @Override
    public void showTopics(List<TopicViewModel> data) {

    }

    @Override
    public void showExpertProfile(Expert expert) {

    }

    public void onHideLoading() {
        runOnUiThread(this::hideProgress);
    }

    /**
     * Ignores disposables that arrive before initViewModel has set activityContext.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        if (CommonHelper.isNull(activityContext)) {
            return;
        }
        runOnUiThread(() -> addDisposable(disposable));
    }


    /**
     * The order below matters. The views are bound before anything touches them. The display size
     * is measured before any adapter exists. The view model and loader come before the intent is
     * read, and the intent, which loads activityTime, is read before the tabs are built.
     * bindListeners needs the toolbar and app bar, and shareCallback is assigned last, before any
     * click can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appCore = (WaCareCore) getApplicationContext();
        analytics = FirebaseAnalytics.getInstance(this);
        SharedPreferences getPrefs = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), 0);
        boolean isOpenScreenshot = getPrefs.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // When the stored screenshot setting is on, FLAG_SECURE keeps screenshots and screen
        // recordings from capturing this window.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_forum_weekly_theme_main);

        ButterKnife.bind(this);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        initViewModel();

        readIntentData();

        initTabs();

        bindListeners();

        shareCallback = this;
    }

    @Override
    public void showProgress() {
        runOnUiThread(this::showProgress3);
    }

    /**
     * Receives link results from both request paths. The share type opens the share chooser and
     * re-enables the share button. Any other type is treated as a consult link: it is cached in
     * shareUrl, opened with an ACTION_VIEW intent, and the consult button is re-enabled.
     */
    @Override
    public void onStrings(String url, String type) {
        if (type.equals(SHARE_TYPE_SHARE)) {
            ShareIntentUtil.shareText(this, url, getString(R.string.familyAddfriendInvite_textView_chooseAPP));
            shareTx.setEnabled(true);
        } else {
            shareUrl = url;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            startActivity(intent);
            consultAsk.setEnabled(true);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showMessage(@Nullable String message) {
        runOnUiThread(() -> showToast(message));
    }

    @Override
    public void showMessage8(String message) {

    }

    @Override
    public void showFavoriteState(Boolean state) {

    }

    /**
     * Only RESULT_OK results are handled. Code 100, from the detail screen, copies the follow
     * state back and redraws the button. Code 300, from the post screen, and code 700 reload the
     * current tab. Code 301, from the comment context menu, reloads the newest and expert lists
     * after a report or ban. Otherwise it either refreshes the one edited comment at its position
     * or reloads the tab when the comment was deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    //FenmeViaThemeDetail
                    if (CommonHelper.isNotNull(data.getSerializableExtra("healthTheme"))) {
                        TopicViewModel topicViewModel = (TopicViewModel) NullChecks.requireNonNull(data.getSerializableExtra("healthTheme"));
                        // Only the follow flag is copied from the returned model; the rest of the
                        // current topic model is kept.
                        this.topicViewModel.setSubscriptionStatus(topicViewModel.getSubscriptionStatus());
                        final boolean nextSubscribed = Optional.ofNullable(this.topicViewModel)
                                .map(TopicViewModel::getSubscriptionStatus)
                                .orElse(false);
                        updateSubscribeButton(nextSubscribed);
                    }
                    break;
                case 300:
                case TOPIC_DETAIL_REQUEST_CODE: {
                    loadCommentsForTab(tabIndex);
                    break;
                }
                case CONTEXT_MENU_REQUEST_CODE: {
                    if (data.getBooleanExtra("ReportBanSuccess", false)) {
                        // Both the newest and the expert lists are reloaded, whatever tab is
                        // showing.
                        loadCommentsForTab(ZERO);
                        loadCommentsForTab(1);
                    } else {
                        if (CommonHelper.isNotNull(data)) {
                            int commentPosition = data.getIntExtra("healthCommentPosition", ZERO);//留言位置
                            boolean isDelete = data.getBooleanExtra("isDelete", false);//是否刪除留言
                            if (CommonHelper.isNotNull(data.getSerializableExtra("healthComment"))) {
                                TopicCommentModel topicCommentModel = (TopicCommentModel) NullChecks.requireNonNull(data.getSerializableExtra("healthComment"));
                                if (CommonHelper.isNotNull(commentAdapter)) {
                                    if (!isDelete) {
                                        commentAdapter.refreshItem(topicCommentModel, commentPosition);
                                    } else {
                                        loadCommentsForTab(tabIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves at once when the topic is followed, and otherwise shows the follow dialog, whose
     * buttons both finish. The button is redrawn from the inverted status before that decision.
     */
    @Override
    public void onBackPressed() {


        final boolean subscribed = !Optional.ofNullable(topicViewModel)
                .map(TopicViewModel::getSubscriptionStatus)
                .orElse(false);
        updateSubscribeButton(subscribed);

        if (!subscribed) {
            finish();
        } else {
            showFavoriteDialog();
        }
    }

    /**
     * The back key runs the same leave-or-prompt rule here without calling the superclass, and
     * returns false. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            final boolean subscribed = !Optional.ofNullable(topicViewModel)
                    .map(TopicViewModel::getSubscriptionStatus)
                    .orElse(false);
            updateSubscribeButton(subscribed);

            if (!subscribed) {
                finish();
            } else {
                showFavoriteDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every options item, including the toolbar's home arrow, is treated as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Reloads the current tab and clears the refresh indicator at once, without waiting for the
     * new list.
     */
    @Override
    public void onRefresh() {
        loadCommentsForTab(tabIndex);
        refreshView.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The consult button requests or reuses an external consult link. The ask button toggles the
     * consult choice row when the client already has a consult id. Otherwise it opens the QR
     * dialog while pendingQuestion is set, or falls through to the post screen. The second ask
     * button hides the row and also goes to the post screen.
     */
    @OnClick({R.id.tv_ask, R.id.tv_ask2, R.id.consultAsk})
    public void onViewClicked(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.consultAsk: {
                // Stays disabled until onStrings re-enables it, which happens only after a consult
                // link has been delivered and opened.
                consultAsk.setEnabled(false);
                String consultUrl = this.shareUrl;
                if (consultUrl != "") {
                    onStrings(consultUrl, SHARE_TYPE_CONSULT);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("couponType", TOPIC_COUPON_TYPE);
                map.put("level", COUPON_LEVEL);
                map.put("topicId", topicId);
                // Asks for a consult link for this topic's short URL with the coupon parameters
                // and the package name from the API path model. The link returns through onStrings
                // with the consult type.
                SearchRequester.requestConsultLink(appCore.getApiPathModel().getShortHost() + "/health-forum/t/" + topicViewModel.getTopicId(),
                        this, map, SHARE_TYPE_CONSULT, this, appCore.getApiPathModel().getWaProPackName());
                return;
            }
            case R.id.tv_ask:
                if (!"".equals(appCore.getClientModel().getConsultId())) {//已經有體檢報告代碼了
                    if (consultAskLayout.getVisibility() == View.VISIBLE) {
                        consultAskLayout.setVisibility(View.GONE);
                    } else {
                        consultAskLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (pendingQuestion) {//QrCodeDialog
                    showDialogFragment();
                    return;
                }
                break;
            case R.id.tv_ask2:
                consultAskLayout.setVisibility(View.GONE);
                break;
            default:
                return;
        }
        // 提問
        intent.setClass(this, FenmeViaPostActivity.class);
        // The post screen is started with request code 300, so a successful post reloads the
        // current tab in onActivityResult.
        intent.putExtra("healthTopicId", topicViewModel.getTopicId());
        startActivityForResult(intent, COUPON_REQUEST_CODE);
    }

    @Override
    public void showDialog(String first, String second, String third) {

    }

    @Override
    public void showExpertResults(List<Expert> experts) {

    }

    @Override
    public void onCommentItemClick(View view, int position, TopicCommentModel topicCommentModel) {

    }

    @Override
    public void showOrganizationResults(List<Expert> experts, OrganizationModel organizationModel) {

    }

    @Override
    public void refreshCommentList() {

    }

    @Override
    public void onRequestFinished() {

    }

    /**
     * Completes toggleSubscription. The model is updated and the success toast shown only when the
     * server reports the topic as followed. A false or missing status leaves the optimistic local
     * state as it is, with no message.
     */
    @Override
    public void onTopicViewLoaded(HttpResult<TopicViewModel> result) {
        new CommonHelper().logMessage(TAG_BIND, "getSubscribeFinish: " + new Gson().toJson(result), 2);
        if (CommonHelper.isNotNull(result.getData())
                && Optional.ofNullable(result.getData()).map(TopicViewModel::getSubscriptionStatus).orElse(false)) {
            topicViewModel.setSubscriptionStatus(result.getData().getSubscriptionStatus());
            showMessage(getString(R.string.fenmeViaCollect_TextView_toastAddCollect));
        }
    }

}
