package app.statushistory;

import com.selvedex.wacare.Family.Model.ICTaskModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loads a user's status-light history of one type (e.g. "IC") from startTime on, on the same
 * secure base URL as FamilyService.
 */
public class StatusLightRepository {
    interface StatusLightHistoryApi {
        @GET("Personal/{UserId}/StatusLight/History")
        Observable<HttpResult<ICTaskModel>> getStatusLightHistory(@Path("UserId") String userId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("statusType") String statusType);
    }

    private final StatusLightHistoryApi api;

    private static class InstanceHolder {
        private static final StatusLightRepository instance = new StatusLightRepository();
    }

    public StatusLightRepository() {
        WaCareCore core = WaCareCore.getInstance();
        api = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(StatusLightHistoryApi.class);
    }

    public static StatusLightRepository getInstance() {
        return InstanceHolder.instance;
    }

    public void loadStatusLightHistory(Observer apiObserver, String userId, String startTime, String endTime, String statusType, boolean isMainThread) {
        api
                .getStatusLightHistory(userId, startTime, endTime, statusType)
                .subscribeOn(Schedulers.io())
                .observeOn(isMainThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(apiObserver);
    }
}
