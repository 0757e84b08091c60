/*
 * Lazily created singleton that builds Retrofit from the app's configured path and creates the
 * service from it. It runs both calls with network work on the IO scheduler and delivers results
 * on IO or the main thread, as the caller asks.
 */
package tellatix;

import io.reactivex.Observer;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.GTechScanningAdd.GTechItemModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.Map;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TellaTixClient {
    private TellaTix api;
    private Retrofit retrofit;

    /**
     * Reads WaCareCore.getInstance() and its path model at first use of the singleton.
     */
    public TellaTixClient() {
        this.retrofit = new RetrofitFactory().buildLegacyRetrofit(
                WaCareCore.getInstance().getApiPathModel().getGTechPath()
                , true
        );
        this.api = this.retrofit.create(TellaTix.class);
    }

    public static TellaTixClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Subscribing starts the request; unsubscribeOn(io) runs the cancellation work on an IO thread
     * when the observer disposes.
     */
    public void queryDeviceList(Observer observer, Map<String, String> body, boolean isBackground) {
        this.api.queryDeviceList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(isBackground ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }


    // 登入裝置
    public void subscribeDevice(Observer observer, String url, GTechItemModel body, boolean isBackground) {
        // url is passed as the type argument of TellaTix.subscribeDevice.
        this.api.subscribeDevice(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(isBackground ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    //延遲實體化 只有call getInstance 時才會進行GTechApiClient實體化
    private static class InstanceHolder {
        /**
         * The JVM initializes the holder once, on first access, so creation is thread-safe without
         * locks.
         */
        private static final TellaTixClient instance = new TellaTixClient();
    }
}
