/*
 * Loads articles for one category page by page for the Paging library, keyed by string tokens from
 * the server's previous and next links. Loads go through ArticleApi, which answers this object as
 * a SpecifyArticleCallback and hands back the paging callback so results reach it. The first page
 * gets the optional header article in front. Every finished load tells the listener via
 * onRequestFinished.
 */
package app.article2;

import android.content.Context;

import app.api.ArticleApi;
import app.family3.ErrorUtil;
import app.home.article.ArticleRecommendListener;
import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import util.Optional;
import androidx.paging.PageKeyedDataSource;

public class ArticlePageKeyedDataSource extends PageKeyedDataSource<String, HealthArticleModel> implements ArticleApi.SpecifyArticleCallback {


    private ArticleRecommendListener view;

    private String category;

    private HealthArticleModel headerArticle;

    public ArticlePageKeyedDataSource(ArticleRecommendListener view, String category, HealthArticleModel headerArticle) {
        this.view = view;
        this.category = category;
        this.headerArticle = headerArticle;
    }

    /**
     * Runs when a request subscribes; when getOfflineMessage returns non-blank text, the count is
     * reset to zero and the listener, if set, shows that text.
     */
    @Override
    public void onSubscribe(Disposable d) {
        Context context = WaCareCore.getAppContext();
        String message = new NetworkUtil().getOfflineMessage(context, d);
        if (CommonHelper.isNotBlank(message)) {
            notifyResultCount(0);
            if(CommonHelper.isNotNull(view))
            {
                view.showMessage(message);
            }
        }
    }

    /**
     * The inner try keeps a failure in the logging itself from escaping the API callback.
     */
    @Override
    public void onApiError(Throwable e, String message) {
        try {
            notifyResultCount(0);
            ErrorUtil.logHttpError(e, message);
        } catch (Exception ex) {
            ErrorUtil.logError(ex);
        }
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, HealthArticleModel> callback) {
        // The first request filters only by locale code and category id; later pages are addressed
        // by token instead.
        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withLanguageCode(CommonHelper.getLocaleCode())
                .withCategoryId(category)
                .build();

        ArticleApi.loadSpecifyArticles(this, requestFilterModel, params, callback);
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, HealthArticleModel> callback) {
        // The last string tells the shared result handler which link to read: anything other than
        // pageAfter makes handleNextPageResult use the previous link.
        ArticleApi.loadSpecifyArticlesByPaging(this, params.key, params, callback, "pageBefore");
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, HealthArticleModel> callback) {
        ArticleApi.loadSpecifyArticlesByPaging(this, params.key, params, callback, "pageAfter");
    }


    @Override
    public void onSpecifyArticles(HttpResult<PageModel<List<HealthArticleModel>>> data, PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, HealthArticleModel> callback) {
        handleFirstPageResult(data, params, callback);
    }

    @Override
    public void onSpecifyArticlesByPaging(HttpResult<PageModel<List<HealthArticleModel>>> data, PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, HealthArticleModel> callback, String what) {
        handleNextPageResult(data, params, callback, what);
    }

    /**
     * Example: a header plus 10 fetched items gives 11 items with the header at index 0, and the
     * count is 11. With no usable payload, the list holds just the header, or nothing, and both
     * keys are null, so no further pages are requested.
     */
    private void handleFirstPageResult(HttpResult<PageModel<List<HealthArticleModel>>> data, PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, HealthArticleModel> callback) {

        List<HealthArticleModel> healthArticleModelList = new ArrayList<>();

        //update header healthArticleModel to first item
        if (CommonHelper.isNotNull(headerArticle)) {
            healthArticleModelList.add(0, headerArticle);
        }

        List<HealthArticleModel> recommendList = null;

        // A null result, a null payload or an empty data list each fall to the else branch.
        if (CommonHelper.isNotNull(data) &&
                CommonHelper.isNotNull(data.getPayLoad()) &&
                CommonHelper.isNotEmptyCollection(data.getPayLoad().getData())) {

            recommendList = data.getPayLoad().getData();
            healthArticleModelList.addAll(recommendList);

            //notify result count
            notifyResultCount(healthArticleModelList.size());

            // A missing paging block becomes null through Optional before the slash is stripped,
            // so either key can be null, which ends paging in that direction.
            String prepageId = CommonHelper.stripLeadingSlash(
                    Optional.ofNullable(data.getPayLoad().getPaging())
                            .map(PageModel.Paging::getPrevious).orElse(null));
            String nextpageId = CommonHelper.stripLeadingSlash(
                    Optional.ofNullable(data.getPayLoad().getPaging())
                            .map(PageModel.Paging::getNext).orElse(null));

            new StringBuilder().append("handleHealthArticleListResult healthArticleModelList: ")
                    .append(new Gson().toJson(healthArticleModelList));
            callback.onResult(healthArticleModelList, prepageId, nextpageId);

        } else {
            //notify result count
            notifyResultCount(0);

            callback.onResult(healthArticleModelList, null, null);
        }
        // Runs on both branches, after the paging callback has its result.
        if (CommonHelper.isNotNull(view)) {
            view.onRequestFinished();
        }
    }

    /**
     * Direction decides the key: pageAfter reads the next link, anything else reads the previous
     * link, so a page reached by loadBefore keeps walking backward.
     */
    private void handleNextPageResult(HttpResult<PageModel<List<HealthArticleModel>>> data, PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, HealthArticleModel> callback, String what) {
        if (CommonHelper.isNotNull(data) &&
                CommonHelper.isNotNull(data.getPayLoad()) &&
                CommonHelper.isNotEmptyCollection(data.getPayLoad().getData())) {

            List<HealthArticleModel> historyRecordModelList = data.getPayLoad().getData();

            String token = CommonHelper.stripLeadingSlash(
                    Optional.ofNullable(data.getPayLoad().getPaging())
                            .map(what.equals("pageAfter") ? PageModel.Paging::getNext : PageModel.Paging::getPrevious)
                            .orElse(null));

            callback.onResult(historyRecordModelList, token);

        } else {
            CommonHelper c = new CommonHelper();
            c.logMessage("===PageKeyRecommendArticleLatestDataSource", "handleLoadNextPageResult is empty!", 4);
        }
        if (CommonHelper.isNotNull(view)) {
            view.onRequestFinished();
        }
    }

    // Currently does nothing with the count
    private void notifyResultCount(int itemCount) {
    }
}
