package app.stroke.api;

import bf.r_2;

import com.selvedex.wacare.Family.Model.StrokeModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;

public class StrokeApiClient {
    private Retrofit retrofit;
    private StrokeApi strokeApi;

    /**
     * The holder class defers building the client until the first call, and JVM class
     * initialisation makes that happen once across threads.
     */
    public static StrokeApiClient getInstance() {
        return SingletonHolder.instance;
    }

    public StrokeApiClient() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        // The base URL is read once here, so later changes to the host or path model do not reach
        // an existing instance.
        retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true);
        strokeApi = retrofit.create(StrokeApi.class);
    }


    /**
     * Only the middle step of this chain depends on isRunTask; the other two always use
     * mf.a_2.c(). The methods below repeat the same pattern.
     */
    public void getSmokeList(r_2 observer, String userId, String familyId, String startDateTime, String endDateTime, String dataType, boolean isRunTask) {
        strokeApi.getSmokeList(userId, familyId, startDateTime, endDateTime, dataType)
                .O(mf.a_2.c())
                .E(isRunTask ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getRankingList(r_2 observer, String userId, String familyId, String order, String previous,
                               int limit, String dataType, String sort, boolean isRunTask) {
        strokeApi.getRankingList(userId, familyId, order, previous, limit, dataType, sort)
                .O(mf.a_2.c())
                .E(isRunTask ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void postStroke(r_2 observer, StrokeModel model, boolean isRunTask) {
        strokeApi.postStroke(model)
                .O(mf.a_2.c())
                .E(isRunTask ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void putStroke(r_2 observer, StrokeModel model, boolean isRunTask) {
        strokeApi.putStroke(model)
                .O(mf.a_2.c())
                .E(isRunTask ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    private static class SingletonHolder {
        private static final StrokeApiClient instance = new StrokeApiClient();
    }
}
