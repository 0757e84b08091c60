package tellatix;

import bf.r_2;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.GTechScanningAdd.GTechItemModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.Map;

import retrofit2.Retrofit;

public class TellaTixClient {
    private TellaTix api;
    private Retrofit retrofit;

    public TellaTixClient() {
        // The base URL is read once, when the single instance is created. Later changes to the
        // Gtech path are not picked up. WaCareCore.getInstance() must be ready before the first
        // call.
        this.retrofit = new RetrofitFactory().buildLegacyRetrofit(
                WaCareCore.getInstance().getApiPathModel().getGTechPath()
                , true
        );
        this.api = this.retrofit.create(TellaTix.class);
    }

    /**
     * The holder class is initialized only once by the JVM, so concurrent first calls still share
     * one instance.
     */
    public static TellaTixClient getInstance() {
        return InstanceHolder.instance;
    }

    public void queryDeviceList(r_2 observer, Map<String, String> body, boolean isBackground) {
        this.api.queryDeviceList(body)
                .O(mf.a_2.c())
                .E(isBackground ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }


    // 登入裝置
    public void subscribeDevice(r_2 observer, String url, GTechItemModel body, boolean isBackground) {
        // url is passed as the type argument of TellaTix.subscribeDevice.
        this.api.subscribeDevice(url, body)
                .O(mf.a_2.c())
                .E(isBackground ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    //延遲實體化 只有call getInstance 時才會進行GTechApiClient實體化
    private static class InstanceHolder {
        private static final TellaTixClient instance = new TellaTixClient();
    }
}
