/*
 * Supplies TransactionHistoryVideoRepository objects through the Factory interface. The factory
 * itself is one shared INSTANCE, but get() and createRepository() each return a new repository, so
 * two calls never hand out the same repository or its latest-query state.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import inject.Factory;

public final class TransactionHistoryVideoRepositoryFactory implements Factory<TransactionHistoryVideoRepository> {
    private static final TransactionHistoryVideoRepositoryFactory INSTANCE = new TransactionHistoryVideoRepositoryFactory();

    public static TransactionHistoryVideoRepositoryFactory getInstance() {
        return INSTANCE;
    }

    public static TransactionHistoryVideoRepository createRepository() {
        return new TransactionHistoryVideoRepository();
    }

    @Override
    public TransactionHistoryVideoRepository get() {
        return createRepository();
    }
}
