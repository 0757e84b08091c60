/*
 * Creates the HomeNoticeDataBase from an Android Context: get() takes the Context from its
 * Provider and hands it to DatabaseModule.provideHomeNoticeDataBase, checking that the result is
 * non-null. Nothing is kept between calls, so each get() calls the module method again.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Home.HomeNotice.repository.HomeNoticeDataBase;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideHomeNoticeDataBaseFactory implements Factory<HomeNoticeDataBase> {
    private final DatabaseModule databaseModule;
    /**
     * Resolved on every get(); which Context it yields is decided by whoever built this factory.
     */
    private final Provider<Context> contextProvider;

    public ProvideHomeNoticeDataBaseFactory(DatabaseModule databaseModule, Provider<Context> context) {
        this.databaseModule = databaseModule;
        this.contextProvider = context;
    }

    public static ProvideHomeNoticeDataBaseFactory create(DatabaseModule databaseModule, Provider<Context> context) {
        return new ProvideHomeNoticeDataBaseFactory(databaseModule, context);
    }

    /**
     * Splits the Provider lookup from creation so provideNonNull can serve callers that already
     * hold a Context.
     */
    public static HomeNoticeDataBase provideFromProvider(DatabaseModule databaseModule, Provider<Context> contextProvider) {
        return provideNonNull(databaseModule, contextProvider.get());
    }

    public static HomeNoticeDataBase provideNonNull(DatabaseModule databaseModule, Context context) {
        return Preconditions.checkNotNull(databaseModule.provideHomeNoticeDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeNoticeDataBase get() {
        return provideFromProvider(databaseModule, contextProvider);
    }
}
