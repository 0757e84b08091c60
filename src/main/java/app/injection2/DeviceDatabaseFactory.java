/*
 * Supplies a DeviceDao built from an Android Context: get() reads a Context from contextProvider
 * and passes it with the stored DatabaseModule to provideDeviceModel. Each get() repeats both
 * calls, and no instance is kept here. The static methods reach the same path for callers that
 * already hold a module, or a Context as well.
 */
package app.injection2;

import android.content.Context;

import app.display2.DeviceDao;
import inject.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceDatabaseFactory implements Factory<DeviceDao> {
    private final DatabaseModule appModule;
    private final Provider<Context> contextProvider;

    public DeviceDatabaseFactory(DatabaseModule appModule, Provider<Context> contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    public static DeviceDatabaseFactory create(DatabaseModule appModule, Provider<Context> contextProvider) {
        return new DeviceDatabaseFactory(appModule, contextProvider);
    }

    public static DeviceDao provideDeviceDatabase(DatabaseModule appModule, Provider<Context> contextProvider) {
        return proxyProvideDeviceDatabase(appModule, contextProvider.get());
    }

    public static DeviceDao proxyProvideDeviceDatabase(DatabaseModule appModule, Context context) {
        // checkNotNull turns a null DeviceDao from the module into a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(appModule.provideDeviceModel(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceDao get() {
        return provideDeviceDatabase(appModule, contextProvider);
    }
}
