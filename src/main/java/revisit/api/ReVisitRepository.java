/*
 * Exposes ReVisitApi through a shared instance whose Retrofit client is aimed at the host plus the
 * KunApiNew path. Each public method subscribes the given Observer at once, runs the request on
 * the IO scheduler and delivers results on IO or on the Android main thread, depending on
 * subscribeOnRxJava3. Because the methods return nothing, the caller can cancel only through the
 * Disposable its Observer receives.
 */
package revisit.api;

import io.reactivex.Observer;

import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReVisitRepository {

    private Retrofit retrofit;
    private ReVisitApi api;

    /**
     * Initialized on the first getInstance call, which makes creation lazy and thread-safe; the
     * public constructor can still create other instances with their own clients.
     */
    private static class SingletonHolder {
        private static final ReVisitRepository instance = new ReVisitRepository();
    }

    public static ReVisitRepository getInstance() {
        return ReVisitRepository.SingletonHolder.instance;
    }

    public ReVisitRepository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore waCareCore = WaCareCore.getInstance();
        // The base URL joins the host and the KunApiNew path directly, and true is passed to the
        // factory, where ExpertRepository passes false.
        this.retrofit = retrofitFactory.buildRetrofit(waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getKunApiNew(), true);
        api = this.retrofit.create(ReVisitApi.class);
    }

    public void checkReVisit(Observer listener, boolean subscribeOnRxJava3) {
        // Every method uses the same chain. subscribeOnRxJava3 changes only the argument to E,
        // while O and T always receive Schedulers.io().
        api.checkReVisit()
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);
    }

    /**
     * The flag here is a primitive boolean, so the null unboxing risk of ExpertRepository's
     * Boolean does not arise.
     */
    public void listReVisits(Observer listener, String userId, String EndTime, boolean subscribeOnRxJava3) {

        // After and Limit are fixed, so callers can vary only userId and EndTime, and every call
        // sends After=-1 and Limit=20.
        int After = -1;
        int Limit = 20;

        api.listReVisits(userId, EndTime, After, Limit)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);
    }

    /**
     * Reaches the POST endpoint; postReVisit below reaches PATCH.
     */
    public void putReVisit(Observer listener, ReVisitModel reVisitModel, boolean subscribeOnRxJava3) {
        api.putReVisit(reVisitModel)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);

    }

    public void postReVisit(Observer listener, ReVisitModel reVisitModel, boolean subscribeOnRxJava3) {
        api.postReVisit(reVisitModel)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);

    }

    /**
     * Deletes by id; onNext receives a raw HttpResult.
     */
    public void deleteReVisit(Observer listener, String reVisitId, boolean subscribeOnRxJava3) {
        api.deleteReVisit(reVisitId)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);

    }


}
