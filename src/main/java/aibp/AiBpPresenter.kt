/*
 * Passes analysis requests to the interactor and hands each result, or null on failure, straight
 * to the view.
 */
package aibp

import com.google.gson.JsonObject

class AiBpPresenter(private var aiBpView: DataListener, private val aiInteractor: AiBpInteractor) : AiBpInteractor.AiBpListener {

    override fun onResult(result: AiBpResult?) {
        aiBpView.onData(result)
    }

    fun requestAnalysis(picUriObj: JsonObject) {
        aiInteractor.analyzeImage(this, picUriObj)
    }
}
