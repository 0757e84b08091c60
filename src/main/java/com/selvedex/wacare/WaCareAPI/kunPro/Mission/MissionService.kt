package com.selvedex.wacare.WaCareAPI.kunPro.Mission

import android.annotation.SuppressLint
import bf.r_2
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.Setting.MarketingPlanning.MissionModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory

class MissionService {

    private val tag = "===MissionService"
    private val api: MissionApi
    init {
        // The base URL is host plus kunProApi, read once here. Retrofit rejects a base URL that
        // doesn't end in '/'.
        val retrofit = RetrofitFactory().buildRetrofit(
            WaCareCore.instance.apiPathModel.host + WaCareCore.instance.apiPathModel.kunProApi,
            false
        )
        api = retrofit.create(MissionApi::class.java)
    }

    private object MissionHolder {
        val service = MissionService()
    }

    @SuppressLint("CheckResult")
    fun fetchMissions(
        observer: r_2<HttpResult<PageModel<List<MissionModel>>>>,
        type: String,
        isObserveOnIO: Boolean
    ) {
        // Nothing is returned, so the observer is the only handle on this call.
        api.getMissions(type).O(mf.a_2.c()).E(
            if (isObserveOnIO) mf.a_2.c() else ef.a_2.a()
        ).T(mf.a_2.c()).a(observer)
    }
    @SuppressLint("CheckResult")
    fun fetchMission(
        observer: r_2<HttpResult<MissionModel>>,
        missionId:String,
        isObserveOnIO: Boolean
    ) {
        // Despite its name, this calls submitMission with missionId.
        api.submitMission(missionId).O(mf.a_2.c()).E(
            if (isObserveOnIO) mf.a_2.c() else ef.a_2.a()
        ).T(mf.a_2.c()).a(observer)
    }


    companion object {
        /**
         * Built on first access, so WaCareCore.instance must be ready by then.
         */
        val instance: MissionService by lazy { MissionHolder.service }
    }



}
