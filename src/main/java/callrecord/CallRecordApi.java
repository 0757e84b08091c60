package callrecord;

import com.google.gson.JsonObject;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Uploads the record of a finished consult call. Use the shared instance from getInstance. */
public class CallRecordApi {
    private static CallRecordApi instance;
    private final CallRecordService service;

    interface CallRecordService {
        @POST("UserConsult/{UserConsultId}/CallRecord")
        Observable<HttpResult<JsonObject>> uploadCallRecord(@Path("UserConsultId") String userConsultId, @Body JsonObject body);
    }

    private CallRecordApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(CallRecordService.class);
    }

    public static synchronized CallRecordApi getInstance() {
        if (instance == null) {
            instance = new CallRecordApi();
        }
        return instance;
    }

    public void uploadCallRecord(Observer observer, String userConsultId, JsonObject body, boolean isUIThread) {
        service.uploadCallRecord(userConsultId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(isUIThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
