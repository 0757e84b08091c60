package broadcast;

import com.selvedex.wacare.Family.Model.BroadcastRuleModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BroadcastRuleService {

    @Headers("Content-Type: application/json")
    @GET("BroadcastRule/{UserId}/{Type}")
    Observable<HttpResult<BroadcastRuleModel>> getBroadcastRule(@Path("UserId") String userId, @Path("Type") String type);

    @Headers("Content-Type: application/json")
    @PUT("BroadcastRule/{UserId}/{Type}")
    Observable<HttpResult<BroadcastRuleModel>> updateBroadcastRule(@Path("UserId") String userId, @Path("Type") String type,
                                                                    @Body BroadcastRuleModel model);

    @Headers("Content-Type: application/json")
    @GET("HealthKeyword/{UserId}")
    Observable<HttpResult<String>> getHealthKeywords(@Path("UserId") String keyword);
}
