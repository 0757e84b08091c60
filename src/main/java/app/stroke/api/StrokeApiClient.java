/*
 * Holds one Retrofit-backed StrokeApi and runs its four calls as RxJava chains. getInstance gives
 * a lazily created shared client. Each method starts the request on subscription and does the
 * network work on the IO scheduler. It delivers results to the caller's Observer on an IO thread
 * or on the Android main thread, depending on isRunTask. The methods return nothing, so the
 * Observer is the only place to get results or dispose the request.
 */
package app.stroke.api;

import io.reactivex.Observer;

import com.selvedex.wacare.Family.Model.StrokeModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StrokeApiClient {
    private Retrofit retrofit;
    private StrokeApi strokeApi;

    /**
     * The holder class is loaded only on the first call, so the shared client is built once,
     * lazily, with thread-safe initialization by the class loader.
     */
    public static StrokeApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * This constructor is public, so direct calls create separate clients alongside the shared
     * one.
     */
    public StrokeApiClient() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        // The base URL is the host followed by the API path string, with no separator added
        // between them.
        retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true);
        strokeApi = retrofit.create(StrokeApi.class);
    }


    /**
     * Only the middle step of this chain depends on isRunTask; the other two always use
     * Schedulers.io(). The methods below repeat the same pattern.
     */
    public void getSmokeList(Observer observer, String userId, String familyId, String startDateTime, String endDateTime, String dataType, boolean isRunTask) {
        strokeApi.getSmokeList(userId, familyId, startDateTime, endDateTime, dataType)
                .subscribeOn(Schedulers.io())
                .observeOn(isRunTask ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getRankingList(Observer observer, String userId, String familyId, String order, String previous,
                               int limit, String dataType, String sort, boolean isRunTask) {
        // limit is an int, so it is always sent as a query value, unlike the String parameters.
        strokeApi.getRankingList(userId, familyId, order, previous, limit, dataType, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(isRunTask ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void postStroke(Observer observer, StrokeModel model, boolean isRunTask) {
        strokeApi.postStroke(model)
                .subscribeOn(Schedulers.io())
                .observeOn(isRunTask ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void putStroke(Observer observer, StrokeModel model, boolean isRunTask) {
        strokeApi.putStroke(model)
                .subscribeOn(Schedulers.io())
                .observeOn(isRunTask ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    private static class SingletonHolder {
        private static final StrokeApiClient instance = new StrokeApiClient();
    }
}
