/*
 * Supplies the ExpertDao used under the search name, built by DatabaseModule.provideExpertDao from
 * the ExpertDataBase that its provider returns. The factory and the proxy are named
 * ExpertSearchDao, while the module method and the type are named ExpertDao. Nothing is cached, so
 * each get() asks the provider again.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import app.expert4.ExpertDao;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ExpertSearchDaoFactory implements Factory<ExpertDao> {
    private final DatabaseModule module;
    private final Provider<ExpertDataBase> provider;

    public ExpertSearchDaoFactory(DatabaseModule module, Provider<ExpertDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExpertSearchDaoFactory create(DatabaseModule module, Provider<ExpertDataBase> provider) {
        return new ExpertSearchDaoFactory(module, provider);
    }

    public static ExpertDao provideInstance(DatabaseModule module, Provider<ExpertDataBase> provider) {
        return proxyProvideExpertSearchDao(module, provider.get());
    }

    /**
     * This static form takes a ready database, for use where a Provider is not at hand.
     */
    public static ExpertDao proxyProvideExpertSearchDao(DatabaseModule instance, ExpertDataBase expertDataBase) {
        // The DAO from provideExpertDao goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideExpertDao(expertDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExpertDao get() {
        return provideInstance(module, provider);
    }
}
