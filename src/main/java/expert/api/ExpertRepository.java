/*
 * Wraps ExpertApi behind a shared, lazily created instance, with a Retrofit client aimed at the
 * host plus the KunProApi path from WaCareCore's ApiPathModel. Each public method starts one
 * request on the IO scheduler and hands the result to the caller's Observer. The boolean flag
 * picks whether that result arrives on IO or on the Android main thread. Nothing is returned, so
 * the caller can cancel only through the Disposable its Observer receives in onSubscribe.
 */
package expert.api;

import io.reactivex.Observer;

import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExpertRepository {

    private Retrofit retrofit;
    private ExpertApi api;

    /**
     * The JVM initializes this holder on the first getInstance call, so the shared repository and
     * its client are built once, lazily and thread-safely; the public constructor still lets other
     * code build separate instances.
     */
    private static class SingletonHolder {
        private static final ExpertRepository instance = new ExpertRepository();
    }

    public static ExpertRepository getInstance() {
        return SingletonHolder.instance;
    }

    public ExpertRepository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore waCareCore = WaCareCore.getInstance();
        // The base URL is the host string followed directly by the KunProApi path, with no
        // separator added here.
        retrofit = retrofitFactory.buildRetrofit(waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getKunProApi(), false);
        // retrofit.create returns a proxy whose methods build the requests declared in ExpertApi.
        api = retrofit.create(ExpertApi.class);
    }

    /**
     * The listener is a raw Observer, so nothing checks that it expects the HttpResult of a
     * PageModel of OrganizationModel lists that onNext delivers.
     */
    public void fetchOrganizationInfo(@NotNull Observer listener,
                                      @NotNull String organizationCode,
                                      @NotNull Boolean subscribeOnRxJava3
    ) {
        // Only the argument to E depends on the flag, while O and T always receive Schedulers.io(). The
        // other methods here use the same chain.
        api.getOrganizationInfo(organizationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);
    }

    /**
     * The flag is a boxed Boolean; a null value throws NullPointerException while the chain is
     * built, before subscribe, so no request is sent.
     */
    public void updateFavoriteExpert(@NotNull Observer listener,
                                     @NotNull ExpertFavoriteReqModel reqModel,
                                     @NotNull Boolean subscribeOnRxJava3) {
        api.updateFavoriteExpert(reqModel)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);
    }

    /**
     * All three ids are placed in the URL path; the listener receives the paged Expert list
     * through onNext.
     */
    public void updateConsultExperts(@NotNull Observer listener,
                                     @NotNull String organizationId,
                                     @NotNull String consultId,
                                     @NotNull String categoryId,
                                     @NotNull Boolean subscribeOnRxJava3) {
        api.updateConsultExperts(organizationId, consultId, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnRxJava3 ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(listener);
    }
}
