/*
 * Lets the user pick expertise subjects within one category and passes the choice on to
 * ExpertSearchConditionOthersActivity. onCreate reads the intent (source tag, current filter,
 * category id) and inflates a list header. It then asks ExpertUtil for the category's subjects
 * through an ApiObserver. onNext goes through showCategories onto the main thread, where
 * initRvMainView builds the adapter around the header. Submit forwards the adapter's selected ids
 * together with the unchanged source tag and filter. A failed intent read or a failed fetch
 * forwards the same way, but without a selection.
 */
package com.selvedex.wacare.Expert.expertSearchResult;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppInjectBaseActivity;

import observer.ApiObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.ExpertFilterModel;
import com.selvedex.wacare.Expert.model.ExpertSubjectCategoryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.CommonUtility.NullChecks;

import app.consult.ExpertUtil;
import app.display2.DeviceDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.expert.adapter.ExpertSearchSubjectAdapter;

import subject.ExpertSubjectPresenter;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ExpertSubjectPresenter so the fetched list reaches showCategories. The adapter is
 * also handed this instance.
 */
public class ExpertSearchConditionSubjectActivity extends AppInjectBaseActivity implements ExpertSubjectPresenter {

    @Inject
    protected WaCareCore app;
    @Inject
    protected Context context;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.pb_next)
    ProgressBar pbNext;
    @BindView(R.id.fra_next)
    FrameLayout fraNext;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.fra_scroll_body)
    FrameLayout fraScrollBody;

    @Inject
    protected ExpertExpertiseDao repository;
    @Inject
    protected DeviceDao screenHelper;
    @Inject
    protected Gson gson;

    private Context activityContext;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private View headerView;
    /**
     * Both stay empty until getIntentData assigns them. initCategoryConditionDataAndView skips the
     * fetch while categoryId is blank.
     */
    private String intentSource = "";
    private String categoryId = "";
    private ExpertSearchSubjectAdapter adapter;
    /**
     * The filter from the previous screen. It is passed on unchanged to every next screen and
     * stays null when the intent carries none.
     */
    private ExpertFilterModel filterModel;

    /**
     * Reads in a fixed order: source tag, then filter, then category id. If a later step throws,
     * the catch still forwards whatever the earlier steps stored. A missing filter leaves
     * filterModel null instead of failing.
     */
    private void getIntentData() {
        try {
            Intent intent = getIntent(); /*Receive Intent Data*/
            intentSource = intent.getStringExtra("intentSource");
            new CommonHelper().logMessage("===ExpertSearchConditionSubjectActivity", "getIntentData intentFrom:" + intentSource, 2);
            Serializable filterSer = intent.getSerializableExtra("filterCondition");
            Gson gson = new Gson();
            new CommonHelper().logMessage("===ExpertSearchConditionSubjectActivity", "getIntentData filterSer:" + gson.toJson(filterSer), 2);
            new CommonHelper().logMessage("===ExpertSearchConditionSubjectActivity", "getIntentData filterSer:" + CommonHelper.isNotNull(filterSer), 2);
            if (CommonHelper.isNotNull(filterSer)) {
                filterModel = ((ExpertFilterModel) filterSer);
            }
            new CommonHelper().logMessage("===ExpertSearchConditionSubjectActivity", "getIntentData categoryId:" + intent.getStringExtra("categoryId"), 2);
            categoryId = NullChecks.requireNonNull(intent.getStringExtra("categoryId"));
        } catch (Exception e) { /*to handling the abnormal case*/
            Intent nextIntent = new Intent(ExpertSearchConditionSubjectActivity.this, ExpertSearchConditionOthersActivity.class);
            nextIntent.putExtra("intentSource", intentSource);
            nextIntent.putExtra("filterCondition", filterModel);
            startActivity(nextIntent);
            finish();
        }
    }

    /**
     * Only onNext and onError act on the result; onSubscribe and onComplete are empty. The
     * repository, category id and current filter are all handed to the fetch.
     */
    private void initCategoryConditionDataAndView() {
        if (CommonHelper.isBlank(categoryId)) {
            return;
        }
        ExpertUtil.fetchSubjectCategories(new ApiObserver<List<ExpertSubjectCategoryModel>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(List<ExpertSubjectCategoryModel> response) {
                List<ExpertSubjectCategoryModel> linkedResponse = NullChecks.requireNonNull(response);
                showCategories(linkedResponse);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage("===ExpertSearchConditionSubjectActivity", "initCategoryConditionDataAndView error:" + e, 4);
                // A failed fetch forwards just like a failed intent read: source tag and filter,
                // with no selected ids.
                Intent nextIntent = new Intent(ExpertSearchConditionSubjectActivity.this, ExpertSearchConditionOthersActivity.class);
                new CommonHelper().logMessage("===ExpertSearchConditionSubjectActivity", "initCategoryConditionDataAndView: null", 2);
                nextIntent.putExtra("intentSource", intentSource);
                nextIntent.putExtra("filterCondition", filterModel);
                startActivity(nextIntent);
                finish();
            }
        }, repository, categoryId, filterModel);
    }

    /**
     * Must run before the fetch starts, because initRvMainView passes headerView to the adapter.
     * Inflating with a null parent drops the layout root's params, so the MATCH_PARENT width and
     * WRAP_CONTENT height are set here explicitly.
     */
    private void initHeaderView() {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView = getLayoutInflater()
                .inflate(R.layout.activity_expert_search_subject_condition_list_header, null);
        headerView.setLayoutParams(layoutParams);
        initCategoryConditionDataAndView();
    }

    /**
     * Builds a new adapter for each delivered list and replaces any earlier one, so selections
     * made in the old adapter do not carry over. An exception is logged and leaves the list as it
     * was.
     */
    private void initRvMainView(List<ExpertSubjectCategoryModel> list) {
        try {
            adapter = new ExpertSearchSubjectAdapter(context, headerView, this, NullChecks.requireNonNull(list));
            if (CommonHelper.isNotNull(rvMain)) {
                rvMain.setHasFixedSize(true);
                rvMain.setLayoutManager(new LinearLayoutManager(activityContext));
                rvMain.setAdapter(adapter);
            }
        } catch (Exception e) {
            new CommonHelper().logMessage("===ExpertSearchConditionSubjectActivity", "initRvMainView error: e", 2);
            e.printStackTrace();
        }
    }

    /**
     * May not be in UI Thread!!
     */
    @Override
    public void showCategories(List<ExpertSubjectCategoryModel> list) {
        runOnUiThread(() -> initRvMainView(list));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screenshot preference is read before setContentView, so FLAG_SECURE is already on
        // the window when the layout first appears.
        app = ((WaCareCore) getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean isOpenScreenshot = sharedPreferences.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false); //true 禁止截圖;false 允許截圖

        if (isOpenScreenshot) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_expert_search_subject_condition);
        // Binding must come before initHeaderView, because the fetch result is later rendered into
        // rvMain.
        ButterKnife.bind(this);
        activityContext = this;
        screenHeight = screenHelper.loadDevice().getScreenHeight();
        screenWidth = screenHelper.loadDevice().getScreenWidth();
        getIntentData();
        initHeaderView();
    }

    /**
     * Cancel only finishes, which returns to the screen below. Submit puts the selected expertise
     * ids under the key categoryId as a list, unlike the single string this screen receives under
     * that key. While no adapter exists yet, that extra is null. Both handled ids then finish; any
     * other id returns without finishing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_submit:
                List<String> selectedExpertiseIds = adapter != null ? adapter.getSelectedExpertiseIds() : null;
                Intent nextIntent = new Intent(ExpertSearchConditionSubjectActivity.this, ExpertSearchConditionOthersActivity.class);
                nextIntent.putExtra("intentSource", intentSource);
                nextIntent.putExtra("categoryId", ((Serializable) selectedExpertiseIds));
                nextIntent.putExtra("filterCondition", filterModel);
                startActivity(nextIntent);
                break;
            default:
                return;
        }
        finish();
    }
}
