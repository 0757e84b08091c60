/*
 * Builds an OkHttpClient for the GTech API that authenticates with an x-api-key header. TLS uses
 * the trust manager and SSL context that OkHttpClientFactory builds from the bundled certificate,
 * with strict host checking, a 10 MiB disk cache and 30-second timeouts. A request passes the
 * logger, then the retrying interceptor, then OkHttp's follow-up stage with the authenticator, and
 * then, on each network attempt, the header interceptor. The GTechToken is read from the
 * WaCareCore application when a request is sent, so a client built here follows later token
 * changes.
 */
package app.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;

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

import okio.Buffer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Authenticator;
import okhttp3.Route;
import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GTechHttpClientFactory {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Lets the network interceptor leave requests that already carry an Authorization header
     * untouched; a missing header gives false.
     */
    private boolean hasAuthorization(Request request) {
        return request.header("Authorization") != null ? request.header("Authorization") != "" : false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased, so the original Throwable leaves as is; the RuntimeException return
        // type is never produced and only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

    public OkHttpClient createClient() {
        Context context = WaCareCore.getInstanceContext();
        WaCareCore core = (WaCareCore) context.getApplicationContext();
        try {

            // Any failure while loading the certificate or setting up TLS is caught at the end of
            // this method and rethrown wrapped in a RuntimeException.
            CombinedTrustManager trustManager = OkHttpClientFactory.createTrustManager(context);
            SSLContext sslContext = OkHttpClientFactory.createSslContext(trustManager);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // This logger writes bodies at BODY level only in debuggable builds and is the first
            // interceptor added below.
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            interceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            Interceptor interceptor2 = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    if (hasAuthorization(request)) {
                        return chain.proceed(request);
                    } else {
                        // The header uses the GTechToken current at send time. As a network
                        // interceptor this runs on each network attempt, authenticator retries
                        // included, and is skipped for responses served from cache.
                        return chain.proceed(request.newBuilder().header("x-api-key", core.getApiPathModel().getGTechToken()).build());
                    }
                }
            };

            Authenticator authenticator = new Authenticator() {
                @Override
                public Request authenticate(Route route, Response response) throws IOException {
                    ResponseBody bodyCopy = response.body();
                    okio.BufferedSource source = bodyCopy.source();
                    // Requesting Long.MAX_VALUE buffers the whole body, and reading a clone of
                    // that buffer leaves it intact for whoever reads the response next.
                    source.request(Long.MAX_VALUE);
                    Buffer bufferedResponseBody = source.buffer();

                    Charset charset = UTF8_CHARSET;
                    MediaType contentType = bodyCopy.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8_CHARSET);
                    }

                    CommonHelper helper = new CommonHelper();
                    helper.logMessage("===GTechOkHttp", "responseCode: " + response.code() + " ,responseUrl:" + response.request().url().toString(), 1);
                    String responseBodyCopyString = bufferedResponseBody.clone().readString(charset);

                    core.getClientModel().getAccess_token();
                    OauthFailModel oauthFailModel = null;
                    try {
                        // Only @Expose fields are filled; a body that is not JSON raises
                        // JsonParseException and leaves the model null, so the check below is
                        // skipped.
                        oauthFailModel = new GsonBuilder()
                                // 序列化的注解
                                .excludeFieldsWithoutExposeAnnotation().create()
                                .fromJson(responseBodyCopyString, OauthFailModel.class);
                    } catch (JsonParseException ex) {
                        oauthFailModel = null;
                    }

                    // oauth error = Bad client credentials 時拋出 IOException
                    if(oauthFailModel != null && "Bad client credentials".equals(oauthFailModel.getErrorDescription())){
                        // The exception ends the call with an IOException for the caller instead
                        // of a retried request.
                        throw sneakyThrow(new IOException("1"));
                    }

                    // Any code other than 401 returns null, which makes OkHttp hand the response
                    // to the caller unchanged.
                    if (response.code() == 401 ) {
                        Context mContext = WaCareCore.getInstanceContext();
                        WaCareCore mCore = (WaCareCore) mContext.getApplicationContext();

                        UserInfoDao userInfoDAO = new UserInfoDao(mContext.getApplicationContext());
                        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDAO.getUserInfo();
                        // Without a stored user there is no retry, and the 401 goes on to the
                        // caller.
                        if (userInfoSQLiteModel == null) {
                            return null;
                        }
                        AccessTokenModel tokenInfo = new AccessTokenModel();
                        tokenInfo.setClient_id(userInfoSQLiteModel.getUid());
                        tokenInfo.setClient_secret(userInfoSQLiteModel.getUserkey());
                        tokenInfo.setGrant_type("client_credentials");

                        // The retry resends the same request with x-api-key from GTechToken,
                        // unless the request already carried that key. No token is fetched on this path.
                        String gTechToken = mCore.getApiPathModel().getGTechToken();
                        // This check ends the retries. A first 401 without the key is resent with
                        // it; if that retry also gets 401 while the token is unchanged, the header
                        // equals the token, null is returned and the 401 passes on. gTechToken
                        // must be non-null, since equals is called on it.
                        if (gTechToken.equals(response.request().header("x-api-key"))) {
                            return null;
                        }
                        return response.request()
                                .newBuilder()
                                .header("x-api-key", gTechToken)
                                .build();
                    } else {
                        return null;
                    }
                }
            };

            // Application interceptor that inspects every final response body and, for body status
            // -3 or HTTP 401, resends the request once with a token from TokenManager in
            // x-api-key.
            Interceptor interceptor3 = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    Response originalResponse = chain.proceed(request);

                    ResponseBody bodyCopy = originalResponse.body();
                    okio.BufferedSource source = bodyCopy.source();
                    source.request(Long.MAX_VALUE);
                    Buffer bufferedResponseBody = source.buffer();

                    Charset charset = UTF8_CHARSET;
                    MediaType contentType = bodyCopy.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8_CHARSET);
                    }
                    String responseBodyCopyString = bufferedResponseBody.clone().readString(charset);
                    String accessToken = core.getClientModel().getAccess_token();

                    HttpResult result = null;
                    try {
                        result = new Gson().fromJson(responseBodyCopyString, HttpResult.class);
                    } catch (JsonParseException ex) {
                        // A body that is not JSON is passed on unchanged; its buffered bytes are
                        // still readable because only a clone was consumed.
                        return originalResponse;
                    }

                    if (result != null) {
                        if (result.getStatusCode() == -3 || originalResponse.code() == 401) {
                            try {
                                accessToken = TokenManager.getValidToken(accessToken);
                                request = request.newBuilder()
                                        .header("x-api-key", accessToken)
                                        .build();
                            } finally {
                                // The first body is closed even if getValidToken throws, so its
                                // connection is released before the second proceed.
                                originalResponse.body().close();
                            }
                            // The second response is returned without being checked, so this
                            // interceptor retries at most once per call.
                            return chain.proceed(request);
                        } else {
                            return originalResponse;
                        }
                    } else {
                        return originalResponse;
                    }
                }
            };

            // Application interceptors run in the order added, so the logger wraps interceptor3
            // and sees the request once along with its final response. Because the authenticator
            // acts inside interceptor3, interceptor3 handles a 401 only when the authenticator
            // returned null for it.
            return new OkHttpClient()
                    .newBuilder()
                    .addInterceptor(interceptor)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .hostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                    .cache(new Cache(new File(context.getExternalCacheDir(), "test_cache"), 10 * 1024 * 1024))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addNetworkInterceptor(interceptor2)
                    .authenticator(authenticator)
                    .addInterceptor(interceptor3)
                    .build();

        } catch (Exception e) {
            // Any exception raised while building the client, checked or not, reaches the caller
            // as a RuntimeException with it as cause.
            throw new RuntimeException(e);
        }
    }

}
