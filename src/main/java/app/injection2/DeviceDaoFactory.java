/*
 * Supplies a DeviceDAOModel on demand: get() passes the stored DatabaseModule and DeviceDao
 * provider to provideDeviceDao, which pulls a DeviceDao and hands it to proxyProvideDeviceDao,
 * where the module's provideDeviceDAOModel builds the result. Nothing is cached, so each get()
 * asks the provider and the module again. The DeviceDao it consumes is the type
 * DeviceDatabaseFactory supplies.
 */
package app.injection2;

import app.display2.DeviceDao;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import inject.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceDaoFactory implements Factory<DeviceDAOModel> {
    private final DatabaseModule appModule;
    private final Provider<DeviceDao> deviceDatabaseProvider;

    public DeviceDaoFactory(DatabaseModule appModule, Provider<DeviceDao> deviceDatabaseProvider) {
        this.appModule = appModule;
        this.deviceDatabaseProvider = deviceDatabaseProvider;
    }

    public static DeviceDaoFactory create(DatabaseModule appModule, Provider<DeviceDao> deviceDatabaseProvider) {
        return new DeviceDaoFactory(appModule, deviceDatabaseProvider);
    }

    public static DeviceDAOModel provideDeviceDao(DatabaseModule appModule, Provider<DeviceDao> deviceDatabaseProvider) {
        // Reading the provider here rather than in the constructor puts off getting the DeviceDao
        // until a DeviceDAOModel is actually requested.
        return proxyProvideDeviceDao(appModule, deviceDatabaseProvider.get());
    }

    public static DeviceDAOModel proxyProvideDeviceDao(DatabaseModule appModule, DeviceDao deviceDao) {
        // A null from the module throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(appModule.provideDeviceDAOModel(deviceDao), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceDAOModel get() {
        return provideDeviceDao(appModule, deviceDatabaseProvider);
    }
}
