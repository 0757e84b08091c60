/*
 * Declares the Retrofit endpoints for expert and organization requests; each returns an RxJava 2
 * Observable wrapping an HttpResult. ExpertRepository builds the implementation with
 * retrofit.create and schedules every call.
 */
package expert.api;

import io.reactivex.Observable;

import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ExpertApi {
    /**
     * PUT with three path segments and no request body; the reply wraps a PageModel holding a list
     * of Expert.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("UserConsult/Organization/{OrganizationId}/Consult/{ConsultId}/{CategoryId}")
    Observable<HttpResult<PageModel<List<Expert>>>> updateConsultExperts(@Path("OrganizationId") String organizationId, @Path("ConsultId") String consultId, @Path("CategoryId") String categoryId);

    /**
     * Serializes the request model as the JSON body; the reply carries a single Expert.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("UserConsult")
    Observable<HttpResult<Expert>> updateFavoriteExpert(@Body ExpertFavoriteReqModel expertFavoriteReqModel);

    /**
     * OrganizationCode goes into the query string rather than the path.
     */
    @GET("Organization/Info")
    @Headers({"Content-Type: application/json"})
    Observable<HttpResult<PageModel<List<OrganizationModel>>>> getOrganizationInfo(@Query("OrganizationCode") String organizationCode);
}
