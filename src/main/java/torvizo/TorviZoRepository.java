/*
 * Runs the three data queries of TorviZoApi and delivers each response to a caller-supplied
 * Observer. Each fetch method starts its request on an I/O thread and calls the observer on the
 * Android main thread, so observers can update views directly. The Retrofit client and API proxy
 * are built once in the constructor and reused by every call.
 */
package torvizo;

import io.reactivex.Observer;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Wraps TorviZoApi behind one shared instance. It uses the same base URL as SecurityRepository.
 */
public class TorviZoRepository {
    private Retrofit retrofit;
    private TorviZoApi api;

    public TorviZoRepository(){
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        // The base URL joins the core's host and API path with nothing between them, so WaCareCore
        // must already hold its API path model when the first instance is made.
        this.retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost()+ core.getApiPathModel().getKunApiNew(),true);
        this.api = this.retrofit.create(TorviZoApi.class);
    }

    /**
     * The request starts as soon as the chain is subscribed; the caller's Observer receives the
     * response or any network error on the main thread.
     */
    public void fetchActivitiesData(Observer observer, String userId, String familyId, String dataType, String serviceType, String startDate, String endDate) {
        new StringBuilder().append("getZhunActivitiesApiDataLog dataType: ").append(dataType);
        new StringBuilder().append("getZhunActivitiesApiDataLog serviceType: ").append(serviceType);
        new StringBuilder().append("getZhunActivitiesApiDataLog startDate: ").append(startDate);
        new StringBuilder().append("getZhunActivitiesApiDataLog endDate: ").append(endDate);
        // familyId is passed twice, once for the familyId path segment and once as the ZhunUserId
        // query value; no separate Zhun user id is taken.
        this.api.getActivitiesIntradayData(
                userId,
                familyId,
                dataType,
                serviceType,
                startDate,
                endDate,
                familyId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Same request and thread setup as fetchActivitiesData; only the response model differs,
     * parsed as HeartRateMinuteModel.
     */
    public void fetchHeartRateData(Observer observer, String userId, String familyId, String dataType, String serviceType, String startDate, String endDate) {
        this.api.getHeartRateMinuteData(
                userId,
                familyId,
                dataType,
                serviceType,
                startDate,
                endDate,
                familyId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Same request and thread setup again, with the response parsed as SleepMinuteModel.
     */
    public void fetchSleepData(Observer observer, String userId, String familyId, String dataType, String serviceType, String startDate, String endDate) {
        this.api.getSleepMinuteData(
                userId,
                familyId,
                dataType,
                serviceType,
                startDate,
                endDate,
                familyId
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the repository is created
     * once and only when first needed.
     */
    private static class SingletonHolder {
        private static final TorviZoRepository INSTANCE = new TorviZoRepository();
    }

    public static TorviZoRepository getInstance() {
        return TorviZoRepository.SingletonHolder.INSTANCE;
    }
}
