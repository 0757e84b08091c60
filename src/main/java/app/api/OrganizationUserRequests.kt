/*
 * Wraps four organization calls of OrganizationService so that callers get their results through
 * callback interfaces rather than observers. Each function builds an anonymous ApiObserver and
 * passes it to exactly one service call. The observer forwards the result from onNext to a load
 * method on the listener. Three of the functions also pass the Disposable to the listener and tag
 * errors with their own name. onComplete is always empty, so the onNext hand-off is the only
 * success signal. The JvmName annotation and the JvmStatic markers let Java code call these as
 * static methods of OrganizationUserRequests.
 */
@file:JvmName("OrganizationUserRequests")

package app.api

import observer.ApiObserver
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.Login.Model.WaCareApiToken
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.kunPro.Organization.OrganizationService
import expert.callback.OrganizationCallback
import expert.callback.OrganizationPageCallback
import expert.callback.OrganizationTokenListener
import expert.callback.VoidRequestCallback
import io.reactivex.disposables.Disposable
import retrofit2.Response

object OrganizationUserRequests {

@JvmStatic
fun deleteOrganizationUser(viewListener: VoidRequestCallback, userId: String, organizationId: String){
    val service = OrganizationService.instance
    val observer = object : ApiObserver<Response<Void>> {
        override fun onError(e: Throwable) {
            viewListener.onApiError(e, "deleteOrganizationUser")
        }

        // Passing the Disposable on is what lets the listener dispose of this subscription.
        override fun onSubscribe(d: Disposable) {
            viewListener.onSubscribe(d)
        }

        override fun onComplete() {
        }

        override fun onNext(result: Response<Void>) {
            // The Response is handed on without any status check, so any status handling has to
            // happen inside submitRequest.
            viewListener.submitRequest(result)
        }
    }
    service.removeUserFromOrganization(observer, userId, organizationId, true)
}

@JvmStatic
fun getOrganizationInfo(viewListener: OrganizationPageCallback, organizationCode: String) {
    val service = OrganizationService.instance
    val observer =
        object : ApiObserver<HttpResult<PageModel<List<OrganizationModel>>>> {
            override fun onError(e: Throwable) {
                // On failure the listener is told to refresh first and only then receives the
                // error; the success path never calls refreshOrganizations.
                viewListener.refreshOrganizations()
                viewListener.onApiError(e, "getOrganizationInfo")
            }

            override fun onSubscribe(d: Disposable) {
                viewListener.onSubscribe(d)
            }

            override fun onComplete() {

            }

            override fun onNext(result: HttpResult<PageModel<List<OrganizationModel>>>) {
                // The whole HttpResult wrapper is passed on, so unwrapping the page is left to
                // loadOrganizationPage.
                viewListener.loadOrganizationPage(result)
            }
        }
    service.fetchOrganizationsByCode(observer, organizationCode, true)
}

@JvmStatic
fun fetchUserOrganization(viewListener: OrganizationTokenListener, userId: String, token: WaCareApiToken?){
    val observer = object : ApiObserver<HttpResult<OrganizationModel>> {
        override fun onComplete() {
        }

        // The Disposable is dropped here, so, unlike the other three calls, the listener gets no
        // handle on this subscription.
        override fun onSubscribe(d: Disposable) { }

        override fun onNext(t: HttpResult<OrganizationModel>) {
           // The token is passed through unchanged, and may be null, on both the success and the
           // error path, so the listener can match each outcome to the token it was requested
           // with.
           viewListener.loadOrganizationWithToken(t, token)
        }

        override fun onError(e: Throwable) {
            viewListener.onTokenError(e, token)
        }
    }
    val service = OrganizationService.instance
    service.fetchOrganization(observer, userId, true)
}

@JvmStatic
fun putOrganizationUser(viewListener : OrganizationCallback, userId: String, organizationId: String){
    val observer = object : ApiObserver<HttpResult<OrganizationModel>> {
        override fun onError(e: Throwable) {
            viewListener.onApiError(e, "putOrganizationUser")
        }

        override fun onSubscribe(d: Disposable) {
            viewListener.onSubscribe(d)
        }

        override fun onComplete() {
        }

        override fun onNext(result: HttpResult<OrganizationModel>) {
            viewListener.loadOrganizations(result)
        }
    }
    val service = OrganizationService.instance
    // The service replies with a single OrganizationModel, which is delivered through
    // loadOrganizations.
    service.fetchUserOrganization(observer, userId, organizationId, true)
}
}
