/*
 * Shows the preview home layout and routes the user onward. Tapping the openLoginMain image starts
 * LoginMainActivity. Accepting the web dialog dismisses it and starts LoginRegisterPhone, while
 * declining only dismisses it. Views are looked up through findCachedView, which remembers
 * findViewById results per id.
 */
package com.selvedex.wacare.Login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.dialog.WebViewDialogFragment
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R

class PreviewHomeActivity : AppCompatActivity(), WebViewDialogFragment.WebDialogListener {


    /**
     * Lookup cache keyed by resource id. It is filled lazily by findCachedView and never cleared,
     * so it holds views from the layout set in onCreate.
     */
    private val viewCache = mutableMapOf<Int, View>()
    override fun onWebDialogDecline(dialog: WebViewDialogFragment?) {
        dialog?.dismiss()
    }
    fun findCachedView(id: Int): View? {
        // A cached view wins; otherwise a non-null findViewById result is stored. An id that is
        // not found is not cached as null, so it is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    class PreviewWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            return if (url.contains("")) {
                false
            } else true
        }
    }

    override fun onWebDialogAccept(dialog: WebViewDialogFragment?) {
        dialog?.dismiss()
        val intent = Intent()
        // This activity is not finished, so back from phone registration returns here.
        intent.setClass(this, LoginRegisterPhone::class.java)
        startActivity(intent)

    }


    private var app: WaCareCore? = null

    private fun openLoginMain(activity: PreviewHomeActivity, view: View) {
        val intent = Intent()

        intent.setClass(activity, LoginMainActivity::class.java)
        activity.startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preview_home)
        app = application as WaCareCore

        PreviewWebViewClient()
        // The nullable cast yields null when the id is absent, so no listener is set; a view of
        // another type would throw ClassCastException.
        val imgLogin = findCachedView(R.id.openLoginMain) as AppCompatImageView?

        imgLogin?.let { it.setOnClickListener { view -> openLoginMain(this, view) } }
    }

}
