/*
 * Receives the result of the reject request sent by CallRejectNotificationActivity and ignores
 * every callback, so success, error and completion all have no effect.
 */
package com.selvedex.wacare.ChatRooms.FunctionalClass

import observer.ApiObserver

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult

import io.reactivex.disposables.Disposable

/////////after_call_reject
class CallRejectObserver : ApiObserver<HttpResult<*>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(result: HttpResult<*>) {}
        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
}
/////////after_call_reject
