/*
 * Callbacks for transaction events: a transaction selected or updated, credit info to show, and
 * requests to refresh the view or clear transactions.
 */
package app.quavalio;

import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;

import org.jetbrains.annotations.Nullable;

public interface TransactionCallback {

    void onTransactionSelected(@Nullable Transaction transaction);

    void onTransactionUpdated(@Nullable Transaction transaction);

    void refreshView();

    void showCreditInfo(@Nullable CreditInfoModel model);

    void clearTransactions();

}
