/*
 * Opens the LanguageDataBase from a Context: get() fetches the Context from its Provider, calls
 * DatabaseModule.provideLanguageDataBase with it, and checks that the result is non-null. No
 * instance is cached here, so each get() calls the module again.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideLanguageDataBaseFactory implements Factory<LanguageDataBase> {
    private final DatabaseModule databaseModule;
    /**
     * Queried on each get(), right before the module call.
     */
    private final Provider<Context> contextProvider;

    public ProvideLanguageDataBaseFactory(DatabaseModule databaseModule, Provider<Context> context) {
        this.databaseModule = databaseModule;
        this.contextProvider = context;
    }

    public static ProvideLanguageDataBaseFactory create(DatabaseModule databaseModule, Provider<Context> context) {
        return new ProvideLanguageDataBaseFactory(databaseModule, context);
    }

    public static LanguageDataBase provideFromProvider(DatabaseModule databaseModule, Provider<Context> contextProvider) {
        return provideNonNull(databaseModule, contextProvider.get());
    }

    /**
     * Static so it works without a factory instance; get() reaches it through provideFromProvider.
     */
    public static LanguageDataBase provideNonNull(DatabaseModule databaseModule, Context context) {
        return Preconditions.checkNotNull(databaseModule.provideLanguageDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LanguageDataBase get() {
        return provideFromProvider(databaseModule, contextProvider);
    }
}
