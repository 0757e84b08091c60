package verification;

import bf.r_2;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import retrofit2.Retrofit;

public class VerificationImageService {

    private Retrofit mapRetrofit;
    private Retrofit verificationRetrofit;
    private VerificationImageApi mapApi;
    private VerificationImageApi verificationApi;

    /**
     * Base URLs are read from WaCareCore once, here; later changes to the path model do not reach
     * the shared instance.
     */
    public VerificationImageService(){
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        mapRetrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getGoogleMapPath(),true);
        verificationRetrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getVerificationCode(),true);
        mapApi = mapRetrofit.create(VerificationImageApi.class);
        verificationApi = verificationRetrofit.create(VerificationImageApi.class);
    }

    /**
     * The instance is built on the first getInstance call, and class initialization runs that only
     * once.
     */
    private static class VerificationServiceHolder {
        private static final VerificationImageService instance = new VerificationImageService();
    }

    public static VerificationImageService getInstance() {
        return VerificationServiceHolder.instance;
    }

    public void uploadImage(r_2 loginApiObserver,String image,boolean isMapApi){
        verificationApi.postErrorImage(image)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(loginApiObserver);
    }
}
