package app.injection2;

import app.language.dao.LanguageDao;
import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Builds a LanguageDao from a LanguageDataBase through DatabaseModule.provideLanguageDao.
 */
public final class ProvideLanguageDaoFactory implements c_2<LanguageDao> {
    private final DatabaseModule databaseModule;
    private final a_2<LanguageDataBase> languageDataBaseProvider;

    public ProvideLanguageDaoFactory(DatabaseModule databaseModule, a_2<LanguageDataBase> languageDataBase) {
        this.databaseModule = databaseModule;
        this.languageDataBaseProvider = languageDataBase;
    }

    /**
     * Static creation lets generated wiring build this without calling the constructor directly.
     */
    public static ProvideLanguageDaoFactory create(DatabaseModule databaseModule, a_2<LanguageDataBase> languageDataBase) {
        return new ProvideLanguageDaoFactory(databaseModule, languageDataBase);
    }

    /**
     * The database is fetched from its holder first, so the DAO is always built on a resolved
     * database.
     */
    public static LanguageDao provideFromProvider(DatabaseModule databaseModule, a_2<LanguageDataBase> languageDataBaseProvider) {
        return provideNonNull(databaseModule, languageDataBaseProvider.get());
    }

    /**
     * Static so callers holding a LanguageDataBase can skip the holder; the message states that
     * the DAO must not be null.
     */
    public static LanguageDao provideNonNull(DatabaseModule databaseModule, LanguageDataBase db) {
        return f_2.b(databaseModule.provideLanguageDao(db), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() fetches the database and calls the module again; this class keeps no result.
     */
    @Override
    public LanguageDao get() {
        return provideFromProvider(databaseModule, languageDataBaseProvider);
    }
}
