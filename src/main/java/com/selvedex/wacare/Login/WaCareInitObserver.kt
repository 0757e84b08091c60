/*
 * Ends login once the Firebase token patch returns. On success it opens WaCareInitActivity with
 * the login activity's apiToken and finishes the login screen; on error it only shows a toast. It
 * holds both the context and the activity to do this.
 */
package com.selvedex.wacare.Login

import android.content.Context
import android.content.Intent

import observer.ApiObserver

import app.net.NetworkUtil

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.MainPage.WaCareInitActivity
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult

import io.reactivex.disposables.Disposable

class WaCareInitObserver(
    private val context: Context,
    private val activity: LoginPhoneActivity
) : ApiObserver<HttpResult<String>> {
    override fun onSubscribe(disposable: Disposable) {
        NetworkUtil().showOfflineToastAndDispose(context, disposable)
    }
    override fun onNext(result: HttpResult<String>) {
        val intent = Intent(context, WaCareInitActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // The token is read at this moment, so it carries the payload from the latest
            // auth-header response.
            putExtra("waCareRequestToken", activity.apiToken)
            putExtra("activityStartTypeExtra", "TYPE_MAIN_ACTIVITY")
        }
        activity.startActivity(intent)
        activity.finish()
    }
    /**
     * The login screen stays open on error, and the message falls back to toString when no
     * localized text exists.
     */
    override fun onError(e: Throwable) {
        CommonHelper.showToastAsync(context, e.localizedMessage ?: e.toString())
    }
    override fun onComplete() { }
}
