/*
 * Dependency-injection factory for ExpertRepository. It holds Providers for the core, the
 * ExpertDao and the Firebase DatabaseReference. get() and the static newInstance resolve all three
 * Providers and pass them to the repository constructor.
 */
package app.expert5;

import com.google.firebase.database.DatabaseReference;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert4.ExpertDao;

import javax.inject.Provider;

import inject.Factory;

public final class ExpertRepositoryFactory implements Factory<ExpertRepository> {
    private final Provider<WaCareCore> core;

    private final Provider<ExpertDao> expertStore;

    private final Provider<DatabaseReference> database;

    public ExpertRepositoryFactory(Provider<WaCareCore> core, Provider<ExpertDao> expertStore,
                                   Provider<DatabaseReference> database) {
        this.core = core;
        this.expertStore = expertStore;
        this.database = database;
    }

    @Override
    public ExpertRepository get() {
        // Each call builds a new ExpertRepository and asks every Provider again, so nothing is
        // cached here.
        return newInstance(core, expertStore, database);
    }

    public static ExpertRepositoryFactory create(Provider<WaCareCore> core,
                                                 Provider<ExpertDao> expertStore, Provider<DatabaseReference> database) {
        return new ExpertRepositoryFactory(core, expertStore, database);
    }

    public static ExpertRepository newInstance(Provider<WaCareCore> core,
                                               Provider<ExpertDao> expertStore, Provider<DatabaseReference> database) {
        // Resolves all three Providers at call time; the repository constructor then applies
        // NullChecks.requireNonNull to each value.
        return new ExpertRepository(core.get(), expertStore.get(), database.get());
    }
}
