/*
 * Sends broadcast-rule and album-photo requests through their singleton APIs and reports each
 * result to an InteractorFinishListener. The presenter calls these methods and passes itself as
 * the listener, so results flow from the API observer through the listener back to the presenter.
 * No state is kept between calls, and no request is cancelled, since each onSubscribe ignores its
 * Disposable.
 */
package com.selvedex.wacare.Family

import observer.ApiObserver
import com.selvedex.wacare.Family.Model.AlbumPhotoModel
import com.selvedex.wacare.Family.Model.BroadcastRuleModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import album.AlbumRepository
import io.reactivex.disposables.Disposable
import broadcast.BroadcastRuleApi

class MyHealthFragmentInteractor {

    /**
     * 這裡是model
     */

    fun getBroadcastRule(userId: String, type: String, healthFragmentInteractorFinish: InteractorFinishListener){

        // Only onNext reaches the listener, which gets the payload as it stands. On error nothing
        // is reported, so the caller receives no callback.
        BroadcastRuleApi.getInstance().getBroadcastRule(object : ApiObserver<HttpResult<BroadcastRuleModel>>{
            override fun onNext(result: HttpResult<BroadcastRuleModel>) {
                healthFragmentInteractorFinish.onBroadcastRuleLoaded(result.payLoad)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }


        }, userId, type,true)
    }

    fun getAlbumPhoto(healthFragmentInteractorFinish: InteractorFinishListener, doctorId: Int, familyId: String?){
        AlbumRepository.getInstance().getPhotoList(object: ApiObserver<HttpResult<AlbumPhotoModel>>{
            override fun onNext(result: HttpResult<AlbumPhotoModel>) {
                // Status codes of 1 and above count as success and forward the payload. A code of
                // 0 or below replaces it with a new empty AlbumPhotoModel.
                if(result.statusCode > 0){
                    healthFragmentInteractorFinish.onAlbumPhotoLoaded(result.payLoad)
                }else{
                    healthFragmentInteractorFinish.onAlbumPhotoLoaded(AlbumPhotoModel())
                }
            }

            // A failed request is also reported as an empty model, so the view still gets a
            // callback.
            override fun onError(e: Throwable) {
                healthFragmentInteractorFinish.onAlbumPhotoLoaded(AlbumPhotoModel())
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

        }, null, doctorId, familyId)
    }

    /**
     * Callbacks implemented by the presenter. Each one receives the model from one kind of
     * request.
     */
    interface InteractorFinishListener {
        fun onBroadcastRuleLoaded(broadcastRuleModel: BroadcastRuleModel)

        fun onAlbumPhotoLoaded(albumPhotoModel: AlbumPhotoModel)
    }

    fun updateBroadcastRule(userId: String, type: String, broadcastRuleModel: BroadcastRuleModel){
        // The response and any error are discarded, so the caller is not told whether the update
        // succeeded.
        BroadcastRuleApi.getInstance().updateBroadcastRule(object : ApiObserver<HttpResult<BroadcastRuleModel>>{
            override fun onNext(result: HttpResult<BroadcastRuleModel>) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }


        }, userId, type, broadcastRuleModel, true)
    }
}
