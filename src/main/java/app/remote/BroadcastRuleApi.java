package app.remote;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** The home notice (broadcast) calls: list, next page by link, click and read marks. */
public class BroadcastRuleApi {
    private static BroadcastRuleApi api;
    private final NoticeService service;

    interface NoticeService {
        @GET("Notice/List")
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Observable<HttpResult<PageModel<List<HomeNoticeModel>>>> getNoticeList(@Query("NoticeType") String noticeType, @Query("Limit") Integer limit);

        @GET
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Observable<HttpResult<PageModel<List<HomeNoticeModel>>>> getNoticePage(@Url String url);

        @PATCH("Notice/{RowKey}")
        @Headers("Content-Type: application/json")
        Observable<HttpResult> patchNotice(@Path("RowKey") String rowKey);

        @PUT("Notice/{RowKey}/Read")
        @Headers("Content-Type: application/json")
        Observable<HttpResult> markNoticeRead(@Path("RowKey") String rowKey);
    }

    private BroadcastRuleApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(NoticeService.class);
    }

    public static synchronized BroadcastRuleApi getApi() {
        if (api == null) {
            api = new BroadcastRuleApi();
        }
        return api;
    }

    public void getNoticeList(Observer observer, String noticeType, int pageSize, boolean isUIThread) {
        subscribe(service.getNoticeList(noticeType, pageSize), observer, isUIThread);
    }

    public void getNoticePage(Observer observer, String pageUrl, boolean isUIThread) {
        subscribe(service.getNoticePage(pageUrl), observer, isUIThread);
    }

    public void patchNotice(Observer observer, String rowKey, boolean isUIThread) {
        subscribe(service.patchNotice(rowKey), observer, isUIThread);
    }

    public void markNoticeRead(Observer observer, String rowKey, boolean isUIThread) {
        subscribe(service.markNoticeRead(rowKey), observer, isUIThread);
    }

    private static void subscribe(Observable<?> request, Observer observer, boolean isUIThread) {
        request.subscribeOn(Schedulers.io())
                .observeOn(isUIThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
