package app.injection2;

import android.app.Application;
import android.content.Context;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives the app Context. AppModule returns the Application that provider supplies as that Context.
 */
public final class ApplicationContextFactory implements c_2<Context> {
    private final AppModule module;
    private final a_2<Application> provider;

    public ApplicationContextFactory(AppModule module, a_2<Application> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ApplicationContextFactory create(AppModule module, a_2<Application> provider) {
        return new ApplicationContextFactory(module, provider);
    }

    /**
     * Nothing is kept here, so every call asks provider for the Application again.
     */
    public static Context provideInstance(AppModule module, a_2<Application> provider) {
        return proxyProvideApplicationContext(module, provider.get());
    }

    public static Context proxyProvideApplicationContext(AppModule instance, Application application) {
        // The Context from AppModule goes through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideApplicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideInstance(module, provider);
    }
}
