/*
 * Supplies an ExpertCategoryDao, taken from the ExpertDataBase that its provider yields, through
 * DatabaseModule.provideExpertCategoryDao. The class and the proxy are named CategoryMeta while
 * the module method is named provideExpertCategoryDao, so a search for this binding should use
 * both names. Each get() fetches the database again and keeps no result.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import app.expert6.ExpertCategoryDao;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ExpertCategoryMetaDaoFactory implements Factory<ExpertCategoryDao> {
    private final DatabaseModule module;
    private final Provider<ExpertDataBase> provider;

    public ExpertCategoryMetaDaoFactory(DatabaseModule module, Provider<ExpertDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExpertCategoryMetaDaoFactory create(DatabaseModule module, Provider<ExpertDataBase> provider) {
        return new ExpertCategoryMetaDaoFactory(module, provider);
    }

    /**
     * The provider is queried on each call, before the module method runs.
     */
    public static ExpertCategoryDao provideInstance(DatabaseModule module, Provider<ExpertDataBase> provider) {
        return proxyProvideExpertCategoryMetaDao(module, provider.get());
    }

    public static ExpertCategoryDao proxyProvideExpertCategoryMetaDao(DatabaseModule instance, ExpertDataBase expertDataBase) {
        // The DAO from provideExpertCategoryDao goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideExpertCategoryDao(expertDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExpertCategoryDao get() {
        return provideInstance(module, provider);
    }
}
