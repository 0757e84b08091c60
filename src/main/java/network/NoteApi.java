package network;

import com.selvedex.wacare.Family.Model.NoteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Family memo notes and their comments, on host + kunApiNew. */
public interface NoteApi {

    @POST("Personal/Note")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<NoteModel>> createNote(@Body RequestBody note);

    @PUT("Personal/Note")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<NoteModel>> updateNote(@Body NoteModel.PayLoadModel note);

    @DELETE("Personal/Note/{NoteId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Object>> deleteNote(@Path("NoteId") String noteId);

    @POST("Personal/Note/Comment")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<NoteModel>> addComment(@Body RequestBody comment);

    @GET("Personal/Note/{NoteId}/Comment")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<NoteModel>> getComments(@Path("NoteId") String noteId, @Query("UserId") String userId,
                                                  @Query("UserName") String userName,
                                                  @Query("Offset") String offset, @Query("Limit") String limit);

    @GET("Personal/Note/Group/{GroupId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<NoteModel>> getGroupNotes(@Path("GroupId") String groupId, @Query("UserId") String userId,
                                                    @Query("Offset") String offset, @Query("Limit") String limit);

    @GET("Personal/Note/Family/{FamilyId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<NoteModel>> getFamilyNotes(@Path("FamilyId") String familyId, @Query("UserId") String userId,
                                                     @Query("Offset") String offset, @Query("Limit") String limit);
}
