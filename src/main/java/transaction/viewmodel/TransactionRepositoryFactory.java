package transaction.viewmodel;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

import inject.c_2;

/**
 * Provides TransactionRepository instances from the two providers.
 */
public final class TransactionRepositoryFactory implements c_2<TransactionRepository> {
    private final nf.a_2<WaCareCore> coreProvider;

    private final nf.a_2<ExpertCategoryDao> dataSourceProvider;

    public TransactionRepositoryFactory(nf.a_2<WaCareCore> coreProvider, nf.a_2<ExpertCategoryDao> dataSourceProvider) {
        this.coreProvider = coreProvider;
        this.dataSourceProvider = dataSourceProvider;
    }
    public static TransactionRepositoryFactory create(nf.a_2<WaCareCore> coreProvider, nf.a_2<ExpertCategoryDao> dataSourceProvider) {
        return new TransactionRepositoryFactory(coreProvider, dataSourceProvider);
    }

    /**
     * Takes providers, not instances, and resolves both right away.
     */
    public static TransactionRepository newInstance(nf.a_2<WaCareCore> coreProvider, nf.a_2<ExpertCategoryDao> dataSourceProvider) {
        return new TransactionRepository(coreProvider.get(), dataSourceProvider.get());
    }

    @Override
    public TransactionRepository get() {
        // Every call builds a new repository and asks both providers again; nothing is cached
        // here.
        return newInstance(coreProvider, dataSourceProvider);
    }
}
