/*
 * Singleton that builds two Retrofit clients, one from the core's map path and one from its
 * verification-code path, each with its own VerificationImageApi proxy. uploadImage sends through
 * the verification-code client only; isMapApi just chooses whether the reply is observed on an I/O
 * thread or on the main thread.
 */
package verification;

import io.reactivex.Observer;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VerificationImageService {

    private Retrofit mapRetrofit;
    private Retrofit verificationRetrofit;
    private VerificationImageApi mapApi;
    private VerificationImageApi verificationApi;

    public VerificationImageService(){
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        mapRetrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getGoogleMapPath(),true);
        // This client's base URL is the verification-code path, which the error-image POST
        // resolves against.
        verificationRetrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getVerificationCode(),true);
        mapApi = mapRetrofit.create(VerificationImageApi.class);
        verificationApi = verificationRetrofit.create(VerificationImageApi.class);
    }

    private static class VerificationServiceHolder {
        private static final VerificationImageService instance = new VerificationImageService();
    }

    public static VerificationImageService getInstance() {
        return VerificationServiceHolder.instance;
    }

    public void uploadImage(Observer loginApiObserver,String image,boolean isMapApi){
        // The request starts when this subscribes, and results and errors reach only
        // loginApiObserver.
        verificationApi.postErrorImage(image)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(loginApiObserver);
    }
}
