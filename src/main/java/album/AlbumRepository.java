package album;

import bf.m_2;
import bf.p_2;
import bf.r_2;

import app.net.OkHttpClientFactory;

import com.google.gson.GsonBuilder;
import com.selvedex.wacare.Family.Model.AddMyAlbumModel;
import com.selvedex.wacare.Family.Model.AlbumGrantModel;
import com.selvedex.wacare.Family.Model.AlbumPhotoModel;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.MyAlbumDataModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.UploadPhotoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;

import n1.f_2;

import nh.g_2;

import retrofit2.k_2;

/**
 * Single access point for AlbumApi. Every public method starts a request and hands its result to
 * the observer it is given.
 */
public class AlbumRepository {
    private k_2 retrofit;
    private AlbumApi api;

    public AlbumRepository() {

        WaCareCore core=WaCareCore.getInstance();
        new OkHttpClientFactory();

        // The base URL is the host and API path joined as they are. Retrofit needs the combined
        // value to end with a slash.
        retrofit=new k_2.b_2().c(core.getApiPathModel().getHost()+core.getApiPathModel().getKunApiNew())
                .g(new OkHttpClientFactory().createClient())
                .b(oh.a_2.d(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .serializeNulls()
                        .create()))
                .a(g_2.d())
                .e();

        api=retrofit.d(AlbumApi.class);
    }

    public static AlbumRepository getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that happen only once.
     */
    private static class SingletonHolder {
        private static final AlbumRepository INSTANCE = new AlbumRepository();
    }

    public void getAlbumPhotos(r_2 observer, String albumId, int limit) {
        api.getAlbumPhotos(albumId, limit)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getGrantedPhotos(r_2 observer, String userId, String familyId, int limit){
        api.getGrantedPhotos(userId, familyId, limit)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void addPhotos(r_2 observer, UploadPhotoModel model){
        api.addPhotos(model)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void deletePhoto(r_2 observer, String photoId){
        api.deletePhoto(photoId)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void createAlbum(r_2 observer, AddMyAlbumModel.AddMyAlbumPayLoad payLoad){
        api.createAlbum(payLoad)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void updateAlbum(r_2 observer, AddMyAlbumModel.AddMyAlbumPayLoad payLoad){
        api.updateAlbum(payLoad)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void deleteAlbum(r_2 observer, String albumId){
        api.deleteAlbum(albumId)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getGrantList(r_2 observerString, String albumId) {
        api.getGrantList(albumId)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observerString);
    }

    /**
     * Same chain as the other calls, except that isGrant switches the middle argument.
     */
    public void updateGrant(r_2 observer, List<AlbumGrantModel> payLoad, boolean isGrant) {
        api.updateGrant(payLoad)
                .O(mf.a_2.c())
                .E(isGrant ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void shareAlbum(r_2 observer, String albumId, String familyId) {
        api.shareAlbum(albumId, familyId)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void updatePhoto(r_2 observer,AlbumPhotoModel.MyAlbumPayLoad payLoad) {
        api.updatePhoto(payLoad)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }


    public void getAlbumList(r_2 observer, String userId, Integer limit){
        api.getAlbumList(
                userId,
                limit
        )
        .O(mf.a_2.c())
        .E(ef.a_2.a())
        .T(mf.a_2.c())
        .a(observer);
    }

    /**
     * The album list and the share list are fetched together and merged by combineResults. isOn
     * switches the same argument that isGrant switches in updateGrant.
     */
    public void loadAlbumWithShares(r_2 observer, String userId, String familyId, Integer limit,boolean isOn){
        m_2.C(Boolean.TRUE)
                .O(mf.a_2.c())
                .w(x -> fetchAlbumWithShares(userId,limit,familyId,x))
                .O(mf.a_2.c())
                .E(isOn ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    /**
     * aBoolean is ignored; it only receives the Boolean.TRUE seed.
     */
    private p_2 fetchAlbumWithShares(String userId,
                                                        Integer limit,
                                                        String familyId,
                                                        Boolean aBoolean) {
        return m_2.c(
                api.getAlbumList(userId, limit).O(mf.a_2.c()),
                api.getShareList(userId, limit,familyId).O(mf.a_2.c()),
                AlbumRepository::combineResults
        );
    }

    /**
     * path carries the album list result and health the share list result. The share albums come
     * from the data of the payload's page.
     */
    private static FamilyListResponseModel combineResults(HttpResult<MyAlbumDataModel> path,
                                                                          HttpResult<PageModel<List<MyAlbumPayLoad>>> health
    ) {
        FamilyListResponseModel model = new FamilyListResponseModel();

        MyAlbumDataModel getAlbum = f_2.f(path).d(HttpResult::getPayLoad).g(new MyAlbumDataModel());
        model.setMyAlbumList(getAlbum);


        List<MyAlbumPayLoad> getShareAlbum = f_2.f(health)
                .d(HttpResult::getPayLoad)
                .d(PageModel::getData)
                .g(new ArrayList<>());
        model.setMyShareAlbumList(getShareAlbum);

        return model;
    }

    /**
     * Parameters arrive as userId, familyId, limit but go to the API as ownerId, Limit, granteeId.
     */
    public void getShareList(r_2 observer, String userId, String familyId, Integer limit, boolean boo) {
        api.getShareList(userId, limit,familyId)
                .O(mf.a_2.c())
                .E(boo ? mf.a_2.c():ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getPhotoList(r_2 observer,
                             String userId,
                             int limit,
                             String startDate) {

        api.getPhotoList(userId, limit, startDate)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

}
