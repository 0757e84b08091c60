package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives an ExamDataBase made by DatabaseModule from the Context that provider supplies.
 */
public final class ExamDataBaseFactory implements c_2<ExamDataBase> {
    private final DatabaseModule module;
    private final a_2<Context> provider;

    public ExamDataBaseFactory(DatabaseModule module, a_2<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExamDataBaseFactory create(DatabaseModule module, a_2<Context> provider) {
        return new ExamDataBaseFactory(module, provider);
    }

    /**
     * Nothing is kept here, so each call asks provider for the Context and asks the module again.
     */
    public static ExamDataBase provideInstance(DatabaseModule module, a_2<Context> provider) {
        return proxyProvideExamDataBase(module, provider.get());
    }

    public static ExamDataBase proxyProvideExamDataBase(DatabaseModule instance, Context context) {
        // The database from provideExamDataBase goes through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideExamDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExamDataBase get() {
        return provideInstance(module, provider);
    }
}
