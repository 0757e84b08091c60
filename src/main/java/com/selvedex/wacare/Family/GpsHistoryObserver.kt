/*
 * Receives a GPS upload result and ignores every callback, so neither success nor failure of the
 * upload has any effect.
 */
package com.selvedex.wacare.Family

import observer.ApiObserver
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import io.reactivex.disposables.Disposable

class GpsHistoryObserver : ApiObserver<HttpResult<*>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(userGpsHistoryResult: HttpResult<*>) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
