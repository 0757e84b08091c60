/*
 * Builds a HomeNoticeDao from a HomeNoticeDataBase: get() pulls the database from its Provider,
 * passes it to DatabaseModule.provideHomeNoticeDao, and runs the result through
 * Preconditions.checkNotNull. No value is cached, so every get() repeats both steps.
 */
package app.injection2;

import app.homenotice.HomeNoticeDao;
import com.selvedex.wacare.SQLite.Home.HomeNotice.repository.HomeNoticeDataBase;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideHomeNoticeDaoFactory implements Factory<HomeNoticeDao> {
    private final DatabaseModule databaseModule;
    /**
     * Asked once per get(), before the module method runs; the DAO comes from whatever database
     * this provider returns at that moment.
     */
    private final Provider<HomeNoticeDataBase> homeNoticeDataBaseProvider;

    public ProvideHomeNoticeDaoFactory(DatabaseModule databaseModule, Provider<HomeNoticeDataBase> homeNoticeDataBase) {
        this.databaseModule = databaseModule;
        this.homeNoticeDataBaseProvider = homeNoticeDataBase;
    }

    public static ProvideHomeNoticeDaoFactory create(DatabaseModule databaseModule, Provider<HomeNoticeDataBase> homeNoticeDataBase) {
        return new ProvideHomeNoticeDaoFactory(databaseModule, homeNoticeDataBase);
    }

    public static HomeNoticeDao provideFromProvider(DatabaseModule databaseModule, Provider<HomeNoticeDataBase> homeNoticeDataBaseProvider) {
        return provideNonNull(databaseModule, homeNoticeDataBaseProvider.get());
    }

    /**
     * Usable without a Provider when the caller already holds the database.
     */
    public static HomeNoticeDao provideNonNull(DatabaseModule databaseModule, HomeNoticeDataBase db) {
        return Preconditions.checkNotNull(databaseModule.provideHomeNoticeDao(db), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeNoticeDao get() {
        return provideFromProvider(databaseModule, homeNoticeDataBaseProvider);
    }
}
