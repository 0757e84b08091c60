/*
 * Screen-side contract the payment bridge drives: it shows fetched data (expert, coupon, credit
 * info, transaction), ends or reports the payment, and opens external pages for LINE Pay or
 * URL-based card authorization.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.CouponModel;

public interface VideoPaymentView {




    void finishPayment();

    void showError(String msg);

    void onPaymentSucceeded(final Transaction transaction);


    void showTransaction(Transaction transaction);

    void showCoupon(CouponModel couponModel);

    void showExpert(Expert expert);

    void showCreditInfo(CreditInfoModel creditInfoModel);

    void hideLoading();

    /**
     * Called from the bridge's Url branch, which supplies its userID as userCode.
     */
    void openAuthorizeUrl(String paymentType,String transactionId,String authorizeType,String userCode);

    void openLinePay(String paymentUrl,String transactionId);
}
