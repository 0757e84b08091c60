package dynamiclink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import callback.SearchRequester;

/**
 * Makes the share link of a page: the page's url with the analytics values (source, type ...)
 * as query parameters, handed to the listener.
 */
public final class DynamicLinkHelper {

    private DynamicLinkHelper() {
    }

    public static void createLink(String url, Context context, Map<String, String> analytics, String type,
                                  DynamicLinkListener listener) {
        Uri.Builder builder = Uri.parse(SearchRequester.appendQueryParams(analytics, context, url)).buildUpon();
        builder.appendQueryParameter("utm_source", context.getPackageName());
        builder.appendQueryParameter("utm_campaign", type);
        listener.onDynamicLinkCreated(builder.build().toString(), type);
    }
}
