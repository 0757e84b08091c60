package app.injection2;

import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import app.expert6.ExpertCategoryDao;
import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives an ExpertCategoryDao made by DatabaseModule from the ExpertDataBase that provider
 * supplies.
 */
public final class ExpertCategoryMetaDaoFactory implements c_2<ExpertCategoryDao> {
    private final DatabaseModule module;
    private final a_2<ExpertDataBase> provider;

    public ExpertCategoryMetaDaoFactory(DatabaseModule module, a_2<ExpertDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExpertCategoryMetaDaoFactory create(DatabaseModule module, a_2<ExpertDataBase> provider) {
        return new ExpertCategoryMetaDaoFactory(module, provider);
    }

    /**
     * This factory keeps no DAO, so every call asks provider for the database again and asks the
     * module for a DAO again.
     */
    public static ExpertCategoryDao provideInstance(DatabaseModule module, a_2<ExpertDataBase> provider) {
        return proxyProvideExpertCategoryMetaDao(module, provider.get());
    }

    public static ExpertCategoryDao proxyProvideExpertCategoryMetaDao(DatabaseModule instance, ExpertDataBase expertDataBase) {
        // The DAO from provideExpertCategoryDao goes through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideExpertCategoryDao(expertDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExpertCategoryDao get() {
        return provideInstance(module, provider);
    }
}
