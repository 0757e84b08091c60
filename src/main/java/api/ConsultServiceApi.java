package api;

import com.selvedex.wacare.Expert.model.CommentReportModel;
import com.selvedex.wacare.Expert.model.SpecialPriceModel;
import com.selvedex.wacare.Expert.model.TargetStatusRequest;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.VideoWebRtc.Model.ClientConsultInfoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Consult routes on host + kunProApi that the ConsultApi client calls. */
public interface ConsultServiceApi {

    @GET("ChatRoomK/{UserId}/ConsultInfo/{RoomId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ClientConsultInfoModel>> getConsultInfo(@Path("UserId") String clientId,
                                                                  @Path("RoomId") String roomId,
                                                                  @Query("ConsultId") String consultId);

    @GET("Consult/Client/{ClientId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Expert>> getExpertByClientId(@Path("ClientId") String clientId);

    @POST("Consult/Report")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<Expert>>>> reportComment(@Body CommentReportModel report);

    @PUT("Consult/TargetStatus")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<Expert>>>> updateTargetStatus(@Body TargetStatusRequest status);

    @GET("Consult/SpecialPrice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<SpecialPriceModel>>>> getSpecialPrice();

    /** The answer is plain text. */
    @POST("Organization/{OrganizationId}/WebSocket/Authorize")
    @Headers("Content-Type: application/json")
    Observable<String> authorizeWeb(@Path("OrganizationId") String organizationId, @Body WsWebAuthorizeResult info);

    /** The answer is plain text. */
    @DELETE("Organization/{OrganizationId}/WebSocket/Session/{SessionId}")
    Observable<String> closeSession(@Path("OrganizationId") String organizationId,
                                    @Path("SessionId") String sessionId);
}
