/*
 * Shows a list of experts found by typed keywords, a category tab, the device location and an
 * advanced filter, and sends each search to ExpertSearchMainPresenter, which answers through the
 * ExpertSearchCallback methods below. onCreate reads the keyword extra and builds the tabs and the
 * list. onResume then runs a search through handleNewIntent, using either a filter passed in the
 * filterCondition extra or the typed keywords alone. Every expert search passes through
 * searchByCategory and searchWithFilters, which read the shared fields category, filterModel,
 * locating, latitude and longitude. View work in presenter callbacks is posted with runOnUiThread,
 * so those callbacks can be called from any thread. Near search needs location permission, an
 * enabled GPS provider and one location fix before it searches again with coordinates.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.expert2.ExpertSearchCallback;
import app.expert2.ExpertSearchInteractor;
import app.expert2.ExpertSearchMainPresenter;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.expert.adapter.ExpertListAdapter;
import app.dialog.ShareDataDialog;
import app.display2.DeviceDao;
import app.family3.ErrorUtil;
import app.font.DisplayUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.ExpertFilterModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stream.ListStream;
import util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.optionalBoolean;
import static com.selvedex.wacare.CommonUtility.CommonHelper.optionalInt;
import static com.selvedex.wacare.CommonUtility.NullChecks.requireNonNull;

/**
 * Acts as the view that receives the presenter's search results and also receives EasyPermissions
 * results for the location request.
 */
public class ExpertQuickSearchResultActivity extends AppInjectBaseActivity implements
        ExpertSearchCallback, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_quick_search)
    AppCompatTextView tvQuickSearch;
    @BindView(R.id.tv_near_search)
    AppCompatTextView tvNearSearch;
    @BindView(R.id.iv_quickSearch)
    AppCompatImageView ivQuickSearch;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;

    /**
     * DAOs handed to the presenter and the list adapter; categoryDao also supplies the tab list
     * and the category ids sent to the advanced search screen.
     */
    protected ExpertDao expertDao;
    protected ExpertCategoryDao categoryDao;
    protected ExpertExpertiseDao expertiseDao;
    // region Private Property
    private Context context;
    /**
     * Application object cast in onCreate; it supplies the client id and locale code that go into
     * every request.
     */
    protected WaCareCore core;
    private ExpertSearchMainPresenter presenter;
    /**
     * Filter of the last search. searchByKeyword rebuilds it with only keywords, or it is taken
     * from the filterCondition extra, and it is passed on when the advanced search screen opens.
     */
    private ExpertFilterModel filterModel;

    private ExpertListAdapter adapter;

    /**
     * Both are null until the first location fix. Once set they are kept, so later near searches
     * reuse that fix instead of asking again.
     */
    private Double longitude;
    private Double latitude;

    /**
     * Update interval and fastest interval, in milliseconds, for the location request in
     * startNearSearch.
     */
    private long locationInterval = 2000L;
    private long fastestLocationInterval = 2000L;

    /**
     * Kept only so onDestroy can remove a location request that is still pending when the activity
     * closes.
     */
    private FusedLocationProviderClient activeLocationClient;
    private LocationCallback activeLocationCallback;

    private ViewTreeObserver treeObserver;

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.tv_empty_hint)
    TextView tvEmptyHint;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    // endregion

    private boolean keyboardShown = false;
    @BindView(R.id.et_quickSearchText)
    AppCompatEditText etQuickSearch;
    @BindView(R.id.lin_search_content)
    LinearLayout linSearchContent;
    @BindView(R.id.tab_category)
    TabLayout mTabLayout;
    /**
     * Category of the selected tab. It is null until a tab is selected, and the all-categories tab
     * has no id; both cases mean a search across every category.
     */
    private ExpertCategory category;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.fra_content)
    FrameLayout fraContent;
    @BindView(R.id.lin_filter_content)
    LinearLayout linFilterContent;
    /**
     * Keyword from the searchKeyword extra, copied into the search field once in initViews.
     */
    private String searchKeyword;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    // region Private Methods
    private void setupLayoutListener() {
        // The listener runs on every layout pass, so the keyboard state follows each resize of the
        // window.
        if (isNull(treeObserver)) treeObserver = rootView.getViewTreeObserver();

        treeObserver.addOnGlobalLayoutListener(this::updateKeyboardState);
    }

    /**
     * Turns near-search mode on or off and restyles its button: white text on orange when on, grey
     * otherwise. The adapter's expandable flag follows the same value.
     */
    private void setNearSearchState(boolean nearSearch) {
        locating = nearSearch;

        adapter.setExpandable(locating);

        CommonHelper.applyTextColor(
                tvNearSearch,
                locating ? R.color.waCare_ffffff : R.color.waCare_898989,
                context
        );

        CommonHelper.setBackgroundRes(
                tvNearSearch,
                locating ? R.drawable.button_rounded_orange : R.drawable.button_rounded_898989
        );
    }
    /**
     * True while near search is on; searchByCategory sends coordinates only when it is set.
     */
    private boolean locating = false;

    /**
     * Fetches the consult list once, during initViews. The request uses ascending order on key,
     * the first page, the non-favourite filter and the client's locale, and the presenter reports
     * back through this activity.
     */
    private void refreshViewData() {
        new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                "FamilyMMOExpertFragment refreshViewData", Log.VERBOSE);

        RequestFilterModel consultListRequest = RequestFilterModel.builder()
                .withUserId(core.getClientModel().getClientID())
                .withSort("ASC")
                .withOrder("key")
                .withPrevious(false)
                .withLimit(StaticVariable.CONSULT_LIMIT)
                .withUserLanguage(core.getLocaleCode())
                .withIsFavorite(false)
                .withOnlineStatus("Blocked")
                .build();
        new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                "FamilyMMOExpertFragment getFavoriteConsultList" + new Gson().toJson(consultListRequest), Log.VERBOSE);

        // The request is logged even when there is no presenter; only the fetch is skipped.
        if (isNull(presenter)) return;
        presenter.fetchConsultListAsync(consultListRequest, this);
    }
    /**
     * Last step of every expert search. It maps the request model onto the presenter's long
     * parameter list and returns without searching if there is no presenter or the client id is
     * blank.
     */
    private void searchWithFilters(
            @NotNull String clientId,
            @Nullable List<String> categoryId,
            @Nullable String healthTopicId,
            @Nullable Boolean premiumOnly,
            @NotNull RequestFilterModel<ExpertFilterModel> filter
    ) {

        if (isNull(presenter)) return;
        if (isBlank(clientId)) return;

        // nullIfEmpty turns empty lists into null, and missing paging values fall back to no
        // previous page and DEFAULT_LIMIT. getExtraCondition is dereferenced, so the filter must
        // carry a non-null extra condition, which both callers of searchByCategory supply.
        presenter.searchExpertsWithFilters(
                clientId,                                                   // 客戶端ID
                CommonHelper.nullIfEmpty(categoryId),                       // 專家類別清單
                healthTopicId,
                CommonHelper.nullIfEmpty(filter.getExtraCondition().getExpertiseIdList()),    // 專業領域
                CommonHelper.nullIfEmpty(filter.getExtraCondition().getKeywordList()),        // 關鍵字
                CommonHelper.toSafeString(filter.getSince()),                        // 起始資料
                CommonHelper.toSafeString(filter.getUntil()),                        // 結束資料
                CommonHelper.toSafeString(filter.getOrder()),                        // 排序欄位
                CommonHelper.toSafeString(filter.getSort()),                         // 排序逆序
                optionalBoolean(filter.getPrevious()).orElse(false),                 // 是否為上一頁
                optionalInt(filter.getLimit()).orElse(StaticVariable.DEFAULT_LIMIT), // 單頁資料筆數
                CommonHelper.toSafeString(filter.getUserLanguage()),                 // 使用者語系
                premiumOnly,
                filter.getExtraCondition().getMinPrice(),                            // 最低問診費用
                filter.getExtraCondition().getMaxPrice(),                            // 最高問診費用
                filter.getExtraCondition().getConsultGender(),                       // 問診專家性別
                CommonHelper.nullIfEmpty(filter.getExtraCondition().getLanguageIdList()),     // 語言ID列表
                filter.getLatitude(),                                                // 緯度
                filter.getLongitude(),                                               // 經度
                filter.getDistanceFirst(),                                           // 搜尋目前定位範圍內專家
                this // callback for async
        );
    }
    private void readIntentKeyword() {

        Intent intent = getIntent();

        searchKeyword = intent.getStringExtra("searchKeyword");

    }

    /**
     * Trims the search field and splits it on runs of whitespace, so "heart   lung " gives [heart,
     * lung]. A blank field gives null, meaning no keyword filter, and so does any exception. The
     * list is the fixed-size view that Arrays.asList returns.
     */
    private List<String> getKeywordList() {
        try {
            String keyword = String.valueOf(etQuickSearch.getText());

            List<String> keywordList = Arrays.asList(keyword.trim().split("\\s+"));
            return (isNotBlank(keyword)) ? keywordList : null;

        } catch (Exception e) {

            new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                    "getKeywordList error:" + e, Log.INFO);
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Runs on each onResume. A filterCondition extra is used as the filter, with its keyword list
     * replaced by the words now in the search field; without that extra, a plain keyword search
     * runs.
     */
    private void handleNewIntent() {

        try {
            Bundle bundle = getIntent().getExtras();
            if (isNotNull(bundle) && isNotNull(bundle.getSerializable("filterCondition"))) {
                // The cast throws if the extra is some other Serializable type; the catch below
                // then only logs, and no search runs.
                filterModel = requireNonNull((ExpertFilterModel) requireNonNull(bundle.getSerializable("filterCondition")));
                filterModel.setKeywordList(getKeywordList());


                searchByCategory(category, filterModel);

            } else {

                searchByKeyword();
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===ExpertQuickSearchResultActivity",
                    "handleOnNewIntent is null:", e);
        }
        // Replacing the intent makes the filter apply only once: the next onResume finds no extras
        // and runs a keyword search with the current tab.
        setIntent(new Intent());
    }

    /**
     * Builds one tab per stored category after an extra first tab for all categories, so tab
     * position i matches index i of categories.
     */
    private void initTabLayout(TabLayout tabLayout) {

        try {
            requireNonNull(tabLayout);

            List<ExpertCategory> categories = categoryDao.getAll();

            // Placeholder with sort 0 and no category id; searchByCategory treats it as no
            // category restriction.
            ExpertCategory temp = new ExpertCategory();
            temp.setSort(0);
            temp.setDataName(getString(R.string. expertFastSearchResults_textView_categoryAll));
            categories.add(0, temp);

            ListStream.of(categories).forEach(
                    category -> addCategoryTab(tabLayout, category)

            );

            // The listener is attached only after every tab is added, so the automatic selection
            // of the first tab does not fire a search; the first search comes from onResume.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Selecting a tab searches again with the current keywords, which drops any
                    // advanced filter, and then scrolls the list back to the top.
                    try {
                        category = categories.get(tab.getPosition());
                        searchByKeyword();

                        if (isNotNull(rvMain)) {
                            ((LinearLayoutManager) rvMain.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }

                    } catch (Exception e) {

                        new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                                "onTabSelected error:" + e, Log.INFO);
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

            new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                    "initTabLayout error:" + e, Log.INFO);
            e.printStackTrace();
        }

    }

    private void initViews() {

        ActionBar actionBar = getSupportActionBar();
        if (isNotNull(actionBar)) actionBar.hide();

        //region 設置layout大小
        DeviceDao dao = new DeviceDao(context.getApplicationContext());
        // Only the height is used: the heights of the search bar and the tab strip scale from an
        // 800-pixel reference height.
        int screenHeight = dao.getDeviceDetail().getScreenHeight();
        dao.getDeviceDetail().getScreenWidth();

        //region 設置tab layout 的 高度
        int tabLayoutHeight = 60 * screenHeight / 800;
        // Integer arithmetic with the multiplication done first: a 1920-pixel screen gives 60 *
        // 1920 / 800 = 144 pixels, used for both the search bar and the tab strip.
        linSearchContent.getLayoutParams().height = tabLayoutHeight;



        ViewGroup.LayoutParams layoutParams = mTabLayout.getLayoutParams();
        layoutParams.height = tabLayoutHeight;
        mTabLayout.setLayoutParams(layoutParams);


        //endregion
        //endregion

        initTabLayout(mTabLayout);
        etQuickSearch.setHintTextColor(androidx.core.content.res.ResourcesCompat.getColor(
                getResources(),
                R.color.waCare_898989,
                null)

        );
        etQuickSearch.setTextColor(androidx.core.content.res.ResourcesCompat.getColor(
                getResources(),
                R.color.waCareBlack,
                null)

        );

        etQuickSearch.setHint(getString(R.string.expertSearchResults_textView_textInput));

        // A blank extra leaves the field empty, so the hint shows.
        if(isNotBlank(searchKeyword)){
            etQuickSearch.setText(CommonHelper.toSafeString(searchKeyword));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        adapter = new ExpertListAdapter(context, categoryDao, expertiseDao,
                presenter, this);

        if (CommonHelper.isNotNull(rvMain)) {
            rvMain.setHasFixedSize(true);
            rvMain.setLayoutManager(linearLayoutManager);
            rvMain.setAdapter(adapter);
        }

        // Needs the presenter, which onCreate creates before it calls initViews.
        refreshViewData();
    }

    /**
     * Treats the keyboard as open when the window's root view is more than 200 dp, converted to
     * pixels, taller than the activity's root layout. With a 600-pixel threshold, a 2340-pixel
     * window over a 1500-pixel layout differs by 840 pixels and counts as open. The cursor shows
     * only while the keyboard is open.
     */
    private void updateKeyboardState() {
        keyboardShown = rootView.getRootView().getHeight() - rootView.getHeight() > DisplayUtils.dpToPx(context, 200.0F);

        if (isNotNull(etQuickSearch)) etQuickSearch.setCursorVisible(keyboardShown);
    }
    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);

    }

    /**
     * Hides the empty hint and replaces the adapter's list. A null result is shown as an empty
     * list, and the hint stays hidden in that case.
     */
    private void showResults(List<Expert> expertList) {

        if (isNotNull(adapter)) {
            CommonHelper.setVisibleFlag(tvEmptyHint, false);
            adapter.updateExperts(Optional.ofNullable(expertList).orElse(new ArrayList<Expert>()));

        }
    }

    /**
     * Tabs are appended, so the order of calls sets the tab positions that onTabSelected maps back
     * to categories.
     */
    private static void addCategoryTab(TabLayout tabLayout, ExpertCategory category) {
        tabLayout.addTab(tabLayout.newTab().setText(CommonHelper.toSafeString(category.getDataName())));
    }


    /**
     * Opens the share dialog only for a non-null expert marked as favourite; any other expert info
     * is ignored.
     */
    private void showFavoriteDialog(Expert expert) {
        if (!isNotNull(expert)) return;
        if (!expert.isFavorite()) return;
        ShareDataDialog.newInstance(expert, null).show(
                getSupportFragmentManager(),
                "===ExpertQuickSearchResultActivity");

    }


    /**
     * The spinner shown here is hidden again in onDone when the search finishes.
     */
    private void onSearchIconClick(View view) {
        startLoading();
        searchByKeyword();
    }
    private void onSearchFieldClick(View view) {
        etQuickSearch.requestFocus();
    }
    /**
     * Every editor action, whatever its id, is routed to the search icon, so the keyboard's action
     * key starts the same search with the spinner. Returning true consumes the event.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ivQuickSearch.performClick();
        return true;
    }

    /**
     * The adapter must already exist; initViews creates it before onResume starts any search.
     */
    private void showEmptyState() {
        adapter.clearExperts();
        CommonHelper.setVisibleFlag(tvEmptyHint, true);
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the request: ascending by key, first page, up to 100 results, empty since and until.
     * Coordinates are sent only in near mode. distanceFirst is true when near mode has both
     * coordinates, false when it lacks them, and null outside near mode.
     */
    private void searchByCategory(@NotNull ExpertCategory category, @Nullable ExpertFilterModel filterCondition) {
        RequestFilterModel<ExpertFilterModel> request = RequestFilterModel.<ExpertFilterModel>builder()
                .withSince("")
                .withUntil("")
                .withSort("ASC")
                .withOrder("key")
                .withPrevious(false)
                .withUserLanguage(core.getLocaleCode())
                .withLimit(100)
                .withLatitude(locating ? latitude : null)
                .withLongitude(locating ? longitude : null)
                .withDistanceFirst(locating ? (CommonHelper.isNotNull(latitude) && CommonHelper.isNotNull(longitude)) : null)
                .withExtraCondition(filterCondition)
                .build();

        // A category id limits the search to that one category; no category or a blank id sends
        // null, which means all categories.
        List<String> categoryIds = new ArrayList<>();
        if (isNotNull(category) && isNotBlank(category.getCategoryId())) {
            categoryIds.add(category.getCategoryId());
        } else {
            categoryIds = null;
        }

        searchWithFilters(
                core.getClientModel().getClientID(),
                categoryIds,
                null,
                null,
                request
        );
    }
    /**
     * Starts a search with a new filter that holds only the current keywords, so earlier advanced
     * filter settings are dropped.
     */
    private void searchByKeyword() {

        try {

            List<String> keywordList = getKeywordList();
            filterModel = new ExpertFilterModel();

            filterModel.setKeywordList(keywordList);

            searchByCategory(category, filterModel);

        } catch (Exception e) {
            e.printStackTrace();

            new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                    "search listener error:" + e, Log.INFO);

        }

    }
    /**
     * Wires the search icon, a tap on the field and the keyboard's action key to the keyword
     * search.
     */
    private void setListeners() {

        ivQuickSearch.setOnClickListener(this::onSearchIconClick);
        etQuickSearch.setOnClickListener(this::onSearchFieldClick);
        etQuickSearch.setOnEditorActionListener(this::onEditorAction);

    }
    // endregion

    // region LifeCycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        core = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // When the stored preference flag is true, FLAG_SECURE blocks screenshots and screen
        // capture of this window.
        if (sharedPreferences.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_expert_quick_search_result);

        // Views must be bound before initViews and setListeners use them.
        ButterKnife.bind(this);


        // Set before initViews, which uses it for the DAO, the adapter and the layout manager.
        context = this;

        // Built before initViews, because the adapter and refreshViewData both take the presenter.
        presenter = new ExpertSearchMainPresenter(
                this,
                core,
                new ExpertSearchInteractor(),
                expertDao,
                expertiseDao,
                categoryDao
        );

        // The keyword must be read before initViews copies it into the search field.
        readIntentKeyword();
        initViews();
        setListeners();
        setupLayoutListener();



    }

    @Override
    protected void onDestroy() {
        // Removes a location request still waiting for a fix; once a fix arrives, the callback
        // removes itself.
        if (isNotNull(activeLocationClient) && isNotNull(activeLocationCallback)) {
            activeLocationClient.removeLocationUpdates(activeLocationCallback);
        }
        super.onDestroy();

    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                "onNewIntent intent:" + intent, Log.VERBOSE);
        if (intent != null) {
            // The new intent is only stored here; the onResume that follows runs handleNewIntent
            // on it.
            setIntent(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Near search starts only when both storage and fine location are granted; otherwise
        // nothing happens here.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With GPS off, the user is sent to the location settings and near search does not
            // start; the button must be tapped again after returning.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(this, getResources().getString(R.string.familyChartAndShareMain_Toast_noGetLoaction), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else {
                startNearSearch();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog; an ordinary denial leaves near
        // mode off without any message.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.familyMMOGroupMap_Dialog_message)
                    .setTitle(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_title))))
                    .setPositiveButton(String.valueOf(Html.fromHtml(getString(R.string.familyMMOGroupMap_Dialog_comfirm))))
                    .setNegativeButton(String.valueOf(Html.fromHtml(getResources().getString(R.string.familyMMOGroupMap_Dialog_canncel))))
                    .build()
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a search on every resume, including the first one after onCreate and each return
        // from another screen.
        handleNewIntent();
    }

    @OnClick({R.id.iv_back, R.id.tv_near_search, R.id.tv_quick_search})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_near_search:
                // The inner if and else belong to this check. A tap while near mode is on turns it
                // off and searches again without coordinates; otherwise the presenter checks
                // permissions first.
                if (isNotNull(presenter) && isNotNull(context))
                    if (locating) {
                        setNearSearchState(false);
                        searchByKeyword();
                    } else {
                        presenter.checkStoragePermission(true, this);
                    }
                break;
            case R.id.tv_quick_search:

                //region 進階搜尋
                Intent intent = new Intent(this, ExpertSearchConditionSubjectActivity.class);


                new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                        "getIntentData categoryId extend:" + new Gson().toJson(category), Log.VERBOSE);
                new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                        "getIntentData filterModel:" + new Gson().toJson(filterModel), Log.VERBOSE);
                // The advanced screen gets the id that getFirstCategoryIdByExtends returns for the
                // selected category, or the id of the category with sort 1 when no real category
                // is selected.
                String categoryId = null;
                if (isNotNull(category) && isNotBlank(category.getCategoryId())) {
                    categoryId = categoryDao.getFirstCategoryIdByExtends(category.getCategoryId());
                } else {
                    categoryId = categoryDao.getCategoryIdBySort(1);

                }
                categoryId = Optional.ofNullable(categoryId).orElse(null);
                new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                        "getIntentData categoryId:" + categoryId, Log.VERBOSE);

                intent.putExtra("categoryId", categoryId);
                intent.putExtra("intentSource", "ExpertQuickSearchResultActivity");
                // The current filter goes as a Serializable extra; a filterCondition extra that
                // arrives later through onNewIntent is picked up by handleNewIntent.
                intent.putExtra("filterCondition", filterModel);
                startActivity(intent);
                //endregion

                break;
        }
    }

    /**
     * Both methods post to the main thread, so presenter callbacks on any thread can call them.
     */
    public void dismissLoading() {
        runOnUiThread(this::hideLoading);
    }
    public void startLoading() {
        runOnUiThread(this::showLoading);
    }

    @Override
    public void showExpertResults(List<Expert> expertList) {

        new CommonHelper().logMessage("===ExpertQuickSearchResultActivity",
                "initExpertSearchResultList expertList:" + new Gson().toJson(expertList), Log.VERBOSE);
        // Logs the whole result as JSON before posting the list to the main thread.
        runOnUiThread(() -> showResults(expertList));

    }

    @Override
    public void showOrganizationResults(List<Expert> expertList, OrganizationModel clientModel) {
        //組織目錄

    }

    @Override
    public void showProgress() {
        //沒作用
    }

    @Override
    public void showCouponName(int position, String couponName) {
        //沒作用
    }

    @Override
    public void onDone() {
        // Every finished search ends here, after its results or showEmpty: only the spinner hides.
        dismissLoading();
    }

    @Override
    public void showExpertDetail(HttpResult<Expert> expertDetailResult) {
        //沒作用
    }

    @Override
    public void showExpertInfo(Expert expert) {
        runOnUiThread(() -> showFavoriteDialog(expert));

    }

    @Override
    public void showScheduleTime(AvailabilityModel availabilityModel) {
        //沒作用
    }

    @Override
    public void showTopics(List<TopicViewModel> topicList) {
        //沒作用
    }

    @Override
    public void showFavoriteState(Boolean isAdded) {
        //沒作用
    }

    @Override
    public void showExpertProfile(Expert expert) {
        //沒作用
    }

    @Override
    public void showEmpty() {
        runOnUiThread(this::showEmptyState);
    }

    /**
     * Turns near mode on first, so the search that follows, whether now or after the fix, sends
     * coordinates.
     */
    private void startNearSearch() {
        setNearSearchState(true);
        // A fix kept from an earlier near search is reused without asking for a new one.
        if (isNotNull(latitude) && isNotNull(longitude)) {
            searchByKeyword();
        } else {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

            LocationRequest fastestLocationRequest = LocationRequest.create()
                    .setInterval(locationInterval)
                    .setFastestInterval(fastestLocationInterval)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationCallback locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Each delivered location overwrites the coordinates and runs a search;
                    // removing the updates inside the loop limits this to one delivery.
                    for (Location location : locationResult.getLocations()) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        searchByKeyword();
                        fusedLocationClient.removeLocationUpdates(this);
                    }
                }
            };
            // Without fine or coarse location permission, the method returns with near mode
            // already on and no request made.
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Stored before the request so that onDestroy can cancel it.
            activeLocationClient = fusedLocationClient;
            activeLocationCallback = locationCallback;
            // A null looper makes the callbacks arrive on the calling thread's looper, which here
            // is the main thread.
            fusedLocationClient.requestLocationUpdates(fastestLocationRequest,
                    locationCallback,
                    null);
        }

    }
    // endregion



}
