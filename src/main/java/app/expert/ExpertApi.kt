/*
 * ExpertApi wraps the remote calls behind expert videos: topic comments, favourites, click counts,
 * carbon footprint, coupons, gifts, transactions, purchases, view records, related-video lists and
 * user scores. Each public method builds a one-shot observer bound to the caller's ExpertListener
 * (or ExpertView) and hands it to a singleton service with a trailing true argument. The observers
 * turn responses into listener callbacks, often only when statusCode is positive, and many stay
 * silent on errors. Purchase flows chain calls: purchaseVideo or loadPurchase (possibly via
 * checkPurchase) ends in getChannelExpertVideo, and score updates or deletes end in
 * loadUserScores.
 */
package app.expert

import android.os.Bundle
import observer.ApiObserver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Expert.model.ClickAmountModel
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel
import com.selvedex.wacare.Expert.model.GpsModel
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.Expert.model.VideoRecordModel
import com.selvedex.wacare.MainPage.Model.DeepLinkModel
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Transaction.data.Transaction
import com.selvedex.wacare.Setting.Model.CouponModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import api.payment.CreditCardApi
import expert.api.ExpertRepository
import expert.channel.ConsultChannelService
import forum.ForumClient
import io.reactivex.disposables.Disposable
import coupon.CouponService
import retrofit2.HttpException
import java.io.IOException
import base.BaseView

/**
 * Holds no fields. Observers that need to chain another request get this instance passed in
 * (BuySuccessObserver, PurchaseObserver) or capture it as anonymous inner objects (checkPurchase,
 * updateUserScore, refreshUserScore).
 */
class ExpertApi {

    /**
     * Ignores every event, so addFavorite gives the caller no success, failure or disposable.
     */
    private class FavoriteObserver : ApiObserver<HttpResult<Expert>> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(value: HttpResult<Expert>) {

        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Forwards the disposable to the listener so the view can hold the subscription, then passes
     * the page's comment list on.
     */
    private class TopicCommentsObserver (private val listener : ExpertListener) :
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> {

        override fun onSubscribe(d: Disposable) {
            listener.onSubscribe(d)
        }

        override fun onNext(value: HttpResult<PageModel<List<TopicCommentModel>>>) {
            // Reads payLoad.data with no statusCode check, unlike most observers here, so a
            // non-positive status still reaches onTopicComments.
            val data = value.payLoad.data
            listener.onTopicComments(data)
        }

        override fun onError(e: Throwable) {
            // Failures are only logged; onTopicComments is not called, so the listener gets no
            // empty-list signal.
            listener.logError(e, "---apiGetForumTopicLatest")
        }

        override fun onComplete() {

        }
    }

    /**
     * Keeps the clickAmount and showMessage given to updateClickAmount so they return unchanged
     * with the result, whichever way the request ends.
     */
    private class GpsClickObserver internal constructor(private val listener: ExpertListener, private val clickAmount: ClickAmountModel, private val showMessage: Boolean) : ApiObserver<HttpResult<GpsModel>> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(value: HttpResult<GpsModel>) {
            // Only a positive statusCode reports success. A zero or negative status produces no
            // callback at all, neither success nor failure.
            if (value.statusCode > 0) {
                listener.onClickAmountUpdated(clickAmount, showMessage, value.payLoad, false)
            }
        }

        override fun onError(e: Throwable) {
            // On failure the same clickAmount and showMessage come back with a null GpsModel and
            // isFailed set to true.
            listener.onClickAmountUpdated(clickAmount, showMessage, null, true)
        }

        override fun onComplete() {

        }
    }

    /**
     * Reduces a coupon page to a yes/no answer for the listener.
     */
    private class CouponCheckObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<PageModel<List<CouponModel>>>> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(value: HttpResult<PageModel<List<CouponModel>>>) {
            if (value.statusCode > 0) {
                val couponModels = value.payLoad.data
                // True when at least one coupon is returned: a payload of 0 coupons gives false, 3
                // coupons give true. A non-positive status gives no callback.
                listener.onCouponCheck(!couponModels.isEmpty())
            }
        }

        override fun onError(e: Throwable) {
            // A failed request is reported as having no coupon, so the listener cannot tell an
            // error from an empty result.
            listener.onCouponCheck(false)
        }

        override fun onComplete() {

        }
    }

    /**
     * Delivers the carbon-footprint model only for a positive status. Errors and non-positive
     * statuses leave the listener uncalled.
     */
    private class GpsObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<GpsModel>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<GpsModel>) {
            if (data.statusCode > 0) {
                listener.onGpsLoaded(data.payLoad)
            }
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Used by getChannelExpertVideo and by every purchase path that ends by loading the bought
     * video.
     */
    private class ChannelVideoObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<ChannelExpertVideoModel>> {
        override fun onSubscribe(d: Disposable) {
            listener.onSubscribe(d)
        }

        override fun onNext(value: HttpResult<ChannelExpertVideoModel>) {
            // A non-positive status produces no callback; hideLoading is reached only from onError
            // in this observer.
            if (value.statusCode > 0) {
                listener.onChannelVideo(value.payLoad)
            }
        }

        override fun onError(e: Throwable) {
            // Loading is hidden before the error is logged, so the view leaves its loading state
            // on failure.
            listener.hideLoading()
            //錯誤紀錄
            listener.logError(e, "getChannelExpertVideo")
        }

        override fun onComplete() {

        }
    }

    /**
     * Passes payLoad straight to onChannelVideoPackage without checking statusCode; errors are
     * only logged.
     */
    private class ChannelVideoPackageObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<ArrayList<ChannelExpertVideoModel>>> {
        override fun onSubscribe(d: Disposable) {
            listener.onSubscribe(d)
        }

        override fun onNext(value: HttpResult<ArrayList<ChannelExpertVideoModel>>) {
            listener.onChannelVideoPackage(value.payLoad)
        }

        override fun onError(e: Throwable) {
            //錯誤紀錄
            listener.logError(e, "getChannelExpertVideoPackage")
        }

        override fun onComplete() {

        }
    }

    /**
     * Reports the gift outcome to onGiftResult as one of five string codes: GiftSuccess,
     * IsReceive, IsOneself, IsHave or Error.
     */
    private class GiftObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<TransactionModel>> {
        override fun onSubscribe(d: Disposable) {
            listener.onSubscribe(d)
        }

        override fun onNext(value: HttpResult<TransactionModel>) {
            // Any emitted result counts as success; statusCode is not examined here.
            listener.onGiftResult("GiftSuccess")
        }

        override fun onError(e: Throwable) {
            // 拿取錯誤訊息
            try {
                // HTTP errors carry a JSON body that is parsed as HttpResult and mapped by
                // statusCode: -12 gives IsReceive, -56 IsOneself, -5 IsHave, anything else Error.
                // Other throwables give Error and are logged.
                if (e is HttpException) {
                    val gson = Gson()
                    // string() on the error body can throw IOException, handled by the catch
                    // below. If Gson yields null, the safe calls fall through to the Error branch.
                    val result = gson.fromJson(e.response()!!.errorBody()!!.string(), HttpResult::class.java)
                    if (result?.statusCode == -12) {
                        listener.onGiftResult("IsReceive")
                    } else if (result?.statusCode == -56) {
                        listener.onGiftResult("IsOneself")
                    } else if (result?.statusCode == -5) {
                        listener.onGiftResult("IsHave")
                    } else {
                        listener.onGiftResult("Error")
                    }
                } else {
                    listener.onGiftResult("Error")
                    //錯誤紀錄
                    listener.logError(e, "---apiGetForumTopicLatest")
                }
            } catch (e1: IOException) {
                // An IOException while reading the error body is also reported as Error and
                // logged.
                listener.onGiftResult("Error")
                //錯誤紀錄
                listener.logError(e1, "---apiGetForumTopicLatest")
            }

        }

        override fun onComplete() {

        }
    }

    /**
     * Passes payLoad to onTransactionLoaded without a statusCode check; errors are logged and
     * produce no callback.
     */
    private class TransactionObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<TransactionModel>> {
        override fun onSubscribe(d: Disposable) {
            listener.onSubscribe(d)
        }

        override fun onNext(value: HttpResult<TransactionModel>) {
            listener.onTransactionLoaded(value.payLoad)
        }

        override fun onError(e: Throwable) {
            //錯誤紀錄
            listener.logError(e, "---apiGetForumTopicLatest")
        }

        override fun onComplete() {

        }
    }

    /**
     * Reports the recorded click count. Both paths pass isFirst false.
     */
    private class ClickAmountObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<ClickAmountModel>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<ClickAmountModel>) {
            // Success passes the payload with showMessage true.
            listener.onClickAmount(data.payLoad, true, false)
        }

        override fun onError(e: Throwable) {
            // On error a freshly constructed ClickAmountModel is sent with showMessage false, so
            // onClickAmount receives a non-null model on both paths.
            listener.onClickAmount(ClickAmountModel(), false, false)
        }

        override fun onComplete() {

        }
    }

    /**
     * Reports to an ExpertView rather than an ExpertListener. It is shared by loadUserScores and
     * the reloads after updateUserScore and refreshUserScore.
     */
    private class UserScoreObserver internal constructor(private val listener: ExpertView) : ApiObserver<HttpResult<PageModel<ArrayList<UserScoreModel>>>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<PageModel<ArrayList<UserScoreModel>>>) {
            val userScores = data.payLoad.data
            listener.showUserScores(userScores)
        }

        override fun onError(e: Throwable) {
            // An error shows an empty list, so showUserScores receives a list whether or not the
            // request succeeds.
            listener.showUserScores(ArrayList())
        }

        override fun onComplete() {

        }
    }

    /**
     * Used by getVideoRecord. It reports with the flag true, while VideoRecordNotifyObserver
     * reports with false, so onVideoRecord can tell a fetch from an upload.
     */
    private class VideoRecordObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<VideoRecordModel>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<VideoRecordModel>) {
            // No statusCode check; errors are ignored.
            listener.onVideoRecord(data.payLoad, true)
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Carries everything needed to log the purchase event and then load the bought video,
     * including the ExpertApi used for the follow-up call.
     */
    private class BuySuccessObserver internal constructor(private val userId: String?, private val videoId: String, private val videoSourceType: String?, private val deepLink: DeepLinkModel<Any>?, private val analytics: FirebaseAnalytics, private val api: ExpertApi, private val transactionItem: TransactionModel, private val videoSource: String?, private val listener: ExpertListener) : ApiObserver<HttpResult<Transaction>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<Transaction>) {
            // Logging and the follow-up load happen only for a positive status; otherwise nothing
            // is reported.
            if (data.statusCode > 0) {
                //firebase
                val bundle = Bundle()
                // The Bundle keys form the analytics event parameters. When deepLink is null the
                // four utm and tmp_user_id values are stored as null.
                bundle.putString("UserId", userId)
                bundle.putString("VideoId", videoId)
                bundle.putString("Type", "BuySuccess")
                bundle.putString("OS", "Android")
                bundle.putString("VideoSource", videoSourceType)
                bundle.putString("utm_source", deepLink?.utmSource)
                bundle.putString("utm_medium", deepLink?.utmMedium)
                bundle.putString("utm_campaign", deepLink?.utmCampaign)
                bundle.putString("tmp_user_id", deepLink?.tmpUserId)
                if (analytics != null) {
                    analytics.logEvent("BuySuccess", bundle)
                }
                // Loads the bought item through getChannelExpertVideo, passing productId as the
                // video id and videoSource as the video type. The result reaches the listener
                // through ChannelVideoObserver.onChannelVideo.
                api.getChannelExpertVideo(transactionItem.consultId, transactionItem.categoryId, transactionItem.productId, videoSource, listener)
            }
        }

        override fun onError(e: Throwable) {
            // Only an HTTP error whose body parses to statusCode -76 calls onPurchaseFailed. Any
            // other status, a non-HTTP error, or an IOException while reading the body (only
            // printed) leaves the listener uncalled.
            if (e is HttpException) {
                // 拿取錯誤訊息
                val errorResult: HttpResult<*>?
                try {
                    val gson = Gson()
                    errorResult = gson.fromJson(e.response()!!.errorBody()!!.string(), HttpResult::class.java)

                    if (errorResult != null)
                        if (errorResult.statusCode == -76) {
                            listener.onPurchaseFailed()
                        }
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }

            }
        }

        override fun onComplete() {

        }
    }

    /**
     * Handles the result of loadPurchase and decides, by sourceType, whether a purchase check is
     * needed before loading the video.
     */
    private class PurchaseObserver internal constructor(private val sourceType: String, private val api: ExpertApi, private val transactionItem: TransactionModel, private val videoSource: String?, private val listener: ExpertListener, private val userConsultId: String) : ApiObserver<HttpResult<Transaction>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<Transaction>) {
            if (data.statusCode > 0) {
                // For ConsultAudit the video is loaded at once. Every other source type goes
                // through checkPurchase, using the transactionId from this response, and
                // checkPurchase loads the video only if that check succeeds.
                if (sourceType == "ConsultAudit") {
                    api.getChannelExpertVideo(transactionItem.consultId, transactionItem.categoryId, transactionItem.productId, videoSource, listener)
                } else {
                    api.checkPurchase(sourceType, userConsultId, data.payLoad.transactionId, transactionItem, videoSource, listener)
                }
            }
        }

        override fun onError(e: Throwable) {
            // Error handling matches BuySuccessObserver: only an HTTP body with statusCode -76
            // reaches onPurchaseFailed.
            if (e is HttpException) {
                // 拿取錯誤訊息
                val errorResult: HttpResult<*>?
                try {
                    val gson = Gson()
                    errorResult = gson.fromJson(e.response()!!.errorBody()!!.string(), HttpResult::class.java)

                    if (errorResult != null)
                        if (errorResult.statusCode == -76) {
                            listener.onPurchaseFailed()
                        }
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }

            }
        }

        override fun onComplete() {

        }
    }

    /**
     * The isRefresh field receives getChannelVideoSet's isLoadMore argument; both flags are handed
     * back unchanged on success and on failure.
     */
    private class ChannelVideoSetObserver internal constructor(private val listener: ExpertListener, private val isFirst: Boolean, private val isRefresh: Boolean) : ApiObserver<HttpResult<ChannelExpertVideoModel>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<ChannelExpertVideoModel>) {
            // Any emitted result, regardless of statusCode, is reported as an update.
            listener.onVideoSetUpdated(isFirst, isRefresh)
        }

        /**
         * onVideoSetFailed is called for HTTP errors, other failures, and an IOException while
         * reading the body. The parsed result is not used to choose the outcome.
         */
        override fun onError(e: Throwable) {
            try {
                if (e is HttpException) {
                    val gson = Gson()
                    val result = gson.fromJson(e.response()!!.errorBody()!!.string(), HttpResult::class.java)
                    listener.onVideoSetFailed(isFirst, isRefresh)
                } else {
                    listener.onVideoSetFailed(isFirst, isRefresh)
                }
            } catch (e1: IOException) {
                listener.onVideoSetFailed(isFirst, isRefresh)
            }

        }

        override fun onComplete() {

        }
    }

    /**
     * Used by updateVideoRecord. It reports the returned record with the flag false; errors are
     * ignored.
     */
    private class VideoRecordNotifyObserver internal constructor(private val listener: ExpertListener) : ApiObserver<HttpResult<VideoRecordModel>> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(data: HttpResult<VideoRecordModel>) {
            listener.onVideoRecord(data.payLoad, false)
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Callbacks the observers above use to report results. BaseView provides onSubscribe and
     * logError.
     */
    interface ExpertListener : BaseView {
        /**
         * Called from TopicCommentsObserver with the page's comment list.
         */
        fun onTopicComments(commentModels: List<TopicCommentModel>)

        /**
         * Called only from ChannelVideoObserver.onError among the observers here.
         */
        fun hideLoading()

        /**
         * Receives the video loaded by getChannelExpertVideo, directly or at the end of a purchase
         * chain.
         */
        fun onChannelVideo(model: ChannelExpertVideoModel)

        /**
         * msg is one of GiftSuccess, IsReceive, IsOneself, IsHave or Error, as produced by
         * GiftObserver.
         */
        fun onGiftResult(msg: String)

        /**
         * Called with the payload of getTransaction, whatever its statusCode.
         */
        fun onTransactionLoaded(transactionModel: TransactionModel)

        /**
         * 優惠券檢查
         */
        fun onCouponCheck(hasCoupon: Boolean?)

        /**
         * video
         */
        fun onVideoRecord(model: VideoRecordModel, isFirst: Boolean)

        /**
         * click amount
         */
        fun onClickAmount(model: ClickAmountModel?, showMessage: Boolean, isFirst: Boolean)

        /**
         * 點擊數
         */
        fun onClickAmountUpdated(clickAmount: ClickAmountModel, showMessage: Boolean, gpsModel: GpsModel?, isFailed: Boolean)

        /**
         * Called by BuySuccessObserver and PurchaseObserver only for error status -76, and by
         * checkPurchase's observer for any error.
         */
        fun onPurchaseFailed()

        /**
         * 影片列表
         */
        fun onVideoSetUpdated(isFirst: Boolean, isRefresh: Boolean)

        /**
         * Called on every failure path of ChannelVideoSetObserver, with the same flags the request
         * was made with.
         */
        fun onVideoSetFailed(isFirst: Boolean, isRefresh: Boolean)

        /**
         * 碳足跡
         */
        fun onGpsLoaded(gpsModel: GpsModel)

        /**
         * 專區影片
         */
        fun onChannelVideoPackage(items: ArrayList<ChannelExpertVideoModel>)
    }


    /**
     * Loads comments through ForumClient; results reach onTopicComments and failures are only
     * logged.
     */
    fun getTopicComments(
        requestFilterModel: RequestFilterModel<*>?,
        listener: ExpertListener
    ) {
        val observer = TopicCommentsObserver(listener)
        ForumClient.getInstance().loadCommentsByType(observer, requestFilterModel, true)
    }

    /**
     * Sends the favourite update and discards the outcome, so callers cannot learn whether it
     * succeeded.
     */
    fun addFavorite(favoriteReqModel: ExpertFavoriteReqModel) {
        val observer = FavoriteObserver()
        ExpertRepository.getInstance().updateFavoriteExpert(observer, favoriteReqModel, true)
    }

    /**
     * Records a video click; the listener gets the resulting count through onClickAmount.
     */
    fun getClickAmount(id: String?, uuid: String?, sourceType: String?, sourceId: String?, listener: ExpertListener) {
        val observer: ClickAmountObserver = ClickAmountObserver(listener)
        ConsultChannelService.getInstance().recordVideoClick(observer, id, uuid, sourceType, sourceId, true)
    }

    /**
     * 影片點擊數更新
     *
     * @param videoId   影片或直播編號
     * @param userId      使用者編號
     * @param gpsModel 位置資料
     */
    fun updateClickAmount(userId: String, videoId: String, gpsModel: GpsModel, clickAmountItem: ClickAmountModel, showMessage: Boolean, listener: ExpertListener) {
        // Sends the location for the video's carbon footprint. The clickAmountItem and showMessage
        // passed in return with the result through onClickAmountUpdated.
        val gpsClickObserver: GpsClickObserver = GpsClickObserver(listener, clickAmountItem, showMessage)
        ConsultChannelService.getInstance().updateCarbonFootPrint(gpsClickObserver, userId, videoId, gpsModel, true)
    }

    /**
     * 取得優惠券資料
     *
     * @param userId     使用者編號
     * @param userConsultId 專家編號
     * @param sourceId 來源編號
     * @param categoryId   分類編號
     * @param productId    商品編號
     * @param requestFilterModel 篩選模組
     */
    fun getCoupons(userId: String?, userConsultId: String?, sourceId: String?, categoryId: String?, productId: String?, requestFilterModel: RequestFilterModel<Any>, listener: ExpertListener) {
        val couponCheckObserver: CouponCheckObserver = CouponCheckObserver(listener)
        // productId is passed before categoryId here, the reverse of this method's own parameter
        // order.
        CouponService.getInstance().getCoupons(couponCheckObserver, userId, userConsultId, sourceId, productId, categoryId, requestFilterModel, true)
    }

    /**
     * 取得直播碳足跡
     * @param videoId 影片編號
     */
    fun getGps(videoId: String, listener: ExpertListener) {
        // Fetches the carbon footprint for one video; only a positive status reaches onGpsLoaded.
        val observer: GpsObserver = GpsObserver(listener)
        ConsultChannelService.getInstance().getCarbonFootPrint(observer, videoId, true)
    }


    /**
     * 課程
     */
    fun getChannelExpertVideo(consultId: String, categoryId: String, videoId: String, videoType: String?, listener: ExpertListener) {
        val observer: ChannelVideoObserver = ChannelVideoObserver(listener)
        // Sends the platform name "Android" and a fixed version string literal with every request.
        // It is the common end point of the purchase chains.
        ConsultChannelService.getInstance().getChannelExpertVideo(observer, consultId, categoryId, videoId, videoType, "Android", "1.5.14.52", true)
    }

    /**
     * 專區影片
     */
    fun getChannelExpertVideoPackage(consultId: String, categoryId: String, PackageId: String, listener: ExpertListener) {
        val observer: ChannelVideoPackageObserver = ChannelVideoPackageObserver(listener)
        // Loads the package's videos; the list reaches onChannelVideoPackage without a status
        // check.
        ConsultChannelService.getInstance().getExpertPackages(observer, consultId, categoryId, PackageId, true)
    }

    /**
     * 送禮物
     *
     * @param userConsultId 自己id
     * @param userId 對方id
     * @param consultId 課程/專區id
     * @param sourceType 對方的種類
     * @param videoId 對方的id
     */
    fun sendGift(userConsultId: String?, userId: String?, consultId: String?, sourceType: String?, videoId: String?, listener: ExpertListener) {
        val giftObserver: GiftObserver = GiftObserver(listener)
        // Sends a gift; the result string is decided by GiftObserver from the response or the HTTP
        // error body.
        CreditCardApi.getInstance().sendGift(giftObserver, userConsultId, userId, consultId, sourceType, videoId, true)
    }

    /**
     * 交易查詢
     *
     * @param userId     使用者編號
     * @param categoryId 分類編號
     */
    fun getTransaction(userId: String?, categoryId: String?, listener: ExpertListener) {
        val observer: TransactionObserver = TransactionObserver(listener)
        // Queries the user's transaction for a category and passes the payload to
        // onTransactionLoaded.
        CreditCardApi.getInstance().getTransaction(observer, userId, categoryId, true)
    }

    /**
     * 取得影片瀏覽紀錄
     *
     * @param userId 使用者編號
     * @param videoId  影片編號
     */
    fun getVideoRecord(userId: String?, videoId: String?, listener: ExpertListener) {
        val observer: VideoRecordObserver = VideoRecordObserver(listener)
        // Fetches the user's viewing record for a video and reports it with the flag true.
        ConsultChannelService.getInstance().getVideoViewRecord(observer, userId, videoId, true)
    }

    /**
     * 取得使用者對影片的互動紀錄
     *
     * @param userId    使用者編號
     * @param scoreId 影片或直播編號
     * @param itemSize  筆數
     * @param sort      排序欄位
     * @param order     排序順序
     */
    fun loadUserScores(userId: String, scoreId: String, itemSize: Int, sort: String, order: String, viewListener: ExpertView) {
        val observer: UserScoreObserver = UserScoreObserver(viewListener)
        // Requests itemSize scores sorted by sort and order; an error shows an empty list.
        ConsultChannelService.getInstance().getUserScores(observer, userId, scoreId, itemSize, sort, order, true)
    }

    /**
     * 建立使用者影片瀏覽紀錄
     *
     * @param videoRecordModel 使用者紀錄
     */
    fun updateVideoRecord(videoRecordModel: VideoRecordModel, listener: ExpertListener) {
        val videoRecordNotifyObserver: VideoRecordNotifyObserver = VideoRecordNotifyObserver(listener)
        // Uploads a viewing record; the echoed record returns through onVideoRecord with the flag
        // false.
        ConsultChannelService.getInstance().uploadVideoRecord(videoRecordNotifyObserver, videoRecordModel, true)
    }

    /**
     * 檢查是否可觀看影片
     *
     * @param userConsultId     使用者編號
     * @param transactionId     交易編號
     */
    fun checkPurchase(sourceType: String, userConsultId: String, transactionId: String, transactionItem: TransactionModel, videoSource: String?, listener: ExpertListener) {
        // A fixed event id is sent with every purchase check.
        val eventId: String = "Api"
        var observer: ApiObserver<HttpResult<Transaction>>

        // On a positive status the bought video is loaded. Unlike the other purchase observers,
        // any error here calls onPurchaseFailed, not only status -76.
        observer = object : ApiObserver<HttpResult<Transaction>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(transactionHttpResult: HttpResult<Transaction>) {
                if (transactionHttpResult.statusCode > 0) {
                    getChannelExpertVideo(transactionItem.consultId, transactionItem.categoryId, transactionItem.productId, videoSource, listener)
                }
            }

            override fun onError(e: Throwable) {
                listener.onPurchaseFailed()
            }

            override fun onComplete() {

            }
        }
        CreditCardApi.getInstance().checkPurchase(observer, sourceType, userConsultId, transactionId, eventId, videoSource, true)
    }

    /**
     * 讀取購買授權碼
     *
     * @param sourceType 來源種類
     * @param userConsultId     使用者編號
     * @param productType     商品種類
     * @param transactionItem     交易資料
     */
    fun loadPurchase(sourceType: String, userConsultId: String, productType: String, transactionItem: TransactionModel, videoSource: String?, listener: ExpertListener) {
        // First step of the authorised-purchase flow. PurchaseObserver then loads the video
        // directly for ConsultAudit, or else calls checkPurchase.
        val observer: PurchaseObserver = PurchaseObserver(sourceType, this, transactionItem, videoSource, listener, userConsultId)
        CreditCardApi.getInstance().loadPurchase(observer, sourceType, userConsultId, productType, transactionItem, true)
    }

    /**
     * 購買影片/直播
     *
     * @param userId   使用者編號
     * @param videoId  影片或直播編號
     * @param transactionItem 交易資料
     */
    fun purchaseVideo(userId: String?, videoId: String, transactionItem: TransactionModel, videoSource: String?, deepLink: DeepLinkModel<Any>?, videoSourceType: String?, mFirebaseAnalytics: FirebaseAnalytics, listener: ExpertListener) {
        // Buys the item. On a positive status, BuySuccessObserver logs a BuySuccess analytics
        // event and then loads the video through getChannelExpertVideo.
        val buySuccessObserver: BuySuccessObserver = BuySuccessObserver(userId, videoId, videoSourceType, deepLink, mFirebaseAnalytics, this, transactionItem, videoSource, listener)
        CreditCardApi.getInstance().purchaseVideo(buySuccessObserver, userId, videoId, transactionItem, true)
    }

    /**
     * 取得相關影片列表
     *
     * @param consultId 專家編號
     * @param videoId   影片編號
     * @param requestFilterModel  篩選/排序條件
     */
    fun getChannelVideoSet(consultId: String?, videoId: String?, requestFilterModel: ChannelExpertVideoModel?, isFirst: Boolean, isLoadMore: Boolean, listener: ExpertListener) {
        // isLoadMore is stored as the observer's isRefresh, and both flags come back unchanged in
        // onVideoSetUpdated or onVideoSetFailed.
        val channelVideoSetObserver: ChannelVideoSetObserver = ChannelVideoSetObserver(listener, isFirst, isLoadMore)
        // The !! operators throw NullPointerException before any request is made when consultId or
        // videoId is null.
        ConsultChannelService.getInstance().attendCourse(channelVideoSetObserver, consultId!!, videoId!!, requestFilterModel, true)
    }

    /**
     * 新增/更新使用者互動紀錄
     * score_type:評分型態
     *
     * @param userScoreModel 使用者紀錄
     */
    fun updateUserScore(userScoreModel: UserScoreModel, viewListener: ExpertView) {
        // After a score is posted, the score list is reloaded with 10 items ordered by score DESC
        // for the model's userId and scoreId. A failed post shows an empty list.
        val apiObserver: ApiObserver<HttpResult<UserScoreModel>> = object : ApiObserver<HttpResult<UserScoreModel>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(data: HttpResult<UserScoreModel>) {
                loadUserScores(userScoreModel.userId, userScoreModel.scoreId, 10, "score", "DESC", viewListener)
            }

            override fun onError(e: Throwable) {
                viewListener.showUserScores(ArrayList())
            }

            override fun onComplete() {

            }
        }
        ConsultChannelService.getInstance().postUserScore(apiObserver, userScoreModel, true)
    }

    /**
     * 刪除使用者互動紀錄
     *
     * @param userId       使用者編號
     * @param scoreType    表態種類
     * @param scoreId      影片編號
     */
    fun refreshUserScore(userId: String, scoreType: String, scoreId: String, viewListener: ExpertView) {
        // Deletes one score, then reloads the same 10-item list sorted by score DESC. A failed
        // delete calls nothing, so the view keeps what it showed.
        val userScoreObserver = object : ApiObserver<HttpResult<UserScoreModel>> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(data: HttpResult<UserScoreModel>) {
                loadUserScores(userId, scoreId, 10, "score", "DESC", viewListener)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        ConsultChannelService.getInstance().deleteUserScore(userScoreObserver, userId, scoreType, scoreId, true)
    }
}
