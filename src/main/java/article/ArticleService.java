package article;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Article requests on the KunApiNew path. Requests run on io; isIoScheduler keeps the observer
 * callbacks on io, otherwise they arrive on the main thread.
 */
public class ArticleService {

    private static class Holder {
        private static final ArticleService INSTANCE = new ArticleService();
    }

    private final ArticleApi api;

    public ArticleService() {
        WaCareCore core = WaCareCore.getInstance();
        Retrofit retrofit = new RetrofitFactory().buildRetrofit(
                "" + core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true);
        api = retrofit.create(ArticleApi.class);
    }

    public static ArticleService getInstance() {
        return Holder.INSTANCE;
    }

    public void fetchSpecifyArticles(Observer observer, RequestFilterModel filter, boolean isIoScheduler) {
        subscribe(api.getSpecifyArticles(CommonHelper.toFilterMap(filter)), observer, isIoScheduler);
    }

    public void fetchSpecifyArticlesByPaging(Observer observer, String nextPageUrl, boolean isIoScheduler) {
        subscribe(api.getArticlesByUrl(nextPageUrl), observer, isIoScheduler);
    }

    public void fetchHomeRecommendArticle(Observer observer, String areaCode, String userSex, String type1, String type2,
                                          String type3, String queryType, String orderBy, boolean isIoScheduler) {
        subscribe(api.getHomeRecommendArticles(areaCode, userSex, type1, type2, type3, queryType, orderBy), observer, isIoScheduler);
    }

    public void fetchHomeRecommendDaily(Observer observer, String orderBy, boolean isIoScheduler) {
        subscribe(api.getHomeRecommendDaily(orderBy), observer, isIoScheduler);
    }

    private static void subscribe(Observable<?> request, Observer observer, boolean isIoScheduler) {
        request.subscribeOn(Schedulers.io())
                .observeOn(isIoScheduler ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
