package expertcategoryapi;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** The expert category search service. */
public class ExpertSearchApi {
    private static ExpertSearchApi instance;
    private final Service service;

    public interface Service {
        @GET("Consult/Category")
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Observable<HttpResult<List<ExpertCategory>>> getExpertCategories(@Query("UserConsultId") String clientId,
                                                                         @Query("Before") Integer before,
                                                                         @Query("Since") String since,
                                                                         @Query("Until") String until,
                                                                         @Query("Order") String order,
                                                                         @Query("Sort") String sort,
                                                                         @Query("Previous") Boolean previous,
                                                                         @Query("Limit") Integer limit,
                                                                         @Query("LanguageCode") String languageCode);
    }

    private ExpertSearchApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(Service.class);
    }

    public static synchronized ExpertSearchApi getInstance() {
        if (instance == null) {
            instance = new ExpertSearchApi();
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
