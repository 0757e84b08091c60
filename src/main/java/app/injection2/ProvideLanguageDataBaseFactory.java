package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Builds the LanguageDataBase from a Context through DatabaseModule.provideLanguageDataBase.
 */
public final class ProvideLanguageDataBaseFactory implements c_2<LanguageDataBase> {
    private final DatabaseModule databaseModule;
    private final a_2<Context> contextProvider;

    public ProvideLanguageDataBaseFactory(DatabaseModule databaseModule, a_2<Context> context) {
        this.databaseModule = databaseModule;
        this.contextProvider = context;
    }

    /**
     * Static creation lets generated wiring build this without calling the constructor directly.
     */
    public static ProvideLanguageDataBaseFactory create(DatabaseModule databaseModule, a_2<Context> context) {
        return new ProvideLanguageDataBaseFactory(databaseModule, context);
    }

    /**
     * The context is fetched from its holder on every call, before the module runs.
     */
    public static LanguageDataBase provideFromProvider(DatabaseModule databaseModule, a_2<Context> contextProvider) {
        return provideNonNull(databaseModule, contextProvider.get());
    }

    /**
     * Static so callers holding a Context can skip the holder; the message states that the
     * database must not be null.
     */
    public static LanguageDataBase provideNonNull(DatabaseModule databaseModule, Context context) {
        return f_2.b(databaseModule.provideLanguageDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() calls the module again; this class keeps no database instance.
     */
    @Override
    public LanguageDataBase get() {
        return provideFromProvider(databaseModule, contextProvider);
    }
}
