/*
 * Builds an ExamDataBase by passing the Context from its provider to
 * DatabaseModule.provideExamDataBase, with get() delegating to the static provideInstance. Nothing
 * is cached here, and each call reaches the module again, so whether the same database comes back
 * is up to DatabaseModule and the scope of the binding.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ExamDataBaseFactory implements Factory<ExamDataBase> {
    private final DatabaseModule module;
    private final Provider<Context> provider;

    public ExamDataBaseFactory(DatabaseModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExamDataBaseFactory create(DatabaseModule module, Provider<Context> provider) {
        return new ExamDataBaseFactory(module, provider);
    }

    public static ExamDataBase provideInstance(DatabaseModule module, Provider<Context> provider) {
        return proxyProvideExamDataBase(module, provider.get());
    }

    /**
     * This static form is for callers that already hold a Context, so the provider is bypassed.
     */
    public static ExamDataBase proxyProvideExamDataBase(DatabaseModule instance, Context context) {
        // The database from provideExamDataBase goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideExamDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExamDataBase get() {
        return provideInstance(module, provider);
    }
}
