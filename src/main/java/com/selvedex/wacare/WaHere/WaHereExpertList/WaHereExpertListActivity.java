/*
 * Shows a two-column grid of experts under a row of category tabs, with an extra first tab for all
 * experts. onCreate applies the optional secure-window flag and binds the views. It then builds
 * the presenter, the tabs, the recycler view and the view model, in that order, because the
 * adapter needs the context and presenter that initPresenter sets. Choosing a tab stores
 * selectedCategory and calls loadExpertsByCategory, which swaps the observed LiveData. Each
 * delivered PagedList hides the spinner and is either submitted to the adapter or replaced by the
 * empty-state text. Both home controls close the activity.
 */
package com.selvedex.wacare.WaHere.WaHereExpertList;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.expert6.ExpertCategoryDao;
import app.expert4.ExpertDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.expert.list2.ExpertListAdapter;
import app.expert2.ExpertSearchCallback;
import app.expert2.ExpertSearchInteractor;
import app.expert2.ExpertSearchMainPresenter;
import app.family3.ErrorUtil;
import androidx.paging.PagedList;
import stream.ListStream;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import app.decor.GridSpacingItemDecoration;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.ExpertViewModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 玩啥_顯示專家列表
 */
public class WaHereExpertListActivity extends AppInjectBaseActivity implements ExpertSearchCallback {

    private static final String TAG = "===WaHereExpertListActivity";

    /**
     * Set to this activity in initPresenter; until then showError does nothing.
     */
    private Context context;

    /**
     * Supplied through WaHereExpertListActivityInjector; when it is still null, initViewModel ends
     * in showError and no list is loaded.
     */
    protected ViewModelProvider.Factory viewModelFactory;

    private ExpertViewModel expertViewModel;
    /**
     * LiveData from the most recent load, kept so its observers can be removed before the next
     * category is loaded.
     */
    private LiveData<PagedList<Expert>> expertListLiveData;
    /**
     * Category of the selected tab; it stays null until the user selects a tab, so the first load
     * passes null to the view model.
     */
    private ExpertCategory selectedCategory;

    /**
     * The injector can set this, but onCreate overwrites it with the application context cast to
     * WaCareCore.
     */
    protected WaCareCore core;

    private ExpertSearchMainPresenter presenter;

    protected ExpertCategoryDao expertCategoryDao;

    protected ExpertDao expertDao;

    protected ExpertExpertiseDao expertiseDao;

    public ExpertListAdapter adapter;

    @BindView(R.id.rv_waHereExpertList)
    RecyclerView rvWaHereExpertList;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @BindView(R.id.tab_waHereExpertCategory)
    TabLayout tabWaHereExpertCategory;

    @BindView(R.id.iv_waHereExpertHome)
    AppCompatImageView ivWaHereExpertHome;

    @BindView(R.id.tv_waHereExpertHome)
    AppCompatTextView tvWaHereExpertHome;

    @BindView(R.id.tv_noExpert)
    AppCompatTextView tvNoExpert;

    @Override
    public void showExpertInfo(Expert expert) {

    }

    @Override
    public void showTopics(List<TopicViewModel> topicList) {

    }

    @Override
    public void showScheduleTime(AvailabilityModel availabilityModel) {

    }

    @Override
    public void showProgress() {

    }

    /**
     * Posts to the UI thread, so it can be called from any thread; on the UI thread it runs at
     * once.
     */
    public void hideLoading() {
        runOnUiThread(this::hideProgressBar);
    }

    @Override
    public void showExpertResults(List<Expert> experts) {

    }

    @Override
    public void showOrganizationResults(List<Expert> experts, OrganizationModel organizationModel) {

    }

    @Override
    public void showFavoriteState(Boolean isFavorite) {

    }

    @Override
    public void showEmpty() {

    }

    public void showError(@Nullable String errorMessage) {
        // Returns quietly if initPresenter has not yet set context.
        if(CommonHelper.isNull(context)) {
            return;
        }
        runOnUiThread(() -> showErrorToast(errorMessage));
    }

    public void showLoading() {
        runOnUiThread(this::showProgressBar);
    }

    @Override
    public void showCouponName(int validity, @Nullable String couponName) {

    }

    @Override
    public void showExpertDetail(HttpResult<Expert> expertResult) {

    }

    @Override
    public void onDone() {

    }

    @Override
    public void showExpertProfile(Expert expert) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences pref = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // The window gets FLAG_SECURE, which blocks screenshots, only when the stored boolean is
        // true; a missing key defaults to false.
        if(pref.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_wa_here_expert_list);

        // Bind views: 只會初始化一次，不同於Fragment.onCreateView每次啟動都要初始化
        ButterKnife.bind(this);

        // Must run before initViewModel, because it sets context and presenter, and initAdapter
        // hands both to the adapter.
        initPresenter();

        initViewModel();

        initListeners();
    }

    /**
     * Responsible for initializing dependencies
     */
    private void initPresenter() {
        context = this;
        // The presenter gets whatever DAOs the injector set; none of them is checked here.
        presenter = new ExpertSearchMainPresenter(this,
                core,
                new ExpertSearchInteractor(),
                expertDao,
                expertiseDao,
                expertCategoryDao);
    }

    /**
     * 初始化專家清單adapter
     */
    private void initAdapter() {
        adapter = null;
        adapter = new ExpertListAdapter(context,
                expertCategoryDao,
                expertiseDao,
                presenter,
                this);
        rvWaHereExpertList.setAdapter(adapter);
    }

    /**
     * Initialize the recycler view with presenter
     */
    private void initRecyclerView() {
        int numberOfColumns = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, numberOfColumns);
        // Layout, decoration and adapter are set only when the bound view exists; otherwise
        // adapter stays null and onExpertsLoaded drops every result.
        if (CommonHelper.isNotNull(rvWaHereExpertList)) {
            rvWaHereExpertList.setHasFixedSize(true);
            rvWaHereExpertList.setLayoutManager(gridLayoutManager);
            rvWaHereExpertList.addItemDecoration(new GridSpacingItemDecoration(20, 1));
            initAdapter();

            // Turning off change animations stops rows from cross-fading when the paged list
            // updates an item. If the animator is null or not a SimpleItemAnimator, the check or
            // cast throws and the animator is removed entirely.
            try {
                ((SimpleItemAnimator) Objects.requireNonNull(rvWaHereExpertList.getItemAnimator())).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                ErrorUtil.logExceptionWithTag(TAG, "initRecyclerView: ", e);
                rvWaHereExpertList.setItemAnimator(null);
            }
        }
    }

    /**
     * 顯示專家分類
     *
     * @param categoryTabLayout: 要被設置的TabLayout實體
     */
    private void initTabLayout(TabLayout categoryTabLayout){
        try {
            NullChecks.requireNonNull(categoryTabLayout);

            // A failure from here on, such as a null DAO or a list that cannot take the extra
            // entry, is logged below and leaves the screen without category switching.
            List<ExpertCategory> categories = expertCategoryDao.getAll();
            // 所有搜尋結果:固需要添加, 顯示全部搜尋結果;
            ExpertCategory ALL_EXPERT_CATEGORY = new ExpertCategory();
            ALL_EXPERT_CATEGORY.setSort(0);
            ALL_EXPERT_CATEGORY.setDataName(getString(R.string.expertFastSearchResults_textView_categoryAll));
            // The all entry goes in at index 0 before any tab is created, so a tab's position
            // equals its index in categories; for example, the tab at position 1 maps to the first
            // category from the DAO.
            categories.add(0, ALL_EXPERT_CATEGORY);

            ListStream.of(categories).forEach(c -> addCategoryTab(categoryTabLayout, c));
            // The listener is attached only after all tabs exist. TabLayout selects the first tab
            // as it is added, so attaching later keeps that selection from starting a load, and
            // the first load is the one in initViewModel.
            categoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        selectedCategory = categories.get(tab.getPosition());
                        loadExpertsByCategory();
                    }
                    catch (Exception e){
                        new CommonHelper().logMessage(TAG , "onTabSelected error:"+ e, 4);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselecting the current tab does not reload the list.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            new CommonHelper().logMessage(TAG , "initTabLayout error:"+ e, 4);
            e.printStackTrace();
        }
    }

    /**
     * 新增頁面框架: tab + RecyclerView -> 添加adapter
     */
    private void initViewModel() {
        // 初始化專家類別清單
        initTabLayout(tabWaHereExpertCategory);

        try {
            // 初始化專家清單
            NullChecks.requireNonNull(viewModelFactory);
            // The recycler view and adapter must exist before the first load, so that
            // onExpertsLoaded has an adapter to submit to.
            initRecyclerView();
            // ViewModelProviders.of scopes the view model to this activity, so the same instance
            // is returned across configuration changes.
            expertViewModel = ViewModelProviders.of(this, viewModelFactory).get(ExpertViewModel.class);
            loadExpertsByCategory();
            observeExpertStatus();
        }catch (Exception e){
            e.printStackTrace();
            // Any failure here leaves the screen without a list and only shows a toast; the
            // activity stays open.
            showError("error in initial viewModel:" + e);
        }
    }

    /**
     * Adds the category tab into the tab layout.
     *
     * @param categoryTabLayout The tab layout where the category will be added.
     * @param category          The category to be added as a tab.
     */
    private static void addCategoryTab(TabLayout categoryTabLayout, ExpertCategory category) {
        categoryTabLayout.addTab(categoryTabLayout.newTab().setText(CommonHelper.toSafeString(category.getDataName())));
    }

    /**
     * Loads the list of experts based on the selected category.
     * Fetches data asynchronously and updates the UI accordingly.
     */
    private void loadExpertsByCategory(){
        // The spinner is shown before the try; if loading throws, the activity finishes rather
        // than leaving the spinner up with no data.
        showLoading();
        try {
            NullChecks.requireNonNull(expertViewModel);
            // The list is built only when a category with a non-blank id is selected; otherwise,
            // as on the first load, null is passed. The DAO query runs synchronously within this
            // call.
            ArrayList<String> experts = (CommonHelper.isNotNull(selectedCategory) && CommonHelper.isNotBlank( selectedCategory.getCategoryId()))
                    ? expertDao.getAllExperts().stream().filter(expert -> selectedCategory.getCategoryId().equals(expert.getCategoryId())).map(Expert::getCategoryId).collect(Collectors.toCollection(ArrayList::new)) : null;
            // The observer of the previous load is removed so only the current category is shown.
            if (CommonHelper.isNotNull(expertListLiveData)) {
                expertListLiveData.removeObservers(this);
            }
            expertListLiveData = expertViewModel.loadExpertList(experts);
            // Observing with this activity as owner stops delivery once the activity is destroyed.
            expertListLiveData.observe(this, this::onExpertsLoaded);
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage(TAG , "initLiveDataObserve onError: " + e, 4);
            finish();
        }
    }

    /**
     * 監聽專家的狀態
     */
    private void observeExpertStatus() {
        // Same failure policy as loadExpertsByCategory: if the view model is missing, the activity
        // finishes.
        try {
            NullChecks.requireNonNull(expertViewModel);
            expertViewModel.observeStatus().observe(this, WaHereExpertListActivity::onExpertStatusChanged);
        }catch (Exception e){
            e.printStackTrace();
            new CommonHelper().logMessage(TAG , "initLiveDataExpertStatusObserve onError: " + e, 4);
            finish();
        }
    }

    /**
     * 顯示專家清單
     * @param pagedExperts experts資料庫資料
     */
    public void onExpertsLoaded(@NotNull PagedList<Expert> pagedExperts) {
        // The spinner is hidden before the adapter check, so it also disappears when there is no
        // adapter to show results.
        hideLoading();
        try {
            if(CommonHelper.isNull(adapter)) return;
            // LiveData delivers on the main thread, so runOnUiThread runs the update immediately.
            runOnUiThread(() -> showExpertList(pagedExperts));
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * 顯示專家清單
     * @param pagedExperts experts資料庫資料
     */
    private void showExpertList(PagedList pagedExperts) {
        // An empty or null resource shows tvNoExpert and clears the adapter's list.
        if (CommonHelper.isNotEmptyCollection(pagedExperts)) {
            CommonHelper.setVisibleFlag(tvNoExpert, false);
            adapter.submitList(pagedExperts);
        }else{
            CommonHelper.setVisibleFlag(tvNoExpert, true);
            adapter.submitList(null);
        }
    }

    /**
     * 監聽文字主頁
     * @param view clicked view
     */
    private void onTextHomeClick(View view) {
        // Finishing returns to the previous screen in the task; the image control does the same.
        finish();
    }

    /**
     * 監聽圖片主頁
     * @param view clicked view
     */
    private void onImageHomeClick(View view) {
        finish();
    }

    /**
     * Shows the progress bar
     */
    private void showProgressBar() {
        // Errors are logged and swallowed, so a missing progress bar never interrupts a load.
        try {
            NullChecks.requireNonNull(pbLoading);
            CommonHelper.setVisibilitySafe(pbLoading, View.VISIBLE);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(   TAG,"showProgress error:", e);
        }
    }

    /**
     * Hides the progress bar
     */
    private void hideProgressBar() {
        try {
            NullChecks.requireNonNull(pbLoading);
            // GONE, unlike INVISIBLE, also frees the bar's space in the layout.
            CommonHelper.setVisibilitySafe(pbLoading, View.GONE);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(TAG, "hideProgress error:", e);
        }
    }

    /**
     * Displays an error message as a toast.
     *
     * @param errorMessage The error message to display.
     */
    private void showErrorToast(String errorMessage){
        CommonHelper.showToast(context, errorMessage, Toast.LENGTH_SHORT);
    }

    private static void onExpertStatusChanged(Boolean status) {
    }

    /**
     * 設置所有監聽
     */
    private void initListeners() {
        // Needs ButterKnife.bind to have filled these fields, which is why onCreate calls this
        // last.
        tvWaHereExpertHome.setOnClickListener(this::onTextHomeClick);
        ivWaHereExpertHome.setOnClickListener(this::onImageHomeClick);
    }


}
