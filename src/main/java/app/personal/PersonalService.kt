/*
 * Posts a picture-URI JSON payload through Retrofit and RxJava, using one shared PersonalService
 * reached through instance.
 */
package app.personal

import observer.ApiObserver
import com.google.gson.JsonObject
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory
import aibp.AiBpResult
import schedulers.RxSchedulers
import rxscheduler.MainThreadScheduler
import retrofit2.Retrofit

class PersonalService {

    /**
     * WaCareCore.instance and its apiPathModel must be set before first use, or !! throws while
     * the singleton is being built.
     */
    private val retrofit: Retrofit =
            RetrofitFactory().buildRetrofit(WaCareCore.instance?.apiPathModel?.host + WaCareCore.instance!!.apiPathModel!!.kunProApi,true)
    private val api: AiApi = retrofit.create(AiApi::class.java)

    fun sendPicUri(observer: ApiObserver<HttpResult<AiBpResult?>>, picUriObj: JsonObject, parserTag: Boolean) {
        // The request runs on io; parserTag true delivers the result on io, false on the main
        // thread.
        api.sendPicUri(picUriObj).subscribeOn(RxSchedulers.io())
                .observeOn(if (parserTag) RxSchedulers.io() else MainThreadScheduler.get())
                .unsubscribeOn(RxSchedulers.io()).subscribe(observer)
    }

    /**
     * The holder is initialised on first access to instance, so the service is created lazily and
     * only once.
     */
    private object SingletonHolder {
        val service = PersonalService()
    }

    companion object {
        private const val TAG = "===PersonalService"
        val instance: PersonalService get() = SingletonHolder.service
    }
}
