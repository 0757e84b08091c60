/*
 * Forwards a phone-binding request from the view to BindingPhoneInteractor and registers itself as
 * the listener for the success call.
 */
package bindingphone

import com.selvedex.wacare.MainPage.BindingPhone.BindingPhoneModel
import com.selvedex.wacare.MainPage.WaCareCore

class BindingPhonePresenter(
    private val bindingPhoneView: BindingPhoneView,
    private val bindingPhoneInteractor: BindingPhoneInteractor
) : BindingPhoneInteractor.Listener {

    fun bindPhone(bindingPhoneModel: BindingPhoneModel, waCareCore: WaCareCore) {
        bindingPhoneInteractor.bindPhone(bindingPhoneModel, waCareCore, this)
    }

    override fun onBound() {
        TODO("Not yet implemented")
    }
}
