/*
 * Shows the experts of one category and narrows them by typed keywords and by a filter chosen on
 * the condition screens. onCreate reads the category, then initViews builds the presenter, search
 * box and list. Each search runs refreshViewData, then searchExperts, then
 * ExpertSearchMainPresenter, which answers through the ExpertSearchCallback methods here, each
 * moved onto the main thread. A returned filter arrives as a new intent: onNewIntent stores it,
 * and onResume applies it once and then replaces the intent. filterModel is shared by the keyword
 * search, the incoming filter and the forward to the subject screen.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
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
import app.rx.bind.TextViewTextChanges;
import rxscheduler.MainThreadScheduler;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.ExpertBaseViewModel;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Of the callback overrides, only showExpertResults, showEmpty, showExpertInfo and onDone do
 * anything; the others have empty bodies.
 */
public class ExpertSearchResultActivity extends AppInjectBaseActivity implements ExpertSearchCallback {

    @Inject
    protected ExpertExpertiseDao prefsHelper;
    @BindView(R.id.tv_empty_hint)
    TextView tvEmptyHint;
    @BindView(R.id.tv_category_name)
    AppCompatTextView tvCategoryName;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.tv_quick_search)
    AppCompatTextView tvQuickSearch;
    @BindView(R.id.lin_search_content)
    LinearLayout linSearchContent;
    @BindView(R.id.lin_filter_content)
    LinearLayout linFilterContent;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.fra_content)
    FrameLayout fraContent;
    @BindView(R.id.lin_content)
    LinearLayout linContent;

    @Inject
    protected WaCareCore app;
    @Inject
    protected ExpertDao cacheHelper;
    private Context context;
    @Inject
    protected ExpertCategoryDao repository;

    /**
     * Set only in getIntentData, which runs once from onCreate. While it is null, no search runs
     * and the filter row does nothing.
     */
    private ExpertCategory category;
    private ExpertSearchMainPresenter presenter;
    private ExpertListAdapter adapter;
    private ExpertBaseViewModel viewModel;
    /**
     * Replaced by an incoming filter in handleOnNewIntent, created on demand and edited by the
     * keyword search, and sent to the subject screen on filter click.
     */
    private ExpertFilterModel filterModel;

    /**
     * Returns without a request when the presenter is missing, the client id is blank or no
     * category id is given. Otherwise list values go through nullIfEmpty and strings through
     * toSafeString. previous defaults to false and limit defaults to StaticVariable.TEN, while
     * name and createTime are passed as given. Results come back to this activity as the callback.
     */
    private void searchExperts(@NotNull String clientId,
                               @Nullable List<String> categoryIDList, @Nullable String name, @Nullable Boolean createTime,
                               @NotNull RequestFilterModel<ExpertFilterModel> requestFilterModel) {
        /*Double Check*/
        if (CommonHelper.isNull(presenter)
                || CommonHelper.isBlank(clientId)
                || CommonHelper.isEmptyCollection(categoryIDList)
        ) {
            return;
        }

        // The spinner appears only after the guards pass, so a rejected search leaves it
        // unchanged; onDone hides it again.
        displayLoading();
        presenter.searchExpertsWithFilters(
                clientId,
                CommonHelper.nullIfEmpty(categoryIDList),
                name,
                CommonHelper.nullIfEmpty(requestFilterModel.getExtraCondition().getExpertiseIdList()),
                CommonHelper.nullIfEmpty(requestFilterModel.getExtraCondition().getKeywordList()),
                CommonHelper.toSafeString(requestFilterModel.getSince()),
                CommonHelper.toSafeString(requestFilterModel.getUntil()),
                CommonHelper.toSafeString(requestFilterModel.getOrder()),
                CommonHelper.toSafeString(requestFilterModel.getSort()),
                CommonHelper.optionalBoolean(requestFilterModel.getPrevious()).orElse(false),
                CommonHelper.optionalInt(requestFilterModel.getLimit()).orElse(StaticVariable.TEN),
                CommonHelper.toSafeString(requestFilterModel.getUserLanguage()),
                createTime,
                requestFilterModel.getExtraCondition().getMinPrice(),
                requestFilterModel.getExtraCondition().getMaxPrice(),
                requestFilterModel.getExtraCondition().getConsultGender(),
                CommonHelper.nullIfEmpty(requestFilterModel.getExtraCondition().getLanguageIdList()),
                null, null, null,
                this
        );
    }

    /**
     * Only the expertCategory extra is read here. The filter is read later, in handleOnNewIntent,
     * on each resume.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (CommonHelper.isNull(extras)) {
            return;
        }
        Serializable serializable = extras.getSerializable("expertCategory");
        if (CommonHelper.isNotNull(serializable)) {
            category = ((ExpertCategory) serializable);
        } else {
            new CommonHelper().logMessage("===ExpertSearchResultActivity", "getIntentData is empty!", 4);
        }
    }

    /**
     * Runs on every onResume, including the first, against whatever intent is current. filterModel
     * is replaced before the category is checked. Any exception is logged and the screen keeps its
     * current list.
     */
    private void handleOnNewIntent() {
        try {
            filterModel = NullChecks.requireNonNull((ExpertFilterModel) NullChecks.requireNonNull(getIntent().getExtras().getSerializable("filterCondition")));
            refreshViewData(
                    NullChecks.requireNonNull(category),
                    filterModel
            );
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertSearchResultActivity", "handleOnNewIntent is null:" + e, 3);
        }
        // Swapping in an empty intent stops the same filter from being applied again on the next
        // resume. On that later call getExtras() returns null, so the lookup throws inside the try
        // and is only logged.
        setIntent(new Intent());
    }

    /**
     * Each change restarts a 400 ms timer, so a search runs only once typing pauses. Typing "foot"
     * quickly gives one search for the whole word, not four.
     */
    private void bindSearchInput(EditText input) {
        TextViewTextChanges.textChanges(input)
                .debounce(400, TimeUnit.MILLISECONDS, MainThreadScheduler.get())
                .subscribeOn(MainThreadScheduler.get())
                .subscribe(this::onSearchTextChanged);
    }

    /**
     * The presenter and adapter both get this activity as callback. The early return for a null
     * category comes after the presenter is made but before the adapter. Searches also need a
     * category, so showExperts and showEmptyView only run once the adapter exists.
     */
    private void initViews() {
        // With the container taking focus before its descendants, initial focus lands on it
        // instead of the search field.
        fraContent.setFocusable(true);
        fraContent.setFocusableInTouchMode(true);
        fraContent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        presenter = new ExpertSearchMainPresenter(
                this, app,
                new ExpertSearchInteractor(),
                cacheHelper, prefsHelper, repository);

        /*Initial ViewModels*/
        try {
            viewModel = ViewModelProviders.of(this).get(ExpertBaseViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("error in initial viewModel:" + e);
        }

        DeviceDao screenHelper = new DeviceDao(context.getApplicationContext());
        int screenHeight = screenHelper.loadDevice().getScreenHeight();
        screenHelper.loadDevice().getScreenWidth();

        if (CommonHelper.isNull(category)) {
            return;
        }

        CommonHelper.setTextAsync(tvCategoryName, category.getDataName());

        /*Layout Params*/
        linSearchContent.setMinimumHeight(screenHeight * 60 / 800);
        // Both rows scale against an 800-unit reference height. Multiplying first keeps integer
        // precision: a 1000 px screen gives 60000 / 800 = 75 px, while 1000 / 800 * 60 would give
        // 60.
        linFilterContent.setMinimumHeight(screenHeight * 60 / 800);

        svSearch.setOnSearchClickListener(ExpertSearchResultActivity::onSearchClick);
        svSearch.setOnCloseListener(ExpertSearchResultActivity::onSearchClose);
        // Removes the default background of the SearchView's query plate.
        svSearch.findViewById(R.id.search_plate).setBackground(null);

        /*EditText*/
        EditText editText = svSearch.findViewById(R.id.search_src_text);
        editText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.waCare_898989, null));
        editText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareBlack, null));
        editText.setHint(getString(R.string.expertSearchResults_textView_textInput));
        bindSearchInput(editText);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new ExpertListAdapter(
                context, repository, prefsHelper, presenter, this);
        if (CommonHelper.isNotNull(rvMain)) {
            rvMain.setHasFixedSize(true);
            rvMain.setLayoutManager(layoutManager);
            rvMain.setAdapter(adapter);
        }
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the empty hint before filling the list, which reverses showEmptyView.
     */
    private void showExperts(List<Expert> experts) {
        if (CommonHelper.isNotNull(adapter)) {
            CommonHelper.setVisibleFlag(tvEmptyHint, false);
            adapter.updateExperts(experts);
            playLayoutAnimation();
        }
    }

    /**
     * A blank query sets the keyword list to null, which removes the keyword filter. Otherwise the
     * trimmed query is split on whitespace runs: "  foot pain" gives ["foot", "pain"]. filterModel,
     * made here if there is none yet, is changed in place, so the keywords also go to the subject screen.
     */
    private void onSearchTextChanged(CharSequence query) {
        try {
            String queryString = query.toString();
            /*Search Query*/
            List<String> keywordList = null;
            if (CommonHelper.isNotBlank(queryString)) {
                keywordList = Arrays.asList(queryString.trim().split("\\s+"));
            }
            // Without a category, the typed text is read but no search runs.
            if (CommonHelper.isNotNull(category)) {
                // The assignment inside the ternary keeps the new model in filterModel, so later
                // keyword changes and the filter click reuse it.
                ExpertFilterModel extraCondition = CommonHelper.isNull(filterModel)
                        ? (filterModel = new ExpertFilterModel())
                        : filterModel;
                extraCondition.setKeywordList(keywordList);
                refreshViewData(category, extraCondition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CommonHelper().logMessage("===ExpertSearchResultActivity", "search listener error:" + e, 4);
        }
    }

    private static void onSearchClick(View v) {
    }

    private static boolean onSearchClose() {
        return false;
    }

    /**
     * Only profiles marked as favorite open the share dialog; the fragment tag is the activity's
     * log tag.
     */
    private void showFavoriteDialog(Expert profile) {
        if (CommonHelper.isNotNull(profile) && profile.isFavorite()) {
            ShareDataDialog.newInstance(profile, null)
                    .show(getSupportFragmentManager(), "===ExpertSearchResultActivity");
        }
    }

    /**
     * Also clears the old rows, so a search with no hits does not leave the previous list under
     * the hint.
     */
    private void showEmptyView() {
        adapter.clearExperts();
        CommonHelper.setVisibleFlag(tvEmptyHint, true);
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void showToast(String message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        CommonHelper.showToast(context, String.valueOf(message), 0);
    }

    /**
     * Every search, whether from typing or from a returned filter, builds a fresh request. It
     * holds one category id, ascending order by key, a limit of 1000, the app locale, and the
     * given filter as extra condition. searchExperts reads keywords, expertise ids, prices, gender
     * and language ids from that filter.
     */
    private void refreshViewData(@NotNull ExpertCategory category, @Nullable ExpertFilterModel filter) {
        new CommonHelper().logMessage("===ExpertSearchResultActivity", "refreshViewData filter:" + new Gson().toJson(filter), 2);
        if (CommonHelper.isNotNull(category)) {
            RequestFilterModel requestModel = RequestFilterModel.builder()
                    .withSince("")
                    .withUntil("")
                    .withOrder("ASC")
                    .withSort("key")
                    .withPrevious(false)
                    .withUserLanguage(app.getLocaleCode())
                    .withLimit(1000)
                    .withExtraCondition(filter)
                    .build();
            List<String> categoryIDList = new ArrayList<>();
            categoryIDList.add(category.getCategoryId());
            searchExperts(app.getClientModel().getClientID(),
                    categoryIDList,
                    null, null, requestModel);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row so that scheduleLayoutAnimation replays the fall-down
     * animation across the whole new list. rvMain.getAdapter() is the adapter set in initViews.
     */
    private void playLayoutAnimation() {
        if (CommonHelper.isNull(rvMain)) {
            return;
        }
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(rvMain.getContext(), R.anim.layout_animation_fall_down);
        rvMain.setLayoutAnimation(controller);
        rvMain.getAdapter().notifyDataSetChanged();
        rvMain.scheduleLayoutAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screenshot preference is checked before the layout is set, so FLAG_SECURE applies
        // before any content is drawn.
        app = ((WaCareCore) getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenScreenshot = sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false); //true 禁止截圖;false 允許截圖

        if (isOpenScreenshot) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_expert_search_result);
        ButterKnife.bind(this);
        // context must be set before initViews, which uses it for DeviceDao, the layout manager
        // and the adapter. getIntentData must come first too, because initViews stops when
        // category is null.
        context = this;
        getIntentData();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stores the intent. Android calls onResume after onNewIntent, and handleOnNewIntent
        // reads the filter there. A null intent keeps the current one.
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait orientation is requested again on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        handleOnNewIntent();
    }

    @OnClick({R.id.iv_back, R.id.lin_filter_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonHelper.hideKeyboard(this);
                finish();
                break;
            case R.id.lin_filter_content:
                if (CommonHelper.isNull(category)) {
                    return;
                }
                // Sends the category id as a single string, plus the current filterModel, which is
                // null until a keyword is typed or a filter comes back.
                Intent nextIntent = new Intent(ExpertSearchResultActivity.this, ExpertSearchConditionSubjectActivity.class);
                nextIntent.putExtra("intentSource", "ExpertSearchResultActivity");
                nextIntent.putExtra("categoryId", category.getCategoryId());
                nextIntent.putExtra("filterCondition", filterModel);
                startActivity(nextIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showExpertResults(List<Expert> data) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so presenter
        // callbacks work from any thread.
        runOnUiThread(() -> showExperts(data));
    }

    @Override
    public void showOrganizationResults(List<Expert> experts, OrganizationModel pagination) {

    }

    @Override
    public void showExpertProfile(Expert expert) {

    }

    @Override
    public void showExpertDetail(HttpResult<Expert> profile) {
    }

    @Override
    public void showEmpty() {
        runOnUiThread(() -> showEmptyView());
    }

    /**
     * Public but not an override; initViews uses it to report a failed viewModel setup.
     */
    public void showMessage(@Nullable String errorMessage) {
        runOnUiThread(() -> showToast(errorMessage));
    }

    @Override
    public void showProgress() {

    }

    /**
     * displayLoading and dismissLoading also go through runOnUiThread, so searchExperts and onDone
     * can call them from any thread.
     */
    public void displayLoading() {
        runOnUiThread(this::showLoading);
    }

    public void dismissLoading() {
        runOnUiThread(this::hideLoading);
    }

    @Override
    public void showFavoriteState(Boolean data) {
    }

    @Override
    public void showExpertInfo(Expert profile) {
        runOnUiThread(() -> showFavoriteDialog(profile));
    }

    @Override
    public void showTopics(List<TopicViewModel> topics) {

    }

    @Override
    public void showScheduleTime(AvailabilityModel availability) {

    }

    /**
     * Every finished search ends here, after its results or showEmpty: only the spinner hides.
     */
    @Override
    public void onDone() {
        dismissLoading();
    }

    @Override
    public void showCouponName(int couponPrice, String couponName) {

    }
}
