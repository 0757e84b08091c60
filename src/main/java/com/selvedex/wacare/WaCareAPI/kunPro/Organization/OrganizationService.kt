package com.selvedex.wacare.WaCareAPI.kunPro.Organization

import android.annotation.SuppressLint
import bf.r_2
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory
import retrofit2.Response

class OrganizationService {

    private val tag = "===OrganizationService"
    private val api: OrganizationApi
    init {
        // The base URL is fixed at construction, so later changes to apiPathModel are not picked
        // up by this instance.
        val retrofit = RetrofitFactory().buildRetrofit(
            WaCareCore.instance.apiPathModel.host + WaCareCore.instance.apiPathModel.kunProApi,
            false
        )
        api = retrofit.create(OrganizationApi::class.java)
    }

    private object OrganizationHolder {
        val service = OrganizationService()
    }

    @SuppressLint("CheckResult")
    fun fetchOrganizationsByCode(
        observer: r_2<HttpResult<PageModel<List<OrganizationModel>>>>,
        organizationCode: String,
        isObserveOnIO: Boolean
    ) {
        // isObserveOnIO switches the middle step's argument to mf.a_2.c(), the same one the other
        // two steps use, instead of ef.a_2.a().
        api.getOrganizationInfo(organizationCode).O(mf.a_2.c()).E(
            if (isObserveOnIO) mf.a_2.c() else ef.a_2.a()
        ).T(mf.a_2.c()).a(observer)
    }
    @SuppressLint("CheckResult")
    fun fetchUserOrganization(
        observer: r_2<HttpResult<OrganizationModel>>,
        userId:String,
        organizationId:String,
        isObserveOnIO: Boolean
    ) {
        // Despite its name, this calls updateUserOrganization rather than a read.
        api.updateUserOrganization(userId,organizationId).O(mf.a_2.c()).E(
            if (isObserveOnIO) mf.a_2.c() else ef.a_2.a()
        ).T(mf.a_2.c()).a(observer)
    }
    @SuppressLint("CheckResult")
    fun fetchOrganization(
        observer: r_2<HttpResult<OrganizationModel>>,
        userId:String,
        isObserveOnIO: Boolean
    ) {
        api.getUserOrganization(userId).O(mf.a_2.c()).E(
            if (isObserveOnIO) mf.a_2.c() else ef.a_2.a()
        ).T(mf.a_2.c()).a(observer)
    }
    @SuppressLint("CheckResult")
    fun removeUserFromOrganization(
        observer: r_2<Response<Void>>,
        userId:String,
        organizationId:String,
        isObserveOnIO: Boolean
    ) {
        // The observer gets a bare Response<Void>, not an HttpResult, so success must be judged
        // from the response itself.
        api.deleteUserOrganization(userId,organizationId).O(mf.a_2.c()).E(
            if (isObserveOnIO) mf.a_2.c() else ef.a_2.a()
        ).T(mf.a_2.c()).a(observer)
    }



    companion object {
        val instance: OrganizationService by lazy { OrganizationHolder.service }
    }



}
