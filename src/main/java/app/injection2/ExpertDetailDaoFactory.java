package app.injection2;

import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import app.expertdetail.ExpertDetailDao;
import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives an ExpertDetailDao made by DatabaseModule from the ExpertDataBase that provider supplies.
 */
public final class ExpertDetailDaoFactory implements c_2<ExpertDetailDao> {
    private final DatabaseModule module;
    private final a_2<ExpertDataBase> provider;

    public ExpertDetailDaoFactory(DatabaseModule module, a_2<ExpertDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExpertDetailDaoFactory create(DatabaseModule module, a_2<ExpertDataBase> provider) {
        return new ExpertDetailDaoFactory(module, provider);
    }

    /**
     * This factory keeps no DAO, so every call asks provider for the database again and asks the
     * module for a DAO again.
     */
    public static ExpertDetailDao provideInstance(DatabaseModule module, a_2<ExpertDataBase> provider) {
        return proxyProvideExpertDetailDao(module, provider.get());
    }

    public static ExpertDetailDao proxyProvideExpertDetailDao(DatabaseModule instance, ExpertDataBase expertDataBase) {
        // The DAO from provideExpertDetailDao goes through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideExpertDetailDao(expertDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExpertDetailDao get() {
        return provideInstance(module, provider);
    }
}
