/*
 * Wraps the coupon, expert and card services and turns each request's observer callbacks into
 * calls on a DorvoBexListener. Each method builds an anonymous ApiObserver and passes it with the
 * caller's arguments and a trailing true. Some results start further requests: deleteCard and
 * queryCreditCard reload the card list, and processTransaction may hand the created transaction to
 * fetchTransaction or fetchTransactionStatus. The interactor keeps no state, so each call depends
 * only on its arguments and the listener passed in.
 */
package app.dorvobex

import api.payment.CreditCardApi
import app.consult2.ExpertRepository
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.Setting.Model.CouponModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import coupon.CouponService
import io.reactivex.disposables.Disposable
import observer.ApiObserver

/**
 * Sends payment, coupon, card and expert requests and reports results through the listener passed
 * in. A failed card fetch, card deletion or payment is reported through onError; fetchCoupons
 * reports no coupons; any other failed request produces no callback.
 */
class DorvoBexInteractor {
  /**
   * onTransactionAuthorizing and onTransactionPending are called only from fetchTransaction's
   * AtmTransfer path, and onCtbcRedirect and onDiscountLoaded only from processTransaction.
   */
  interface DorvoBexListener {
    fun onTransactionAuthorizing()

    fun onTransactionPending(transactionItem: TransactionModel)

    fun onHasCoupons(hasCoupons: Boolean?)

    fun onCouponLoaded(couponItem: CouponModel)

    fun onTransactionLoaded(transactionItem: TransactionModel)

    fun onTransferLoaded(transactionUrl: Transaction)

    fun onExpertLoaded(expertItem: Expert)

    fun onCreditCardsLoaded(creditCardList: PageModel<List<CreditCardInfo>>)

    fun onDiscountLoaded(transactionItem: Transaction?)

    fun onCtbcRedirect(
      transactionUrl: Transaction,
      sourceType: String,
      userConsultId: String,
      productType: String,
      userCode: String?
    )

    fun onError(error: Throwable)
  }

  /**
   * getCouponList receives transactionType before productId, which is the reverse of this method's
   * parameter order.
   */
  fun fetchCoupons(
    mode: String?,
    userConsultId: String?,
    userId: String?,
    productId: String?,
    transactionType: String?,
    filterModel: RequestFilterModel<Any>,
    listener: DorvoBexListener,
  ) {
    CouponService.getInstance().getCouponList(
      object : ApiObserver<HttpResult<PageModel<List<CouponModel>>>> {
        override fun onNext(result: HttpResult<PageModel<List<CouponModel>>>) {
          // A non-positive statusCode produces no callback at all, so with statusCode 0 the
          // listener never hears back, whereas a thrown error reports false.
          if (result.statusCode > 0) {
            // An empty coupon page gives false and one or more coupons give true.
            listener.onHasCoupons(result.payLoad.data.isNotEmpty())
          }
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
          listener.onHasCoupons(false)
        }

        override fun onSubscribe(d: Disposable) {}
      },
      mode, userConsultId, userId, transactionType, productId, filterModel, true
    )
  }

  fun fetchExpert(
    listener: DorvoBexListener,
    userId: String,
    consultId: String,
    categoryId: String
  ) {
    // The user's consult of this expert, found by its consult and category.
    ExpertRepository.getInstance().getConsultDetail(
      object : ApiObserver<HttpResult<Expert>> {
        // The payload goes to the listener without checking statusCode, unlike the coupon and card
        // fetches.
        override fun onNext(result: HttpResult<Expert>) {
          listener.onExpertLoaded(result.payLoad)
        }

        override fun onComplete() {}

        // A failed expert request is dropped, so the listener gets neither a result nor an error.
        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}
      },
      userId, consultId, categoryId, true
    )
  }

  fun fetchCoupon(
    userId: String,
    couponId: String,
    languageCode: String,
    listener: DorvoBexListener
  ) {
    CouponService.getInstance().getCoupon(
      object : ApiObserver<HttpResult<CouponModel>> {
        override fun onNext(result: HttpResult<CouponModel>) {
          // A failed status check or an error both leave onCouponLoaded uncalled.
          if (result.statusCode > 0) {
            listener.onCouponLoaded(result.payLoad)
          }
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}
      },
      userId, couponId, languageCode, true
    )
  }

  /**
   * Also called by deleteCard and queryCreditCard with a null flag to reload the list after a card
   * change.
   */
  fun fetchCreditCards(
    userId: String,
    flag: Boolean?,
    sourceType: String?,
    listener: DorvoBexListener,
  ) {
    CreditCardApi.getInstance().getCreditCards(
      object : ApiObserver<HttpResult<PageModel<List<CreditCardInfo>>>> {
        override fun onNext(result: HttpResult<PageModel<List<CreditCardInfo>>>) {
          if (result.statusCode > 0) {
            listener.onCreditCardsLoaded(result.payLoad)
          }
        }

        override fun onComplete() {}

        // Card errors reach onError, including errors from the reloads started by deleteCard and
        // queryCreditCard.
        override fun onError(e: Throwable) {
          listener.onError(e)
        }

        override fun onSubscribe(d: Disposable) {}
      },
      userId, flag, sourceType, true
    )
  }

  fun fetchTransaction(
    transactionId: String,
    userId: String,
    isFinal: Boolean,
    listener: DorvoBexListener
  ) {
    CreditCardApi.getInstance().getTransaction(
      object : ApiObserver<HttpResult<TransactionModel>> {
        override fun onNext(result: HttpResult<TransactionModel>) {
          if (result.statusCode > 0) {
            // Routing example: source AtmTransfer with isFinal false and state Authorizing calls
            // onTransactionAuthorizing, and any other state calls onTransactionPending; isFinal
            // true or any other source calls onTransactionLoaded.
            if (result.payLoad.transactionSource == "AtmTransfer" && !isFinal) {
              if (result.payLoad.transactionState == "Authorizing") {
                listener.onTransactionAuthorizing()
              } else {
                listener.onTransactionPending(result.payLoad)
              }
            } else {
              listener.onTransactionLoaded(result.payLoad)
            }
          }
        }

        override fun onComplete() {}

        // Errors are dropped here, so an ATM follow-up started by processTransaction fails without
        // a callback.
        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}
      },
      transactionId, userId, true
    )
  }

  fun fetchTransactionStatus(
    sourceType: String,
    userConsultId: String,
    transactionId: String,
    processType: String,
    uuid: String?,
    listener: DorvoBexListener
  ) {
    CreditCardApi.getInstance().updateTransaction(
      object : ApiObserver<HttpResult<Transaction>> {
        override fun onNext(result: HttpResult<Transaction>) {
          // The updated transaction is passed on without a statusCode check; errors below are
          // dropped.
          listener.onTransferLoaded(result.payLoad)
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}
      },
      sourceType, userConsultId, transactionId, "Api", uuid, true
    )
  }

  fun deleteCard(
    sourceType: String,
    userId: String,
    deleteCardId: String,
    listener: DorvoBexListener
  ) {
    // A successful delete triggers fetchCreditCards, so the listener sees the change as a fresh
    // onCreditCardsLoaded.
    CreditCardApi.getInstance().deleteCreditCard(
      object : ApiObserver<HttpResult<Any>> {
        override fun onNext(result: HttpResult<Any>) {
          if (CommonHelper.isNull(result) && CommonHelper.isNull(result.statusCode)) {
            return
          }

          // Reload the card list once the card is gone
          if (result.statusCode > 0 && CommonHelper.isNotNull(result.payLoad)) {
            // The same sourceType and listener are reused and flag is null, so the reloaded list
            // arrives through onCreditCardsLoaded.
            fetchCreditCards(userId, null, sourceType, listener)
          }
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
          listener.onError(e)
        }

        override fun onSubscribe(d: Disposable) {}
      },
      sourceType, userId, deleteCardId, true
    )
  }

  fun queryCreditCard(
    sourceType: String,
    userId: String,
    cardId: String,
    listener: DorvoBexListener
  ) {
    // A blank cardId returns before any request is sent and produces no callback.
    if (CommonHelper.isBlank(cardId)) {
      return
    }

    CreditCardApi.getInstance().updateCreditCard(
      object : ApiObserver<HttpResult<CreditCardInfo>> {
        override fun onNext(result: HttpResult<CreditCardInfo>) {
          if (CommonHelper.isNull(result) && CommonHelper.isNull(result.statusCode)) {
            return
          }

          // Reload the card list after the card request succeeded
          if (result.statusCode > 0 && CommonHelper.isNotNull(result.payLoad)) {
            fetchCreditCards(userId, null, sourceType, listener)
          }
        }

        override fun onComplete() {}

        // Unlike deleteCard, a failed card request here is not reported to the listener.
        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}
      },
      sourceType, userId, cardId, true
    )
  }

  fun processTransaction(
    sourceType: String,
    userConsultId: String,
    productType: String,
    transactionItem: TransactionModel,
    listener: DorvoBexListener,
  ) {
    CreditCardApi.getInstance().createTransaction(
      object : ApiObserver<HttpResult<Transaction>> {
        override fun onNext(result: HttpResult<Transaction>) {
          // The next step depends on the payment source
          when (sourceType) {
            "AtmTransfer" -> {
              // The created transaction's id is fetched with isFinal false, so the listener gets
              // onTransactionAuthorizing, onTransactionPending or onTransactionLoaded;
              // userConsultId is passed where fetchTransaction takes a userId.
              fetchTransaction(result.payLoad.transactionId, userConsultId, false, listener)
            }

            "CTBC" -> {
              listener.onCtbcRedirect(
                result.payLoad, sourceType, userConsultId, productType, transactionItem.userCode
              )
            }

            "Fake" -> {
              listener.onDiscountLoaded(result.payLoad)
            }

            "Free" -> {
              // Uses the caller's transactionItem.transactionId rather than the created
              // transaction's id, with a null uuid.
              fetchTransactionStatus(
                sourceType, userConsultId, transactionItem.transactionId, productType, null, listener
              )
            }

            "Transfer" -> {
              listener.onTransferLoaded(result.payLoad)
            }
          }
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {
          // Only a failed creation reaches onError, because the follow-up requests drop their own
          // errors.
          listener.onError(e)
        }

        override fun onSubscribe(d: Disposable) {}
      },
      sourceType, userConsultId, productType, transactionItem, true
    )
  }
}
