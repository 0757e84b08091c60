/*
 * Declares the Retrofit endpoints for chat messages, each returning an RxJava Observable of the
 * server's HttpResult wrapper, so no request is sent until something subscribes. Paths are
 * relative to the base URL set in ChatService, with the user and receiver ids filled into the URL.
 */
package app.chat2;

import io.reactivex.Observable;

import com.selvedex.wacare.ChatRooms.Model.ChatRoomInfo;
import com.selvedex.wacare.ChatRooms.Model.SendMessageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChatApi {
    /**
     * Retrofit leaves a null query value out of the URL, so a null flag drops WithInfo or WithKeys
     * from the request.
     */
    @GET("Message/{UserId}/Contacts/{FamilyId}")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<ChatRoomInfo>> getContacts(@Path("UserId") String userId,
                                                     @Path("FamilyId") String familyId,
                                                     @Query("UserType") String userType,
                                                     @Query("WithInfo") Boolean withInfo,
                                                     @Query("WithKeys") Boolean withKeys);

    @PUT("Message/{UserId}/{ReceiverId}/Read")
    @Headers({"Content-Type: application/json"})
    Observable<HttpResult> markMessagesRead(@Path("UserId") String userId,
                                            @Path("ReceiverId") String ReceiverId);

    @POST("Message/{UserId}/{ReceiverId}")
    @Headers({"Content-Type: application/json"})
    Observable<HttpResult> sendMessage(@Path("UserId") String userId,
                                       @Path("ReceiverId") String ReceiverId,
                                       @Body SendMessageModel msgModel);
}
