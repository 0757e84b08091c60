package com.selvedex.wacare.WaCareAPI.common.Model;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import converter.ConverterFactory;

import java.lang.reflect.Type;

import jsonconverter.GsonConverterFactory;

import net.LegacyHttpClientFactory;
import app.net.OkHttpClientFactory;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit instances for the API interfaces. Both builders share one Gson setup that
 * writes only fields marked with Expose, parses leniently, and writes whole-number Double values
 * as integers.
 */
public class RetrofitFactory {

    /**
     * keepNulls adds serializeNulls, so null Expose fields go out as JSON null instead of being
     * left out. Converters are tried in the order added, so ConverterFactory gets the first chance
     * at each type and Gson handles what it declines.
     */
    public Retrofit buildRetrofit(String baseUrl, boolean keepNulls) {
        OkHttpClientFactory client = new OkHttpClientFactory();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.createClient())
                .addConverterFactory(ConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        (keepNulls ? new GsonBuilder().registerTypeAdapter(Double.class,
                                (JsonSerializer<Double>) RetrofitFactory::serializeDoubleKeepNulls)
                                .excludeFieldsWithoutExposeAnnotation()
                                .serializeNulls()
                                : new GsonBuilder().registerTypeAdapter(Double.class,
                                (JsonSerializer<Double>) RetrofitFactory::serializeDoubleDefault)
                                .excludeFieldsWithoutExposeAnnotation()
                        ).setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Same setup as buildRetrofit, but the HTTP client comes from LegacyHttpClientFactory.
     */
    public Retrofit buildLegacyRetrofit(String baseUrl, boolean keepNulls) {
        LegacyHttpClientFactory client = new LegacyHttpClientFactory();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.createClient())
                .addConverterFactory(ConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        (keepNulls ? new GsonBuilder().registerTypeAdapter(Double.class,
                                (JsonSerializer<Double>) RetrofitFactory::serializeDoubleLegacyKeepNulls)
                                .excludeFieldsWithoutExposeAnnotation()
                                .serializeNulls()
                                : new GsonBuilder().registerTypeAdapter(Double.class,
                                (JsonSerializer<Double>) RetrofitFactory::serializeDoubleLegacyDefault)
                                .excludeFieldsWithoutExposeAnnotation()
                        ).setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }

    // Whole-number doubles are written as integers.
    private static JsonElement serializeDoubleKeepNulls(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // The long is widened back to double for the compare. For example, 3.0 becomes 3, 3.5
        // stays 3.5, and -0.0 becomes 0. NaN, infinities and values beyond the long range fail the
        // test and stay doubles.
        if (src == src.longValue()) {
            return new JsonPrimitive(src.longValue());
        }
        return new JsonPrimitive(src);
    }

    /**
     * Same rule as serializeDoubleKeepNulls. Whether nulls are written is decided by the builder,
     * not here.
     */
    private static JsonElement serializeDoubleDefault(Double src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == src.longValue()) {
            return new JsonPrimitive(src.longValue());
        }
        return new JsonPrimitive(src);
    }

    /**
     * Same rule as serializeDoubleKeepNulls.
     */
    private static JsonElement serializeDoubleLegacyKeepNulls(Double src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == src.longValue()) {
            return new JsonPrimitive(src.longValue());
        }
        return new JsonPrimitive(src);
    }

    /**
     * Same rule as serializeDoubleKeepNulls.
     */
    private static JsonElement serializeDoubleLegacyDefault(Double src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == src.longValue()) {
            return new JsonPrimitive(src.longValue());
        }
        return new JsonPrimitive(src);
    }
}
