/*
 * Drives the home tab: it inflates one cached layout, sizes its sections relative to the screen,
 * creates a HomePresenter and renders what that presenter sends back through the HomeView
 * callbacks. News pages arrive through showNews, showBeforeNews and showAfterNews. They pass
 * through loadNewsWithAds, which may wait on a NativeAdsManager, and end in showNews(news, type),
 * which replaces, appends or prepends rows in HomeNewsAdapter on the UI thread. Pull-to-refresh
 * rebuilds the adapter and calls reloadHome, while scrolling the NestedScrollView to its top or
 * bottom asks the presenter for more news. After each replace, append or prepend the fragment
 * clears the presenter's refresh and API flags, and onCreateView must set rootView before
 * onActivityCreated binds views and calls initViews.
 */
package com.selvedex.wacare.Home.HomeFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.RecyclerViewNoBugLinearLayoutManager;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Home.HomeFollowedMissionList;
import com.selvedex.wacare.Home.HomeNotification.HomeNotification;
import com.selvedex.wacare.Home.HomeResult.HomeResultActivity;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;

import app.adapter2.HeadlineAdapter;
import app.adapter2.HealthArticleAdapter;
import app.adapter2.HomeNewsAdapter;

import app.ui3.LinkSpan;

import base.BaseFragment;

import app.family3.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the presenter's view and as the listener for the native ad batch requested in
 * loadNewsWithAds.
 */
public class Home extends BaseFragment implements HomeView, NativeAdsManager.Listener {
    private Context context;
    private WaCareCore waCareCore;

    /**
     * Page size handed to every HomeNewsAdapter this fragment creates, both at start and on
     * refresh.
     */
    private int pageSize = 10;
    /**
     * newsModel and loadType hold the latest page and its render mode (1 replace, 2 append, 3
     * prepend) so the asynchronous ad callbacks can finish rendering it; each new page overwrites
     * them.
     */
    private HomeNewsModelV2 newsModel;

    private int loadType = 1;

    /**
     * Created anew for each page that has room for ads; fillAdSlots draws ads from whichever
     * instance is current.
     */
    private NativeAdsManager adsManager;

    @BindView(R.id.recyclerViewNestedScrollView)
    NestedScrollView recyclerViewNestedScrollView;
    @BindView(R.id.fl_homeTitle)
    FrameLayout flHomeTitle;
    @BindView(R.id.healthNewsRecyclerView)
    RecyclerView healthNewsRecyclerView;
    @BindView(R.id.fl_keywords)
    FrameLayout flKeywords;
    @BindView(R.id.ll_homeNews)
    LinearLayout llHomeNews;
    @BindView(R.id.fl_homeHealthVideoTitle)
    FrameLayout flHomeHealthVideoTitle;
    @BindView(R.id.rv_homeVideo)
    RecyclerView rvHomeVideo;
    @BindView(R.id.homeRecyclerView)
    RecyclerView homeRecyclerView;
    @BindView(R.id.homeSpringview)
    SpringView homeSpringview;
    @BindView(R.id.linFollowedMission)
    LinearLayout linFollowedMission;
    @BindView(R.id.fl_homeNotify)
    FrameLayout flHomeNotify;
    @BindView(R.id.fl_space2)
    FrameLayout flSpace2;
    @BindView(R.id.fl_videoBottonSpace)
    FrameLayout flVideoBottonSpace;
    @BindView(R.id.fl_videoSpace)
    FrameLayout flVideoSpace;
    @BindView(R.id.tv_homeHealthKeywords)
    AppCompatTextView tvHomeHealthKeywords;
    @BindView(R.id.tv_healthNewsNoHeadLines)
    AppCompatTextView tvHealthNewsNoHeadLines;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.homeNotification)
    AppCompatImageView homeNotification;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;


    /**
     * Kept across onCreateView calls so the same view tree is returned each time and is bound only
     * once.
     */
    private View rootView;
    private HomePresenter homePresenter;
    private HomeNewsAdapter homeNewsAdapter;

    private HeadlineAdapter healthNewsAdapter;

    /**
     * Non-null once views are bound; initData checks it so ButterKnife binds rootView only the
     * first time.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_unReadCount)
    AppCompatTextView tvUnReadCount;


    /**
     * Click target for the highlighted phrase in the empty-headlines message set up in initViews;
     * tapping it opens FamilyChartAndShareMain.
     */
    private LinkSpan linkSpan = new LinkSpan("text") {
        @Override
        public void onClick(View view) {
            Intent mIntent = new Intent();
            mIntent.setClass(context, FamilyChartAndShareMain.class);

            context.startActivity(mIntent);
        }
    };

    /**
     * Starts HomeResultActivity with the whole recommendation model as an extra, under the key
     * supplied by the application's extra tag model.
     */
    private void openHealthArticle(RecommendDailyModel model, View view) {

        Intent mIntent = new Intent();
        mIntent.setClass(context, HomeResultActivity.class);
        mIntent.putExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag(), model);
        context.startActivity(mIntent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate only on the first call; later calls return the existing tree so bindings and
        // adapters set up earlier stay attached to it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_newfragment, container, false);
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound and configured here, after onCreateView, because initViews needs
        // rootView and a context.
        initData();

    }

    protected void initData() {
        if (unbinder == null)
            unbinder = ButterKnife.bind(this, rootView);
        initViews();
    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // One ad slot per full group of four news items, none after the last group.
    private void loadNewsWithAds(HomeNewsModelV2 news, int type) {
        loadType = type;
        newsModel = news;
        int count;
        // Worked counts: 10 items give 10 / 4 = 2 slots; 8 items divide evenly, so 8 / 4 - 1 = 1
        // slot; 0 to 4 items give 0 or -1, so no ads are requested.
        if (news.getData().size() % 4 == 0) {
            count = (news.getData().size() / 4) - 1;
        } else {
            count = news.getData().size() / 4;
        }
        // With no slot the page has at most four items, so fillAdSlots cannot insert anything and
        // the page renders at once; otherwise rendering waits for onAdsLoaded or onAdError.
        if (count > 0) {
            // Asks for exactly count ads; the listener callbacks then render the stored newsModel
            // with the stored loadType.
            adsManager = new NativeAdsManager(getActivity(), "YOUR_PLACEMENT_ID", count);
            adsManager.loadAds();
            adsManager.setListener(this);
        } else {
            showNews(fillAdSlots(news), type);
        }
    }

    private void initViews() {
        // The application object is cast to WaCareCore, which supplies the screen size, locale
        // codes and extra keys used throughout this fragment.
        context = getContext();
        waCareCore = (WaCareCore) context.getApplicationContext();
        ViewGroup.LayoutParams ll;
        // flHomeTitle
        ll = flHomeTitle.getLayoutParams();
        // Sizes scale from an 800 by 480 reference screen, multiplying before dividing to keep
        // integer precision; on a 1600 px tall screen this title gets 60 * 1600 / 800 = 120 px.
        ll.height = waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800;
        // ll_homeNews
        ll = llHomeNews.getLayoutParams();
        ll.height = waCareCore.loadScreenInfo().getScreenHeight() * 90 / 800;

        ll = flHomeNotify.getLayoutParams();
        // Scaled by width, not height: on a 1080 px wide screen 60 * 1080 / 480 = 135 px.
        ll.width = waCareCore.loadScreenInfo().getScreenWidth() * 60 / 480;

        // flSpace2
        ll = flSpace2.getLayoutParams();
        ll.height = waCareCore.loadScreenInfo().getScreenHeight() * 10 / 800;

        // flVideoBottonSpace
        ll = flVideoBottonSpace.getLayoutParams();
        ll.height = waCareCore.loadScreenInfo().getScreenHeight() * 10 / 800;

        // flVideoSpace
        ll = flVideoSpace.getLayoutParams();
        ll.height = waCareCore.loadScreenInfo().getScreenHeight() * 10 / 800;

        // flHomeHealthVideoTitle
        ll = flHomeHealthVideoTitle.getLayoutParams();
        ll.height = waCareCore.loadScreenInfo().getScreenHeight() * 60 / 800;

        // rvHomeVideo
        ll = rvHomeVideo.getLayoutParams();
        // The video strip takes 230/800 of the screen height, e.g. 460 px on a 1600 px tall
        // screen.
        ll.height = waCareCore.loadScreenInfo().getScreenHeight() * 230 / 800;


        // Must exist before reloadHome runs, since reloadHome sends nothing while homePresenter is
        // null.
        homePresenter = new HomePresenter(this, new HomeRequests(), context);
        // Highlights a phrase of the empty-headlines text with linkSpan; the text is shown only
        // when showHealthNews receives an empty list.
        CommonHelper.setHighlightedText(tvHealthNewsNoHeadLines, getString(R.string.home_TextView_homeEmpty), getString(R.string.homeNews_textView_headLinesHighlight), R.color.waCare_f08327, linkSpan);
        LinearLayoutManager ln = new LinearLayoutManager(getContext());
        ln.setOrientation(LinearLayoutManager.HORIZONTAL);
        healthNewsRecyclerView.setLayoutManager(ln);

        // Nested scrolling is off so the outer NestedScrollView does the scrolling, letting its
        // scroll listener in setupListeners detect the top and bottom for paging.
        homeRecyclerView.setNestedScrollingEnabled(false);
        homeRecyclerView.setHasFixedSize(false);
        RecyclerViewNoBugLinearLayoutManager mm = new RecyclerViewNoBugLinearLayoutManager(context);
        homeRecyclerView.setLayoutManager(mm);
        // Pull-down refreshes through AliHeader; the footer's load-more only ends its animation,
        // as set in setupListeners.
        homeSpringview.setType(SpringView.Type.FOLLOW);
        setupListeners();
        homeSpringview.setHeader(new AliHeader(context, true));
        homeSpringview.setFooter(new AliFooter(context, false));
        homeNewsAdapter = null;
        // Starts from an empty model; rows arrive later through showNews(news, type).
        homeNewsAdapter = new HomeNewsAdapter(context, new HomeNewsModelV2(), pageSize, getLifecycle());
        homeRecyclerView.addItemDecoration(new SpaceItemDecoration(10, Color.parseColor("#EFEFEF"), 0, true));
        homeRecyclerView.setAdapter(homeNewsAdapter);
        // Requests news, the video feed, channel topics and keywords together on first display.
        reloadHome(true, true, true, true, true);
    }

    @Override
    public void showMessage(String message) {

        // Any presenter message ends the loading spinner, provided the view is still bound; a
        // toast appears only for a non-empty message.
        if (CommonHelper.isNull(pbLoading)) return;
        pbLoading.setVisibility(View.GONE);
        if (waCareCore.isNotEmpty(message))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Each flag selects one presenter request. Channel topics are asked for with a
     * language_country string, e.g. "en" and "US" give "en_US".
     */
    public void reloadHome(boolean reloadNews, boolean reloadVideo, boolean reloadTopComment, boolean reloadKeywords, boolean reloadAd) {
        if (homePresenter != null) {
            if (reloadNews) homePresenter.loadHomeNews();
            if (reloadVideo) homePresenter.loadVideoFeed();
            if (reloadTopComment) homePresenter.loadChannelTopics(waCareCore.getLanguageCode() + "_" + waCareCore.getCountryCode(), "10", 0, null);
            if (reloadKeywords) homePresenter.loadHealthKeywords();
        }

    }

    /**
     * Started through the host Activity with request code 0, so the result goes to the Activity's
     * onActivityResult rather than to this fragment's; returns early without a context.
     */
    private void openNotification(View view) {

        if (CommonHelper.isNull(context)) return;
        Intent mIntent = new Intent();
        mIntent.setClass(context, HomeNotification.class);
        ((Activity) context).startActivityForResult(mIntent, 0);
    }

    /**
     * Moves to the UI thread to reveal the video section and fill it from the recommendation;
     * hideLoading hides the same five views.
     */
    @Override
    public void showDailyRecommend(RecommendDailyModel model) {
        ((Activity) context).runOnUiThread(() -> showVideo(model));

    }

    /**
     * A failed ad load still renders the stored page; fillAdSlots stops at the first missing ad,
     * so fewer or no ads appear.
     */
    @Override
    public void onAdError(AdError adError) {
        showNews(fillAdSlots(newsModel), loadType);

    }

    @Override
    public void onAdsLoaded() {
        // The batch loads asynchronously, so the fragment may already be detached; in that case
        // nothing is rendered.
        if (getActivity() == null) return;
        showNews(fillAdSlots(newsModel), loadType);
    }

    // Inserts a native ad after every four news items while ads are available.
    private HomeNewsModelV2 fillAdSlots(HomeNewsModelV2 news) {
        // The first ad goes at index 4 and each later one 5 further on, since the previous insert
        // shifted the list by one. With 10 items: insert at 4 (size 11), at 9 (size 12), then 14
        // ends the loop, placing ads after the fourth and eighth news items; count < size keeps an
        // ad from ending the list.
        int count = 4;
        boolean free = true;
        while (free && adsManager != null && count < news.getData().size()) {
            // Stops at the first null or invalidated ad, so later slots stay empty; the list is
            // changed in place and the same object is returned.
            NativeAd ad = adsManager.nextNativeAd();
            if (ad != null && !ad.isAdInvalidated()) {
                HomeNewsModelV2.HomeNews adv = new HomeNewsModelV2.HomeNews();
                adv.setNativeAd(ad);
                news.getData().add(count, adv);
                count = count + 5;
            } else {
                free = false;
            }

        }
        return news;
    }
    @Override
    public void showHealthKeywords(String health) {
        ((Activity) context).runOnUiThread(() -> setKeywords(health));
    }

    private void showVideo(RecommendDailyModel model) {
        flHomeHealthVideoTitle.setVisibility(View.VISIBLE);
        flVideoBottonSpace.setVisibility(View.VISIBLE);
        flVideoSpace.setVisibility(View.VISIBLE);
        flKeywords.setVisibility(View.VISIBLE);
        rvHomeVideo.setVisibility(View.VISIBLE);
        setupVideoList(model);
    }

    /**
     * Rebuilt for each recommendation: a horizontal list of its recommended articles, and the
     * keyword frame opens the full recommendation in HomeResultActivity.
     */
    private void setupVideoList(RecommendDailyModel videoModel) {
        LinearLayoutManager ln = new LinearLayoutManager(getContext());
        ln.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeVideo.setLayoutManager(ln);
        rvHomeVideo.setHasFixedSize(true);
        HealthArticleAdapter videoListAdapter = new HealthArticleAdapter(context, waCareCore, videoModel.getRecommendArticles());
        rvHomeVideo.setAdapter(videoListAdapter);
        flKeywords.setOnClickListener(v -> openHealthArticle(videoModel, v));
    }

    private void setupListeners() {
        homeSpringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

                // The Handler binds to the thread calling onRefresh, and refreshHomeContent runs
                // there after a one-second delay.
                new Handler().postDelayed(this::refreshHomeContent, 1000);
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing; older pages come from the scroll listener below, so
                // this only closes the footer after one second.
                new Handler().postDelayed(this::finishLoadMore, 1000);
            }

            private void refreshHomeContent() {
                // While a refresh is in progress a new pull only closes the header; the presenter
                // flag is cleared in resetLoadingFlags after the refreshed page is shown.
                if (homePresenter.isOnRefresh()) {
                    homeSpringview.onFinishFreshAndLoad();
                } else {
                    homePresenter.setOnRefresh(true);
                    // A fresh adapter replaces the old one so rows from before the refresh are
                    // dropped; the decoration is added only when none exists so spacing does not
                    // stack.
                    homeNewsAdapter.clearData();
                    homeNewsAdapter = null;
                    homeNewsAdapter = new HomeNewsAdapter(context, new HomeNewsModelV2(), pageSize, getLifecycle());
                    if (homeRecyclerView.getItemDecorationCount() == 0)
                        homeRecyclerView.addItemDecoration(new SpaceItemDecoration(10, Color.parseColor("#EFEFEF"), 0));
                    homeRecyclerView.setAdapter(homeNewsAdapter);
                    reloadHome(true, true, true, true, true);
                }
            }

            private void finishLoadMore() {
                homeSpringview.onFinishFreshAndLoad();
            }

        });


        homeNotification.setOnClickListener(this::openNotification);
        linFollowedMission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                mIntent.setClass(context, HomeFollowedMissionList.class);

                context.startActivity(mIntent);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded, at offset
                // 0; any collapse disables it.
                if (homeSpringview != null)
                    homeSpringview.setEnable(i == 0);
            }
        });
        recyclerViewNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reaching the top loads newer news, reaching the bottom loads older news.
                if (scrollY == 0) {
                    // Newer news is requested only when the adapter has a non-empty first row key,
                    // which is after some page has been shown.
                    if (waCareCore.isNotEmpty(homeNewsAdapter.getFirstRowKey())) {
                        homePresenter.loadAfterNews(homeNewsAdapter.getFirstRowKey(), homeNewsAdapter.popRowKey());
                    }

                }

                // The bottom is reached when scrollY equals the content height minus the viewport
                // height, e.g. 3000 - 1800 = 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                    homePresenter.loadBeforeNews(homeNewsAdapter.getLastRowKey(), homeNewsAdapter.getRowKey2());

                }
            }
        });
    }

    private void showNews(HomeNewsModelV2 news, int type) {
        // Type 0 renders nothing, 1 replaces, 2 appends and 3 prepends; each path runs on the UI
        // thread and returns early if a view it touches is null.
        switch (type) {
            case 0:
                break;
            case 1: //reload
                ((Activity) context).runOnUiThread(() -> refreshNews(news));
                break;
            case 2: //append
                ((Activity) context).runOnUiThread(() -> {
                if (CommonHelper.isNull(appBarLayout) || CommonHelper.isNull(homeSpringview) || CommonHelper.isNull(homeRecyclerView))
                    return;
                // appendData's result picks the follow-up: when true, appendNews runs after one
                // second and calls appendData again before notifying; otherwise only the insert
                // notification is sent.
                boolean scroll = homeNewsAdapter.appendData(news);
                // The header and pull-to-refresh stay available only while the adapter's first row
                // matches the presenter's first row key; once the list starts elsewhere both are
                // hidden or disabled.
                if (homePresenter.getFirstRowKey().equals(homeNewsAdapter.getFirstRowKey())) {
                    appBarLayout.setVisibility(View.VISIBLE);
                    homeSpringview.setEnable(true);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                    homeSpringview.setEnable(false);
                }
                if (scroll) {
                    homeRecyclerView.postDelayed(() -> appendNews(news), 1000);

                } else {
                    homeRecyclerView.postDelayed(() -> notifyAppended(news), 1000);
                }
                });
                break;
            case 3: // prepend
                ((Activity) context).runOnUiThread(() -> {
                if (CommonHelper.isNull(appBarLayout) || CommonHelper.isNull(homeSpringview) || CommonHelper.isNull(homeRecyclerView) || CommonHelper.isNull(recyclerViewNestedScrollView))
                    return;
                homeNewsAdapter.prependData(news);
                if (homePresenter.getFirstRowKey().equals(homeNewsAdapter.getFirstRowKey())) {
                    appBarLayout.setVisibility(View.VISIBLE);
                    homeSpringview.setEnable(true);
                } else {
                    appBarLayout.setVisibility(View.GONE);
                    homeSpringview.setEnable(false);
                }
                // Prepended rows push the old first row down, so after 500 ms the scroll view
                // jumps to it to keep it in view; e.g. five new rows, ads included, put it at
                // child index 5.
                homeRecyclerView.postDelayed(() -> scrollToNewItem(news), 500);
                });
                break;
        }
    }

    private void scrollToNewItem(HomeNewsModelV2 news) {
        View va = homeRecyclerView.getChildAt(news.getData().size());
        float position = va.getY();
        recyclerViewNestedScrollView.scrollTo(0, (int) position);
        // Clears the presenter's API flag once the prepend is shown, as appendNews and
        // notifyAppended do after appends.
        homePresenter.setGetApi(false);

    }

    private void appendNews(HomeNewsModelV2 news) {
        homeNewsAdapter.appendData(news);
        // The inserted range starts at the item count minus the page size; e.g. 30 items after a
        // 10-item page notify positions 20 through 29.
        homeNewsAdapter.notifyItemRangeInserted(homeNewsAdapter.getItemCount() - news.getData().size(), news.getData().size());
        homePresenter.setGetApi(false);


    }

    private void notifyAppended(HomeNewsModelV2 news) {
        homeNewsAdapter.notifyItemRangeInserted(homeNewsAdapter.getItemCount() - news.getData().size(), news.getData().size());
        homePresenter.setGetApi(false);
    }

    private void refreshNews(HomeNewsModelV2 news) {
        if (CommonHelper.isNull(homeNewsAdapter) || CommonHelper.isNull(homeSpringview) || CommonHelper.isNull(homeRecyclerView))
            return;
        // Replaces all rows, hides the progress bar and closes the refresh header; the presenter
        // flags are cleared a second later in resetLoadingFlags.
        homeNewsAdapter.replaceData(news);
        hideProgress();
        homeSpringview.onFinishFreshAndLoad();
        homeRecyclerView.postDelayed(this::resetLoadingFlags, 1000);

    }

    private void hideProgressBar() {
        if (CommonHelper.isNull(pbLoading)) return;
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Clearing both flags lets the next pull-to-refresh reload instead of only closing the header
     * in refreshHomeContent.
     */
    private void resetLoadingFlags() {
        homePresenter.setGetApi(false);
        homePresenter.setOnRefresh(false);
    }


    @Override
    public void showHealthNews(List<HomeHealthNewsModel.HealthNewsModel> healthNews) {
        // The adapter is built on the calling thread and attached later on the UI thread in
        // updateHealthNews.
        healthNewsAdapter = null;
        healthNewsAdapter = new HeadlineAdapter(context, healthNews);
        ((Activity) context).runOnUiThread(() -> updateHealthNews(healthNews));

    }

    private void updateHealthNews(List healthNews) {
        // A non-empty list shows the horizontal headlines; otherwise the highlighted no-headlines
        // message appears in their place.
        CommonHelper.setVisibilitySafe(tvHealthNewsNoHeadLines, CommonHelper.isNotEmptyCollection(healthNews) ? View.GONE : View.VISIBLE);
        CommonHelper.setVisibilitySafe(healthNewsRecyclerView, CommonHelper.isNotEmptyCollection(healthNews) ? View.VISIBLE : View.GONE);


        if (CommonHelper.isNotNull(healthNewsRecyclerView) && CommonHelper.isNotNull(healthNewsAdapter)) {
            healthNewsRecyclerView.setAdapter(healthNewsAdapter);

        }
    }

    /**
     * Topic, front-page, sentence, live-stream and video-list results are received here but not
     * rendered by this screen.
     */
    @Override
    public void showHomeTopics(List<TopicCommentModel> topic) {

    }

    @Override
    public void showAllFrontPage(List<Map<String, Object>> videoList) {

    }

    @Override
    public void showDailySentence(String sentence) {

    }

    @Override
    public void showLiveStreamVideos(List<Object> videos) {

    }

    @Override
    public void showVideoList(ArrayList<ChannelExpertVideoModel> newsList, int type) {

    }

    @Override
    public void showError(String msg) {
        // The message is used as the notification count: numbers over 999 show as "999+", so
        // "1500" becomes "999+". It is then copied into content because the lambda needs an
        // effectively final variable.
        if (CommonHelper.isNumeric(msg) && Integer.valueOf(msg) > 999) {
            msg = "999+";
        }
        String content = msg;

        ((Activity) context).runOnUiThread(() -> setUnreadCount(content));

    }

    /**
     * Hides the whole video section on the UI thread, the reverse of showVideo.
     */
    @Override
    public void hideLoading() {
        ((Activity) context).runOnUiThread(() -> hideVideoViews());

    }

    @Override
    public void clearList() {
        // Does nothing before initViews creates an adapter; otherwise the rows are emptied and
        // fully redrawn on the UI thread.
        if (CommonHelper.isNotNull(homeNewsAdapter))
            ((Activity) context).runOnUiThread(() -> {
                homeNewsAdapter.clearData();
                homeNewsAdapter.notifyDataSetChanged();
            });
    }

    /**
     * Moves hideProgressBar onto the UI thread; refreshNews calls it after replacing the rows.
     */
    public void hideProgress() {
        ((Activity) context).runOnUiThread(() -> hideProgressBar());
    }

    @Override
    public void showKeywordTopics(List<TopicCommentModel> comments) {

    }

    private void hideVideoViews() {
        flVideoBottonSpace.setVisibility(View.GONE);
        flVideoSpace.setVisibility(View.GONE);
        rvHomeVideo.setVisibility(View.GONE);
        flKeywords.setVisibility(View.GONE);
        flHomeHealthVideoTitle.setVisibility(View.GONE);
    }

    private void setKeywords(String health) {
        CommonHelper.setTextAsync(tvHomeHealthKeywords, health);

    }

    private void setUnreadCount(String content) {
        // A count of "0" hides the badge; any other text, including "999+", shows it.
        if (content.equals("0")) {
            tvUnReadCount.setVisibility(View.GONE);
        } else {
            tvUnReadCount.setVisibility(View.VISIBLE);
        }
        CommonHelper.setTextAsync(tvUnReadCount, content);

    }

    @Override
    public void showTopicComments(List<TopicCommentModel> commentList) {
    }
    @Override
    public void showTopicList(List<Object> topicList) {

    }

    @Override
    public void showTopicViewList(List<TopicViewModel> text2topic) {

    }

    /**
     * Each news callback fixes the render mode before ads are inserted: before-news results
     * prepend (3), plain news appends (2) and after-news results replace the list (1).
     */
    @Override
    public void showBeforeNews(HomeNewsModelV2 news) {
        loadNewsWithAds(news, 3);
    }

    @Override
    public void showNews(HomeNewsModelV2 news) {
        loadNewsWithAds(news, 2);
    }

    @Override
    public void showAfterNews(HomeNewsModelV2 news) {
        loadNewsWithAds(news, 1);
    }

}
