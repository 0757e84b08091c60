/*
 * Reaches the organization endpoints on the same kunPro base URL through a Retrofit
 * OrganizationApi, held in a lazily built singleton. Every method makes one call and runs it
 * through the same chain: the request goes on Schedulers.io(), and isObserveOnIO picks where the
 * Observer is called. Most replies come wrapped in HttpResult. The removal call instead yields a
 * bare Response<Void>, so its Observer reads the status itself.
 */
package com.selvedex.wacare.WaCareAPI.kunPro.Organization

import android.annotation.SuppressLint
import io.reactivex.Observer
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class OrganizationService {

    private val tag = "===OrganizationService"
    private val api: OrganizationApi
    /**
     * Builds its own Retrofit and proxy, separate from the one in MissionService, even though both
     * use the same base URL.
     */
    init {
        val retrofit = RetrofitFactory().buildRetrofit(
            WaCareCore.instance.apiPathModel.host + WaCareCore.instance.apiPathModel.kunProApi,
            false
        )
        api = retrofit.create(OrganizationApi::class.java)
    }

    /**
     * Only the lazy instance below touches service, so one OrganizationService is made per process
     * unless the public constructor is also called.
     */
    private object OrganizationHolder {
        val service = OrganizationService()
    }

    @SuppressLint("CheckResult")
    fun fetchOrganizationsByCode(
        observer: Observer<HttpResult<PageModel<List<OrganizationModel>>>>,
        organizationCode: String,
        isObserveOnIO: Boolean
    ) {
        // isObserveOnIO switches the middle step's argument to Schedulers.io(), the same one the other
        // two steps use, instead of AndroidSchedulers.mainThread().
        api.getOrganizationInfo(organizationCode).subscribeOn(Schedulers.io()).observeOn(
            if (isObserveOnIO) Schedulers.io() else AndroidSchedulers.mainThread()
        ).unsubscribeOn(Schedulers.io()).subscribe(observer)
    }
    @SuppressLint("CheckResult")
    fun fetchUserOrganization(
        observer: Observer<HttpResult<OrganizationModel>>,
        userId:String,
        organizationId:String,
        isObserveOnIO: Boolean
    ) {
        // userId and organizationId are passed to updateUserOrganization in that order; the reply
        // is a single OrganizationModel inside HttpResult.
        api.updateUserOrganization(userId,organizationId).subscribeOn(Schedulers.io()).observeOn(
            if (isObserveOnIO) Schedulers.io() else AndroidSchedulers.mainThread()
        ).unsubscribeOn(Schedulers.io()).subscribe(observer)
    }
    @SuppressLint("CheckResult")
    fun fetchOrganization(
        observer: Observer<HttpResult<OrganizationModel>>,
        userId:String,
        isObserveOnIO: Boolean
    ) {
        api.getUserOrganization(userId).subscribeOn(Schedulers.io()).observeOn(
            if (isObserveOnIO) Schedulers.io() else AndroidSchedulers.mainThread()
        ).unsubscribeOn(Schedulers.io()).subscribe(observer)
    }
    @SuppressLint("CheckResult")
    fun removeUserFromOrganization(
        observer: Observer<Response<Void>>,
        userId:String,
        organizationId:String,
        isObserveOnIO: Boolean
    ) {
        // Response<Void> carries only status and headers, so a non-2xx reply can arrive through
        // onNext rather than onError.
        api.deleteUserOrganization(userId,organizationId).subscribeOn(Schedulers.io()).observeOn(
            if (isObserveOnIO) Schedulers.io() else AndroidSchedulers.mainThread()
        ).unsubscribeOn(Schedulers.io()).subscribe(observer)
    }



    companion object {
        val instance: OrganizationService by lazy { OrganizationHolder.service }
    }



}
