/*
 * Sends an encrypted web-login request through KunAuthService and turns its outcome into one of
 * three listener callbacks. requestWebLogin wraps the listener in a new LoginObserver for each
 * request. Any response that reaches onNext counts as success, whatever its body holds. HTTP
 * errors are sorted by the statusCode parsed from their error body.
 */
package app.weblogin

import observer.ApiObserver
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Security.EncryptionModel
import com.selvedex.wacare.WaCareAPI.KunAuth.KunAuthService
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import base.BaseView

class WebLoginInteractor {
    /**
     * Forwards login results to the listener. onNext and all errors reach it;
     * subscription and completion are ignored.
     */
    class LoginObserver internal constructor(private val listener: WebLoginListener) :ApiObserver<HttpResult<JsonObject>> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(jsonObjectHttpResult: HttpResult<JsonObject>) {
            listener.onLoginSucceeded()
        }

        override fun onError(e: Throwable) {
            // Errors that are not HttpException go to onLoginFailed.
            if (e is HttpException) {
                val httpException:HttpException = e
                val gson = Gson()
                val errorBody = httpException.response()!!.errorBody()!!
                // The error body is read once as a string and parsed as an untyped HttpResult.
                // statusCode -27 leads to onSessionExpired, and any other code leads to
                // onLoginFailed.
                if ((gson.fromJson(errorBody.string(), object : TypeToken<HttpResult<*>>() {
                    }.type) as HttpResult<*>).statusCode == -27) {
                    listener.onSessionExpired()
                } else {
                    listener.onLoginFailed()
                }
            } else {
                listener.onLoginFailed()
            }
        }

        override fun onComplete() {}
    }

    fun requestWebLogin(encryptionModel: EncryptionModel, listener: WebLoginListener) {
        val loginObserver = LoginObserver(listener)
        KunAuthService.instance.sendEncryptedRequest(loginObserver, encryptionModel, true)
    }

    /**
     * Extends BaseView, so any implementer, such as the presenter, must also meet that view
     * contract.
     */
    interface WebLoginListener : BaseView {
        fun onLoginSucceeded()
        fun onSessionExpired()
        fun onLoginFailed()
    }
}
