package expert.api;

import bf.r_2;

import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

/**
 * Holder-based singleton, like ReVisitRepository, but built on the getKunProApi path with the flag
 * false.
 */
public class ExpertRepository {

    private Retrofit retrofit;
    private ExpertApi api;

    private static class SingletonHolder {
        private static final ExpertRepository instance = new ExpertRepository();
    }

    public static ExpertRepository getInstance() {
        return SingletonHolder.instance;
    }

    public ExpertRepository() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore waCareCore = WaCareCore.getInstance();
        // The core instance and its API path model must be ready when getInstance is first called.
        retrofit = retrofitFactory.buildRetrofit(waCareCore.getApiPathModel().getHost() + waCareCore.getApiPathModel().getKunProApi(), false);
        api = retrofit.create(ExpertApi.class);
    }

    /**
     * subscribeOnRxJava3 is a boxed Boolean. A null value throws NullPointerException when the
     * ternary unboxes it.
     */
    public void fetchOrganizationInfo(@NotNull r_2 listener,
                                      @NotNull String organizationCode,
                                      @NotNull Boolean subscribeOnRxJava3
    ) {
        // Only the argument to E depends on the flag, while O and T always receive mf.a_2.c(). The
        // other methods here use the same chain.
        api.getOrganizationInfo(organizationCode)
                .O(mf.a_2.c())
                .E(subscribeOnRxJava3 ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(listener);
    }

    public void updateFavoriteExpert(@NotNull r_2 listener,
                                     @NotNull ExpertFavoriteReqModel reqModel,
                                     @NotNull Boolean subscribeOnRxJava3) {
        api.updateFavoriteExpert(reqModel)
                .O(mf.a_2.c())
                .E(subscribeOnRxJava3 ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(listener);
    }

    public void updateConsultExperts(@NotNull r_2 listener,
                                     @NotNull String organizationId,
                                     @NotNull String consultId,
                                     @NotNull String categoryId,
                                     @NotNull Boolean subscribeOnRxJava3) {
        api.updateConsultExperts(organizationId, consultId, categoryId)
                .O(mf.a_2.c())
                .E(subscribeOnRxJava3 ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(listener);
    }
}
