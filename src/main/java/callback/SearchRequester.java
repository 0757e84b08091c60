package callback;

import android.content.Context;
import android.net.Uri;

import com.linecorp.linesdk.auth.LineLoginResult;
import com.selvedex.wacare.Login.Model.LoginWithThirdPartyModel;

import java.util.Map;

import app.login.callback.LoginThirdPartyView;

/**
 * Builds the share links of pages (page url plus the given query parameters) and hands them back
 * through a StringPairCallback with the caller's type, and passes a LINE login on to the login
 * screen. The link handed back is the long link: no short-link service is on the class path.
 */
public final class SearchRequester {

    private SearchRequester() {
    }

    public static String appendQueryParams(Map<String, String> params, Context context, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String buildLinkWithParameters(Map<String, String> params, Context context, String url) {
        return appendQueryParams(params, context, url);
    }

    public static void createDynamicLink(String url, Context context, Map<String, String> params,
                                         String type, StringPairCallback callback) {
        callback.onStrings(appendQueryParams(params, context, url), type);
    }

    public static void createDynamicLink(String url, StringPairCallback callback, Map<String, String> params,
                                         String type, Context context, String packageName) {
        createDynamicLink(url, context, params, type, callback);
    }

    public static void request(String url, Context context, Map<String, String> params,
                               String type, StringPairCallback callback) {
        createDynamicLink(url, context, params, type, callback);
    }

    public static void requestDynamicLink(String url, Context context, Map<String, String> params,
                                          String type, StringPairCallback callback) {
        createDynamicLink(url, context, params, type, callback);
    }

    public static void requestShareLink(String url, StringPairCallback callback, Map<String, String> params,
                                        String type, Context context) {
        createDynamicLink(url, context, params, type, callback);
    }

    public static void requestConsultLink(String url, Context context, Map<String, String> params,
                                          String type, StringPairCallback callback, String packageName) {
        createDynamicLink(url, context, params, type, callback);
    }

    /** A successful LINE login goes on as a "Line" third-party login; any other result fails. */
    public static void handleLineLogin(Context context, LoginThirdPartyView view, LineLoginResult result) {
        if (result == null || !result.isSuccess()) {
            view.onThirdPartyLoginFailed();
            return;
        }
        LoginWithThirdPartyModel model = new LoginWithThirdPartyModel();
        model.getThirdPartyInfo().setLoginType("Line");
        view.onThirdPartyLoginSuccess(model);
    }

    public static void handleLineLoginResult(Context context, LoginThirdPartyView view, LineLoginResult result) {
        handleLineLogin(context, view, result);
    }
}
