/*
 * Supplies an ExamDao by asking its provider for the ExamDataBase and handing that database to
 * DatabaseModule.provideExamDao. The database is fetched on every get(), so whether a single
 * database backs every DAO depends on how that provider is bound.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import dortenia.dao.ExamDao;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ExamDaoFactory implements Factory<ExamDao> {
    private final DatabaseModule module;
    private final Provider<ExamDataBase> provider;

    public ExamDaoFactory(DatabaseModule module, Provider<ExamDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExamDaoFactory create(DatabaseModule module, Provider<ExamDataBase> provider) {
        return new ExamDaoFactory(module, provider);
    }

    /**
     * The database is resolved before the module is called, so anything the provider throws
     * propagates from this point.
     */
    public static ExamDao provideInstance(DatabaseModule module, Provider<ExamDataBase> provider) {
        return proxyProvideExamDao(module, provider.get());
    }

    public static ExamDao proxyProvideExamDao(DatabaseModule instance, ExamDataBase examDataBase) {
        // The DAO from provideExamDao goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideExamDao(examDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExamDao get() {
        return provideInstance(module, provider);
    }
}
