/*
 * Turns an Android Context into a TalbeBexDataBase through the module's provideTalbeBexDataBase:
 * get() routes through provideTalbeBexDatabase, which reads the Context, then
 * proxyProvideTalbeBexDatabase, which calls the module. Its output type is what the provider in
 * TalbeBexDaoFactory yields, and the static proxy can be called directly with a Context already in
 * hand.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.TalbeBex.repository.TalbeBexDataBase;
import inject.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a TalbeBexDataBase that DatabaseModule builds from a Context. Each get() calls the
 * module again.
 */
public final class TalbeBexDatabaseFactory implements Factory<TalbeBexDataBase> {
    private final DatabaseModule appModule;
    private final Provider<Context> contextProvider;

    public TalbeBexDatabaseFactory(DatabaseModule appModule, Provider<Context> contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    public static TalbeBexDatabaseFactory create(DatabaseModule appModule, Provider<Context> contextProvider) {
        return new TalbeBexDatabaseFactory(appModule, contextProvider);
    }

    public static TalbeBexDataBase provideTalbeBexDatabase(DatabaseModule appModule, Provider<Context> contextProvider) {
        // contextProvider.get() runs before the module call, so a failure there stops construction
        // before the module is touched.
        return proxyProvideTalbeBexDatabase(appModule, contextProvider.get());
    }

    public static TalbeBexDataBase proxyProvideTalbeBexDatabase(DatabaseModule appModule, Context context) {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(appModule.provideTalbeBexDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TalbeBexDataBase get() {
        return provideTalbeBexDatabase(appModule, contextProvider);
    }
}
