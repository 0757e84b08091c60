/*
 * An activity that shows a paged list of the current user's comments. onCreate sets the
 * screenshot-blocking window flag if the stored preference asks for it, binds views, obtains
 * ForumTopicViewModel from the injected factory, then sizes the views. setupViewSizes ends by
 * calling observeLiveData, which requests page 1 and observes the resulting PagedList. The
 * RecyclerView and adapter are built lazily when the first list arrives, and the adapter then
 * receives each later list. Only the loading, empty-state, toast, subscription and error callbacks
 * of FenmeViaThemeView do work here; the rest are empty.
 */
package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.expert.adapter.WeeklyThemeAdapter;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.family3.ErrorUtil;
import app.forum2.ForumTopicViewModel;
import app.net.NetworkUtil;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import util.Optional;

import org.jetbrains.annotations.Nullable;
import androidx.paging.PagedList;

public class FenmeViaPostList
        extends AppInjectBaseActivity implements FenmeViaThemeView {
    @BindView(R.id.iv_forumPostListBack)
    AppCompatImageView ivForumPostListBack;
    @BindView(R.id.tv_forumPostListTitle)
    AppCompatTextView tvForumPostListTitle;
    @BindView(R.id.ll_forumPostListTitleBar)
    FrameLayout llForumPostListTitleBar;
    @BindView(R.id.rv_forumPostList)
    RecyclerView rvForumPostList;
    @BindView(R.id.pb_forumPostListLoading)
    ProgressBar pbForumPostListLoading;
    @BindView(R.id.tv_forumPostListEmpty)
    AppCompatTextView tvForumPostListEmpty;
    @BindView(R.id.fl_forumPostListMain)
    FrameLayout flForumPostListMain;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Set to this activity in initViewModel; used for toasts, the adapter and the offline check,
     * and tested by onSubscribed.
     */
    private Context context;
    /**
     * The application object cast to WaCareCore; it supplies the preference names and the client
     * id used as a fallback user id.
     */
    protected WaCareCore waCareCore;
    @Inject
    protected DeviceDao screenInfo;
    /**
     * Stays null until the first list arrives; onCommentsLoaded uses that null to decide when to
     * build the RecyclerView.
     */
    private WeeklyThemeAdapter adapter;

    @Inject
    protected ViewModelProvider.Factory viewModelFactory;
    /**
     * Null if the factory was not injected or creation threw; observeLiveData then fails its null
     * check and only logs.
     */
    private ForumTopicViewModel viewModel;
    /**
     * May be null; observeLiveData then falls back to the client id.
     */
    private UserInfoSQLiteModel userInfo;
    @Inject
    protected UserInfoDao sqliteManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the preferences are read, since both the file name and the key come from
        // WaCareCore's preferences model.
        waCareCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences =
                getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(),
                        Context.MODE_PRIVATE);
        boolean isOpenScreenshot =
                sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(),
                        false);
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view; it
        // is set before setContentView.
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_forum_post_list);
        // Binding must come before setupViewSizes and setupListeners, which dereference the bound
        // views.
        ButterKnife.bind(this);
        // The view model is created before setupViewSizes because setupViewSizes triggers
        // observeLiveData, which needs viewModel.
        initViewModel();
        initExtras();
        setupViewSizes();
        setupListeners();
    }

    private void initViewModel() {
        context = this ;
        userInfo = sqliteManager.getUserInfo();
        try{
            NullChecks.requireNonNull(viewModelFactory);
            viewModel = ViewModelProviders.of(this,viewModelFactory).get(ForumTopicViewModel.class);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initExtras() {
    }

    /**
     * Builds a vertical list with a WeeklyThemeAdapter sized to the stored screen width and a
     * divider between rows; the 1 passed to DividerItemDecoration is its VERTICAL orientation.
     */
    private void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        if(CommonHelper.isNotNull(rvForumPostList)){
            adapter = null;
            adapter = new WeeklyThemeAdapter(context,true,"",waCareCore,screenInfo.loadDevice().getScreenWidth());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Tells RecyclerView that adapter changes do not alter its own size, so updates need
            // no full relayout.
            rvForumPostList.setHasFixedSize(true);
            rvForumPostList.setLayoutManager(layoutManager);
            rvForumPostList.setAdapter(adapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this , 1);
            rvForumPostList.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * Sizes scale from a 480 by 800 reference. For a 1080 by 1920 screen: title bar 60*1920/800 =
     * 144 px, back icon 60*1080/480 = 135 px wide, main area 708*1920/800 = 1699 px, truncated
     * from 1699.2.
     */
    private void setupViewSizes() {
        int screenHeight = screenInfo.loadDevice().getScreenHeight();
        int screenWidth = screenInfo.loadDevice().getScreenWidth();

        // Multiplying before dividing keeps the integer result usable; dividing first would give
        // 60/800 = 0.
        llForumPostListTitleBar.getLayoutParams().height = (60 * screenHeight) / 800;

        ivForumPostListBack.getLayoutParams().width = (60 * screenWidth) / 480;

        flForumPostListMain.getLayoutParams().height =(708 * screenHeight) /800;

        // The data request starts here, after the views are bound and sized.
        observeLiveData();
    }

    private void setupListeners(){
        ivForumPostListBack.setOnClickListener(this :: onBackClicked);
    }

    private void onBackClicked(View v){
        finish();
    }

    /**
     * Shows the loader, then asks for page 1 with StaticVariable.SIX items per page. The user id
     * is built by the Optional chain from userInfo's uid and the client id.
     */
    private void observeLiveData(){
        onStartLoading();
        try{
            // Any exception in this block is logged and no observer is attached.
            NullChecks.requireNonNull(viewModel);
            RequestFilterModel req = RequestFilterModel
                    .builder()
                    .withPage(1)
                    .withLimit(StaticVariable.SIX)
                    .withFilterFlag(false)
                    .withUserId(Optional.ofNullable(userInfo)
                            .map(UserInfoSQLiteModel::getUid)
                            .orElse(waCareCore.getClientModel().getClientID()))
                    .build();
            // The observer is tied to this activity's lifecycle, so delivery stops once it is
            // destroyed; each new PagedList goes to onCommentsLoaded.
            viewModel.observeUserComments(this,req).observe(this, this :: onCommentsLoaded);
        }catch (Exception ex){
            ex.printStackTrace();
            new CommonHelper().logMessage("===FenmeViaPostList","initLiveDataObserve onError: "+ ex,4);
        }
    }

    /**
     * Callable from any thread; hiding the loader and the toast run on the UI thread.
     */
    public void showToast(@Nullable String msg) {
        runOnUiThread(() -> showToastMessage(msg));
    }

    private void showToastMessage(String msg){
        pbForumPostListLoading.setVisibility(View.GONE);
        // A blank or null message only hides the loader.
        if (CommonHelper.isNotBlank(msg))
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubscribed(final Disposable d) {
        // Skipped while context is unset, that is before initViewModel has run.
        if (CommonHelper.isNull(context))
            return;
        // NetworkUtil shows the offline toast and disposes the subscription it was given.
        runOnUiThread(()-> showErrorDialog(d));
    }

    private void showErrorDialog(Disposable disposable) {
        new NetworkUtil().showOfflineToastAndDispose(context, disposable);
    }

    public void onStartLoading() {
        runOnUiThread(()->showLoading());
    }

    public void runIdle() {
        runOnUiThread(()->hideProgress());
    }

    private void showLoading(){
        if (CommonHelper.isNull(pbForumPostListLoading))
            return ;
        pbForumPostListLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgress(){
        if (CommonHelper.isNull(pbForumPostListLoading))
            return ;
        pbForumPostListLoading.setVisibility(View.GONE);
    }

    private void setEmptyState(int postCounts){
        // A count of zero shows the empty text; any other count hides it.
        CommonHelper.setVisibleFlag(tvForumPostListEmpty,postCounts == 0);
    }

    /**
     * The first call builds the RecyclerView and adapter; later calls skip that step because
     * adapter is set. If the RecyclerView is missing, adapter stays null and the list is dropped.
     */
    public void onCommentsLoaded(PagedList<TopicCommentModel> topicComments){
        try{
            if(CommonHelper.isNotNull(rvForumPostList) && CommonHelper.isNull(adapter)){
                setupRecyclerView();
            }
            if(CommonHelper.isNull(adapter)){
                return;
            }
            // Both the adapter update and the loader hide go through runOnUiThread: on the UI
            // thread they run at once, otherwise they are queued in this order.
            runOnUiThread(()->addItemsToAdapter(topicComments));
            runIdle();
        }catch (Exception ex){
            ErrorUtil.logError(ex);
        }
    }

    private void addItemsToAdapter(PagedList<TopicCommentModel> commentModel){
        adapter.submitList(commentModel);
    }

    @Override
    public void showPageNumber(int pageCount) {
        runIdle();
        runOnUiThread(()->setEmptyState(pageCount));
    }

    @Override
    public void showTopic(TopicViewModel topic) {

    }

    @Override
    public void setLikeState(boolean isLiked) {

    }

    @Override
    public void showComments(List<TopicCommentModel> comments) {

    }

    @Override
    public void showCommentDetail(TopicCommentModel comment) {

    }

    @Override
    public void showExpertInfo(ExpertModel expertData) {

    }

    @Override
    public void onCommentItemClick(View view, int position, TopicCommentModel bean) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshCommentList() {

    }

    @Override
    public void onCommentPosted() {

    }

    @Override
    public void showLevelBadge(boolean isBadgeUpgradeVisible) {

    }

    @Override
    public void showDialog(String header, String content, String buttonContent) {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onRequestError(Throwable e, String TAG) {
        // The error is only logged at level 4 with the caller's tag; the loader and list are left
        // as they are.
        runOnUiThread(()->logError(TAG, e));
    }

    private static void logError(String TAG,Throwable e){
        new CommonHelper().logMessage("===FenmeViaPostList",TAG + " onError: "+ e,4);
    }
}
