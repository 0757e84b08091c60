/*
 * Wraps a MissionApi proxy, built once by Retrofit against the host plus kunProApi path, in a
 * lazily created singleton. Each method starts one request on Schedulers.io() and delivers its
 * result to the caller's Observer on either the IO or the main thread.
 */
package com.selvedex.wacare.WaCareAPI.kunPro.Mission

import android.annotation.SuppressLint
import io.reactivex.Observer
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.Setting.MarketingPlanning.MissionModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class MissionService {

    private val tag = "===MissionService"
    private val api: MissionApi
    /**
     * Runs when instance is first used, so WaCareCore.instance.apiPathModel must already hold its
     * host and kunProApi by then; later changes to them never reach this api.
     */
    init {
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
        observer: Observer<HttpResult<PageModel<List<MissionModel>>>>,
        type: String,
        isObserveOnIO: Boolean
    ) {
        // unsubscribeOn(io) keeps disposal off the caller's thread. Cancelling is left to the
        // observer, which receives the Disposable in onSubscribe.
        api.getMissions(type).subscribeOn(Schedulers.io()).observeOn(
            if (isObserveOnIO) Schedulers.io() else AndroidSchedulers.mainThread()
        ).unsubscribeOn(Schedulers.io()).subscribe(observer)
    }
    @SuppressLint("CheckResult")
    fun fetchMission(
        observer: Observer<HttpResult<MissionModel>>,
        missionId:String,
        isObserveOnIO: Boolean
    ) {
        api.submitMission(missionId).subscribeOn(Schedulers.io()).observeOn(
            if (isObserveOnIO) Schedulers.io() else AndroidSchedulers.mainThread()
        ).unsubscribeOn(Schedulers.io()).subscribe(observer)
    }


    companion object {
        val instance: MissionService by lazy { MissionHolder.service }
    }



}
