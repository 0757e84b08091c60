/*
 * Drives the recommendation screen: it asks ArticleApi for articles that match a comment's text,
 * and sends feedback events and the helpful-article patch. It receives results as both the article
 * callback and the comment-edit callback, then forwards them to the ArticleListView it was built
 * with. The article fetch is started on a BackgroundExecutor thread. A successful comment patch
 * leads to showEmptyState, which closes the activity. Errors only hide the spinner.
 */
package com.selvedex.wacare.Expert.Recommendation;

import android.content.Context;

import app.api.ArticleApi;
import app.api.ForumTopicApi;
import app.family3.DataUploader;
import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import util.Optional;

import app.article.ArticleListView;

/**
 * The same instance serves as the callback for the article request and for the comment patch.
 */
public class RecommendationPresenter implements ArticleApi.HomeRecommendCallback, ForumTopicApi.CommentEditView {
    private ArticleListView view;
    private Context context;

    public RecommendationPresenter(Context context, ArticleListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Only the spinner is hidden; the screen stays open with nothing shown.
     */
    @Override
    public void onError(Throwable e, String action) {
        new CommonHelper().logMessage("RecommendationPresenter", action + " onError:" + e.toString(), 4);
        view.hideLoading();
    }

    /**
     * A successful patch ends the flow, since the view's empty state closes the screen.
     */
    @Override
    public void onCommentPatched(HttpResult<TopicCommentModel> payLoad) {
        new CommonHelper().logMessage("RecommendationPresenter"," patchTopicCommentFinish:" + new Gson().toJson(payLoad), 2);
        view.showEmptyState();
    }

    @Override
    public void onCommentPosted(HttpResult<TopicCommentModel> payLoad) {

    }

    private void requestArticle(String articleId, String sourceType, String content, String recommendId) {
        new StringBuilder().append("getHomeRecommendArticle articleId: ").append(articleId);
        new StringBuilder().append("getHomeRecommendArticle sourceType: ").append(sourceType);
        new StringBuilder().append("getHomeRecommendArticle content: ").append(content);
        new StringBuilder().append("getHomeRecommendArticle recommendId: ").append(recommendId);
        // The locale code and the two fixed strings are sent with every request from this screen.
        ArticleApi.loadHomeRecommendArticle(this, articleId,
                sourceType, content,
                recommendId, CommonHelper.getLocaleCode(),
                "asking", "article");
    }

    /**
     * Uses a new BackgroundExecutor for each call, so the request starts off the caller's thread.
     */
    public void fetchRecommendArticle(String articleId, String sourceType, String content, String recommendId) {
        Runnable task = () -> requestArticle(articleId, sourceType, content, recommendId);
        BackgroundExecutor executor = new BackgroundExecutor();
        executor.getExecutor().execute(task);
    }

    /**
     * Shows NetworkUtil's offline message only when it is non-blank, and hides the spinner in
     * every case.
     */
    @Override
    public void onSubscribe(Disposable d) {
        String offlineMessage = (new NetworkUtil()).getOfflineMessage(context, d);
        if (CommonHelper.isNotBlank(offlineMessage)) {
            view.showMessage(offlineMessage);
        }
        view.hideLoading();
    }

    /**
     * Sets the id on the caller's comment object before patching, so the activity returns that
     * updated comment; a null comment or blank id does nothing and leaves the screen open.
     */
    void markHelpful(TopicCommentModel comment, String articleId) {
        if (CommonHelper.isNotNull(comment) && CommonHelper.isNotBlank(articleId)) {
            comment.setHelpfulArticleId(articleId);
            ForumTopicApi forumTopicApi = new ForumTopicApi();
            forumTopicApi.patchTopicComment(this, comment);
        }
    }

    /**
     * Sends a one-event list for the article at the given index; an index out of range sends
     * nothing, and a null article is logged with an empty id.
     */
    void reportFeedback(List<HealthArticleModel> articles, int articleIndex, String type) {
        if (CommonHelper.isNotEmptyCollection(articles)
                && articleIndex >= 0 && articleIndex < articles.size()) {
            List<LogEventModel> models = new ArrayList<>();
            LogEventModel model = new LogEventModel();
            model.setArticleId(Optional.ofNullable(articles.get(articleIndex))
                    .map(HealthArticleModel::getArticleId).orElse(""));
            model.setClickType(type);
            models.add(model);
            new DataUploader().uploadLogEvents(models, "forumRecommendArticle");
        }
    }

    /**
     * Articles are shown only when the status code is positive and the list is non-empty; for
     * example, status 0 with five articles just hides the spinner.
     */
    @Override
    public void onHomeRecommendArticles(HttpResult<List<HealthArticleModel>> payLoad, String action, String sourceType, String recommendId) {
        new StringBuilder().append("onFinishGetRecommendArticle: ").append(new Gson().toJson(payLoad));
        if (payLoad.getStatusCode() > 0
                && CommonHelper.isNotEmptyCollection(payLoad.getPayLoad())
                && payLoad.getPayLoad().size() > 0) {
            view.showArticles(Optional.ofNullable(payLoad.getPayLoad()).orElse(new ArrayList<>()));
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void onHomeRecommendDaily(HttpResult<RecommendDailyModel> payLoad) {

    }
}
