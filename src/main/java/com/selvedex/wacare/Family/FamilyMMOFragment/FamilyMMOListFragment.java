/*
 * Drives the family screen: a profile list, an invite list, a paged friend list with a sort popup,
 * and a horizontal health-news strip, all under a pull-to-refresh SpringView. Dependencies are
 * injected in onAttach. The view is inflated and wired once in onCreateView, where initData then
 * builds both presenters, the view model and the three adapters. Friend data arrives as an Rx
 * stream of PagedList from the view model, and that stream is resubscribed whenever the sort field
 * changes or a refresh runs; invites arrive through LiveData. Callbacks from the FamilyMMOView,
 * TaskListView and HomeView interfaces land here, many as no-ops, and most move their work onto
 * the UI thread before touching views or adapters.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import app.ui3.LazyLoadFragment;
import dagger.android.AndroidInjector;
import injection.FragmentInjectorHost;

import app.callback.TaskListView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.NoviceTask.FamilyMMOAddFriendNoviceTask;
import com.selvedex.wacare.Home.HomeFollowedMissionList;
import com.selvedex.wacare.Home.HomeFragment.HomePresenter;
import com.selvedex.wacare.Home.HomeFragment.HomeRequests;
import com.selvedex.wacare.Home.HomeFragment.HomeView;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.display2.DeviceDao;

import app.dialog.NoviceTaskDialog;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.net.NetworkUtil;

import app.adapter2.HeadlineAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

import androidx.paging.PagedList;

import rxscheduler.MainThreadScheduler;

import schedulers.RxSchedulers;

import util.Optional;

import app.family3.ErrorUtil;
import app.family3.FamilyUtil;

public class FamilyMMOListFragment extends LazyLoadFragment implements FamilyMMOView, TaskListView, HomeView {
    private static final String TAG = "MMOFamilyFragment";

    RecyclerView familyList;

    SpringView springView;

    LottieAnimationView loadingAnimation;

    RecyclerView myProfileList;

    LinearLayout inviteTitleLayout;

    RecyclerView inviteFriendList;

    AppCompatImageView friendFilterButton;

    LinearLayout friendTitleLayout;

    FrameLayout mainLayout;

    AppCompatImageView addFriendImage;

    AppCompatTextView addTitleText;

    AppCompatTextView addFriendText;

    LinearLayout noFriendLayout;

    public NestedScrollView mainScrollView;

    /**
     * Filled by the injector or the package setters and read by initData, onFirstVisible, the sort
     * popup, removeFriend and onRsaKeyLoaded, so it must be set before onCreateView runs.
     */
    protected WaCareCore core;
    protected DeviceDao familyDataManager;
    protected SharedPreferences preferences;
    private FamilyMMOViewModel viewModel;
    private View rootView;
    /**
     * The host activity, captured by initContext; refreshList and showEmptyState cast it to
     * Activity to reach runOnUiThread, and both return early while it is null.
     */
    private Context context;
    private FamilyMMOPresenter presenter;
    private FamilyHeroListAdapter friendAdapter;
    private FamilyFriendAdapter myProfileAdapter;
    private FamilyFriendListAdapter inviteAdapter;
    private FamilyUtil familyUtil;
    /**
     * Handed to ViewModelProvider in initData to build FamilyMMOViewModel, so it has to be
     * non-null by the time the view is first created.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    /**
     * Built on the first tap of the filter button by showSortPopup and reused afterwards;
     * toggleSortPopup only shows or dismisses this same instance.
     */
    private PopupWindow sortPopup = null;
    /**
     * Ordering key passed to the view model; it holds "nickname" by default or
     * "totalTaiPhysiologicalLevel" after the risk option is picked in the sort popup.
     */
    private String sortField = "nickname";
    /**
     * Holds the friend-list subscription; it is cleared before each resubscribe and on destroy.
     * clear() disposes the contents but leaves the container usable for later adds.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    protected FamilyFriendDao familyFriendStore;

    //----------------------------------------------------------------------------
    // 健康小報
    //----------------------------------------------------------------------------
    private AppCompatTextView noHeadLinesText;

    private RecyclerView healthNewsList;

    private HeadlineAdapter healthNewsAdapter;
    private HomePresenter healthNewsPresenter;

    private LinearLayout followedMissionLayout;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are set before any lifecycle code
        // reads them; if the activity is not a FragmentInjectorHost or returns no injector, every
        // injected field stays null.
        if (getActivity() instanceof FragmentInjectorHost) {
            AndroidInjector<Fragment> injector = ((FragmentInjectorHost) getActivity()).fragmentInjector();
            if (injector != null) injector.inject(this);
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Disposes the active friend-list stream so no result is delivered to a destroyed
        // fragment.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls, for example after the fragment
        // returns from the back stack, return the cached rootView without re-running any setup.
        if (CommonHelper.isNull(rootView)) {
            rootView = inflater.inflate(R.layout.family_list, container, false);
            familyList = rootView.findViewById(R.id.familyRecyclerView);
            springView = rootView.findViewById(R.id.springview);
            loadingAnimation = rootView.findViewById(R.id.family_loading);
            myProfileList = rootView.findViewById(R.id.rv_familyMMOMyProfile);
            inviteTitleLayout = rootView.findViewById(R.id.ll_familyMMOInviteTitle);
            inviteFriendList = rootView.findViewById(R.id.rv_familyMMOInviteFriend);
            friendFilterButton = rootView.findViewById(R.id.iv_familyMMOFriendFilter);
            friendTitleLayout = rootView.findViewById(R.id.ll_familyMMOFriendTitle);
            mainLayout = rootView.findViewById(R.id.fl_main);
            addFriendImage = rootView.findViewById(R.id.iv_familyMMOFriendAddImage);
            addTitleText = rootView.findViewById(R.id.tv_familyMMOFriendAddTitle);
            addFriendText = rootView.findViewById(R.id.tv_familyMMOFriendAddFriend);
            noFriendLayout = rootView.findViewById(R.id.ll_familyMMOFriendNoFriend);
            mainScrollView=rootView.findViewById(R.id.mainScrollView);

            //----------------------------------------------------------------------------
            // 取得健康小報控制項
            //----------------------------------------------------------------------------
            noHeadLinesText = rootView.findViewById(R.id.tv_healthNewsNoHeadLines);
            healthNewsList = rootView.findViewById(R.id.healthNewsRecyclerView);
            followedMissionLayout = rootView.findViewById(R.id.linFollowedMission);

            // Order matters here: context must be captured before FamilyUtil and initData use it,
            // and initData must finish before setClickListeners, whose handlers rely on the
            // presenter and core.
            initContext();
            familyUtil = new FamilyUtil(context);
            initDefaults();
            initData();
            setClickListeners();
        }

        return rootView;
    }

    private void initDefaults() {

    }

    private void setClickListeners() {
        this.friendFilterButton.setOnClickListener(this::toggleSortPopup);
        this.followedMissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), HomeFollowedMissionList.class);
                view.getContext().startActivity(intent);
            }
        });
        ClickGuard.preventRepeatedClick(this.addFriendText, this::openAddFriend);
    }

    private void toggleSortPopup(View view) {
        // The first tap builds and shows the popup. Later taps flip it: dismiss it if it is
        // showing, otherwise show the same instance again under the button.
        if (CommonHelper.isNull(this.sortPopup)) {
            showSortPopup(view);
        } else if (this.sortPopup.isShowing()) {
            this.sortPopup.dismiss();
        } else {
            this.sortPopup.showAsDropDown(view, 0, 0);
        }
    }

    private void openAddFriend(View view) {
        Intent intent = new Intent();
        intent.setClass(this.context, FamilyMMOAddFriendNoviceTask.class);
        startActivity(intent);
    }

    private void showBeginnerMissionDialog() {
        int taskId = 9;
        HomeBeginnerMissionModel mission=this.familyUtil.getBeginnerMission(context, taskId);
        Boolean isFinish = Optional.of(mission).map(HomeBeginnerMissionModel::getIsFinish).orElse(null);
        String needReadingFamilyId = Optional.of(mission).map(HomeBeginnerMissionModel::getTaskId).orElse(null);
        // The dialog appears only when the mission has a non-null finish flag, a non-blank task
        // id, the fragment is still attached, and the flag is false; any missing piece silently
        // skips it.
        if (CommonHelper.isNotNull(isFinish) && CommonHelper.isNotBlank(needReadingFamilyId) && CommonHelper.isNotNull(getActivity())) {
            if (!isFinish) {
                NoviceTaskDialog noviceTaskDialog = NoviceTaskDialog.newInstance(mission);
                noviceTaskDialog.show(getActivity().getSupportFragmentManager(), TAG);
            }
        }
    }

    private void initFriendRecyclerView() {
        if (CommonHelper.isNotNull(this.familyList)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            this.familyList.setLayoutManager(layoutManager);
            this.friendAdapter = null;
            this.friendAdapter = new FamilyHeroListAdapter(this.context, this.core, this.familyUtil, this.familyFriendStore, this);
            this.familyList.setAdapter(this.friendAdapter);
            // This disables change animations so that updated rows don't flash. If the animator is
            // null (requireNonNull throws) or is not a SimpleItemAnimator (the cast fails), the
            // catch logs the error and removes the animator entirely instead.
            try {
                RecyclerView.ItemAnimator itemAnimator = this.familyList.getItemAnimator();
                Objects.requireNonNull(itemAnimator);
                ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag(TAG, "initFriendRecyclerView: ", e);
                this.familyList.setItemAnimator(null);
            }
        }
    }

    private void initInviteFriendRecyclerView() {
        if (CommonHelper.isNotNull(this.inviteFriendList)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            this.inviteFriendList.setLayoutManager(layoutManager);
            this.inviteAdapter = null;
            this.inviteAdapter = new FamilyFriendListAdapter(this.context, this.core, this);
            this.inviteFriendList.setAdapter(this.inviteAdapter);
            try {
                RecyclerView.ItemAnimator itemAnimator = this.inviteFriendList.getItemAnimator();
                Objects.requireNonNull(itemAnimator);
                ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag(TAG, "initInviteFriendRecyclerView: ", e);
                this.inviteFriendList.setItemAnimator(null);
            }
        }
    }

    private void initLiveDataFamilyFriendObserve(String refreshTag) {
        try {
            NullChecks.requireNonNull(viewModel);
            // Dropping the previous subscription first keeps only one friend stream alive, so
            // results sorted by an old field cannot overwrite the new order.
            if (CommonHelper.isNotNull(disposables)) disposables.clear();
            Observable<PagedList<FamilyFriend>> liveData = this.viewModel.loadFamilyFriends(this.context,this,this.sortField);
            // The query is subscribed on the io scheduler, and each PagedList is delivered on the
            // main thread to onFamilyFriendsResult. Any exception, such as a null view model, is
            // logged by the catch and leaves the list unchanged.
            this.disposables.add(
                    liveData.subscribeOn(RxSchedulers.io())
                            .observeOn(MainThreadScheduler.get())
                            .subscribe(this::onFamilyFriendsResult)
            );
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "initLiveDataFamilyFriendObserve onError: ", e);
        }
    }

    private void initLiveDataInviteObserve() {
        try {
            NullChecks.requireNonNull(viewModel);
            // The observer is bound to this fragment's lifecycle, so updates only reach
            // onFamilyFriendsUpdated while the fragment is started.
            this.viewModel.getInviteLiveData(this.context, this).observe(this, this::onFamilyFriendsUpdated);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "initLiveDataInviteObserve onError: ", e);
        }
    }

    public void onFamilyFriendsUpdated(@NotNull PagedList<FamilyFriend> friendList) {
        // A detached fragment has no activity to post to, so the update is dropped.
        if (this.getActivity() == null) {
            return;
        }
        this.getActivity().runOnUiThread(() -> updateInviteList(friendList));

    }

    private void initRecyclerView() {
        if (CommonHelper.isNotNull(this.myProfileList)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            this.myProfileList.setLayoutManager(layoutManager);
            this.myProfileAdapter = null;
            this.myProfileAdapter = new FamilyFriendAdapter(this.context, this.core, this.familyUtil);
            this.myProfileList.setAdapter(this.myProfileAdapter);
            try {
                RecyclerView.ItemAnimator itemAnimator = this.myProfileList.getItemAnimator();
                Objects.requireNonNull(itemAnimator);
                ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag(TAG, "initRecyclerView: ", e);
                this.myProfileList.setItemAnimator(null);
            }
        }
    }

    private void initContext() {
        this.context = this.getActivity();
    }

    private void initData() {
        this.presenter = new FamilyMMOPresenter(this, new FamilyMMOApi(), this.familyFriendStore, this.context, this.core);
        this.healthNewsPresenter = new HomePresenter(this, new HomeRequests(), context);
        this.viewModel = new ViewModelProvider(this, this.viewModelFactory).get(FamilyMMOViewModel.class);
        if (CommonHelper.isNull(springView) && CommonHelper.isNull(context)) {
            return;
        }
        // The three adapters are built before the SpringView is configured, so a refresh triggered
        // by the listener finds them already in place.
        initRecyclerView();
        initInviteFriendRecyclerView();
        initFriendRecyclerView();
        this.springView.setType(SpringView.Type.FOLLOW);
        this.springView.setListener(new SpringView.OnFreshListener() {
            private void reloadData() {
                FamilyMMOListFragment.this.refreshData();
            }

            private void finishLoadmore() {
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onRefresh() {
                // A pull-down waits 100 ms and then runs refreshData, which resubscribes the lists
                // and ends the refresh indicator.
                new Handler().postDelayed(this::reloadData, 100);
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing; it only closes the footer after 800 ms.
                new Handler().postDelayed(this::finishLoadmore, 800);
            }
        });
        this.springView.setHeader(new AliHeader(this.context, true));
        this.springView.setFooter(new AliFooter(this.context, false));

        //----------------------------------------------------------------------------
        // 健康小報
        //----------------------------------------------------------------------------
        LinearLayoutManager healthNewsLayoutManager = new LinearLayoutManager(this.context);
        // The health-news strip scrolls sideways. Its adapter is attached later, when
        // showHealthNews delivers the items.
        healthNewsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        healthNewsList.setLayoutManager(healthNewsLayoutManager);
        healthNewsPresenter.loadHealthNews();
        refreshList2();
    }

    @Override
    protected void onFirstVisible() {
        if (CommonHelper.isNotNull(this.presenter)) {
            // The language code is stored in preferences under the key named by getMobileLanguage;
            // if nothing is stored there, core.getLanguageCode() is used.
            String localizeCode = this.preferences.getString(this.core.getSharePreferencesModel().getMobileLanguage(), this.core.getLanguageCode());
            this.presenter.loadUserInfo(localizeCode);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
    }

    public void refreshFriends() {
        if (CommonHelper.isNotNull(this.presenter)) {
            this.presenter.loadFamilyMembers();
        }
    }

    @Override
    public void refreshList() {

        // Used as a presenter callback that may arrive off the main thread, so refreshData is
        // posted to the UI thread.
        if (CommonHelper.isNull(this.context)) {
            return;
        }
        ((Activity) this.context).runOnUiThread(() -> {
            this.refreshData();
        });
    }

    /**
     * Re-attaches both data sources with the current sortField, then stops the pull-to-refresh
     * indicator right away without waiting for data.
     */
    public void refreshData() {
        refreshList2();

        initLiveDataFamilyFriendObserve("C");
        initLiveDataInviteObserve();
        if (CommonHelper.isNotNull(this.springView)) {
            this.springView.onFinishFreshAndLoad();
        }
    }

    public void loadFriendInfo(String familyId) {
        if (CommonHelper.isNotNull(this.presenter)) {
            this.presenter.loadUserTaiLevel(familyId);
        }
    }

    @Override
    public void showEmptyState() {
        // Ends the refresh indicator 800 ms later on the UI thread.
        if (CommonHelper.isNull(this.context)) {
            return;
        }
        ((Activity) this.context).runOnUiThread(() -> finishRefreshDelayed());
    }

    private void finishRefresh() {
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showFriendList(HttpResult<FamilyFriend> httpResult, ArrayList<String> familyIds) {
        // The HttpResult is not read; only the id list is forwarded to the presenter.
        this.loadFriendsByIds(familyIds);
    }

    public void loadFriendsByIds(List<String> familyIds) {
        if (CommonHelper.isNotNull(this.presenter)) {
            this.presenter.loadFamilyFriends(familyIds);
        }
    }

    public void onFamilyFriendsResult(@NotNull PagedList<FamilyFriend> friendList) {
        if (this.getActivity() == null) {
            return;
        }
        // Emptiness is computed here, before the UI hop, and passed along so updateFriendList can
        // switch between the friend title and the no-friend layout.
        boolean dataIsEmpty = CommonHelper.isEmptyCollection(friendList);
        if (!dataIsEmpty) {
            clearList();
        }
        this.getActivity().runOnUiThread(() -> updateFriendList(dataIsEmpty, friendList));
    }

    @Override
    public void onSubscribe(Disposable e) {
        if (CommonHelper.isNull(this.getActivity())) return;
        this.getActivity().runOnUiThread(() -> {
            showError(e);
        });
    }

    private void showError(Disposable disposable) {
        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.showOfflineToastAndDispose(this.context, disposable);
    }

    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable, String apiName) {
        // The message is logged at level 4. apiName must be non-null, because equals is called on
        // it.
        new CommonHelper().logMessage(TAG, apiName + " onError: " + throwable, 4);
        if (apiName.equals("getPhysiologicalLevelData") ||
                apiName.equals("getFamilyList") ||
                apiName.equals("getFamilyListUrl")) {
            clearList();
        }

    }

    public void onRsaKeyLoaded(GetRsaKeyModel getRsaKeyModel) {
        if (CommonHelper.isNull(this.friendAdapter) || CommonHelper.isNull(getRsaKeyModel)) {
            return;
        }
        // This starts from the stored record for the key's user id, falling back to a new
        // FamilyFriend. It overwrites the keys, view type and relationship flags, then saves the
        // record with insert.
        FamilyFriend current = Optional.of(this.familyFriendStore.findById(getRsaKeyModel.getUserId())).orElse(new FamilyFriend());
        current.setViewType(this.core.getFamilyTypeModel().getFamilyInfo());
        current.setFamilyPublicRsaKey(getRsaKeyModel.getPublicRsa());
        current.setFamilyPublicEccKey(getRsaKeyModel.getPublicEcc());
        current.setFamilyId(getRsaKeyModel.getUserId());
        current.setIsConcern(true);
        current.setIsLiked(false);
        current.setIsFriendShip(true);
        this.familyFriendStore.insert(current);
        // Only the one just-saved id is requested from the presenter, which refreshes that friend
        // alone.
        List<String> newIds = new ArrayList<>();
        newIds.add(current.getFamilyId());
        this.loadFriendsByIds(newIds);
    }

    @Override
    public void showMessage6(@NotNull String familyId) {
        if (CommonHelper.isNotNull(this.presenter)) {
            this.presenter.requestFamilyShare(familyId);
        }
    }

    @Override
    public void showLikes(@NotNull FamilyLikesModel friends) {
        if (CommonHelper.isNotNull(this.presenter)) {
            this.presenter.postFamilyLike(friends);
        }
    }

    @Override
    public void removeFriend(String email) {
        String mobileLanguage = this.core.getSharePreferencesModel().getMobileLanguage();
        this.preferences.edit().putString(mobileLanguage, email).apply();
    }

    @Override
    public void openUserProfile(@NotNull String familyId) {
        if (CommonHelper.isNotNull(this.presenter)) {
            this.presenter.loadFamilyMemberData(familyId);
        }
    }

    private void showSortPopup(View view) {
        try {
            LayoutInflater inflater = (LayoutInflater) this.context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.family_list_sort_popup, null);
            TextView riskText = popupView.findViewById(R.id.tv_sort_by_risk);
            TextView nameText = popupView.findViewById(R.id.tv_sort_by_name);
            ImageView checkRiskImageView = popupView.findViewById(R.id.iv_risk_check);
            ImageView checkNameImageView = popupView.findViewById(R.id.iv_name_check);
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The popup is sized from the screen width: 3/8 of it wide and 1/4 of it tall. For
            // example, a 1080 px wide screen gives 405 by 270 px; the integer division drops any
            // remainder.
            this.sortPopup = new PopupWindow(popupView, this.core.loadScreenInfo().getScreenWidth() * 3 / 8, this.core.loadScreenInfo().getScreenWidth() / 4, true);
            this.sortPopup.setTouchable(true);
            this.sortPopup.setFocusable(true);
            this.sortPopup.setOutsideTouchable(true);
            // Together with outside-touchable, a non-null background drawable lets a tap outside
            // the popup dismiss it.
            this.sortPopup.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
            this.sortPopup.showAsDropDown(view, 0, 0);
            this.sortPopup.update();
            // Both options share one listener that branches on the tapped view's id and updates
            // the two check marks it captured here.
            View.OnClickListener onClickListener = selectedView -> this.onSortSelected(checkRiskImageView, checkNameImageView, selectedView);
            riskText.setOnClickListener(onClickListener);
            nameText.setOnClickListener(onClickListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSortSelected(ImageView checkRiskImageView, ImageView checkNameImageView, View view) {
        // Any view other than the risk option falls back to sorting by nickname; each choice
        // resubscribes the friend stream with the new field.
        if (view.getId() != R.id.tv_sort_by_risk) {
            this.sortField = "nickname";
            initLiveDataFamilyFriendObserve("B");
            checkRiskImageView.setVisibility(View.INVISIBLE);
            checkNameImageView.setVisibility(View.VISIBLE);
        } else {
            this.sortField = "totalTaiPhysiologicalLevel";
            initLiveDataFamilyFriendObserve("A");
            checkRiskImageView.setVisibility(View.VISIBLE);
            checkNameImageView.setVisibility(View.INVISIBLE);
        }

        // The popup is dismissed after every choice, so the next filter tap shows it again through
        // toggleSortPopup.
        this.sortPopup.dismiss();
    }

    private void finishRefreshDelayed() {
        // The 800 ms delay matches the load-more timing and gives the indicator's closing
        // animation time to run.
        new Handler().postDelayed(this::finishRefresh, 800);
    }

    //region Inheritdoc FamilyMMOView
    @Override
    public void showError(String message) {
    }

    @Override
    public void clearList() {
    }

    private void updateFriendList(boolean isEmpty, PagedList<FamilyFriend> friendList) {
        if (CommonHelper.isNull(this.friendAdapter)) {
            initFriendRecyclerView();
        }
        // The two layouts are mutually exclusive: the friend title shows when there is data, and
        // the no-friend layout shows when the list is empty.
        int emptyStateVisibility = isEmpty ? View.GONE : View.VISIBLE;
        CommonHelper.setVisibilitySafe(this. friendTitleLayout, emptyStateVisibility);
        int visibilityResult = isEmpty ? View.VISIBLE : View.GONE;
        CommonHelper.setVisibilitySafe(this. noFriendLayout, visibilityResult);

        this.friendAdapter.submitList(friendList);
    }

    private void updateInviteList(PagedList<FamilyFriend> friendList) {
        if (CommonHelper.isNull(this.inviteAdapter)) {
            initInviteFriendRecyclerView();
        }
        // The invite title is hidden when the list is empty; the adapter still receives the empty
        // list, which clears old rows.
        int emptyStateVisibility = CommonHelper.isEmptyCollection(friendList)? View.GONE : View.VISIBLE;
        CommonHelper.setVisibilitySafe(this. inviteTitleLayout, emptyStateVisibility);

        this.inviteAdapter.submitList(friendList);
    }

    //region Inheritdoc HomeView
    @Override
    public void showKeywordTopics(List<TopicCommentModel> topicCommentModel) {
        // nothing to do
    }
    @Override
    public void showDailyRecommend(RecommendDailyModel recommendDailyModel) {
        // nothing to do
    }
    @Override
    public void showNews(HomeNewsModelV2 newsModel) {
        // nothing to do
    }
    @Override
    public void showBeforeNews(HomeNewsModelV2 newsModel) {
        // nothing to do
    }
    @Override
    public void showAfterNews(HomeNewsModelV2 newsModel) {
        // nothing to do
    }
    @Override
    public void showHomeTopics(List<TopicCommentModel> topicCommentModel) {
        // nothing to do
    }
    @Override
    public void showHealthNews(List<HomeHealthNewsModel.HealthNewsModel> newsList) {
        // The adapter is built on the calling thread; only attaching it to the RecyclerView and
        // changing visibility are posted to the UI thread.
        this.healthNewsAdapter = null;
        this.healthNewsAdapter = new HeadlineAdapter(this.getActivity(), newsList);
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(() -> {
                this.showHealthNews2(newsList);
            });
        }
    }
    @Override
    public void showTasks(HttpResult<ArrayList<TaskGetInfoModel>> listHttpResult) {
        if (CommonHelper.isNull(this.getActivity())) return;
        // The task result is not read. The call only triggers the beginner-mission check on the UI
        // thread.
        this.getActivity().runOnUiThread(() -> this.showBeginnerMissionDialog());
    }

    @Override
    public void showMessage(String message) {
        // nothing to do
    }
    @Override
    public void showAllFrontPage(List<Map<String, Object>> myHomeModel) {
        // nothing to do
    }
    @Override
    public void showVideoList(ArrayList<ChannelExpertVideoModel> videoList, int count) {
        // nothing to do
    }
    @Override
    public void showHealthKeywords(String data) {
        // nothing to do
    }
    @Override
    public void showTopicList(List<Object> topicList) {
        // nothing to do
    }
    @Override
    public void showTopicComments(List<TopicCommentModel> commentList) {
        // nothing to do
    }
    @Override
    public void showTopicViewList(List<TopicViewModel> viewList) {
        // nothing to do
    }

    public void refreshList2() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showDailySentence(String sentence) {
    }

    @Override
    public void showLiveStreamVideos(List<Object> videos) {
    }

    private void showHealthNews2(List<HomeHealthNewsModel.HealthNewsModel> newsList) {
        // An empty list shows the no-headlines text, but the strip itself stays visible with an
        // empty adapter.
        this.noHeadLinesText.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
        this.healthNewsList.setVisibility(View.VISIBLE);
        this.healthNewsList.setAdapter(this.healthNewsAdapter);
    }
    //endregion
}
