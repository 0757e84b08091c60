package app.expert.video;

import com.selvedex.wacare.SQLite.Transaction.data.Transaction;

import org.jetbrains.annotations.NotNull;

/**
 * The consult billing screen as its payment collaborators see it: a changed transaction, a failed
 * payment and the request to close the screen.
 */
public interface PaymentView {
    void onTransactionUpdated(@NotNull Transaction transaction);

    void onPaymentError();

    void onFinishRequested();
}
