package app.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.Login.Model.OauthFailModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.display2.UserInfoDao;

import bytes.f_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.a0_2;
import okhttp3.b0_2;
import okhttp3.b_2;
import okhttp3.c0_2;
import okhttp3.c_2;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.t_2;
import okhttp3.u_2;
import okhttp3.w_2;
import okhttp3.y_2;

/**
 * Same request handling as OkHttpClientFactory, but the x-api-key header carries the GTech token
 * where that class uses a Bearer header. Trust setup is shared with it.
 */
public class GTechHttpClientFactory {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private boolean hasAuthorization(y_2 request) {
        return request.d("Authorization") != null ? request.d("Authorization") != "" : false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generic erasure makes the cast unchecked, so a checked exception escapes a method that
        // cannot declare it. The RuntimeException return type lets callers write throw.
        throw (T) throwable;
    }

    public w_2 createClient() {
        Context context = WaCareCore.getInstanceContext();
        WaCareCore core = (WaCareCore) context.getApplicationContext();
        try {

            CombinedTrustManager trustManager = OkHttpClientFactory.createTrustManager(context);
            SSLContext sslContext = OkHttpClientFactory.createSslContext(trustManager);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // This logger writes bodies at BODY level and is the first interceptor added below.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            t_2 interceptor2 = new t_2() {
                @Override
                public a0_2 a(a_2 chain) {
                    y_2 request = chain.request();
                    if (hasAuthorization(request)) {
                        return chain.c(request);
                    } else {
                        // The API key is added only when there is no Authorization header. A
                        // request that already has one goes out without x-api-key.
                        return chain.c(request.i().d("x-api-key", core.getApiPathModel().getGTechToken()).b());
                    }
                }
            };

            b_2 authenticator = new b_2() {
                @Override
                public y_2 a(c0_2 route, a0_2 response) {
                    b0_2 bodyCopy = response.b();
                    ih.h_2 source = bodyCopy.r();
                    source.request(Long.MAX_VALUE);
                    f_2 bufferedResponseBody = source.d();

                    Charset charset = UTF8_CHARSET;
                    u_2 contentType = bodyCopy.l();
                    if (contentType != null) {
                        charset = contentType.c(UTF8_CHARSET);
                    }

                    CommonHelper helper = new CommonHelper();
                    helper.logMessage("===GTechOkHttp", "responseCode: " + response.l() + " ,responseUrl:" + response.e0().j().toString(), 1);
                    String responseBodyCopyString = bufferedResponseBody.clone().T(charset);

                    core.getClientModel().getAccess_token();
                    OauthFailModel oauthFailModel = new GsonBuilder()
                            // 序列化的注解
                            .excludeFieldsWithoutExposeAnnotation().create()
                            .fromJson(responseBodyCopyString, OauthFailModel.class);

                    // oauth error = Bad client credentials 時拋出 IOException
                    if(oauthFailModel != null && oauthFailModel.getErrorDescription().equals("Bad client credentials")){
                        // Callers receive a checked IOException with message "1" even though this
                        // method declares none.
                        throw sneakyThrow(new IOException("1"));
                    }

                    if (response.l() == 401 ) {
                        Context mContext = WaCareCore.getInstanceContext();
                        WaCareCore mCore = (WaCareCore) mContext.getApplicationContext();

                        UserInfoDao userInfoDAO = new UserInfoDao(mContext.getApplicationContext());
                        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDAO.getUserInfo();
                        if (userInfoSQLiteModel == null) {
                            return null;
                        }
                        AccessTokenModel tokenInfo = new AccessTokenModel();
                        tokenInfo.setClient_id(userInfoSQLiteModel.getUid());
                        tokenInfo.setClient_secret(userInfoSQLiteModel.getUserkey());
                        tokenInfo.setGrant_type("client_credentials");

                        // The retry resends the same request with x-api-key from GTechToken. No
                        // token is fetched on this path.
                        return response.e0()
                                .i()
                                .d("x-api-key", mCore.getApiPathModel().getGTechToken())
                                .b();
                    } else {
                        return null;
                    }
                }
            };

            t_2 interceptor3 = new t_2() {
                @Override
                public a0_2 a(a_2 chain) {
                    y_2 request = chain.request();
                    a0_2 originalResponse = chain.c(request);

                    b0_2 bodyCopy = originalResponse.b();
                    ih.h_2 source = bodyCopy.r();
                    source.request(Long.MAX_VALUE);
                    f_2 bufferedResponseBody = source.d();

                    Charset charset = UTF8_CHARSET;
                    u_2 contentType = bodyCopy.l();
                    if (contentType != null) {
                        charset = contentType.c(UTF8_CHARSET);
                    }
                    String responseBodyCopyString = bufferedResponseBody.clone().T(charset);
                    String accessToken = core.getClientModel().getAccess_token();

                    HttpResult result = null;
                    try {
                        result = new Gson().fromJson(responseBodyCopyString, HttpResult.class);
                    } catch (JsonParseException ex) {
                        return originalResponse;
                    }

                    if (result != null) {
                        if (result.getStatusCode() == -3 || originalResponse.l() == 401) {
                            try {
                                accessToken = TokenManager.getValidToken(accessToken);
                                request = request.i()
                                        .d("x-api-key", accessToken)
                                        .b();
                            } finally {
                                originalResponse.b().close();
                            }
                            return chain.c(request);
                        } else {
                            return originalResponse;
                        }
                    } else {
                        return originalResponse;
                    }
                }
            };

            // x() starts a builder from a new client. The cache size is 10 * 1024 * 1024 =
            // 10,485,760 bytes, and O, M and f are each 30 seconds.
            return new w_2()
                    .x()
                    .a(interceptor)
                    .N(sslSocketFactory, trustManager)
                    .J(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                    .e(new c_2(new File(context.getExternalCacheDir(), "test_cache"), 10 * 1024 * 1024))
                    .O(30, TimeUnit.SECONDS)
                    .M(30, TimeUnit.SECONDS)
                    .f(30, TimeUnit.SECONDS)
                    .b(interceptor2)
                    .c(authenticator)
                    .a(interceptor3)
                    .d();

        } catch (Exception e) {
            // Any failure, including a trust or SSL setup error, leaves as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

}
