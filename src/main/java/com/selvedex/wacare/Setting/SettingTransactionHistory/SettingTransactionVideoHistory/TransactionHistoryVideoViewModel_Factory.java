package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import inject.c_2;

/**
 * Builds view models from a repository provider.
 */
public final class TransactionHistoryVideoViewModel_Factory implements c_2<TransactionHistoryVideoViewModel> {
    private final nf.a_2<TransactionHistoryVideoRepository> repositoryProvider;

    public TransactionHistoryVideoViewModel_Factory(nf.a_2<TransactionHistoryVideoRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static TransactionHistoryVideoViewModel_Factory create(nf.a_2<TransactionHistoryVideoRepository> repositoryProvider){
        return new TransactionHistoryVideoViewModel_Factory(repositoryProvider);
    }

    /**
     * The provider is asked for a repository on every call, and get() calls this each time, so no
     * view model is cached here.
     */
    public static TransactionHistoryVideoViewModel newInstance(nf.a_2<TransactionHistoryVideoRepository> repositoryProvider){
        return new TransactionHistoryVideoViewModel(repositoryProvider.get());
    }

    @Override
    public TransactionHistoryVideoViewModel get(){
        return newInstance(repositoryProvider);
    }

}
