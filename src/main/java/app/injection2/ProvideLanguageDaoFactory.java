/*
 * Derives a LanguageDao from a LanguageDataBase: get() resolves the database through its Provider,
 * passes it to DatabaseModule.provideLanguageDao, and Preconditions.checkNotNull guards the
 * returned DAO. Each get() runs this again, with no cached result.
 */
package app.injection2;

import app.language.dao.LanguageDao;
import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideLanguageDaoFactory implements Factory<LanguageDao> {
    private final DatabaseModule databaseModule;
    /**
     * Read once per get() and before provideLanguageDao, so the database exists before the DAO is
     * derived from it.
     */
    private final Provider<LanguageDataBase> languageDataBaseProvider;

    public ProvideLanguageDaoFactory(DatabaseModule databaseModule, Provider<LanguageDataBase> languageDataBase) {
        this.databaseModule = databaseModule;
        this.languageDataBaseProvider = languageDataBase;
    }

    public static ProvideLanguageDaoFactory create(DatabaseModule databaseModule, Provider<LanguageDataBase> languageDataBase) {
        return new ProvideLanguageDaoFactory(databaseModule, languageDataBase);
    }

    public static LanguageDao provideFromProvider(DatabaseModule databaseModule, Provider<LanguageDataBase> languageDataBaseProvider) {
        return provideNonNull(databaseModule, languageDataBaseProvider.get());
    }

    /**
     * Entry point for callers already holding a LanguageDataBase; it skips the Provider step.
     */
    public static LanguageDao provideNonNull(DatabaseModule databaseModule, LanguageDataBase db) {
        return Preconditions.checkNotNull(databaseModule.provideLanguageDao(db), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LanguageDao get() {
        return provideFromProvider(databaseModule, languageDataBaseProvider);
    }
}
