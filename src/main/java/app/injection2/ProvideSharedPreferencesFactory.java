/*
 * Supplies SharedPreferences from AppModule.provideDeepLinkPreferences, given a Context resolved
 * from its Provider on each get(); Preconditions.checkNotNull guards the result, and no instance
 * is cached here.
 */
package app.injection2;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    /**
     * AppModule, not DatabaseModule, owns the method this factory calls.
     */
    private final AppModule appModule;
    private final Provider<Context> contextProvider;

    public ProvideSharedPreferencesFactory(AppModule appModule, Provider<Context> context) {
        this.appModule = appModule;
        this.contextProvider = context;
    }

    public static ProvideSharedPreferencesFactory create(AppModule appModule, Provider<Context> context) {
        return new ProvideSharedPreferencesFactory(appModule, context);
    }

    public static SharedPreferences provideFromProvider(AppModule appModule, Provider<Context> contextProvider) {
        return provideNonNull(appModule, contextProvider.get());
    }

    /**
     * Whatever preferences provideDeepLinkPreferences returns for this Context is what each
     * SharedPreferences request through this factory receives.
     */
    public static SharedPreferences provideNonNull(AppModule appModule, Context context) {
        return Preconditions.checkNotNull(appModule.provideDeepLinkPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return provideFromProvider(appModule, contextProvider);
    }
}
