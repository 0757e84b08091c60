/*
 * Builds TransactionRepository instances from two javax.inject providers. create only wraps the
 * providers. Each get call goes through newInstance, which asks both providers for their current
 * values and constructs a new repository, so this factory keeps no instance and repeated get calls
 * return separate repositories.
 */
package transaction.viewmodel;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

import inject.Factory;

public final class TransactionRepositoryFactory implements Factory<TransactionRepository> {
    private final javax.inject.Provider<WaCareCore> coreProvider;

    private final javax.inject.Provider<ExpertCategoryDao> dataSourceProvider;

    public TransactionRepositoryFactory(javax.inject.Provider<WaCareCore> coreProvider, javax.inject.Provider<ExpertCategoryDao> dataSourceProvider) {
        this.coreProvider = coreProvider;
        this.dataSourceProvider = dataSourceProvider;
    }
    public static TransactionRepositoryFactory create(javax.inject.Provider<WaCareCore> coreProvider, javax.inject.Provider<ExpertCategoryDao> dataSourceProvider) {
        return new TransactionRepositoryFactory(coreProvider, dataSourceProvider);
    }

    public static TransactionRepository newInstance(javax.inject.Provider<WaCareCore> coreProvider, javax.inject.Provider<ExpertCategoryDao> dataSourceProvider) {
        // The providers are read at call time rather than when the factory is built, and a null
        // from either reaches the repository's NullChecks.requireNonNull.
        return new TransactionRepository(coreProvider.get(), dataSourceProvider.get());
    }

    @Override
    public TransactionRepository get() {
        return newInstance(coreProvider, dataSourceProvider);
    }
}
