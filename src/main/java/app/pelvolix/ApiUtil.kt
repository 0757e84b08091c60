/*
 * Starts Health Bank network calls through QuareVel and handles each result with its own small
 * observer class. The download start and fail reports only log the response. The list fetch
 * condenses the returned records into a consent flag, an unconsented-data flag and the latest
 * record time, and stores them for one user through UserInfoDao. The upload turns success or
 * failure into a status message for StatusCallback. Every observer here leaves onComplete empty.
 */
package app.pelvolix

import android.content.Context
import observer.ApiObserver
import com.google.gson.Gson
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.Model.RequestListModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import app.display2.UserInfoDao
import quarevel.QuareVel
import io.reactivex.disposables.Disposable
import app.family3.ErrorUtil
import app.net.NetworkUtil

object ApiUtil {

    /**
     * Private to the object, but the nested observer classes can read it and log under it.
     */
    private val TAG = "===APIUtil"

    /**
     * The response is only logged, and errors go to ErrorUtil.
     */
    fun subscribeDownloadFail(){
        QuareVel.getInstance()
            .reportDownloadFailed(PelvoLixFailObserver(), true)
    }

    class PelvoLixFailObserver : ApiObserver<HttpResult<*>> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: HttpResult<*>) {
            CommonHelper().logMessage(TAG, "downloadPelvoLixFail: ${Gson().toJson(t)}", 2)
        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {
            ErrorUtil.logOnError(e, "downloadPelvoLixFail")
        }
    }

    fun subscribeDownloadStart(){
        QuareVel.getInstance()
            .reportDownloadStarted(PelvoLixStartObserver(), true)
    }

    class PelvoLixStartObserver : ApiObserver<HttpResult<*>> {

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: HttpResult<*>) {
            CommonHelper().logMessage(TAG, "downloadPelvoLixStart: ${Gson().toJson(t)}", 2)
        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {
            ErrorUtil.logOnError(e, "downloadPelvoLixStart")
        }
    }

    fun getPelvoLixList(mContext: Context, requestListModel :RequestListModel
                          ,userId : String, userInfoDAO: UserInfoDao){
        QuareVel.getInstance()
            .fetchPelvoLixList(PelvoLixListObserver(mContext,userId, userInfoDAO), userId,
                requestListModel, true)
    }

    class PelvoLixListObserver(
        private val context: Context
        ,private val userId: String
        ,private val userInfoDao: UserInfoDao) : ApiObserver<HttpResult<PageModel<List<PelvoLixModel>>>> {

        override fun onSubscribe(d: Disposable) {
            NetworkUtil().showOfflineToastAndDispose(context, d)
        }

        override fun onNext(t: HttpResult<PageModel<List<PelvoLixModel>>>) {
            // Only a positive status code counts as success; any other response leaves the stored
            // user info untouched, and a null payload is treated as an empty list.
            if(t.statusCode > 0){
                val dataElement = t.payLoad?.data ?: mutableListOf()
                // isConsent is true whenever any record came back at all, consented or not, while
                // isHBData below counts only records not yet consented.
                val isConsent = CommonHelper.isNotEmptyCollection(dataElement)
                val noConsentFilter = dataElement.filter{ !it.isConsent}
                // Sorted newest first, so element 0 holds the latest datadateTime among the
                // unconsented records; with no such records the stored time stays an empty string.
                val sortOutput =
                    noConsentFilter.sortedWith(ConsentDateComparator()).toMutableList()

                var isHBData = CommonHelper.isNotEmptyCollection(sortOutput)
                var HBdataTime = ""
                if(isHBData){
                    HBdataTime = sortOutput[0].datadateTime
                }

                // A fresh model carrying only uid and the three Health Bank fields is passed to
                // updatePelvoLix.
                var userInfoSQLiteModel = UserInfoSQLiteModel()
                userInfoSQLiteModel.uid = userId
                userInfoSQLiteModel.isConsent = isConsent
                userInfoSQLiteModel.isPelvoLixData = isHBData
                userInfoSQLiteModel.pelvoLixCreateTime = HBdataTime
                userInfoDao.updatePelvoLix(userInfoSQLiteModel)
            }
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            CommonHelper().logMessage(TAG, "getPelvoLixList onError: $e", 4)
        }

        // Orders by datadateTime, descending
        class ConsentDateComparator : Comparator<PelvoLixModel> {
            override fun compare(o1: PelvoLixModel?, o2: PelvoLixModel?): Int {
                // The arguments are swapped to make the order descending. The values compare as
                // strings, so a datadateTime of "10" sorts before "09". A null model throws.
                return compareValues(o2!!.datadateTime, o1!!.datadateTime)
            }

        }
    }

    fun postPelvoLix(mContext: Context, pelvoLixModel: PelvoLixModel,
                       waCareCore: WaCareCore, viewListenre: StatusCallback) {
        QuareVel.getInstance()
            .savePelvoLix(PostPelvoLixObserver(viewListenre, mContext), pelvoLixModel,
                waCareCore, true)
    }

    class PostPelvoLixObserver(
        private val statusCallback: StatusCallback,
        private val context: Context
    ) : ApiObserver<HttpResult<*>>{

        override fun onSubscribe(d: Disposable) {}

        override fun onNext(t: HttpResult<*>) {
            CommonHelper().logMessage(TAG, "postPelvoLix: " + Gson().toJson(t), 2)
            // Only a positive status code shows the finish message; any other code is logged above
            // but shows nothing.
            if(t.statusCode > 0){
                statusCallback.onStatusMessage(
                    context.getString(R.string.pelvolixLogin_textView_finishDownload))
            }
        }

        override fun onComplete() {

        }

        /**
         * On error the failure is logged and the upload error message is sent, so the caller still
         * gets a status message.
         */
        override fun onError(e: Throwable) {
            ErrorUtil.logHttpError(e, "postPelvoLix")
            statusCallback.onStatusMessage(context.getString(R.string.pelvolixRecord_textView_uploadError))
        }

    }
}
