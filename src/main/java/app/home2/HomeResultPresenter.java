/*
 * Loads the home screen's daily sentence and then related articles in two chained requests.
 * loadArticleListAsync queues the daily request on a background executor. onHomeRecommendDaily
 * shows the sentence and queues an article request built from its content and id, and
 * onHomeRecommendArticles shows that list. A failed step ends with view.onRequestFinished.
 */
package app.home2;

import android.content.Context;

import app.api.ArticleApi;
import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class HomeResultPresenter implements ArticleApi.HomeRecommendCallback {

    private WaCareCore core;
    private Context context;

    private HomeView view;

    public HomeResultPresenter(Context context,  WaCareCore core, HomeView view) {
        this.context = context;
        this.core = core;
        this.view = view;
    }

    /**
     * Only queues the request; the result arrives later through the HomeRecommendCallback methods
     * below.
     */
    public void loadArticleListAsync() {
        Runnable runnable = () -> loadArticleList();
        new BackgroundExecutor().getExecutor().execute(runnable);
    }

    public void loadArticleAsync(String articleName, String type, String content, String id) {
        Runnable runnable = () -> loadArticle(articleName, type, content, id);
        new BackgroundExecutor().getExecutor().execute(runnable);
    }

    private void loadArticleList() {
        ArticleApi.loadHomeRecommendDaily(this, core.getLocaleCode());
    }

    private void loadArticle(String articleName, String type, String content, String id) {
        ArticleApi.loadHomeRecommendArticle(this, articleName, type, content, id, core.getLocaleCode(), "article",  null);
    }

    /**
     * view.onRequestFinished runs on every subscription, after an error is shown when the offline
     * message is non-empty.
     */
    @Override
    public void onSubscribe(Disposable d) {
        String message = new NetworkUtil().getOfflineMessage(context, d);
        if (core.isNotEmpty(message)) {
            view.onError(message);
        }
        view.onRequestFinished();
    }

    /**
     * The error is only logged, with the message and exception text, before the request is ended.
     */
    @Override
    public void handleError(Throwable e, String message) {
        CommonHelper commonHelper = new CommonHelper();
        commonHelper.logMessage("HomeResultPresenter", message + " onError:" + e.toString(), 4);
        view.onRequestFinished();
    }

    /**
     * On success the list is shown and onRequestFinished is not called here; a zero or negative
     * status or an empty payload only ends the request.
     */
    @Override
    public void onHomeRecommendArticles(HttpResult<List<HealthArticleModel>> data, String articleName, String type, String content) {
        List<HealthArticleModel> recommendList = null;
        if (data.getStatus() > 0 &&
                CommonHelper.isNotEmptyCollection(data.getPayLoad()) &&
                data.getPayLoad().size() > 0) {
            recommendList = Optional.ofNullable(data.getPayLoad()).orElse(new ArrayList<>());
            view.showArticleList(recommendList);
        } else {
            view.onRequestFinished();
        }
    }

    @Override
    public void onHomeRecommendDaily(HttpResult<RecommendDailyModel> data) {
        if (data.getStatus() > 0 && CommonHelper.isNotNull(data.getPayLoad())) {
            RecommendDailyModel model = data.getPayLoad();
            view.showDailySentence(model);
            // The article name is empty and the type is sentence, so the follow-up request is
            // driven by the sentence content and sentenceId.
            loadArticleAsync("", "sentence", model.getContent(), model.getSentenceId());
        } else {
            view.onRequestFinished();
        }
    }

}
