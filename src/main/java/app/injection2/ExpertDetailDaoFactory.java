/*
 * Supplies an ExpertExpertiseDao through DatabaseModule.provideExpertDetailDao, so the names
 * Detail and Expertise refer to the same binding here. A new database lookup happens on each
 * get(), through the static provideInstance, and nothing is held between calls.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import app.expertise.dao.ExpertExpertiseDao;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

/**
 * Gives an ExpertExpertiseDao made by DatabaseModule from the ExpertDataBase that provider supplies.
 */
public final class ExpertDetailDaoFactory implements Factory<ExpertExpertiseDao> {
    private final DatabaseModule module;
    private final Provider<ExpertDataBase> provider;

    public ExpertDetailDaoFactory(DatabaseModule module, Provider<ExpertDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExpertDetailDaoFactory create(DatabaseModule module, Provider<ExpertDataBase> provider) {
        return new ExpertDetailDaoFactory(module, provider);
    }

    /**
     * Resolves the database first and then lets the proxy call the module, so any exception from
     * the provider propagates to the caller of get().
     */
    public static ExpertExpertiseDao provideInstance(DatabaseModule module, Provider<ExpertDataBase> provider) {
        return proxyProvideExpertDetailDao(module, provider.get());
    }

    /**
     * This public static form accepts a ready ExpertDataBase, for code that does not hold a
     * Provider.
     */
    public static ExpertExpertiseDao proxyProvideExpertDetailDao(DatabaseModule instance, ExpertDataBase expertDataBase) {
        // The DAO from provideExpertDetailDao goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideExpertDetailDao(expertDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExpertExpertiseDao get() {
        return provideInstance(module, provider);
    }
}
