/*
 * Builds TransactionHistoryVideoViewModel instances from a javax.inject Provider of repositories.
 * get() and newInstance() ask the provider for a repository on every call, so whether two view
 * models share one repository is up to the provider. create() only wraps the provider in a new
 * factory.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import inject.Factory;

public final class TransactionHistoryVideoViewModel_Factory implements Factory<TransactionHistoryVideoViewModel> {
    private final javax.inject.Provider<TransactionHistoryVideoRepository> repositoryProvider;

    public TransactionHistoryVideoViewModel_Factory(javax.inject.Provider<TransactionHistoryVideoRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static TransactionHistoryVideoViewModel_Factory create(javax.inject.Provider<TransactionHistoryVideoRepository> repositoryProvider){
        return new TransactionHistoryVideoViewModel_Factory(repositoryProvider);
    }

    /**
     * Whatever the provider returns goes straight to the view model constructor, which passes it
     * through NullChecks.requireNonNull.
     */
    public static TransactionHistoryVideoViewModel newInstance(javax.inject.Provider<TransactionHistoryVideoRepository> repositoryProvider){
        return new TransactionHistoryVideoViewModel(repositoryProvider.get());
    }

    @Override
    public TransactionHistoryVideoViewModel get(){
        return newInstance(repositoryProvider);
    }

}
