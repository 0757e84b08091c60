package app.injection2;

import android.app.Application;

import com.selvedex.wacare.MainPage.WaCareCore;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Builds WaCareCore from the Application through AppModule.provideWaCareCore.
 */
public final class ProvideWaCareCoreFactory implements c_2<WaCareCore> {
    private final AppModule appModule;
    private final a_2<Application> applicationProvider;

    public ProvideWaCareCoreFactory(AppModule appModule, a_2<Application> application) {
        this.appModule = appModule;
        this.applicationProvider = application;
    }

    /**
     * Static creation lets generated wiring build this without calling the constructor directly.
     */
    public static ProvideWaCareCoreFactory create(AppModule appModule, a_2<Application> application) {
        return new ProvideWaCareCoreFactory(appModule, application);
    }

    /**
     * The Application is fetched from its holder on every call, before the module runs.
     */
    public static WaCareCore provideFromProvider(AppModule appModule, a_2<Application> applicationProvider) {
        return provideNonNull(appModule, applicationProvider.get());
    }

    /**
     * Static so callers holding an Application can skip the holder; the message states that
     * WaCareCore must not be null.
     */
    public static WaCareCore provideNonNull(AppModule appModule, Application application) {
        return f_2.b(appModule.provideWaCareCore(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() calls the module again; this class keeps no instance.
     */
    @Override
    public WaCareCore get() {
        return provideFromProvider(appModule, applicationProvider);
    }
}
