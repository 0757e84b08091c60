/*
 * Builds the ExpertDataBase from the Context that its provider gives, through
 * DatabaseModule.provideExpertDataBase. The category, expertise and search DAO factories in this
 * package each take a Provider<ExpertDataBase>. This factory creates the database itself and
 * caches nothing, so sharing one database among them depends on how the binding is scoped.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ExpertDataBaseFactory implements Factory<ExpertDataBase> {
    private final DatabaseModule module;
    private final Provider<Context> provider;

    public ExpertDataBaseFactory(DatabaseModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ExpertDataBaseFactory create(DatabaseModule module, Provider<Context> provider) {
        return new ExpertDataBaseFactory(module, provider);
    }

    public static ExpertDataBase provideInstance(DatabaseModule module, Provider<Context> provider) {
        return proxyProvideExpertDataBase(module, provider.get());
    }

    /**
     * This static form is for code that already holds the Context and the module.
     */
    public static ExpertDataBase proxyProvideExpertDataBase(DatabaseModule instance, Context context) {
        // The database from provideExpertDataBase goes through Preconditions.checkNotNull with the non-@Nullable
        // message.
        return Preconditions.checkNotNull(instance.provideExpertDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExpertDataBase get() {
        return provideInstance(module, provider);
    }
}
