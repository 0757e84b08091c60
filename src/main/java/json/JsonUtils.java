/*
 * Wraps one lazily created, shared Gson instance in JSON conversion helpers that return null
 * instead of throwing, both for null input and for any exception during conversion.
 */
package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    private static Object gsonInstance = null;
    /**
     * Null means not checked yet; the first call to isGsonAvailable caches the result of the class
     * lookup.
     */
    private static Boolean gsonAvailable = null;

    public static <T> T fromJson2(String json, Type typeOfT) {
        T obj = null;
        if (json != null) {
            try {
                return gson().fromJson(json, typeOfT);
            } catch (Exception e) {
                // Malformed input yields null, the same as null input, so callers cannot tell the
                // two apart.
                return obj;
            }
        }
        return obj;
    }

    public static Gson gson() {
        if (gsonInstance == null) {
            gsonInstance = new Gson();
        }
        return (Gson) gsonInstance;
    }

    public static boolean isGsonAvailable() {
        if (gsonAvailable == null) {
            try {
                Class.forName("com.google.gson.Gson");
                gsonAvailable = Boolean.valueOf(true);
            } catch (Exception e) {
                gsonAvailable = Boolean.valueOf(false);
            }
        }
        return gsonAvailable.booleanValue();
    }

    public static String toJson2(Object jsonObject) {
        String str = null;
        if (jsonObject != null) {
            try {
                return gson().toJson(jsonObject);
            } catch (Exception e) {
                return str;
            }
        }
        return str;
    }
}
