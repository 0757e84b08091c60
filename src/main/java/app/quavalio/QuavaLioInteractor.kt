/*
 * Starts three backend calls: credit info, transaction creation and video purchase. Each call gets
 * its own `ApiObserver`, which turns the `HttpResult` into calls on a `QuavaLioListener`. The
 * interactor keeps no state, and every result goes back only through the listener passed to each
 * method. `onSubscribe` and `onComplete` do nothing in all three observers. On error, only credit
 * info calls the listener, through `clearTransactions`.
 */
package app.quavalio

import android.os.Bundle
import expert.channel.ConsultChannelService
import observer.ApiObserver
import api.payment.CreditCardApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException

class QuavaLioInteractor {

    /**
     * Relays the credit info result. A status code of zero or below is dropped without any
     * callback.
     */
    class CreditInfoObserver(private val listener: QuavaLioListener) : ApiObserver<HttpResult<CreditInfoModel>>{
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: HttpResult<CreditInfoModel>) {
            if(t.statusCode > 0) {
                listener.showCreditInfo(t.payLoad)
            }
        }

        /**
         * Any error, network or HTTP alike, calls `clearTransactions` on the listener.
         */
        override fun onError(e: Throwable) {
            listener.clearTransactions()
        }
    }

    /**
     * Routes each result by the source type given with the request, without checking the status
     * code. Errors are ignored.
     */
    class TransactionObserver(private val sourceType: String, private val listener: QuavaLioListener): ApiObserver<HttpResult<Transaction>> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: HttpResult<Transaction>) {
            // "Fake" selects the transaction and "ConsultAudit" only refreshes the view. Any other
            // value, null payload included, goes to `onTransactionUpdated`.
            if (sourceType == "Fake") {
                listener.onTransactionSelected(t.payLoad)
            } else if (sourceType == "ConsultAudit") {
                listener.refreshView()
            } else {
                listener.onTransactionUpdated(t.payLoad)
            }
        }

        override fun onError(e: Throwable) {

        }

    }

    /**
     * On a successful purchase, logs a "BuySuccess" analytics event and then asks the listener to
     * refresh.
     */
    class PurchaseObserver(private val userId: String?,
                           private val videoId: String,
                           private val videoSource  : String?,
                           private val deepLinkModel: DeepLinkModel<Any>?,
                           private val firebaseAnalytics: FirebaseAnalytics,
                           private val listener: QuavaLioListener): ApiObserver<HttpResult<Transaction>> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: HttpResult<Transaction>) {
            if(t.statusCode > 0) {
                val bundle = Bundle()
                bundle.putString("UserId", userId)
                bundle.putString("VideoId", videoId)
                bundle.putString("Type", "BuySuccess")
                bundle.putString("OS", "Android")
                bundle.putString("VideoSource", videoSource)
                // When `deepLinkModel` is null, the four campaign fields are stored as null
                // values.
                bundle.putString("utm_source", deepLinkModel?.utmSource)
                bundle.putString("utm_medium", deepLinkModel?.utmMedium)
                bundle.putString("utm_campaign", deepLinkModel?.utmCampaign)
                bundle.putString("tmp_user_id", deepLinkModel?.tmpUserId)
                firebaseAnalytics.logEvent("BuySuccess", bundle)
                listener.refreshView()
            }
        }

        override fun onError(e: Throwable) {
            // Only HTTP errors are looked at. The error body is parsed as an `HttpResult`, a null
            // parse returns early, and an `IOException` while reading the body is printed. No
            // error reaches the listener.
            if(e is HttpException){
                try {
                    val error = e.response()?.errorBody()
                    val gson = Gson()
                    val result = gson.fromJson(error!!.string(), HttpResult::class.java) ?: return
                    // the status code of the error response is read but not acted upon
                    result.statusCode
                }catch (e: IOException){
                    e.printStackTrace()
                }
            }
        }
    }

    fun loadCreditInfo(core: WaCareCore?, userId: String?, channelId: String?, listener: QuavaLioListener){
        // The same listener receives both the success and the failure outcomes of this call.
        ConsultChannelService.getInstance().getCreditInfo(CreditInfoObserver(listener), core, userId, channelId, true)
    }

    fun purchaseTransaction(
        sourceType: String,
        targetId: String?,
        productType: String,
        transactionItem: TransactionModel,
        listener: QuavaLioListener
    ){
        CreditCardApi
            .getInstance()
            .createTransaction(TransactionObserver(sourceType, listener),
                sourceType,
                targetId,
                productType,
                transactionItem,
                true)
    }

    fun purchaseVideo(
        userId: String?,
        videoId: String,
        transactionItem: TransactionModel,
        channel: String?,
        deepLinkModel: DeepLinkModel<Any>?,
        videoSource  : String?,
        firebaseAnalytics: FirebaseAnalytics,
        listener: QuavaLioListener) {
        CreditCardApi
            .getInstance()
            .purchaseVideo(PurchaseObserver(userId,
                videoId,
                videoSource,
                deepLinkModel,
                firebaseAnalytics,
                listener),
                userId,
                videoId,
                transactionItem,
                true)
    }

    /**
     * Callbacks the observers fire when a result arrives. In this code they are implemented by
     * `QuavaLioPresenter`.
     */
    interface QuavaLioListener {

        fun onTransactionSelected(transaction: Transaction?)

        fun refreshView()

        fun clearTransactions()

        fun showCreditInfo(model: CreditInfoModel?)

        fun onTransactionUpdated(transaction: Transaction?)
    }
}
