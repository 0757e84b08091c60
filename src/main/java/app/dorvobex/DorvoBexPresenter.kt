/*
 * Connects a DorvoBexView to DorvoBexInteractor by forwarding each request to the interactor with
 * itself as the listener and turning each callback into a view call. Some callbacks are renamed or
 * reshaped on the way: onHasCoupons becomes onUserDataPosted, onTransactionLoaded becomes
 * onCardsLoadedFinal, and card pages are unwrapped to their data list. The two constructor
 * references are its only state.
 */
package app.dorvobex

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.Setting.Model.CouponModel
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel

class DorvoBexPresenter(private val viewListener: DorvoBexView, private val dorvoBexInteractor: DorvoBexInteractor) : DorvoBexInteractor.DorvoBexListener {

  override fun onHasCoupons(hasCoupons: Boolean?) {
    viewListener.onUserDataPosted(hasCoupons)
  }

  override fun onError(error: Throwable) {
    // The view always receives null as the second argument for errors from this flow.
    viewListener.onError(error, null)
  }

  override fun onTransactionAuthorizing() {
    viewListener.onTransactionAuthorizing()
  }

  fun deleteCard(sourceType: String, userId: String, deleteCardId: String) {
    dorvoBexInteractor.deleteCard(sourceType, userId, deleteCardId, this)
  }

  fun fetchCoupons(mode: String?, userConsultId: String?, userId: String?, productId: String?, transactionType: String?, filterModel: RequestFilterModel<Any>) {
    dorvoBexInteractor.fetchCoupons(mode, userConsultId, userId, productId, transactionType, filterModel, this)
  }

  fun fetchExpert(userId: String, consultId: String, categoryId: String) {
    dorvoBexInteractor.fetchExpert(this, userId, consultId, categoryId)
  }

  override fun onTransactionPending(transaction: TransactionModel) {
    viewListener.onTransactionStatusLoaded(transaction)
  }

  fun fetchCoupon(userId: String, couponId: String, languageCode: String) {
    dorvoBexInteractor.fetchCoupon(userId, couponId, languageCode, this)
  }

  override fun onCouponLoaded(couponModel: CouponModel) {
    viewListener.onCouponLoaded(couponModel)
  }

  fun fetchCreditCards(userId: String, flag: Boolean?) {
    // The source type is fixed to CTBC here, while reloads after deleteCard or queryCreditCard use
    // their caller's sourceType.
    dorvoBexInteractor.fetchCreditCards(userId, flag, "CTBC", this)
  }

  override fun onTransactionLoaded(transaction: TransactionModel) {
    // Gets both final ATM transfers and every non-ATM transaction that fetchTransaction loads.
    viewListener.onCardsLoadedFinal(transaction)
  }

  fun fetchTransaction(transactionId: String, userId: String, isFinal: Boolean) {
    dorvoBexInteractor.fetchTransaction(transactionId, userId, isFinal, this)
  }

  override fun onTransferLoaded(transaction: Transaction) {
    viewListener.onTransferLoaded(transaction)
  }

  override fun onExpertLoaded(expert: Expert) {
    viewListener.onExpertLoaded(expert)
  }

  override fun onCreditCardsLoaded(creditCardInfoList: PageModel<List<CreditCardInfo>>) {
    viewListener.onCreditCardsLoaded(creditCardInfoList.data)
  }

  override fun onDiscountLoaded(transaction: Transaction?) {
    // A null transaction sends null for all three values.
    viewListener.onDiscountLoaded(transaction?.transactionDiscountInfoColumns, transaction?.userPaidAmount, transaction?.currencyCode)
  }

  override fun onCtbcRedirect(transaction: Transaction, sourceType: String, userConsultId: String, productType: String, userCode: String?) {
    // The interactor calls this only from its CTBC branch, so the check holds for those calls; the
    // view receives the created transaction's id and the fixed type Url.
    if (sourceType == "CTBC") {
      viewListener.onPaymentPageRequested(sourceType, transaction.transactionId, "Url", userCode)
    }
  }

  fun processTransaction(sourceType: String?, userConsultId: String, productType: String?, transactionItem: TransactionModel?) {
    // A null sourceType, productType or transactionItem throws NullPointerException before any
    // request is sent.
    dorvoBexInteractor.processTransaction(sourceType!!, userConsultId, productType!!, transactionItem!!, this)
  }

  fun queryCreditCard(sourceType: String, userId: String, cardId: String) {
    dorvoBexInteractor.queryCreditCard(sourceType, userId, cardId, this)
  }
}
