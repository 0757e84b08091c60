package postoffice;

import com.selvedex.wacare.Family.Model.PostOfficeRequestModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import io.reactivex.Observable;
import observer.ApiObserver;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rxscheduler.MainThreadScheduler;
import schedulers.RxSchedulers;

/**
 * Sends an invitation through the post office service, by the named transport (e.g. sms).
 */
public class PostOfficeApi {

    interface PostOfficeService {
        @POST("postOffice/{transport}")
        Observable<HttpResult> send(@Path("transport") String transport, @Body PostOfficeRequestModel data);
    }

    private static class SingletonHolder {
        private static final PostOfficeApi INSTANCE = new PostOfficeApi();
    }

    public static PostOfficeApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final PostOfficeService service;

    private PostOfficeApi() {
        WaCareCore waCareCore = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getKunApiNew(), false)
                .create(PostOfficeService.class);
    }

    public void sendPostOffice(ApiObserver observer, String transport, PostOfficeRequestModel data, boolean observeOnIO) {
        service.send(transport, data).subscribeOn(RxSchedulers.io())
                .observeOn(observeOnIO ? RxSchedulers.io() : MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io()).subscribe(observer);
    }
}
