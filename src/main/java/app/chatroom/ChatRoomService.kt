/*
 * Wraps a Retrofit-generated AgreementApi in a single shared instance and exposes its IRB list,
 * search, fetch, detail and update calls as fire-and-forget methods. The constructor builds the
 * Retrofit client once. Each public method then starts the matching request on the IO scheduler
 * and hands every result and error to the caller's ApiObserver. Nothing is returned, so the
 * observer is the only place where the outcome can be handled.
 */
package app.chatroom

import observer.ApiObserver
import com.selvedex.wacare.Family.IrbLight.IrbModel
import com.selvedex.wacare.Family.IrbLight.IrbPutModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory
import schedulers.RxSchedulers
import retrofit2.Retrofit
import rxscheduler.MainThreadScheduler

class ChatRoomService {
    private val retrofit: Retrofit
    private val agreementApi: AgreementApi

    /**
     * The JVM initialises this holder on first access, so the service and its Retrofit client are
     * created lazily, exactly once, on the first getInstance call.
     */
    private object SingletonHolder {
        val chatRoomService = ChatRoomService()
    }

    companion object {
        private val TAG = "===ChatRoomService"
        @JvmStatic
        fun getInstance(): ChatRoomService = SingletonHolder.chatRoomService
    }

    /**
     * The base URL is host followed by kunProApi from the core's path model, so WaCareCore must be
     * usable before the first getInstance call.
     */
    init {
        val retrofitFactory = RetrofitFactory()
        val core = WaCareCore.getInstance()
        retrofit = retrofitFactory.buildRetrofit(core.apiPathModel.host + core.apiPathModel.kunProApi, false)
        agreementApi = retrofit.create(AgreementApi::class.java)
    }

    /**
     * observeOnIO picks the callback thread: true keeps onNext and onError on an IO thread, and
     * false delivers them on the main thread. The request and its disposal run on IO either way.
     */
    fun getIrbList(observer: ApiObserver<HttpResult<PageModel<ArrayList<IrbModel>>>>, userId: String, observeOnIO:Boolean) {
        agreementApi.getIrbList(userId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(if (observeOnIO) RxSchedulers.io() else MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(observer)
    }

    /**
     * keyword and status may be null and are passed to the API unchanged.
     */
    fun searchIrbList(observer: ApiObserver<HttpResult<PageModel<ArrayList<IrbModel>>>>, keyword:String?, status:String?, observeOnIO:Boolean) {
        agreementApi.searchIrbList(keyword, status)
                .subscribeOn(RxSchedulers.io())
                .observeOn(if (observeOnIO) RxSchedulers.io() else MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(observer)
    }

    /**
     * irbId may be null and is forwarded as is; getIrbDetail handles it the same way.
     */
    fun getIrb(observer: ApiObserver<HttpResult<IrbModel>>, userId: String, irbId: String?, observeOnIO:Boolean) {
        agreementApi.getIrb(userId, irbId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(if (observeOnIO) RxSchedulers.io() else MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(observer)
    }

    fun getIrbDetail(observer: ApiObserver<HttpResult<IrbModel>>, userId: String, irbId: String?, observeOnIO:Boolean) {
        agreementApi.getIrbDetail(userId, irbId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(if (observeOnIO) RxSchedulers.io() else MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(observer)
    }

    fun updateIrb(observer: ApiObserver<HttpResult<IrbPutModel>>, irbPutItem: IrbPutModel, observeOnIO:Boolean) {
        agreementApi.updateIrb(irbPutItem)
                .subscribeOn(RxSchedulers.io())
                .observeOn(if (observeOnIO) RxSchedulers.io() else MainThreadScheduler.mainThread())
                .unsubscribeOn(RxSchedulers.io())
                .subscribe(observer)
    }
}
