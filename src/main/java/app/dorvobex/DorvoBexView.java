package app.dorvobex;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;
import com.selvedex.wacare.Expert.model.DiscountDetailModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.CouponModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The payment screen as DorvoBexPresenter drives it: coupons, cards, the discount, the transaction
 * states and the payment page to open.
 */
public interface DorvoBexView {
    void onSubscribe(Disposable disposable);

    void onError(Throwable error, String message);

    void onUserDataPosted(Boolean isCoupon);

    void onTransactionAuthorizing();

    void onTransactionStatusLoaded(TransactionModel transactionDetail);

    void onCouponLoaded(CouponModel coupon);

    void onCardsLoadedFinal(TransactionModel transaction);

    void onTransferLoaded(Transaction transaction);

    void onExpertLoaded(Expert expert);

    void onCreditCardsLoaded(List<CreditCardInfo> cards);

    void onDiscountLoaded(ArrayList<DiscountDetailModel> details, Double authAmount, String currencyCode);

    void onPaymentPageRequested(String paymentType, String transactionId, String platform, String userCode);
}
