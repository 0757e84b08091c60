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

import qh.a_2;
import qh.b_2;
import qh.f_2;
import qh.k_2;
import qh.n_2;
import qh.o_2;
import qh.p_2;
import qh.s_2;
import qh.t_2;

/**
 * Album endpoints. The form-urlencoded headers go with calls that carry path and query values, and
 * the JSON headers go with calls that send one body model.
 */
public interface AlbumApi {

    @k_2("Content-Type: application/x-www-form-urlencoded")
    @f_2("Album/{albumId}/Photos")
    Observable<HttpResult<AlbumPhotoModel>> getAlbumPhotos(@s_2("albumId") String albumId, @t_2("Limit") int limit);

    /**
     * The path puts familyId before userId, but the parameters list userId first. Values bind by
     * name, so callers still pass userId first.
     */
    @f_2("Album/{familyId}/photos/granted/{userId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<AlbumPhotoModel>> getGrantedPhotos(@s_2("userId") String userId, @s_2("familyId") String familyId, @t_2("Limit") int limit);

    @k_2("Content-Type: application/json")
    @o_2("Album/Photo")
    Observable<HttpResult<JsonArray>> addPhotos(@a_2 UploadPhotoModel model);

    @k_2("Content-Type: application/x-www-form-urlencoded")
    @b_2("Album/Photo/{photoId}")
    Observable<HttpResult> deletePhoto(@s_2("photoId") String photoId);

    @k_2("Content-Type: application/json")
    @o_2("Album")
    Observable<HttpResult<JsonObject>> createAlbum(@a_2 AddMyAlbumModel.AddMyAlbumPayLoad model);


    @k_2("Content-Type: application/json")
    @n_2("Album")
    Observable<HttpResult> updateAlbum(@a_2 AddMyAlbumModel.AddMyAlbumPayLoad model);

    @f_2("Album/List/{userId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<MyAlbumDataModel>> getAlbumList(
            @s_2("userId") String userId,
            @t_2("Limit") Integer limit
    );

    /**
     * AlbumRepository passes the user id as ownerId and a family id as granteeId.
     */
    @f_2("Album/Share/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<MyAlbumPayLoad>>>> getShareList(
            @t_2("ownerId") String ownerId,
            @t_2("Limit") Integer limit,
            @t_2("granteeId") String granteeId
    );


    @f_2("Album/Photo/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<AlbumPhotoModel>> getPhotoList(
            @t_2("UserId") String userId,
            @t_2("Limit") int limit,
            @t_2("StartDateTime") String startDateTime
    );

    @b_2("Album/{albumId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteAlbum(@s_2("albumId") String albumId);

    @f_2("Album/{albumId}/Grant/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonArray>> getGrantList(@s_2("albumId") String albumId);


    @k_2("Content-Type: application/json")
    @p_2("Album/Grant")
    Observable<HttpResult> updateGrant(@a_2 List<AlbumGrantModel> model);

    /**
     * All family ids travel in this single FamilyIds string.
     */
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("Album/{albumId}/Share")
    Observable<HttpResult> shareAlbum(@s_2("albumId") String albumId, @t_2("FamilyIds") String FamilyIds);

    @k_2("Content-Type: application/json")
    @n_2("Album/Photo")
    Observable<HttpResult> updatePhoto(@a_2 AlbumPhotoModel.MyAlbumPayLoad myAlbumPayLoad);

}
