/*
 * Connects the video-payment screen to its payment service: the public methods forward each
 * request to VideoPaymentService with this object as the listener, and the listener callbacks turn
 * results into calls on VideoPaymentView. A payment runs in stages: after success is reported to
 * onPaymentSucceeded, a follow-up is chosen by payment source and authorize type, usually
 * fetchTransaction. Its result in onTransactionFetched either opens LINE Pay's payment page or
 * reports success to the view. Both the done and the error outcome of a transaction end in
 * finishPayment.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import org.jetbrains.annotations.NotNull;

public class VideoPaymentBridge implements VideoPaymentService.VideoPaymentListener{

    private VideoPaymentService presenter;
    private VideoPaymentView view;


    public VideoPaymentBridge(VideoPaymentView view, VideoPaymentService presenter){
        this.view = view;
        this.presenter = presenter;
    }

    public void initWithCore(WaCareCore waCareCore, String categoryId, String consultId){
        presenter.fetchCreditInfo(waCareCore, categoryId, consultId,this);
    }

    public void createTransaction(String categoryId, String consultId, String productId, TransactionModel tradeReq, PaymentSupportedModel paymentModel){
        presenter.submitPayment(categoryId,consultId,productId,tradeReq,paymentModel,this);
    }

    public void verifyTransaction(String transactionID, String paymentType){
        presenter.verifyPayment(transactionID,paymentType,this);
    }

    /**
     * Forwards to fetchExpert, which takes the listener as its first argument rather than its last
     * like the other service calls.
     */
    public void checkPaymentStatus(@NotNull String paymentType, @NotNull String transactionId, @NotNull String userCode){
        presenter.fetchExpert(this,paymentType,transactionId,userCode);
    }

    public void requestCreditInfo(String userId, String packageID, String pointID, String categoryId, String productId, RequestFilterModel filterModel){
        presenter.fetchBestCoupon(userId,packageID,pointID,categoryId,productId,filterModel,this);
    }

    public void checkPaymentResult(String consultId, String productId, String userId, String transactionId){
        presenter.checkTransaction(consultId,productId,userId,transactionId,this);
    }

    public void confirmPayment(String consultId, String categoryId, String productId, String transactionId, JsonObject orderJson){
        presenter.updateTransaction( consultId,categoryId,productId,transactionId,orderJson,this);
    }


    @Override
    public void onExpert(Expert expert) {
        view.showExpert(expert);
    }

    @Override
    public void onFakeTransaction(Transaction fakeTransaction) {
        view.showTransaction(fakeTransaction);
    }

    @Override
    public void onBestCoupon(CouponModel couponModel) {
        view.showCoupon(couponModel);
    }

    /**
     * Dispatches on the source string; a source other than LinePay, Free or CTBC, or a CTBC
     * authorize type other than Api or Url, matches no case and makes no call. A null source or
     * null CTBC authorize type throws NullPointerException, as switching on a null String does.
     * The Free branch never reads paymentSupportedModel and passes the fixed authorize type "Api".
     */
    @Override
    public void onPaymentSuccess(Transaction transaction, String source, String consultId, String transactionId, PaymentSupportedModel paymentSupportedModel, String userID) {

        switch (source){
            case "LinePay":
                presenter.fetchTransaction(source,consultId,transaction.getTransactionId(),paymentSupportedModel.getAuthorizeType(),userID,this);
                break;
            case "Free":
                presenter.fetchTransaction(source,consultId,transaction.getTransactionId(),"Api",userID,this);
                break;
            case "CTBC":
                // CTBC authorizes either through the API or through an external authorization page
                switch (paymentSupportedModel.getAuthorizeType()){
                    case "Api":
                        presenter.fetchTransaction(source,consultId,transaction.getTransactionId(),paymentSupportedModel.getAuthorizeType(),userID,this);
                        break;
                    case "Url":
                        // The Url path skips fetchTransaction and gives the view what it needs to
                        // open the authorization page, with userID passed as the view's userCode
                        // argument.
                        view.openAuthorizeUrl(source,transaction.getTransactionId(),paymentSupportedModel.getAuthorizeType(),userID);
                        break;
                }
                break;
        }

    }

    @Override
    public void onTransactionDone() {
        view.finishPayment();
    }

    @Override
    public void onCreditInfo(CreditInfoModel creditInfoModel) {
        view.showCreditInfo(creditInfoModel);
    }

    @Override
    public void onTransactionError() {
        view.finishPayment();
    }

    /**
     * Only hides the loading indicator; unlike transaction errors it does not call finishPayment.
     */
    @Override
    public void onVerifyError() {
    view.hideLoading();
    }


    @Override
    public void onTransactionUpdated(Transaction transaction) {
        view.onPaymentSucceeded(transaction);
    }

    /**
     * Hands the transaction id to showError as its message argument.
     */
    @Override
    public void onPaymentVerified(String transactionId) {
        view.showError(transactionId);
    }

    /**
     * Second stage after onPaymentSucceeded: LinePay still needs the user to pay on the page at
     * getPaymentUrl, while Free and CTBC are reported straight to the view's onPaymentSucceeded.
     * Any other source does nothing.
     */
    @Override
    public void onTransactionFetched(Transaction transaction, String source) {

        switch (source){
            case "LinePay":
                view.openLinePay(transaction.getPaymentUrl(),transaction.getTransactionId());
                break;
            case "Free":
            case "CTBC":
                view.onPaymentSucceeded(transaction);
                break;
        }
    }
}
