/*
 * Supplies WaCareCore from AppModule.provideWaCareCore, fed the Application resolved from its
 * Provider on each get(); Preconditions.checkNotNull guards the result. No instance is kept here,
 * so repeated get() calls reach the module each time.
 */
package app.injection2;

import android.app.Application;

import com.selvedex.wacare.MainPage.WaCareCore;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideWaCareCoreFactory implements Factory<WaCareCore> {
    private final AppModule appModule;
    /**
     * Provides the Application rather than a plain Context, matching the parameter of
     * provideWaCareCore.
     */
    private final Provider<Application> applicationProvider;

    public ProvideWaCareCoreFactory(AppModule appModule, Provider<Application> application) {
        this.appModule = appModule;
        this.applicationProvider = application;
    }

    public static ProvideWaCareCoreFactory create(AppModule appModule, Provider<Application> application) {
        return new ProvideWaCareCoreFactory(appModule, application);
    }

    /**
     * Resolves the Application, then delegates to provideNonNull.
     */
    public static WaCareCore provideFromProvider(AppModule appModule, Provider<Application> applicationProvider) {
        return provideNonNull(appModule, applicationProvider.get());
    }

    public static WaCareCore provideNonNull(AppModule appModule, Application application) {
        return Preconditions.checkNotNull(appModule.provideWaCareCore(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WaCareCore get() {
        return provideFromProvider(appModule, applicationProvider);
    }
}
