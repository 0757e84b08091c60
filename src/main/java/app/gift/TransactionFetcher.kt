/*
 * Fetches one transaction through CreditCardApi and hands its payload to a caller-supplied
 * listener via TransactionObserver; only responses with a positive status code reach the listener,
 * and no callback is made otherwise.
 */
package app.gift

import api.payment.CreditCardApi

import observer.ApiObserver

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult

import io.reactivex.disposables.Disposable

class TransactionFetcher {

    class TransactionObserver(private val listener: TransactionListener) : ApiObserver<HttpResult<TransactionModel>> {


        override fun onNext(result: HttpResult<TransactionModel>) {
            // A status of 0 or below is dropped, so the listener hears nothing for that response.
            if (result.statusCode > 0) {
                listener.onTransactionResult(result.payLoad)
            }
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {

        }

    }


    fun fetchTransaction(
            transactionId: String,
            specificTransactionType: String,
            listener: TransactionListener
    ) {
        // A new observer per call binds each listener to its own request.
        CreditCardApi.getInstance().getTransaction(
                TransactionObserver(listener),
                transactionId,
                specificTransactionType,
                true
        )
    }


    interface TransactionListener {
        fun onTransactionResult(transactionModel: TransactionModel)
    }


}
