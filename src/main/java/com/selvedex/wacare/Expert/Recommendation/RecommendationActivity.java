/*
 * Screen that takes a question comment from its Intent, fetches recommended articles for the
 * comment's text through RecommendationPresenter, and lets the user page through them. onCreate
 * runs a fixed sequence: secure-window flag, layout, view binding, presenter, Intent data, then
 * views and the fetch. The presenter reports back through the ArticleListView callbacks, which
 * move work onto the UI thread. The user can mark the shown article helpful, which patches the
 * comment on the server and then closes the screen. Next moves to the preceding article, and Skip
 * closes at once. Every exit goes through finishWithResult, which returns RESULT_OK with the
 * comment attached when there is one.
 */
package com.selvedex.wacare.Expert.Recommendation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.article.ArticleListView;
import app.consult.FenmeViaBinder;
import app.display2.DeviceDao;
import app.family3.ErrorUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.viewHolder.RecommendationViewHolder;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

import org.jetbrains.annotations.Nullable;

/**
 * Implements ArticleListView so the presenter can drive the loading, message, list and empty
 * states.
 */
public class RecommendationActivity extends AppCompatActivity implements ArticleListView {
    @BindView(R.id.tv_recommendationSkip)
    AppCompatTextView tvRecommendationSkip;
    @BindView(R.id.tv_recommendationQuestion)
    AppCompatTextView tvRecommendationQuestion;
    @BindView(R.id.tv_recommendationInfo)
    AppCompatTextView tvRecommendationInfo;
    @BindView(R.id.fl_recommendationSpace1)
    FrameLayout flRecommendationSpace1;
    @BindView(R.id.tv_recommendationAnswer)
    AppCompatTextView tvRecommendationAnswer;
    @BindView(R.id.fl_recommendationSpace2)
    FrameLayout flRecommendationSpace2;
    @BindView(R.id.tv_recommendationFrom)
    AppCompatTextView tvRecommendationFrom;
    @BindView(R.id.fl_recommendationSpace3)
    FrameLayout flRecommendationSpace3;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.fl_recommendationMainLayout)
    FrameLayout flRecommendationMainLayout;
    @BindView(R.id.tv_recommendationHelp)
    AppCompatTextView tvRecommendationHelp;
    @BindView(R.id.tv_recommendationNext)
    AppCompatTextView tvRecommendationNext;
    @BindView(R.id.fl_recommendationBottom)
    FrameLayout flRecommendationBottom;
    @BindView(R.id.tv_recommendationHelpLayout)
    AppCompatTextView tvRecommendationHelpLayout;
    @BindView(R.id.ll_recommendationFooterView)
    LinearLayout llRecommendationFooterView;

    private RecommendationPresenter presenter;
    private TopicCommentModel comment;
    private RecommendationViewHolder viewHolder;
    /**
     * Empty list once a response arrives; stays null until showArticles runs, so every use guards
     * with isNotEmptyCollection.
     */
    private List<HealthArticleModel> articles;
    /**
     * Position of the article on screen; counts down from the last index, and once it goes below 0
     * the screen closes.
     */
    private int articleIndex = 0;
    private Context context;
    private WaCareCore appCore;

    /**
     * Posts the finish to the UI thread, so the presenter's callbacks may call it from any thread.
     */
    private void scheduleFinish() {
        runOnUiThread(this::finishWithResult);
    }

    /**
     * If the extra is missing, comment stays null; a failed cast is caught, logged and closes the
     * screen.
     */
    private void readIntentData() {
        try {
            if (CommonHelper.isNotNull(getIntent().getSerializableExtra("fenmeviaContent"))) {
                comment = (TopicCommentModel) NullChecks.requireNonNull(getIntent().getSerializableExtra("fenmeviaContent"));
            }
        } catch (Exception error) {
            ErrorUtil.logExceptionWithTag("===RecommendationActivity", "getIntentData error:", error);
            scheduleFinish();
        }
    }

    /**
     * Scales views to screen height against an 800-unit reference, multiplying before dividing so
     * integer division keeps precision; for a height of 1600 the info text gets a minimum of 120,
     * the bottom bar 20 and the footer 120.
     */
    private void initViews() {
        DeviceDao deviceDao = new DeviceDao(context);
        int screenHeight = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        View inflatedView = findViewById(R.id.recommendationArticle);
        viewHolder = new RecommendationViewHolder(inflatedView, deviceDao);
        tvRecommendationInfo.setMinHeight((60 * screenHeight) / 800);
        flRecommendationBottom.getLayoutParams().height = (10 * screenHeight) / 800;
        llRecommendationFooterView.getLayoutParams().height = (60 * screenHeight) / 800;
        showLoading();
        if (CommonHelper.isNotNull(presenter)) {
            // A missing comment sends an empty string as the query content.
            String content = Optional.ofNullable(comment)
                    .map(TopicCommentModel::getContent).orElse("");
            presenter.fetchRecommendArticle(null, "text", content, null);
        }
    }

    /**
     * Must run before initViews, which uses context and presenter.
     */
    private void initPresenter() {
        context = this;
        presenter = new RecommendationPresenter(this, this);
    }

    /**
     * RESULT_OK is used on every exit path; the comment returned may carry the helpful article id
     * that markHelpful set on this same object.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (CommonHelper.isNotNull(comment)) {
            intent.putExtra("healthComment", comment);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideProgress() {
        CommonHelper.setVisibilitySafe(pbLoading, View.GONE);
    }

    private void showProgress() {
        CommonHelper.setVisibilitySafe(pbLoading, View.VISIBLE);
    }

    /**
     * The bounds are checked against the list that was passed in, but the article is read from the
     * articles field; showArticles sets both to the same non-empty list.
     */
    private void showArticle(List<HealthArticleModel> emotions) {
        if (articleIndex >= 0 && articleIndex < emotions.size()) {
            FenmeViaBinder.loadRecommendation(context, viewHolder,
                    articles.get(articleIndex), false, true, true);
        }
    }

    /**
     * Clears the spinner even when the message is blank and no toast appears.
     */
    private void showToast(String message) {
        hideLoading();
        if (CommonHelper.isNotBlank(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    // Articles are shown from the last one backwards.
    @Override
    public void showArticles(List<HealthArticleModel> articleList) {
        // A null list becomes empty and the screen closes, the same as an empty response.
        articles = Optional.ofNullable(articleList).orElse(new ArrayList<>());
        if (CommonHelper.isNotEmptyCollection(articles)) {
            // With 3 articles the index starts at 2; Next moves it to 1, then to 0, and one more
            // Next closes the screen.
            articleIndex = articles.size() - 1;
            runOnUiThread(() -> showArticle(articleList));
        } else {
            scheduleFinish();
        }
    }

    /**
     * These three callbacks may arrive off the main thread, so each posts its view work to the UI
     * thread.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(this::hideProgress);
    }

    @Override
    public void showLoading() {
        runOnUiThread(this::showProgress);
    }

    @Override
    public void showMessage(@Nullable String message) {
        runOnUiThread(() -> this.showToast(message));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure reading the stored flag happens before setContentView, so the window flag is
        // already in place when content is first shown.
        super.onCreate(savedInstanceState);
        appCore = ((WaCareCore) getApplicationContext());
        SharedPreferences sharePreferences = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean getIsOpenScreenshot = sharePreferences.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        // FLAG_SECURE blocks screenshots and screen recording of this window while the stored
        // preference is true.
        if (getIsOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_recommendation);
        // Must come before initViews, which sizes the bound views.
        ButterKnife.bind(this);
        initPresenter();
        readIntentData();
        initViews();
    }

    /**
     * Back is routed through the Skip button's click listener, so it finishes with a result; false
     * is returned for every key and super is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tvRecommendationSkip.performClick();
        }
        return false;
    }

    @OnClick({R.id.tv_recommendationSkip, R.id.tv_recommendationHelp, R.id.tv_recommendationNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommendationSkip:
                scheduleFinish();
                break;
            // Feedback is logged before the patch; the screen closes when the patch succeeds
            // (onCommentPatched calls showEmptyState), or at once if no article is in range.
            case R.id.tv_recommendationHelp:
                if (CommonHelper.isNotNull(presenter)) {
                    presenter.reportFeedback(articles, articleIndex, "helpful");
                }
                if (CommonHelper.isNotEmptyCollection(articles)
                        && articleIndex >= 0 && articleIndex < articles.size()) {
                    if (CommonHelper.isNotNull(presenter)) {
                        presenter.markHelpful(comment, articles.get(articleIndex).getArticleId());
                    }
                } else {
                    scheduleFinish();
                }
                break;
            // The current article is reported as unhelpful before the index moves back to the
            // preceding one.
            case R.id.tv_recommendationNext:
                if (CommonHelper.isNotNull(presenter)) {
                    presenter.reportFeedback(articles, articleIndex, "unHelpful");
                }
                // Decremented before the bounds check, so going past index 0 ends in
                // scheduleFinish.
                articleIndex--;
                if (CommonHelper.isNotEmptyCollection(articles)
                        && articleIndex >= 0 && articleIndex < articles.size()) {
                    FenmeViaBinder.loadRecommendation(context, viewHolder,
                            articles.get(articleIndex), false, true, true);
                } else {
                    scheduleFinish();
                }
                break;
        }
    }

    /**
     * Reached from the presenter after the comment patch succeeds.
     */
    @Override
    public void showEmptyState() {
        hideLoading();
        scheduleFinish();
    }
}
