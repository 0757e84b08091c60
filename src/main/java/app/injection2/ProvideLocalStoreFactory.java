/*
 * Supplies a LightSummaryDao from a Context: get() takes the Context from its Provider and calls
 * DatabaseModule.provideDeviceInfoModel, whose result passes Preconditions.checkNotNull before it
 * is returned. Each get() repeats the module call, since nothing is cached.
 */
package app.injection2;

import android.content.Context;

import app.display2.LightSummaryDao;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideLocalStoreFactory implements Factory<LightSummaryDao> {
    private final DatabaseModule databaseModule;
    /**
     * Queried afresh on every get().
     */
    private final Provider<Context> contextProvider;

    public ProvideLocalStoreFactory(DatabaseModule databaseModule, Provider<Context> context) {
        this.databaseModule = databaseModule;
        this.contextProvider = context;
    }

    public static ProvideLocalStoreFactory create(DatabaseModule databaseModule, Provider<Context> context) {
        return new ProvideLocalStoreFactory(databaseModule, context);
    }

    public static LightSummaryDao provideFromProvider(DatabaseModule databaseModule, Provider<Context> contextProvider) {
        return provideNonNull(databaseModule, contextProvider.get());
    }

    /**
     * The module method used here is provideDeviceInfoModel; its return value is what this factory
     * hands out as the LightSummaryDao.
     */
    public static LightSummaryDao provideNonNull(DatabaseModule databaseModule, Context context) {
        return Preconditions.checkNotNull(databaseModule.provideDeviceInfoModel(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LightSummaryDao get() {
        return provideFromProvider(databaseModule, contextProvider);
    }
}
