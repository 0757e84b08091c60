package app.server;

import com.selvedex.wacare.MainPage.Model.MaintainDataFormModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;

/** Fetches the maintenance notice; observeOnIo picks io or the main thread for the answer. */
public class MaintainApiManager {
    private static final MaintainApiManager INSTANCE = new MaintainApiManager();

    private MaintainApiManager() {
    }

    public static MaintainApiManager getInstance() {
        return INSTANCE;
    }

    /** url is the whole address of the notice, as the caller built it on the Firebase host. */
    public void fetchMaintainData(Observer<? super MaintainDataFormModel> observer, String url, boolean observeOnIo) {
        ApiClient.getInstance().getApiService().getMaintainData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(observeOnIo ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
