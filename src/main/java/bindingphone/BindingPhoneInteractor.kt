/*
 * Sends a phone-binding request through UserInfoRepository and reports success through Listener.
 * InteractorCallback observes the response, and the listener hears only a positive result, never
 * an error or completion.
 */
package bindingphone

import observer.ApiObserver

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel
import com.selvedex.wacare.MainPage.BindingPhone.BindingPhoneModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult

import api.UserInfoRepository

import io.reactivex.disposables.Disposable

class BindingPhoneInteractor {

    interface Listener {
        fun onBound()
    }

    fun bindPhone(
        bindingPhoneModel: BindingPhoneModel,
        waCareCore: WaCareCore,
        listener: Listener
    ) {
        // A new callback for each call ties each response to the listener passed with it.
        val callback = InteractorCallback(listener)

        UserInfoRepository.getInstance().bindPhoneBinding(
            callback,
            bindingPhoneModel,
            waCareCore,
            true
        )
    }


    class InteractorCallback(private val listener: Listener) :
        ApiObserver<HttpResult<TransactionModel>> {
        override fun onNext(result: HttpResult<TransactionModel>) {
            // A status code of 0 or below, like any error, ends with no listener call.
            if (result.statusCode > 0) {
                listener.onBound()
            }
        }

        override fun onComplete() {}

        override fun onError(e: Throwable) {}

        override fun onSubscribe(d: Disposable) {}

    }
}
