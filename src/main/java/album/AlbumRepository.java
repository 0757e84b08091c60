/*
 * Wraps AlbumApi in one shared repository, and nearly every method runs a request on the io
 * scheduler and hands the result to a caller-supplied Observer. The constructor builds Retrofit
 * from the core's host plus API path, using a Gson converter and the RxJava2 call adapter, then
 * creates the AlbumApi proxy that every method goes through. Most methods deliver on the Android
 * main thread. A few take a flag that keeps delivery on io, so a caller can chain more background
 * work. loadAlbumWithShares runs the album list and share list requests side by side and merges
 * them into one FamilyListResponseModel.
 */
package album;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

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

import util.Optional;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AlbumRepository {
    private Retrofit retrofit;
    private AlbumApi api;

    public AlbumRepository() {

        // WaCareCore.getInstance() must already hold a valid API path model, because the base URL
        // is read only once here and is never refreshed for the life of the singleton.
        WaCareCore core=WaCareCore.getInstance();
        new OkHttpClientFactory();

        // The host and path are joined by plain string concatenation, so any slash between them
        // has to come from the stored values; Retrofit also rejects a base URL that does not end
        // in a slash.
        retrofit=new Retrofit.Builder().baseUrl(core.getApiPathModel().getHost()+core.getApiPathModel().getKunApiNew())
                .client(new OkHttpClientFactory().createClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .serializeNulls()
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        api=retrofit.create(AlbumApi.class);
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the Retrofit setup
     * runs lazily and JVM class initialisation guarantees it happens once.
     */
    public static AlbumRepository getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AlbumRepository INSTANCE = new AlbumRepository();
    }

    public void getAlbumPhotos(Observer observer, String albumId, int limit) {
        // The chain order is the same in every method: the request runs on io, callbacks are
        // delivered on the main thread so the observer can touch views, and disposal also happens
        // on io.
        api.getAlbumPhotos(albumId, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getGrantedPhotos(Observer observer, String userId, String familyId, int limit){
        api.getGrantedPhotos(userId, familyId, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void addPhotos(Observer observer, UploadPhotoModel model){
        api.addPhotos(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void deletePhoto(Observer observer, String photoId){
        api.deletePhoto(photoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void createAlbum(Observer observer, AddMyAlbumModel.AddMyAlbumPayLoad payLoad){
        api.createAlbum(payLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void updateAlbum(Observer observer, AddMyAlbumModel.AddMyAlbumPayLoad payLoad){
        api.updateAlbum(payLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void deleteAlbum(Observer observer, String albumId){
        api.deleteAlbum(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getGrantList(Observer observerString, String albumId) {
        api.getGrantList(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observerString);
    }

    /**
     * isGrant picks the delivery thread; for example, true keeps onNext on io so the caller can
     * issue further requests without blocking the UI, while false delivers on the main thread as
     * the other methods do.
     */
    public void updateGrant(Observer observer, List<AlbumGrantModel> payLoad, boolean isGrant) {
        api.updateGrant(payLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(isGrant ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void shareAlbum(Observer observer, String albumId, String familyId) {
        api.shareAlbum(albumId, familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void updatePhoto(Observer observer,AlbumPhotoModel.MyAlbumPayLoad payLoad) {
        api.updatePhoto(payLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    public void getAlbumList(Observer observer, String userId, Integer limit){
        api.getAlbumList(
                userId,
                limit
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())
        .subscribe(observer);
    }

    /**
     * Observable.just(TRUE) only starts the chain on io; flatMap then replaces that value with the
     * zipped pair of requests, and isOn picks the delivery thread the same way isGrant does in
     * updateGrant.
     */
    public void loadAlbumWithShares(Observer observer, String userId, String familyId, Integer limit,boolean isOn){
        Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .flatMap(x -> fetchAlbumWithShares(userId,limit,familyId,x))
                .subscribeOn(Schedulers.io())
                .observeOn(isOn ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Observable.zip subscribes to both requests, each on its own io subscription, and emits once
     * when both have answered; if either request fails, the error goes to the observer and no
     * merged result is emitted. The Boolean argument is unused.
     */
    private ObservableSource fetchAlbumWithShares(String userId,
                                                        Integer limit,
                                                        String familyId,
                                                        Boolean aBoolean) {
        return Observable.zip(
                api.getAlbumList(userId, limit).subscribeOn(Schedulers.io()),
                api.getShareList(userId, limit,familyId).subscribeOn(Schedulers.io()),
                AlbumRepository::combineResults
        );
    }

    /**
     * The result is always a new FamilyListResponseModel, even when a response carries no data, so
     * the observer can fill both lists without its own null checks.
     */
    private static FamilyListResponseModel combineResults(HttpResult<MyAlbumDataModel> path,
                                                                          HttpResult<PageModel<List<MyAlbumPayLoad>>> health
    ) {
        FamilyListResponseModel model = new FamilyListResponseModel();

        // If the response or its payload is null, this falls back to a new empty MyAlbumDataModel.
        MyAlbumDataModel getAlbum = Optional.ofNullable(path).map(HttpResult::getPayLoad).orElse(new MyAlbumDataModel());
        model.setMyAlbumList(getAlbum);


        // Walks response → page → data list; a null at any step yields an empty ArrayList, so a
        // failed or empty share page shows as zero shared albums rather than null.
        List<MyAlbumPayLoad> getShareAlbum = Optional.ofNullable(health)
                .map(HttpResult::getPayLoad)
                .map(PageModel::getData)
                .orElse(new ArrayList<>());
        model.setMyShareAlbumList(getShareAlbum);

        return model;
    }

    /**
     * The repository's argument order (userId, familyId, limit) differs from AlbumApi's (userId,
     * limit, familyId), so userId is sent as ownerId and familyId as granteeId; boo picks the
     * delivery thread like isOn.
     */
    public void getShareList(Observer observer, String userId, String familyId, Integer limit, boolean boo) {
        api.getShareList(userId, limit,familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(boo ? Schedulers.io():AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getPhotoList(Observer observer,
                             String userId,
                             int limit,
                             String startDate) {

        api.getPhotoList(userId, limit, startDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

}
