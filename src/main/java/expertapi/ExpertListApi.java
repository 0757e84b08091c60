package expertapi;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** The expert list service: the experts of the given categories. */
public class ExpertListApi {
    private static ExpertListApi instance;
    private final Service service;

    public interface Service {
        @GET("Consult/CategoryList")
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Observable<HttpResult<List<Expert>>> listExperts(@Query("UserConsultId") String clientId,
                                                         @Query("CategoryIdList") List<String> categoryIds,
                                                         @Query("Since") String since,
                                                         @Query("Until") String until,
                                                         @Query("Order") String order,
                                                         @Query("Sort") String sort,
                                                         @Query("Previous") Boolean previous,
                                                         @Query("Limit") Integer limit,
                                                         @Query("LanguageCode") String languageCode);
    }

    private ExpertListApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(Service.class);
    }

    public static synchronized ExpertListApi getInstance() {
        if (instance == null) {
            instance = new ExpertListApi();
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
