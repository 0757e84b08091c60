/*
 * Wraps HealthNewsApi in a shared service whose base URL is built from WaCareCore's host and API
 * path when the service is constructed. Each load method starts its request on the io scheduler.
 * It then delivers results to the given observer on either io or the main thread, chosen by its
 * onBackground flag.
 */
package api.healthnews;

import observer.ApiObserver;

import com.selvedex.wacare.Home.Model.RecommendRequestModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import schedulers.RxSchedulers;
import rxscheduler.MainThreadScheduler;
import retrofit2.Retrofit;

public class HealthNewsService {
  private HealthNewsApi api;
  private Retrofit retrofit;

  public static HealthNewsService getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Holder class idiom: INSTANCE is created lazily and thread-safely by JVM class initialization
   * on the first getInstance call.
   */
  private static class SingletonHolder {
    private static final HealthNewsService INSTANCE = new HealthNewsService();
  }

  /**
   * The constructor is public, so callers can also build separate instances, each with its own
   * Retrofit client.
   */
  public HealthNewsService() {
    RetrofitFactory retrofitFactory = new RetrofitFactory();

    WaCareCore core = WaCareCore.getInstance();
    // The path is read only once here, so the singleton keeps the host and path it saw when it was
    // first created.
    String path = "" + core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew();
    retrofit = retrofitFactory.buildRetrofit(path, true);
    api = retrofit.create(HealthNewsApi.class);
  }

  /**
   * subscribe hands nothing back to the caller, so no Disposable is kept here for cancelling an
   * in-flight request.
   */
  public void loadSummary(final ApiObserver observer, boolean onBackground) {
    // 是否使用後台線程來工作
    api.getHealthNewsSummary()
        .subscribeOn(RxSchedulers.io())
        .observeOn(onBackground ? RxSchedulers.io() : MainThreadScheduler.get())
        .unsubscribeOn(RxSchedulers.io())
        .subscribe(observer);
  }

  public void loadHealthNewsList(final ApiObserver observer,
                                 List<String> inviterIds, String until, String language, String country, boolean onBackground){
    api.getHealthNewsList(inviterIds, until, language, country)
            .subscribeOn(RxSchedulers.io())
            .observeOn(onBackground ? RxSchedulers.io() : MainThreadScheduler.get())
            .unsubscribeOn(RxSchedulers.io())
            .subscribe(observer);
  }

  public void loadRecommendations(final ApiObserver observer,
                                  RecommendRequestModel model, boolean onBackground) {
    api.recommendHealthArticles(model)
        .subscribeOn(RxSchedulers.io())
        .observeOn(onBackground ? RxSchedulers.io() : MainThreadScheduler.get())
        .unsubscribeOn(RxSchedulers.io())
        .subscribe(observer);
  }
}
