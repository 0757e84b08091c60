/*
 * Wraps article requests to ArticleService in observers that hand each response back to a view
 * callback. Each load method builds an ApiObserver. Its onNext passes the result, plus any extra
 * arguments the caller gave, to the matching callback method. Its onError passes the throwable and
 * a fixed tag to handleError, and its onSubscribe hands the Disposable to the view. The two
 * specify-article loads carry Paging params and callbacks through untouched, so the receiving view
 * finishes the page load itself.
 */
package app.api;

import observer.ApiObserver;

import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import article.ArticleService;

import io.reactivex.disposables.Disposable;

import java.util.List;

import base.BaseView;
import androidx.paging.PageKeyedDataSource;

public class ArticleApi {

    /**
     * Receives specify-article results together with the Paging params and callback of the load
     * that triggered them, so the implementation is the one that must pass the loaded items to
     * that callback.
     */
    public interface SpecifyArticleCallback extends BaseView {
        void onSpecifyArticles(
                HttpResult<PageModel<List<HealthArticleModel>>> data,
                PageKeyedDataSource.LoadInitialParams<String> listener1,
                PageKeyedDataSource.LoadInitialCallback<String, HealthArticleModel> listener2);

        /**
         * queryDate is the value the caller gave loadSpecifyArticlesByPaging, returned here
         * unchanged rather than read from the response.
         */
        void onSpecifyArticlesByPaging(
                HttpResult<PageModel<List<HealthArticleModel>>> data,
                PageKeyedDataSource.LoadParams<String> articleIdsListener,
                PageKeyedDataSource.LoadCallback<String, HealthArticleModel> errorMappingCallback,
                String queryDate);
    }

    public interface HomeRecommendCallback extends BaseView {
        /**
         * Only delegates to onSubscribe, so both names end in the same place.
         */
        default void addDisposable(Disposable disposable) {
            onSubscribe(disposable);
        }

        /**
         * type1 to type3 are the strings passed to loadHomeRecommendArticle, echoed back so the
         * receiver knows which categories this response answers.
         */
        void onHomeRecommendArticles(HttpResult<List<HealthArticleModel>> data,
                                     String type1,
                                     String type2,
                                     String type3);

        void onHomeRecommendDaily(HttpResult<RecommendDailyModel> data);
    }


    /**
     * The filter goes to the service, while the Paging params and callback stay in the observer's
     * closure until onSpecifyArticles returns them.
     */
    public static void loadSpecifyArticles(
            SpecifyArticleCallback requestClass,
            RequestFilterModel requestFilterModel,
            PageKeyedDataSource.LoadInitialParams<String> articleIdsListener,
            PageKeyedDataSource.LoadInitialCallback<String, HealthArticleModel> articleMappingListener) {
        ApiObserver observer = new ApiObserver<HttpResult<PageModel<List<HealthArticleModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<HealthArticleModel>>> value) {
                requestClass.onSpecifyArticles(value,
                        articleIdsListener,
                        articleMappingListener);
            }

            @Override
            public void onError(Throwable e) {
                requestClass.handleError(e, "getArticleSpecifyList");
            }

            // Nothing happens on completion; results reach the view only through onNext, so a
            // request that completes without emitting produces no callback.
            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Handing over the Disposable lets the view dispose the request so no later onNext
                // or onError reaches it.
                requestClass.onSubscribe(disposable);
            }
        };

        ArticleService.getInstance().fetchSpecifyArticles(observer, requestFilterModel, true);
    }


    /**
     * queryDate is not sent to the service, only captured and returned with the response.
     */
    public static void loadSpecifyArticlesByPaging(
            SpecifyArticleCallback requestClass,
            String orderBy,
            PageKeyedDataSource.LoadParams<String> articleIdsListener,
            PageKeyedDataSource.LoadCallback<String, HealthArticleModel> articleMappingListener,
            String queryDate) {
        ApiObserver observer = new ApiObserver<HttpResult<PageModel<List<HealthArticleModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<HealthArticleModel>>> value) {
                requestClass.onSpecifyArticlesByPaging(value,
                        articleIdsListener,
                        articleMappingListener,
                        queryDate);
            }

            @Override
            public void onError(Throwable e) {
                requestClass.handleError(e, "getArticleSpecifyListByPaging");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                requestClass.onSubscribe(disposable);
            }
        };

        // Only orderBy reaches the request, so the key inside the LoadParams is not read by this
        // method.
        ArticleService.getInstance().fetchSpecifyArticlesByPaging(observer, orderBy, true);
    }

    public static void loadHomeRecommendArticle(HomeRecommendCallback requestClass,
                                                String areaCode,
                                                String userSex,
                                                String type1,
                                                String type2,
                                                String type3,
                                                String queryType,
                                                String orderBy) {
        ApiObserver observer = new ApiObserver<HttpResult<List<HealthArticleModel>>>() {
            @Override
            public void onNext(HttpResult<List<HealthArticleModel>> value) {
                requestClass.onHomeRecommendArticles(value, type1, type2, type3);
            }

            @Override
            public void onError(Throwable e) {
                requestClass.handleError(e, "getHomeRecommendArticle");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                requestClass.onSubscribe(disposable);
            }
        };

        // type1 to type3 are both sent and captured for the callback; queryType and orderBy are
        // only sent.
        ArticleService.getInstance().fetchHomeRecommendArticle(observer, areaCode, userSex, type1, type2, type3, queryType, orderBy, true);
    }

    public static void loadHomeRecommendDaily(HomeRecommendCallback requestClass, String orderBy) {
        ApiObserver observer = new ApiObserver< HttpResult<RecommendDailyModel> >() {
            @Override
            public void onNext(HttpResult<RecommendDailyModel> value) {
                requestClass.onHomeRecommendDaily(value);
            }

            @Override
            public void onError(Throwable e) {
                requestClass.handleError(e, "getHomeRecommendDaily");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                requestClass.onSubscribe(disposable);
            }
        };

        ArticleService.getInstance().fetchHomeRecommendDaily(observer, orderBy, true);
    }
}
