/*
 * Observer for background calls such as bindFirebase. Every callback is empty, so results and
 * errors never reach the user or alter the login flow.
 */
package com.selvedex.wacare.Login

import observer.ApiObserver

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult

import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * 專門用來背景呼叫、不跳 Toast 也不影響流程的 Observer
 */
class SilentJsonObserver : ApiObserver<HttpResult<JSONObject>> {
    override fun onSubscribe(disposable: Disposable) {  }
    override fun onNext(userInfoResult: HttpResult<JSONObject>) {  }
    override fun onError(e: Throwable) { /* 吞例外，不顯示錯誤、不重 throw */ }
    override fun onComplete() {  }
}
