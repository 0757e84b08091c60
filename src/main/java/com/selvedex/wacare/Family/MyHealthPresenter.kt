/*
 * Connects the family event view to MyHealthFragmentInteractor. It starts requests by passing
 * itself to the interactor as the finish listener. Each loaded model is then handed straight to
 * the matching view callback.
 */
package com.selvedex.wacare.Family

import com.selvedex.wacare.Family.Model.AlbumPhotoModel
import com.selvedex.wacare.Family.Model.BroadcastRuleModel

class MyHealthPresenter(viewListener: family.share.FamilyEventListener, myHealthFragmentInteractor: MyHealthFragmentInteractor) : MyHealthFragmentInteractor.InteractorFinishListener {

    private val view = viewListener
    private val interactor = myHealthFragmentInteractor

    override fun onBroadcastRuleLoaded(broadcastRuleModel: BroadcastRuleModel) {
        view.onBroadcastRule(broadcastRuleModel)
    }

    override fun onAlbumPhotoLoaded(albumPhotoModel: AlbumPhotoModel) {
        view.onAlbumPhoto(albumPhotoModel)
    }

    fun fetchBroadcastRule(userId: String, type: String){
        // The result comes back later through onBroadcastRuleLoaded. On error no callback arrives.
        interactor.getBroadcastRule(userId,type, this)
    }

    fun fetchAlbumPhoto(doctorId: Int, familyId: String?){
        interactor.getAlbumPhoto(this,doctorId, familyId)
    }

    fun updateBroadcastRule(userId: String, type: String, broadcastRuleModel: BroadcastRuleModel){
        interactor.updateBroadcastRule(userId, type, broadcastRuleModel)
    }
}
