/*
 * Connects a `TransactionCallback` view to `QuavaLioInteractor`. Each request method passes the
 * presenter itself as the listener. Every listener callback is forwarded unchanged to the view, so
 * results travel from interactor to presenter to view.
 */
package app.quavalio

import com.google.firebase.analytics.FirebaseAnalytics
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.SQLite.Transaction.data.Transaction

class QuavaLioPresenter(
    private val viewListener: TransactionCallback,
    private val quavaLioInteractor: QuavaLioInteractor
) : QuavaLioInteractor.QuavaLioListener {

    override fun onTransactionSelected(transaction: Transaction?) {
        // Every callback is passed through unchanged; the presenter holds no state of its own.
        viewListener.onTransactionSelected(transaction)
    }

    override fun refreshView() {
        viewListener.refreshView()
    }

    override fun clearTransactions() {
        viewListener.clearTransactions()
    }

    override fun showCreditInfo(model: CreditInfoModel?) {
        viewListener.showCreditInfo(model)
    }

    override fun onTransactionUpdated(transaction: Transaction?) {
        viewListener.onTransactionUpdated(transaction)
    }

    fun loadCreditInfo(core: WaCareCore?, userId: String?, channelId: String?){
        quavaLioInteractor.loadCreditInfo(core, userId, channelId, this)
    }

    fun purchaseTransaction(
        sourceType: String?,
        targetId: String?,
        productType: String?,
        transactionItem: TransactionModel?
    ){
        // A null `sourceType`, `productType` or `transactionItem` throws a `NullPointerException`
        // here, before any request is made.
        quavaLioInteractor.purchaseTransaction(sourceType!!, targetId, productType!!, transactionItem!!, this)
    }

    fun purchaseVideo(
        userId: String?,
        videoId: String,
        transactionItem: TransactionModel,
        channel: String?,
        deepLinkModel: DeepLinkModel<Any>?,
        videoSource  : String?,
        firebaseAnalytics: FirebaseAnalytics
    ){
        // `channel` is passed on as given; the interactor does not forward it to the API call.
        quavaLioInteractor.purchaseVideo(userId, videoId, transactionItem, channel, deepLinkModel, videoSource, firebaseAnalytics, this)
    }
}
