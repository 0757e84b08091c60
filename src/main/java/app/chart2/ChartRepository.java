/*
 * Loads paged chart lists through ChartApi and hands each result to an ApiObserver. A lazily
 * created shared instance builds its Retrofit clients once, from WaCareCore's API path model, so
 * that model must be ready before the first getInstance call, and later changes to it are not
 * seen. Each fetch method starts a new request when it subscribes, runs it on the IO scheduler,
 * and delivers the result on IO or on the main thread as runOnPool selects.
 */
package app.chart2;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.Map;

import rxscheduler.MainThreadScheduler;
import schedulers.RxSchedulers;

import retrofit2.Retrofit;

public class ChartRepository {

    private Retrofit retrofitSecure;
    private Retrofit retrofitPlain;
    private ChartApi chartApi;

    /**
     * JVM class initialization creates the instance on the first getInstance call, and only once,
     * even when several threads call at the same time.
     */
    private static class InstanceHolder {
        private static final ChartRepository instance = new ChartRepository();
    }

    public static ChartRepository getInstance() {
        return InstanceHolder.instance;
    }

    public ChartRepository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore wacare = WaCareCore.getInstance();

        // Both clients use host plus the getKunApiNew segment as their base URL, which Retrofit
        // requires to end in a slash.
        retrofitSecure = retrofitFactory.buildRetrofit(wacare.getApiPathModel().getHost() + wacare.getApiPathModel().getKunApiNew(), true);
        retrofitPlain = retrofitFactory.buildRetrofit(wacare.getApiPathModel().getHost() + wacare.getApiPathModel().getKunApiNew(), false);
        chartApi = retrofitSecure.create(ChartApi.class);
    }

    public void fetchByFilter(ApiObserver callback, RequestFilterModel filter, boolean runOnPool) {
        Map<String, String> params = CommonHelper.toFilterMap(filter);
        // subscribeOn keeps the HTTP call off the caller's thread. runOnPool true keeps callbacks
        // on IO, and false posts them to the main thread for UI work. unsubscribeOn moves
        // disposal, which cancels the call, to IO as well.
        chartApi.fetchChartList(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(runOnPool ? RxSchedulers.io() : MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(callback);
    }

    public void fetchByUrl(ApiObserver callback, String url, boolean runOnPool) {
        // Scheduling is the same as in fetchByFilter; the URL replaces the endpoint path, query
        // included.
        chartApi.fetchChartListByUrl(url)
                .subscribeOn(RxSchedulers.io())
                .observeOn(runOnPool ? RxSchedulers.io() : MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(callback);
    }
}
