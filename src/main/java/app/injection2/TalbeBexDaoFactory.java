/*
 * Turns a TalbeBexDataBase into a TalbeBexDao: get() hands the stored module and provider to
 * provideTalbeBexDao, which pulls the database and passes it to proxyProvideTalbeBexDao for the
 * module's provideTalbeBexDao call. The static methods let callers skip the instance when they
 * already hold a module, or a database as well. TalbeBexDataBase is the type
 * TalbeBexDatabaseFactory produces.
 */
package app.injection2;

import app.talbebex.dao.TalbeBexDao;
import com.selvedex.wacare.SQLite.Family.TalbeBex.repository.TalbeBexDataBase;
import inject.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a TalbeBexDao made by DatabaseModule from a TalbeBexDataBase. Each get() asks both
 * the provider and the module again.
 */
public final class TalbeBexDaoFactory implements Factory<TalbeBexDao> {
    private final DatabaseModule appModule;
    private final Provider<TalbeBexDataBase> talbeBexDatabaseProvider;

    public TalbeBexDaoFactory(DatabaseModule appModule, Provider<TalbeBexDataBase> talbeBexDatabaseProvider) {
        this.appModule = appModule;
        this.talbeBexDatabaseProvider = talbeBexDatabaseProvider;
    }

    public static TalbeBexDaoFactory create(DatabaseModule appModule, Provider<TalbeBexDataBase> talbeBexDatabaseProvider) {
        return new TalbeBexDaoFactory(appModule, talbeBexDatabaseProvider);
    }

    public static TalbeBexDao provideTalbeBexDao(DatabaseModule appModule, Provider<TalbeBexDataBase> talbeBexDatabaseProvider) {
        // The provider is read on every call, so each DAO is built over whatever database the
        // provider returns at that moment.
        return proxyProvideTalbeBexDao(appModule, talbeBexDatabaseProvider.get());
    }

    public static TalbeBexDao proxyProvideTalbeBexDao(DatabaseModule appModule, TalbeBexDataBase talbeBexDataBase) {
        // A null DAO from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(appModule.provideTalbeBexDao(talbeBexDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TalbeBexDao get() {
        return provideTalbeBexDao(appModule, talbeBexDatabaseProvider);
    }
}
