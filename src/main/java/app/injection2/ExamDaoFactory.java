package app.injection2;

import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import dortenia.dao.ExamDao;
import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives an ExamDao made by DatabaseModule from the ExamDataBase that provider supplies.
 */
public final class ExamDaoFactory implements c_2<ExamDao> {
    private final DatabaseModule module;
    private final a_2<ExamDataBase> provider;

    public ExamDaoFactory(DatabaseModule module, a_2<ExamDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExamDaoFactory create(DatabaseModule module, a_2<ExamDataBase> provider) {
        return new ExamDaoFactory(module, provider);
    }

    /**
     * This factory keeps no instance, so every call asks provider for the database again.
     */
    public static ExamDao provideInstance(DatabaseModule module, a_2<ExamDataBase> provider) {
        return proxyProvideExamDao(module, provider.get());
    }

    public static ExamDao proxyProvideExamDao(DatabaseModule instance, ExamDataBase examDataBase) {
        // The DAO from provideExamDao goes through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideExamDao(examDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExamDao get() {
        return provideInstance(module, provider);
    }
}
