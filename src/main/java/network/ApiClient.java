package network;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

/** Holds the services that live on the Firebase functions host rather than the API host. */
public class ApiClient {
    private final MaintainApi apiService;

    private ApiClient() {
        String host = WaCareCore.getInstance().getApiPathModel().getFirebaseHostUrl();
        apiService = new RetrofitFactory().buildRetrofit(host.endsWith("/") ? host : host + "/", false)
                .create(MaintainApi.class);
    }

    private static class Holder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    public MaintainApi getApiService() {
        return apiService;
    }
}
