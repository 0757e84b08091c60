/*
 * Single-method callback that is handed a TransactionModel, declared non-null, as a transaction
 * result.
 */
package app.gift;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;

import org.jetbrains.annotations.NotNull;

public interface TransactionListener {
    void onTransactionResult(@NotNull TransactionModel transactionModel);
}
