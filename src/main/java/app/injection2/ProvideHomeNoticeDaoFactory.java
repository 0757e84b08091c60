package app.injection2;

import app.homenotice.HomeNoticeDao;
import com.selvedex.wacare.SQLite.Home.HomeNotice.repository.HomeNoticeDataBase;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Builds a HomeNoticeDao from a HomeNoticeDataBase by way of DatabaseModule.provideHomeNoticeDao.
 */
public final class ProvideHomeNoticeDaoFactory implements c_2<HomeNoticeDao> {
    private final DatabaseModule databaseModule;
    private final a_2<HomeNoticeDataBase> homeNoticeDataBaseProvider;

    public ProvideHomeNoticeDaoFactory(DatabaseModule databaseModule, a_2<HomeNoticeDataBase> homeNoticeDataBase) {
        this.databaseModule = databaseModule;
        this.homeNoticeDataBaseProvider = homeNoticeDataBase;
    }

    /**
     * Static creation lets generated wiring build this without calling the constructor directly.
     */
    public static ProvideHomeNoticeDaoFactory create(DatabaseModule databaseModule, a_2<HomeNoticeDataBase> homeNoticeDataBase) {
        return new ProvideHomeNoticeDaoFactory(databaseModule, homeNoticeDataBase);
    }

    /**
     * The database is fetched from its holder first, so its setup runs before the DAO is built.
     */
    public static HomeNoticeDao provideFromProvider(DatabaseModule databaseModule, a_2<HomeNoticeDataBase> homeNoticeDataBaseProvider) {
        return provideNonNull(databaseModule, homeNoticeDataBaseProvider.get());
    }

    /**
     * Static so callers holding a HomeNoticeDataBase can skip the holder; the message states that
     * the DAO binding must not be null.
     */
    public static HomeNoticeDao provideNonNull(DatabaseModule databaseModule, HomeNoticeDataBase db) {
        return f_2.b(databaseModule.provideHomeNoticeDao(db), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() fetches the database and calls the module again; this class keeps no result.
     */
    @Override
    public HomeNoticeDao get() {
        return provideFromProvider(databaseModule, homeNoticeDataBaseProvider);
    }
}
