/*
 * Supplies the application Context by passing the Application from its provider to
 * AppModule.provideApplicationContext. Each get() goes through the static provideInstance, which
 * asks the provider again every time and stores nothing.
 */
package app.injection2;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
    private final AppModule module;
    private final Provider<Application> provider;

    /**
     * Keeps the module and the provider exactly as given, with no null check here, so a null shows
     * up only when get() dereferences it.
     */
    public ApplicationContextFactory(AppModule module, Provider<Application> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ApplicationContextFactory create(AppModule module, Provider<Application> provider) {
        return new ApplicationContextFactory(module, provider);
    }

    public static Context provideInstance(AppModule module, Provider<Application> provider) {
        return proxyProvideApplicationContext(module, provider.get());
    }

    /**
     * This static form is for callers that already hold the Application and the module, so the
     * provider is skipped.
     */
    public static Context proxyProvideApplicationContext(AppModule instance, Application application) {
        // The Context from AppModule goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideApplicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideInstance(module, provider);
    }
}
