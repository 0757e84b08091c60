/*
 * Connects the login interactor to the view. It maps the three login outcomes onto the view's
 * enter, exit and reset calls, and it starts a login from a scanned captcha.
 */
package app.weblogin

import app.weblogin.WebLoginInteractor.WebLoginListener
import com.google.gson.Gson
import com.selvedex.wacare.Login.WebLogin.QRCodeCaptchaModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.Security.EncryptionModel

class WebLoginPresenter(private var interactor: WebLoginInteractor, private var viewListener:LifecycleListener) : WebLoginListener {

    override fun onLoginSucceeded() {
        viewListener.onEnter()
    }

    override fun onSessionExpired() {
        viewListener.onExit()
    }

    override fun onLoginFailed() {
        viewListener.onReset()
    }

    /**
     * The captcha is serialised to JSON and encrypted through the core, then tagged with the
     * client ID, which is null when the core has no client model. This presenter receives the
     * result.
     */
    fun submitCaptcha(qrCodeCaptchaApiModel: QRCodeCaptchaModel, waCareCore: WaCareCore) {
        val encryptionModel = EncryptionModel()
        encryptionModel.encryptModel = waCareCore.buildEncryptModelFromServer(Gson().toJson(qrCodeCaptchaApiModel))
        encryptionModel.userId = waCareCore.clientModel?.clientID
        interactor.requestWebLogin(encryptionModel, this)
    }
}
