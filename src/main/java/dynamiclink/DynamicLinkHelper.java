package dynamiclink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Makes the share link of a page: the page's url with the analytics values (source, type ...)
 * as query parameters, handed to the listener.
 */
public final class DynamicLinkHelper {

    private DynamicLinkHelper() {
    }

    public static void createLink(String url, Context context, Map<String, String> analytics, String type,
                                  DynamicLinkListener listener) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (analytics != null) {
            for (Map.Entry<String, String> entry : analytics.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.appendQueryParameter("utm_source", context.getPackageName());
        builder.appendQueryParameter("utm_campaign", type);
        listener.onDynamicLinkCreated(builder.build().toString(), type);
    }
}
