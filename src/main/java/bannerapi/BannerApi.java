package bannerapi;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Fetches the advertising banners of a client. */
public class BannerApi {
    public static final Companion Companion = new Companion();
    private static BannerApi instance;
    private final BannerService service;

    interface BannerService {
        @GET("Banner/{ClientId}/List")
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Observable<HttpResult<PageModel<ArrayList<Banner>>>> getBanners(@Path("ClientId") String clientId,
                                                                       @Query("TimeZone") String timeZone,
                                                                       @Query("LanguageCode") String languageCode);
    }

    public static final class Companion {
        public synchronized BannerApi getInstance() {
            if (instance == null) {
                instance = new BannerApi();
            }
            return instance;
        }
    }

    private BannerApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(BannerService.class);
    }

    public void fetchBanners(Observer observer, String clientId, String timeZone, String languageCode, boolean isUIThread) {
        service.getBanners(clientId, timeZone, languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(isUIThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
