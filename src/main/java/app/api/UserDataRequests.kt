/*
 * Adapts three consult-history calls of UserDataService to callback interfaces. Each function
 * creates an anonymous ApiObserver and hands it to one service call, together with the WaCareCore
 * and the consult identifiers. The observer passes the Disposable to the listener's onSubscribe,
 * passes the HttpResult to a load method, and reports any failure to onApiError tagged with the
 * function's name. onComplete is empty in every case, so the load method is the only success
 * signal. The variants differ in their listener type and service call: a paged list fetch, an
 * update of one question, and a template-based send.
 */
package app.api

import observer.ApiObserver
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.kunPro.UserData.UserDataService
import io.reactivex.disposables.Disposable
import expert.callback.ConsultHistoryCallback
import expert.callback.ConsultHistoryItemCallback
import expert.callback.ConsultHistoryPageCallback

object UserDataRequests {

/**
 * category is nullable and is forwarded as-is; how a null category is treated is up to
 * fetchConsultQuestions.
 */
@JvmStatic
fun getUserData(viewListener: ConsultHistoryPageCallback,
                waCareCore: WaCareCore,
                userConsultId: String,
                category: String?){
    val service = UserDataService.getInstance()
    val observer = object : ApiObserver<HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>> {
        override fun onError(e: Throwable) {
            viewListener.onApiError(e, "getUserData")
        }

        override fun onSubscribe(d: Disposable) {
            viewListener.onSubscribe(d)
        }

        override fun onComplete() {

        }

        override fun onNext(t: HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>) {
            // The page wrapper reaches the listener untouched, so unwrapping both HttpResult and
            // PageModel is left to loadConsultHistoryPage.
            viewListener.loadConsultHistoryPage(t)
        }
    }
    service.fetchConsultQuestions(observer, waCareCore, userConsultId, category, true)
}
/**
 * Sends the given model through updateConsultQuestion with a non-null category and subCategory,
 * and reports the single returned model via loadConsultHistory.
 */
@JvmStatic
fun postKunProUserData(viewListener: ConsultHistoryCallback,
                       waCareCore: WaCareCore,
                       userConsultId: String,
                       category: String,
                       subCategory: String,
                       consultQuestionHistoryModel: ConsultQuestionHistoryModel){
    val service = UserDataService.getInstance()
    val observer = object : ApiObserver<HttpResult<ConsultQuestionHistoryModel>> {
        override fun onError(e: Throwable) {
            viewListener.onApiError(e, "postKunProUserData")
        }

        override fun onSubscribe(d: Disposable) {
            viewListener.onSubscribe(d)
        }

        override fun onComplete() {

        }

        override fun onNext(t: HttpResult<ConsultQuestionHistoryModel>) {
            viewListener.loadConsultHistory(t)
        }
    }
    service.updateConsultQuestion(observer, waCareCore, userConsultId, category, subCategory, consultQuestionHistoryModel, true)
}
/**
 * Follows the same flow as postKunProUserData with an extra templateId, routed through
 * sendTemplateQuestion and reported to a ConsultHistoryItemCallback.
 */
@JvmStatic
fun putKunProUserData(viewListener: ConsultHistoryItemCallback,
                      waCareCore: WaCareCore,
                      userConsultId: String,
                      category: String,
                      subCategory: String,
                      templateId: String,
                      consultQuestionHistoryModel: ConsultQuestionHistoryModel){
    val service = UserDataService.getInstance()
    val observer = object : ApiObserver<HttpResult<ConsultQuestionHistoryModel>> {
        override fun onError(e: Throwable) {
            viewListener.onApiError(e, "putKunProUserData")
        }

        override fun onSubscribe(d: Disposable) {
            viewListener.onSubscribe(d)
        }

        override fun onComplete() {

        }

        override fun onNext(t: HttpResult<ConsultQuestionHistoryModel>) {
            viewListener.loadConsultHistoryItem(t)
        }

    }
    // The templateId goes to the service next to the subCategory; the model object itself is
    // forwarded as given.
    service.sendTemplateQuestion(observer, waCareCore, userConsultId, category, subCategory, templateId, consultQuestionHistoryModel, true)

}
}
