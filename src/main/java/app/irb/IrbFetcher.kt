/*
 * Loads lists of IrbModel through ChatRoomService and hands them to an IrbListener. Each public
 * method wraps the listener in its own observer and passes that observer to the service with false
 * as the last argument. The observer's onNext takes the data list out of result.payLoad and
 * forwards it. On error it forwards an empty list to the same callback. onSubscribe and onComplete
 * do nothing, so no Disposable is kept and a request cannot be cancelled from here.
 */
package app.irb

import base.BaseView
import app.chatroom.ChatRoomService
import com.selvedex.wacare.Family.IrbLight.IrbModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import observer.ApiObserver
import io.reactivex.disposables.Disposable

class IrbFetcher : BaseView {

    /**
     * userId goes to the service unchanged, and the outcome only ever arrives through
     * irbListener.onLoaded.
     */
    fun fetchIrbList(userId: String, irbListener: IrbFetcher.IrbListener) {
        val irbListObserver = IrbListObserver(irbListener)
        ChatRoomService.getInstance().getIrbList(irbListObserver, userId, false)
    }

    /**
     * condition and organName may be null and are forwarded as they are; the outcome only ever
     * arrives through onSearched, never onLoaded.
     */
    fun searchIrbList(condition: String?, organName: String?, irbListener: IrbFetcher.IrbListener) {
        val irbSearchObserver = IrbSearchObserver(irbListener)
        ChatRoomService.getInstance()
            .searchIrbList(irbSearchObserver, condition, organName, false)
    }

    /**
     * Answers only through onLoaded, once for each onNext or onError the service emits.
     */
    class IrbListObserver(private val irbListener: IrbFetcher.IrbListener) :
        ApiObserver<HttpResult<PageModel<ArrayList<IrbModel>>>> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<IrbModel>>>) {
            // Only the page's data list is passed on; any other field of PageModel or HttpResult
            // is dropped here.
            val irbModels = result.payLoad.data
            irbListener.onLoaded(irbModels)
        }

        override fun onError(e: Throwable) {
            "error  ".plus(e.message)
            // There is no failure callback, so a failed fetch answers with an empty list.
            irbListener.onLoaded(ArrayList())
        }

        override fun onComplete() {
        }
    }

    /**
     * Same shape as IrbListObserver, but every result goes to onSearched, so the listener can tell
     * a search from a plain load.
     */
    class IrbSearchObserver(private val irbListener: IrbFetcher.IrbListener) :
        ApiObserver<HttpResult<PageModel<ArrayList<IrbModel>>>> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<IrbModel>>>) {
            val irbModels = result.payLoad.data
            irbListener.onSearched(irbModels)
        }

        override fun onError(e: Throwable) {
            "error  ".plus(e.message)
            // There is no failure callback, so a failed search answers with an empty list.
            irbListener.onSearched(ArrayList())
        }

        override fun onComplete() {

        }
    }

    /**
     * A caller using only one of the two fetch methods must still implement both callbacks.
     */
    interface IrbListener {
        fun onLoaded(irbModels: ArrayList<IrbModel>)
        fun onSearched(irbModels: ArrayList<IrbModel>)
    }
}
