/*
 * Loads, re-fetches and uploads credit info through ConsultChannelService, and reports each
 * outcome to a CreditInfoListener from anonymous ApiObserver callbacks. loadCreditInfo is the
 * entry point for reading. When its first response lacks an identity card name or fails, and
 * emptyOnError is false, it hands off to submitCreditInfo, which requests the latest credit info
 * instead. loadProfessions and updateCreditInfo are separate single requests. No state is kept
 * between calls, because each observer captures its own listener and arguments.
 */
package app.credit

import observer.ApiObserver
import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel
import com.selvedex.wacare.Expert.model.PointClassProfessionModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import expert.channel.ConsultChannelService
import io.reactivex.disposables.Disposable

class CreditInfoInteractor {

    /**
     * Every outcome is reported through these callbacks, but a response whose status code is zero
     * or less reaches none of them.
     */
    interface CreditInfoListener {
        fun onCreditInfoLoaded(model: CreditInfoModel?)
        fun onUpdated()
        fun onUpdateFailed()
        fun onProfessionsLoaded(professions: ArrayList<PointClassProfessionModel>?)
    }

    /**
     * emptyOnError chooses between delivering whatever comes back and falling back to
     * submitCreditInfo; when it is false, core and userId must be non-null because the fallback
     * forces them with !!.
     */
    fun loadCreditInfo(core: WaCareCore?, userId: String?, videoId: String?, emptyOnError: Boolean, listener: CreditInfoListener) {
        val observer = object : ApiObserver<HttpResult<CreditInfoModel>> {
            override fun onNext(result: HttpResult<CreditInfoModel>) {
                if (result.statusCode > 0) {
                    // A payload with no identity card name counts as incomplete and is replaced by
                    // the result of submitCreditInfo, unless emptyOnError lets it through as is.
                    if (emptyOnError || !result.payLoad.identityCardName.isNullOrEmpty()) {
                        listener.onCreditInfoLoaded(result.payLoad)
                        return
                    }

                    submitCreditInfo(core!!, userId!!, result.payLoad, listener)
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {
                if (emptyOnError) {
                    listener.onCreditInfoLoaded(CreditInfoModel())
                    return
                }

                // On failure the fallback starts from an empty model, so the survey answer copied
                // later is whatever CreditInfoModel() holds by default.
                submitCreditInfo(core!!, userId!!, CreditInfoModel(), listener)
            }

            override fun onSubscribe(d: Disposable) {}
        }

        ConsultChannelService.getInstance().getCreditInfo(observer, core, userId, videoId, true)
    }

    /**
     * Only courseSurveyAnswer is taken from creditInfoItem; the model delivered is the one
     * returned by getLatestCreditInfo.
     */
    fun submitCreditInfo(waCareCore: WaCareCore, userId: String, creditInfoItem: CreditInfoModel, listener: CreditInfoListener) {
        val cleaner = object : ApiObserver<HttpResult<CreditInfoModel>> {
            override fun onNext(result: HttpResult<CreditInfoModel>) {
                if (result.statusCode > 0) {
                    // Before delivery, the returned profession and image-answer lists are emptied
                    // and the survey answer is overwritten; a null payload skips these steps and
                    // is delivered as null.
                    result.payLoad?.profession?.clear()
                    result.payLoad?.pointCourseImageAnswer?.clear()
                    result.payLoad?.courseSurveyAnswer = creditInfoItem.courseSurveyAnswer
                    listener.onCreditInfoLoaded(result.payLoad)
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {
                // Errors deliver null, which CreditInfoPresenter turns into an empty model.
                listener.onCreditInfoLoaded(null)
            }

            override fun onSubscribe(d: Disposable) {}
        }

        ConsultChannelService.getInstance().getLatestCreditInfo(cleaner, waCareCore, userId, true)
    }

    fun loadProfessions(professionKeys: ArrayList<String>, userId: String, listener: CreditInfoListener) {
        val professionObserver = object : ApiObserver<HttpResult<PageModel<ArrayList<PointClassProfessionModel>>>> {
            override fun onNext(result: HttpResult<PageModel<ArrayList<PointClassProfessionModel>>>) {
                if (result.statusCode > 0) {
                    // Only the page's data list is passed on; a failed request reaches onError and
                    // produces no callback.
                    listener.onProfessionsLoaded(result.payLoad?.data)
                }
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {}

            override fun onSubscribe(d: Disposable) {}
        }

        ConsultChannelService.getInstance().getPointCourseProfessions(professionObserver, userId, professionKeys, true)
    }

    fun updateCreditInfo(waCareCore: WaCareCore, creditInfoItem: CreditInfoModel, listener: CreditInfoListener) {
        val updateObserver = object : ApiObserver<HttpResult<*>> {
            override fun onNext(result: HttpResult<*>) {
                if (result.statusCode > 0) {
                    listener.onUpdated()
                }
            }

            override fun onComplete() {}

            // A failed upload calls onUpdateFailed instead of onUpdated.
            override fun onError(e: Throwable) {
                listener.onUpdateFailed()
            }

            override fun onSubscribe(d: Disposable) {}
        }

        ConsultChannelService.getInstance().uploadCreditInfo(updateObserver, waCareCore, creditInfoItem, true)
    }
}
