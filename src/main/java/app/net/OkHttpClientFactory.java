/*
 * Builds the main OkHttpClient, which signs requests with a Bearer access token, and provides the
 * static TLS helpers that turn the bundled certificate resource into a trust manager and SSL
 * context; GTechHttpClientFactory uses those helpers too. A request passes the retrying
 * interceptor, then OkHttp's follow-up stage with the authenticator, and then, on each network
 * attempt, the header interceptor. Both retry paths take the current token from the WaCareCore
 * application and pass it to TokenManager.getValidToken. The client speaks HTTP/1.1 only, checks
 * host names strictly, caches up to 10 MiB on disk and times out after 30 seconds.
 */
package app.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.WaCareInitEvent;
import com.selvedex.wacare.CommonUtility.WaCareNullPointerException;
import com.selvedex.wacare.Login.Model.AccessTokenModel;
import com.selvedex.wacare.Login.Model.OauthFailModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.display2.UserInfoDao;
import app.family3.ErrorUtil;

import okio.Buffer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Protocol;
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

public class OkHttpClientFactory {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * A request that already has an Authorization header is sent unchanged by the network
     * interceptor; a missing header gives false.
     */
    private boolean hasAuthorization(Request request) {
        return request.header("Authorization") != null ? request.header("Authorization") != "" : false;
    }

    public OkHttpClient createClient() {
        Context context = WaCareCore.getInstanceContext();
        WaCareCore core = (WaCareCore) context.getApplicationContext();
        try {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> logOkHttp(message));
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            Interceptor interceptor2 = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    if (hasAuthorization(request)) {
                        return chain.proceed(request);
                    } else {
                        // Reads the access token from WaCareCore's client model each time a
                        // request goes to the network, so a refreshed token is used by the next
                        // attempt.
                        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + core.getClientModel().getAccess_token()).build());
                    }
                }
            };

            Authenticator authenticator = new Authenticator() {
                @Override
                public Request authenticate(Route route, Response response) throws IOException {
                    ResponseBody bodyCopy = response.body();
                    okio.BufferedSource source = bodyCopy.source();
                    // Buffers the whole body; the clone read below leaves the buffer for the
                    // caller.
                    source.request(Long.MAX_VALUE);
                    Buffer bufferedResponseBody = source.buffer();

                    Charset charset = UTF8_CHARSET;
                    MediaType contentType = bodyCopy.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8_CHARSET);
                    }

                    CommonHelper helper = new CommonHelper();
                    helper.logMessage("===CommonPairs", "responseCode: " + response.code() + " ,responseUrl:" + response.request().url().toString(), 1 );
                    String responseBodyCopyString = bufferedResponseBody.clone().readString(charset);

                    // The token in use when the response arrived, later handed to TokenManager to
                    // obtain a valid one.
                    String accessToken = core.getClientModel().getAccess_token();
                    OauthFailModel oauthFailModel = null;
                    try {
                        // Only @Expose fields are filled; a non-JSON body leaves the model null,
                        // so the credentials check is skipped.
                        oauthFailModel = new GsonBuilder()
                                // 序列化的注解
                                .excludeFieldsWithoutExposeAnnotation().create()
                                .fromJson(responseBodyCopyString, OauthFailModel.class);
                    } catch (JsonParseException ex) {
                        oauthFailModel = null;
                    }

                    // oauth error = Bad client credentials 時拋出 USER_OAUTH_ERROR
                    if(oauthFailModel != null && "Bad client credentials".equals(oauthFailModel.getErrorDescription())){
                        // Thrown from authenticate, this ends the call with that error instead of
                        // a retry.
                        throw new WaCareNullPointerException(WaCareInitEvent.USER_OAUTH_ERROR);
                    }

                    // Other codes return null, and the response reaches the caller unchanged.
                    if (response.code() == 401 ) {
                        //重取Token
                        Context mContext = WaCareCore.getInstanceContext();
                        WaCareCore mCore = (WaCareCore) mContext.getApplicationContext();

                        UserInfoDao userInfoDAO = new UserInfoDao(mContext.getApplicationContext());
                        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDAO.getUserInfo();
                        if (userInfoSQLiteModel == null) {
                            // No stored user means no retry.
                            return null;
                        }
                        AccessTokenModel tokenInfo = new AccessTokenModel();
                        tokenInfo.setClient_id(userInfoSQLiteModel.getUid());
                        tokenInfo.setClient_secret(userInfoSQLiteModel.getUserkey());
                        tokenInfo.setGrant_type("client_credentials");

                        //取得最新 AccessToken
                        accessToken = TokenManager.getValidToken(accessToken);
                        // The same request is resent with the new Bearer token. Nothing here stops
                        // repeats, so if the server keeps answering 401, only OkHttp's own
                        // follow-up limit ends the retries.
                        return response.request().newBuilder().header("Authorization", "Bearer " + accessToken).build();
                    } else {
                        return null;
                    }
                }
            };

            // Application interceptor that inspects every final response body and, for body status
            // -3 or HTTP 401, resends once with a Bearer token from TokenManager.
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
                        // A non-JSON body is returned as received, because only a clone of its
                        // buffer was read.
                        return originalResponse;
                    }

                    if (result != null) {
                        if (result.getStatusCode() == -3 || originalResponse.code() == 401) {
                            try {
                                accessToken = TokenManager.getValidToken(accessToken);
                                request = request.newBuilder()
                                        .header("Authorization", "Bearer " + accessToken)
                                        .build();
                            } finally {
                                // The first body is closed even if fetching the token throws,
                                // which releases its connection before the resend.
                                originalResponse.body().close();
                            }
                            // Returned unchecked, so this interceptor resends at most once per
                            // call.
                            return chain.proceed(request);
                        } else {
                            return originalResponse;
                        }
                    } else {
                        return originalResponse;
                    }
                }
            };

            new OkHttpClient();
            try {

                CombinedTrustManager trustManager = createTrustManager(context);
                SSLContext sslContext = createSslContext(trustManager);
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                // TLS relies on the trust manager built from the bundled certificate, host names
                // are checked with the strict verifier, and responses are cached up to 10 * 1024 *
                // 1024 bytes in test_cache under the external cache directory.
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                        // Ignore Http2
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .hostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                        .cache(new Cache(new File(context.getExternalCacheDir(), "test_cache"), 10 * 1024 * 1024));

                // interceptor3 is the only application interceptor, so it sees the response only
                // after the authenticator has acted. A 401 is first retried by the authenticator,
                // and only a 401 for which it returned null reaches interceptor3.
                return clientBuilder
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .addNetworkInterceptor(interceptor2)
                        .authenticator(authenticator)
                        .addInterceptor(interceptor3)
                        .build();

            } catch (GeneralSecurityException e) {
                // The outer catch wraps this RuntimeException once more, so a TLS setup failure
                // reaches the caller as a RuntimeException whose cause is a RuntimeException
                // holding the security exception.
                ErrorUtil.logExceptionWithTag("===CommonPairs", "init SSLSocketFactory error:", e);
                throw new RuntimeException(e);
            }


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Create {@link CombinedTrustManager} from the raw certificate resource
     */
    public static CombinedTrustManager createTrustManager(Context context) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Reads the certificate bundled as raw resource wacarelive; the stream is closed whether
        // or not parsing succeeds, and a failure while closing is ignored.
        InputStream inputStream = context.getResources().openRawResource(R.raw.wacarelive);

        try {
            CombinedTrustManager trustManager = trustManagerFromStream(inputStream);
            return trustManager;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Create SslContext from a {@link CombinedTrustManager}
     */
    public static SSLContext createSslContext(CombinedTrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        // No key managers are given, so the client presents no certificate, and null for the
        // random source selects the default.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return sslContext;
    }

    /**
     * Sends one OkHttp log line to CommonHelper under the ===CommonPairs tag.
     */
    private static void logOkHttp(String msg) {
        CommonHelper helper = new CommonHelper();
        helper.logMessage("===CommonPairs", "OkHttp : " + msg , 2);
    }

    /**
     * Load the X.509 certificates of the stream into a key store and create a
     * {@link CombinedTrustManager} from it.
     */
    private static CombinedTrustManager trustManagerFromStream(InputStream caCertInputStream)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Pick X.509 Algorithm
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // Reads every certificate in the stream. An empty result throws IllegalArgumentException,
        // an unchecked exception that the throws clause does not list.
        Collection<? extends Certificate> caCerts1 = certificateFactory.generateCertificates(caCertInputStream);

        if (caCerts1.isEmpty())
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");

        // Put the certificates a key store.
        char[] password = "password".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            // Loading from null creates an empty key store; an IOException here is logged, and
            // building continues.
            keyStore.load(null, null);
        } catch (IOException e) {
            ErrorUtil.logExceptionWithTag("===CommonPairs", "trustManagerForCertificates error", e);
        }
        int index = 0;
        // Copy all CAs into key store
        for (Certificate cert : caCerts1) {
            // Aliases are the running index as text, so two certificates are stored as "0" and "1"
            // in stream order.
            keyStore.setCertificateEntry(Integer.toString(index++), cert);
        }

        // Initialize a key manager factory with the key store
        KeyManagerFactory kmFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmFactory.init(keyStore, null);


        // Retrieve the trust manager
        CombinedTrustManager trustManager = new CombinedTrustManager(keyStore);
        return trustManager;
    }
}
