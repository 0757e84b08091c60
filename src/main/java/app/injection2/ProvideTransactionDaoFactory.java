/*
 * Derives a TransactionDao from a TransactionDataBase: get() resolves the database through its
 * Provider, hands it to DatabaseModule.provideTransactionDao, and passes the DAO through
 * Preconditions.checkNotNull. Both steps repeat on every get(), as no value is cached.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Transaction.repository.TransactionDataBase;
import transactions.dao.TransactionDao;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideTransactionDaoFactory implements Factory<TransactionDao> {
    private final DatabaseModule databaseModule;
    /**
     * Resolved first on each get(), so the database is obtained before provideTransactionDao runs
     * against it.
     */
    private final Provider<TransactionDataBase> transactionDataBaseProvider;

    public ProvideTransactionDaoFactory(DatabaseModule databaseModule, Provider<TransactionDataBase> transactionDataBase) {
        this.databaseModule = databaseModule;
        this.transactionDataBaseProvider = transactionDataBase;
    }

    public static ProvideTransactionDaoFactory create(DatabaseModule databaseModule, Provider<TransactionDataBase> transactionDataBase) {
        return new ProvideTransactionDaoFactory(databaseModule, transactionDataBase);
    }

    /**
     * Separates the Provider lookup from provideNonNull so the same check serves callers that
     * already hold a database.
     */
    public static TransactionDao provideFromProvider(DatabaseModule databaseModule,
                                                     Provider<TransactionDataBase> transactionDataBaseProvider) {
        return provideNonNull(databaseModule, transactionDataBaseProvider.get());
    }

    public static TransactionDao provideNonNull(DatabaseModule databaseModule, TransactionDataBase db) {
        return Preconditions.checkNotNull(databaseModule.provideTransactionDao(db),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TransactionDao get() {
        return provideFromProvider(databaseModule, transactionDataBaseProvider);
    }
}
