/*
 * Bridges giftView and TransactionFetcher: requestTransaction starts a fetch with the presenter
 * itself as callback, and each result it receives is handed on to giftView.
 */
package app.gift

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel

class GiftSuccessPresenter(private val giftView: app.gift.TransactionListener,private val giftSuccessInteractor: TransactionFetcher): TransactionFetcher.TransactionListener{

    override fun onTransactionResult(transactionModel: TransactionModel) {
        giftView.onTransactionResult(transactionModel)
    }

    fun requestTransaction(transactionId:String,specificTransactionType:String){
        giftSuccessInteractor.fetchTransaction(transactionId,specificTransactionType,this)
    }
}
