package transactions.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.JsonHelper;

import io.reactivex.Maybe;

import com.selvedex.wacare.SQLite.Transaction.data.Transaction;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class TransactionDaoImpl implements TransactionDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Transaction> insertAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public TransactionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Transaction>(database) {
            @Override
            public String d() {
                // OR REPLACE overwrites a row whose key already exists instead of failing. The
                // column order here fixes placeholder numbers 1 to 12 below, so any column change
                // must renumber every bind.
                return "INSERT OR REPLACE INTO `transactions`(`id`,`TransactionId`,`PaymentSupported`,`Expert`,`UserPaidAmount`,`TransactionAmount`,`DiscountValue`,`TransactionTax`,`ConsumptionTaxRate`,`RoomId`,`CurrencyCode`,`Url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(SupportSQLiteStatement statement, Transaction entity) {
                // Each nullable field is bound as NULL when absent, so nothing is read from a null
                // value. The index must match the field's position in the column list above.
                if (entity.id == null) {
                    statement.W(1);
                } else {
                    statement.O(1, entity.id.intValue());
                }
                if (entity.getTransactionId() == null) {
                    statement.W(2);
                } else {
                    statement.E(2, entity.getTransactionId());
                }
                // PaymentSupported and Expert are stored as JSON text. A null conversion result is
                // stored as NULL.
                String paymentSupportedJson = JsonHelper.paymentSupportedToJson(entity.getPaymentSupport());
                if (paymentSupportedJson == null) {
                    statement.W(3);
                } else {
                    statement.E(3, paymentSupportedJson);
                }
                String expertJson = JsonHelper.expertToJson(entity.getExpert());
                if (expertJson == null) {
                    statement.W(4);
                } else {
                    statement.E(4, expertJson);
                }
                // Money amounts and the tax rate are stored as doubles, not strings.
                if (entity.getUserPaidAmount() == null) {
                    statement.W(5);
                } else {
                    statement.j(5, entity.getUserPaidAmount());
                }
                if (entity.getTransactionAmount() == null) {
                    statement.W(6);
                } else {
                    statement.j(6, entity.getTransactionAmount());
                }
                if (entity.getDiscountValue() == null) {
                    statement.W(7);
                } else {
                    statement.j(7, entity.getDiscountValue());
                }
                if (entity.getTransactionTax() == null) {
                    statement.W(8);
                } else {
                    statement.j(8, entity.getTransactionTax());
                }
                if (entity.getConsumptionTaxRate() == null) {
                    statement.W(9);
                } else {
                    statement.j(9, entity.getConsumptionTaxRate());
                }
                if (entity.getRoomId() == null) {
                    statement.W(10);
                } else {
                    statement.E(10, entity.getRoomId());
                }
                if (entity.getCurrencyCode() == null) {
                    statement.W(11);
                } else {
                    statement.E(11, entity.getCurrencyCode());
                }
                if (entity.getPaymentUrl() == null) {
                    statement.W(12);
                } else {
                    statement.E(12, entity.getPaymentUrl());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String d() {
                return "DELETE FROM transactions";
            }
        };
    }

    @Override
    public void insertAll(Transaction... transaction) {
        // The batch is written as one unit. The step after the insert is reached only when every
        // row succeeded, and the finally step always runs, even when a row throws.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.j(transaction);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction opens. It is handed back in finally, after
        // the transaction ends, even when the delete throws.
        SupportSQLiteStatement statement = deleteAdapter.a();
        database.beginTransaction();
        try {
            statement.i();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAdapter.f(statement);
        }
    }

    @Override
    public Maybe<Transaction> getLatest() {
        // Takes no arguments. With id descending and LIMIT 1, only the row with the highest id is
        // returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM transactions ORDER BY id DESC LIMIT 1", 0);
        return Maybe.fromCallable(new Callable<Transaction>() {
            @Override
            public Transaction call() {
                // The cursor is closed in finally on every path, including a throw while mapping.
                final Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
                try {
                    Transaction result = null;
                    // Column indices are looked up by name, so the mapping does not depend on the
                    // column order of SELECT *.
                    final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int transactionIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "TransactionId");
                    final int paymentSupportedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "PaymentSupported");
                    final int expertIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Expert");
                    final int userPaidAmountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "UserPaidAmount");
                    final int transactionAmountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "TransactionAmount");
                    final int discountValueIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "DiscountValue");
                    final int transactionTaxIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "TransactionTax");
                    final int consumptionTaxRateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ConsumptionTaxRate");
                    final int roomIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "RoomId");
                    final int currencyCodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "CurrencyCode");
                    final int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "Url");
                    // On an empty table there is no first row and null is returned.
                    if (cursor.moveToFirst()) {
                        result = new Transaction();
                        // Numeric columns are tested for NULL first, because getInt and getDouble
                        // cannot return null and would turn a stored NULL into a number.
                        if (cursor.isNull(idIndex)) {
                            result.id = null;
                        } else {
                            result.id = cursor.getInt(idIndex);
                        }
                        // getString returns null for a NULL column, so text columns need no check.
                        result.setTransactionId(cursor.getString(transactionIdIndex));
                        result.setPaymentSupport(JsonHelper.jsonToPaymentSupported(cursor.getString(paymentSupportedIndex)));
                        result.setExpert(JsonHelper.jsonToExpert(cursor.getString(expertIndex)));
                        result.setUserPaidAmount(cursor.isNull(userPaidAmountIndex) ? null : cursor.getDouble(userPaidAmountIndex));
                        result.setTransactionAmount(cursor.isNull(transactionAmountIndex) ? null : cursor.getDouble(transactionAmountIndex));
                        result.setDiscountValue(cursor.isNull(discountValueIndex) ? null : cursor.getDouble(discountValueIndex));
                        result.setTransactionTax(cursor.isNull(transactionTaxIndex) ? null : cursor.getDouble(transactionTaxIndex));
                        result.setConsumptionTaxRate(cursor.isNull(consumptionTaxRateIndex) ? null : cursor.getDouble(consumptionTaxRateIndex));
                        result.setRoomId(cursor.getString(roomIdIndex));
                        result.setCurrencyCode(cursor.getString(currencyCodeIndex));
                        result.setPaymentUrl(cursor.getString(urlIndex));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            // The query is released only when this Callable is collected, so every run of it
            // reuses the same query.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
