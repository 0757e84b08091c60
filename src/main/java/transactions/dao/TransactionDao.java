package transactions.dao;

import io.reactivex.Maybe;

import com.selvedex.wacare.SQLite.Transaction.data.Transaction;

/**
 * Data access for the transactions table.
 */
public interface TransactionDao {
    void insertAll(Transaction... transaction);

    void clearAll();

    /**
     * Reads back the single row with the highest id.
     */
    Maybe<Transaction> getLatest();
}
