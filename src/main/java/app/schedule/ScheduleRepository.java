package app.schedule;

import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * An expert's scheduled online times, on the KunPro API like expert.api.ExpertRepository.
 */
public class ScheduleRepository {

    interface ScheduleApi {
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @GET("Consult/{ConsultId}/Schedule")
        Observable<HttpResult<AvailabilityModel>> getScheduledOnline(@Path("ConsultId") String consultId, @Query("SysLangId") String sysLangId);
    }

    private final ScheduleApi api;

    private static class SingletonHolder {
        private static final ScheduleRepository instance = new ScheduleRepository();
    }

    public static ScheduleRepository getInstance() {
        return SingletonHolder.instance;
    }

    private ScheduleRepository() {
        WaCareCore core = WaCareCore.getInstance();
        api = new RetrofitFactory()
                .buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi(), false)
                .create(ScheduleApi.class);
    }

    public void getScheduledOnline(@NotNull Observer listener, @NotNull String consultId, String sysLangId, @NotNull Boolean observeOnIo) {
        api.getScheduledOnline(consultId, sysLangId)
                .subscribeOn(Schedulers.io())
                .observeOn(observeOnIo ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);
    }
}
