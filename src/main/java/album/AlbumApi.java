/*
 * Declares the album endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable that runs the HTTP request when subscribed. Photo and album reads send their filters
 * as path segments and query parameters. Creates and updates send a JSON body. The album and photo
 * ids travel in the URL path. Calls get their base URL and Gson converter from the Retrofit
 * instance that builds this interface, so paths here are relative to that base.
 */
package album;

import io.reactivex.Observable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.AddMyAlbumModel;
import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.MyAlbumDataModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.UploadPhotoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlbumApi {

    /**
     * The form-encoded Content-Type header is sent even though a GET carries no body; limit
     * becomes the Limit query parameter, for example Album/abc/Photos?Limit=20.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("Album/{albumId}/Photos")
    Observable<HttpResult<AlbumPhotoModel>> getAlbumPhotos(@Path("albumId") String albumId, @Query("Limit") int limit);

    /**
     * The path puts familyId before userId even though the parameters arrive in the opposite
     * order; Retrofit matches them by name, so argument order does not affect the URL.
     */
    @GET("Album/{familyId}/photos/granted/{userId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<AlbumPhotoModel>> getGrantedPhotos(@Path("userId") String userId, @Path("familyId") String familyId, @Query("Limit") int limit);

    /**
     * The response payload is a raw JsonArray, so the caller must read the result fields itself
     * rather than getting a typed model.
     */
    @Headers("Content-Type: application/json")
    @POST("Album/Photo")
    Observable<HttpResult<JsonArray>> addPhotos(@Body UploadPhotoModel model);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @DELETE("Album/Photo/{photoId}")
    Observable<HttpResult> deletePhoto(@Path("photoId") String photoId);

    @Headers("Content-Type: application/json")
    @POST("Album")
    Observable<HttpResult<JsonObject>> createAlbum(@Body AddMyAlbumModel.AddMyAlbumPayLoad model);


    /**
     * Uses the same payload type as createAlbum, so the server tells create from update by HTTP
     * method (POST vs PATCH) rather than by body shape.
     */
    @Headers("Content-Type: application/json")
    @PATCH("Album")
    Observable<HttpResult> updateAlbum(@Body AddMyAlbumModel.AddMyAlbumPayLoad model);

    /**
     * limit is a boxed Integer, and Retrofit omits a null query value, so passing null sends no
     * Limit at all.
     */
    @GET("Album/List/{userId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<MyAlbumDataModel>> getAlbumList(
            @Path("userId") String userId,
            @Query("Limit") Integer limit
    );

    /**
     * All three query values are optional in the same way; a null ownerId or granteeId is left out
     * of the URL.
     */
    @GET("Album/Share/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<MyAlbumPayLoad>>>> getShareList(
            @Query("ownerId") String ownerId,
            @Query("Limit") Integer limit,
            @Query("granteeId") String granteeId
    );


    /**
     * StartDateTime is passed as a preformatted string, so the caller owns the date format the
     * server expects.
     */
    @GET("Album/Photo/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<AlbumPhotoModel>> getPhotoList(
            @Query("UserId") String userId,
            @Query("Limit") int limit,
            @Query("StartDateTime") String startDateTime
    );

    @DELETE("Album/{albumId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteAlbum(@Path("albumId") String albumId);

    @GET("Album/{albumId}/Grant/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonArray>> getGrantList(@Path("albumId") String albumId);


    @Headers("Content-Type: application/json")
    @PUT("Album/Grant")
    Observable<HttpResult> updateGrant(@Body List<AlbumGrantModel> model);

    /**
     * FamilyIds is a single string, so several families must already be joined into one value by
     * the caller.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Album/{albumId}/Share")
    Observable<HttpResult> shareAlbum(@Path("albumId") String albumId, @Query("FamilyIds") String FamilyIds);

    /**
     * Takes the nested AlbumPhotoModel.MyAlbumPayLoad, which is a different type from the
     * top-level MyAlbumPayLoad used by getShareList.
     */
    @Headers("Content-Type: application/json")
    @PATCH("Album/Photo")
    Observable<HttpResult> updatePhoto(@Body AlbumPhotoModel.MyAlbumPayLoad myAlbumPayLoad);

}
