/*
 * Sends a picture-URI JSON object through PersonalService and turns the reply into one callback on
 * an AiBpListener. AiBpObserver keeps the request object so that it can copy its ImageUrl value
 * onto the parsed result before handing it on.
 */
package aibp

import observer.ApiObserver
import app.personal.PersonalService
import com.google.gson.JsonObject
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import io.reactivex.disposables.Disposable

class AiBpInteractor {

    interface AiBpListener {

        fun onResult(result: AiBpResult?)
    }

    fun analyzeImage(listene: AiBpListener, picUriObj: JsonObject) {
        val observer = AiBpObserver(picUriObj, listene)
        PersonalService.instance.sendPicUri(observer, picUriObj, true)
    }

    class AiBpObserver(private val picUriObj: JsonObject, private val listener: AiBpListener) : ApiObserver<HttpResult<AiBpResult?>> {

        override fun onNext(result: HttpResult<AiBpResult?>) {
            // A status code of zero or below and a transport error both give the listener null, so
            // callers cannot tell the two apart.
            if (result.statusCode > 0) {
                result.payLoad!!.imageUrl = picUriObj.get("ImageUrl").asString
                listener.onResult(result.payLoad)
            } else {
                listener.onResult(null)
            }

        }

        override fun onError(e: Throwable) {
            listener.onResult(null)
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onComplete() {

        }
    }
}
