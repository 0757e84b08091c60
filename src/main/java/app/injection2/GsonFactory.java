/*
 * Lets get() and the static provideGson share one path into proxyProvideGson, so code holding only
 * a GsonModule can obtain a Gson the same way without building a factory.
 */
package app.injection2;

import com.google.gson.Gson;
import inject.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Gson that GsonModule creates. Each get() calls createGson again.
 */
public final class GsonFactory implements Factory<Gson> {
    private final GsonModule appModule;

    public GsonFactory(GsonModule appModule) {
        this.appModule = appModule;
    }

    public static GsonFactory create(GsonModule appModule) {
        return new GsonFactory(appModule);
    }

    public static Gson provideGson(GsonModule appModule) {
        return proxyProvideGson(appModule);
    }

    public static Gson proxyProvideGson(GsonModule appModule) {
        // A null from createGson raises NullPointerException with this message rather than
        // reaching the caller.
        return Preconditions.checkNotNull(appModule.createGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Gson get() {
        return provideGson(appModule);
    }
}
