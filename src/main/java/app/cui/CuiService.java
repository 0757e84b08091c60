/*
 * Sends CUI data through CuiApi on the io scheduler and delivers results to the caller's observer
 * on io or on the Android main thread, as isBackgroundThread chooses. One lazily built shared
 * instance holds a Retrofit client for the host plus the KunApiNew path.
 */
package app.cui;

import io.reactivex.Observer;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.GoogleFitSDK.Model.CuiDataModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class CuiService {
    private static class SingletonHolder {
        private static final CuiService instance = new CuiService();
    }

    private CuiApi api;
    private Retrofit retrofit;

    public static CuiService getInstance() {
        return CuiService.SingletonHolder.instance;
    }

    public CuiService() {
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true);
        api = retrofit.create(CuiApi.class);
    }

    public void postCuiData(Observer observer, CuiDataModel cuiData, boolean isBackgroundThread) {
        CommonHelper commonHelper = new CommonHelper();
        Gson gson = new Gson();
        // The model is serialised to JSON with Gson and logged before the request is made; the
        // list variant below does no such logging.
        commonHelper.logMessage("===CuiService", gson.toJson(cuiData), 1);

        // Nothing is sent until subscribe, and unsubscribeOn moves disposal onto the io scheduler
        // as well.
        api.postCuiData(cuiData)
                .subscribeOn(Schedulers.io())
                .observeOn(isBackgroundThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void postCuiDataList(Observer observer, CuiDataModel<List<LogEventModel>> cuiData, boolean isBackgroundThread) {

        api.postCuiDataList(cuiData)
                .subscribeOn(Schedulers.io())
                .observeOn(isBackgroundThread ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

}
