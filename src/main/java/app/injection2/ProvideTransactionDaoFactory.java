package app.injection2;

import com.selvedex.wacare.SQLite.Transaction.repository.TransactionDataBase;
import transactions.dao.TransactionDao;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Builds a TransactionDao from a TransactionDataBase through DatabaseModule.provideTransactionDao.
 */
public final class ProvideTransactionDaoFactory implements c_2<TransactionDao> {
    private final DatabaseModule databaseModule;
    private final a_2<TransactionDataBase> transactionDataBaseProvider;

    public ProvideTransactionDaoFactory(DatabaseModule databaseModule, a_2<TransactionDataBase> transactionDataBase) {
        this.databaseModule = databaseModule;
        this.transactionDataBaseProvider = transactionDataBase;
    }

    /**
     * Static creation lets generated wiring build this without calling the constructor directly.
     */
    public static ProvideTransactionDaoFactory create(DatabaseModule databaseModule, a_2<TransactionDataBase> transactionDataBase) {
        return new ProvideTransactionDaoFactory(databaseModule, transactionDataBase);
    }

    /**
     * The database is fetched from its holder first, so the DAO is only built on a resolved
     * database.
     */
    public static TransactionDao provideFromProvider(DatabaseModule databaseModule,
                                                     a_2<TransactionDataBase> transactionDataBaseProvider) {
        return provideNonNull(databaseModule, transactionDataBaseProvider.get());
    }

    /**
     * Static so callers holding a TransactionDataBase can skip the holder; the message states that
     * the DAO must not be null.
     */
    public static TransactionDao provideNonNull(DatabaseModule databaseModule, TransactionDataBase db) {
        return f_2.b(databaseModule.provideTransactionDao(db),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() fetches the database and calls the module again; this class keeps no result.
     */
    @Override
    public TransactionDao get() {
        return provideFromProvider(databaseModule, transactionDataBaseProvider);
    }
}
