package app.ui2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.kunPro.Organization.OrganizationService
import io.reactivex.disposables.Disposable
import observer.ApiObserver

/**
 * Case-management code entry: looks the code up, joins the user to the organization found, stores
 * it under "OrganizationModel" and tells the callback. Any failure ends in callback.onRetry().
 */
class EntrancePresenter(
    private val context: Context,
    private val waCareCore: WaCareCore,
    private val sharedPrefs: SharedPreferences,
    private val callback: ExpertOrganizationCallback
) {
    private var disposable: Disposable? = null

    fun verifyOrgCode(orgCode: String) {
        val observer = object : ApiObserver<HttpResult<PageModel<List<OrganizationModel>>>> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(result: HttpResult<PageModel<List<OrganizationModel>>>) {
                val organization = result.payLoad?.data?.firstOrNull()
                val organizationId = organization?.organizationId
                if (result.statusCode > 0 && organizationId != null) {
                    joinOrganization(organizationId)
                } else {
                    fail(result.message)
                }
            }

            override fun onError(e: Throwable) {
                fail(e.message)
            }

            override fun onComplete() {
            }
        }
        OrganizationService.instance.fetchOrganizationsByCode(observer, orgCode, false)
    }

    private fun joinOrganization(organizationId: String) {
        val observer = object : ApiObserver<HttpResult<OrganizationModel>> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(result: HttpResult<OrganizationModel>) {
                val organization = result.payLoad
                if (result.statusCode > 0 && organization != null) {
                    sharedPrefs.edit().putString("OrganizationModel", Gson().toJson(organization)).apply()
                    callback.onOrganizationSelected(organization)
                } else {
                    fail(result.message)
                }
            }

            override fun onError(e: Throwable) {
                fail(e.message)
            }

            override fun onComplete() {
            }
        }
        OrganizationService.instance.fetchUserOrganization(observer, waCareCore.clientModel.clientID, organizationId, false)
    }

    private fun fail(message: String?) {
        callback.showMessage(message)
        callback.onRetry()
    }
}
