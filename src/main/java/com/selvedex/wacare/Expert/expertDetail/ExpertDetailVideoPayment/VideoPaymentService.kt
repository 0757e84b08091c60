/*
 * Runs the network calls for a video-consult payment screen: choosing the best coupon, loading the
 * expert, credit info and transaction, updating or checking a transaction, submitting payment and
 * checking a phone number. Each method builds an ApiObserver and passes it to a singleton service
 * or repository, with true as the last argument. Results come back only through
 * VideoPaymentListener callbacks, not return values. The class has no fields, so calls share no
 * state and their order is up to the caller. Every observer leaves onComplete and onSubscribe
 * empty.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment

import app.consult2.ExpertRepository
import api.UserInfoRepository
import api.payment.CreditCardApi
import observer.ApiObserver
import com.google.gson.JsonObject
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.Setting.Model.CouponModel
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import expert.channel.ConsultChannelService
import io.reactivex.disposables.Disposable
import coupon.CouponService

class VideoPaymentService {
    /**
     * Callbacks for the outcomes of the calls below; a single instance is passed into each fetch
     * or submit method and is invoked from the request's observer.
     */
    interface VideoPaymentListener {
        fun onBestCoupon(couponModel: CouponModel?)
        fun onExpert(expert: Expert?)
        fun onCreditInfo(creditCardModel: CreditInfoModel?)
        fun onTransactionFetched(transaction: Transaction?,SourceType:String?)
        fun onTransactionError()
        fun onTransactionDone()
        fun onTransactionUpdated(transaction: Transaction?)
        fun onPaymentVerified(phone: String?)
        fun onVerifyError()
        fun onPaymentSuccess(transaction: Transaction?, SourceType: String?,  ConsultId: String?,  ProductType: String?,  selectedPayMethod: PaymentSupportedModel?,  mUserCode: String?)
        fun onFakeTransaction(transaction: Transaction?)
    }

    fun fetchBestCoupon(userId: String?, consultId: String?, categoryId: String?, expertUserId: String?, ConsultType: String?, filterModel: RequestFilterModel<*>?, listener: VideoPaymentListener) {
        val observer = object : ApiObserver<HttpResult<PageModel<List<CouponModel>>>> {
            override fun onNext(httpResult: HttpResult<PageModel<List<CouponModel>>>) {
                // A positive statusCode counts as success; a failed status or an empty coupon list
                // both report null.
                if (httpResult.statusCode > 0 && httpResult.payLoad.data.isNotEmpty()) {
                    // Keep the first coupon with the largest discount
                    var bestCoupon = httpResult.payLoad.data[0]
                    for (coupon in httpResult.payLoad.data.drop(1)) {
                        // The swap happens only on a strictly larger discount. For discounts 50,
                        // 80, 80, the first 80 (index 1) wins.
                        if (bestCoupon.discountAmountDouble.compareTo(coupon.discountAmountDouble) < 0) bestCoupon = coupon
                    }
                    listener.onBestCoupon(bestCoupon)
                } else {
                    listener.onBestCoupon(null)
                }
            }

            override fun onComplete() {}
            // A failed request reports null, the same as finding no coupon, so the listener cannot
            // tell the two cases apart.
            override fun onError(e: Throwable) { listener.onBestCoupon(null) }
            override fun onSubscribe(d: Disposable) {}
        }
        // filterModel!! throws before any request is made if the caller passes null. ConsultType
        // is passed ahead of expertUserId, which differs from this method's own parameter order.
        CouponService.getInstance().getCouponList(observer, userId, consultId, categoryId, ConsultType, expertUserId, filterModel!!, true)
    }

    fun fetchExpert(listener: VideoPaymentListener,userId: String,consultId: String,categoryId: String){
        val observer = object :ApiObserver<HttpResult<Expert>> {
            override fun onNext(t: HttpResult<Expert>) {
                // payLoad is forwarded without checking statusCode, so the listener may receive
                // null or an unsuccessful result.
                listener.onExpert(t.payLoad)
            }

            // Errors produce no callback, so on failure the listener never hears back from this
            // call.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }
        }
        // The expert is loaded through updateExpertLicense, with categoryId passed before
        // consultId.
        ExpertRepository.getInstance().updateExpertLicense(observer, userId, categoryId, consultId, true)
    }

    fun fetchCreditInfo(coreApi: WaCareCore?, clientUserId: String?,expertUserId: String?, listener: VideoPaymentListener) {
        val observer = object : ApiObserver<HttpResult<CreditInfoModel>> {
            override fun onNext(t: HttpResult<CreditInfoModel>) {
                // A non-positive status, like an error, produces no callback at all.
                if (t.statusCode > 0) {
                    listener.onCreditInfo(t.payLoad)
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {
            }

        }
        ConsultChannelService.getInstance().getCreditInfo(observer, coreApi, clientUserId, expertUserId, true)
    }

    fun fetchTransaction(sourceType:String, userConsultId:String, transactionId:String, processType:String, appOs:String?,listener: VideoPaymentListener) {
        val observer= object : ApiObserver<HttpResult<Transaction>>{
            override fun onNext(t: HttpResult<Transaction>) {
             // sourceType is echoed back so the listener knows which source the fetched
             // transaction belongs to.
             listener.onTransactionFetched(t.payLoad,sourceType)
            }

            override fun onError(e: Throwable) {
                listener.onTransactionError()
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        }
        CreditCardApi.getInstance().fetchTransaction(observer,sourceType,userConsultId,transactionId,processType,appOs,true)
    }
    fun checkTransaction(sourceType:String, userConsultId:String,transactionId:String, processType: String, listener: VideoPaymentListener) {
        val observer = object : ApiObserver<HttpResult<Transaction>> {
            override fun onNext(t: HttpResult<Transaction>) {
                // The response body is ignored; only the completion of the check is reported.
                listener.onTransactionDone()
            }

            override fun onError(e: Throwable) {
                // Success and failure both end in onTransactionDone, so a failed check is
                // indistinguishable from a passed one.
                listener.onTransactionDone()

            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        }
        CreditCardApi.getInstance().checkTransaction(observer,sourceType,userConsultId,transactionId,processType,true)
    }

    fun updateTransaction(sourceType:String,userConsultId: String,transactionId: String,processType: String,j: JsonObject,listener: VideoPaymentListener){
        val observer=object : ApiObserver<HttpResult<Transaction>>{
            override fun onNext(t: HttpResult<Transaction>) {
                listener.onTransactionUpdated(t.payLoad)
            }

            override fun onError(e: Throwable) {
                // A failed update is reported as onTransactionDone, not onTransactionError.
                listener.onTransactionDone()
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

        }
        CreditCardApi.getInstance().updateTransaction(observer,sourceType,userConsultId,transactionId,processType,j,true)
    }
    /**
     * The listener is nullable here, unlike in the other methods, so every callback uses a safe
     * call.
     */
    fun submitPayment(sourceType:String,ConsultId:String?,productType:String,transactionItem: TransactionModel,selectedPayMethod:PaymentSupportedModel?,listener: VideoPaymentListener?) {
        val observer= object : ApiObserver<HttpResult<Transaction>>{
            override fun onNext(t: HttpResult<Transaction>) {
                // The literal source type "Fake" routes the result to onFakeTransaction; any other
                // value is treated as a real payment.
                if(sourceType!="Fake") {
                    // The userCode comes from the submitted transactionItem, not from the server
                    // response.
                    listener?.onPaymentSuccess(t.payLoad, SourceType=sourceType, ConsultId, productType, selectedPayMethod, transactionItem.userCode)
                } else{
                    listener?.onFakeTransaction(t.payLoad)
                }
            }

            override fun onError(e: Throwable) {
                // For a "Fake" source, errors are dropped and no callback fires.
                if(sourceType!="Fake") {
                    listener?.onTransactionError()
                }
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        }

        // Submission goes through CreditCardApi.verifyPayment, not through this class's
        // verifyPayment.
        CreditCardApi.getInstance().verifyPayment(observer,sourceType,ConsultId,productType,transactionItem,true)
    }
    fun verifyPayment(userCode:String?,userPhone:String?,listener: VideoPaymentListener){
        val observer=object : ApiObserver<HttpResult<*>>{
            override fun onNext(t: HttpResult<*>) {
                // The phone passed in is echoed back; the response content is not read.
                listener.onPaymentVerified(userPhone)
            }

            override fun onError(e: Throwable) {
                listener.onVerifyError()
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        }
        // userCode!! throws if it is null, before the phone check is sent.
        UserInfoRepository.getInstance().checkPhone(observer,userCode!!,userPhone,true)
    }
}
