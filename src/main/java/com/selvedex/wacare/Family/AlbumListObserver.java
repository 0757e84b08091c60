/*
 * Handles the album-list response for FamilyPhotoAlbumMain. On a positive status it fills the
 * album adapter and ends the refresh animation. If the screen was started with an album id, it
 * then opens the history screen for the first album with that id. On an error it only ends the
 * refresh.
 */
package com.selvedex.wacare.Family;

import android.content.Intent;

import com.google.common.collect.FluentIterable;
import com.selvedex.wacare.Family.Model.MyAlbumDataModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.List;

import util.Optional;

/**
 * Holds the activity so it can write albumAdapter, albumId and selectedAlbumIndex directly; the
 * activity creates a new instance for each album-list request.
 */
class AlbumListObserver implements observer.ApiObserver<HttpResult<MyAlbumDataModel>> {
    final FamilyPhotoAlbumMain activity;

    AlbumListObserver(FamilyPhotoAlbumMain activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpResult<MyAlbumDataModel> result) {
        if (result.getStatusCode() > 0)
        {
            activity.albumAdapter.setAlbums(result.getPayLoad());
            activity.springView.onFinishFreshAndLoad();
            // An empty albumId means no album was asked for. The id is cleared after one lookup,
            // found or not, so later reloads never reopen the history screen.
            if(!"".equals(activity.albumId)){
                List<MyAlbumPayLoad> albumList = FluentIterable.from(activity.albumAdapter.getAlbumList().getAlbumData())
                        .filter(i -> isAlbumIdMatch(i)).toList();
                if(albumList.size() > 0){
                    Intent intent = new Intent(activity.context, FamilyPhotoAlbumHistory.class);
                    intent.putExtra("albumPhotoType", FamilyPhotoAlbumPhotoSlide.viewTypes[1]);
                    intent.putExtra("albumItem",activity.gson.toJson(albumList.get(0)));
                    // Stores the album's index in the data list, so the request 103 result can
                    // delete or replace this same album.
                    activity.selectedAlbumIndex = activity.albumAdapter.getAlbumList().getAlbumData().indexOf(albumList.get(0));
                    activity.startActivityForResult(intent, 103);
                }
                activity.albumId = "";
            }
        }
    }
    /**
     * Compares one album's id with the requested id; it is only called while albumId is non-empty.
     */
    boolean isAlbumIdMatch(MyAlbumPayLoad i) {
        return Optional.of(i)
                .map(MyAlbumPayLoad::getAlbumId)
                .orElse("")
                .equals(this.activity.albumId);
    }
    @Override
    public void onError(Throwable e) {
        activity.springView.onFinishFreshAndLoad();
    }

    @Override
    public void onComplete() {

    }
}
