/*
 * Supplies the shared SharedPreferences file whose name comes from WaCareCore. It does this by
 * handing a Context and a WaCareCore to AppModule.provideAllSharePreferences. get() and the static
 * provideInstance both pull fresh values from the two providers on every call and keep nothing, so
 * any reuse of the result depends on the providers and on how Android handles preference files.
 */
package app.injection2;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvedex.wacare.MainPage.WaCareCore;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class AllSharePreferencesFactory implements Factory<SharedPreferences> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<WaCareCore> coreProvider;

    public AllSharePreferencesFactory(AppModule module, Provider<Context> contextProvider, Provider<WaCareCore> coreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.coreProvider = coreProvider;
    }

    public static AllSharePreferencesFactory create(AppModule module, Provider<Context> contextProvider, Provider<WaCareCore> coreProvider) {
        return new AllSharePreferencesFactory(module, contextProvider, coreProvider);
    }

    /**
     * Resolves the context first and the core second, then passes both straight to the proxy, so
     * no value is stored between calls.
     */
    public static SharedPreferences provideInstance(AppModule module, Provider<Context> contextProvider, Provider<WaCareCore> coreProvider) {
        return proxyProvideAllSharePreferences(module, contextProvider.get(), coreProvider.get());
    }

    /**
     * This is a static entry point that needs no factory instance, for a caller that already holds
     * the module, the Context and the WaCareCore.
     */
    public static SharedPreferences proxyProvideAllSharePreferences(AppModule instance, Context context, WaCareCore waCareCore) {
        // The preferences from AppModule go through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideAllSharePreferences(context, waCareCore), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(module, contextProvider, coreProvider);
    }
}
