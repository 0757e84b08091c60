/*
 * Acts as the DiffUtil callback between the web screen's stored media list and a newly emitted
 * paged list. While comparing contents, it starts an express upload of the new first file when
 * that file's path differs from the stored one and the screen is waiting for media.
 */
package com.selvedex.wacare.Family.BloodPressure;

import android.net.Uri;

import androidx.recyclerview.widget.DiffUtil;

import androidx.paging.PagedList;

import com.selvedex.wacare.FilePicker.model.MediaFile;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.util.ArrayList;
import java.util.List;

class MediaFileDiffCallback extends DiffUtil.Callback {
    final MediaFileListObserver observer;
    final PagedList newList;

    MediaFileDiffCallback(MediaFileListObserver observer, PagedList newList){
        this.observer = observer;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // Both positions are ignored: the first old item is always compared with the first new
        // item, so every call on the same pair of lists gives the same answer.
        MediaFile media = observer.web.pendingMediaFile.get(0);
        MediaFile newMedia = (MediaFile) newList.get(0);

        if(!media.getPath().equals(newMedia.getPath())){
            if(observer.web.isWaitingMedia){
                // Cleared before uploading, so repeated calls during one diff start at most one
                // upload.
                observer.web.isWaitingMedia = false;

                List<Uri> mediaUris = new ArrayList<>();
                mediaUris.add(Uri.parse(newMedia.getPath()));

                WaCareCore.uploadFilesExpress(observer.web, mediaUris);
            }
        }

        // Example: stored first path "a.jpg" and new first path "b.jpg" give false here, after the
        // upload branch above has run.
        return media.getPath().equals(newMedia.getPath());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        MediaFile media = observer.web.pendingMediaFile.get(oldItemPosition);
        MediaFile newMedia = (MediaFile) newList.get(newItemPosition);

        // Contents are only compared for matching ids, so index 0 is checked here as well.
        areContentsTheSame(0, 0);

        if(media.getId() == newMedia.getId()){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public int getOldListSize() {
        // This reads pendingMediaFile without a null check; the observer only builds this callback
        // once that list has been stored.
        return observer.web.pendingMediaFile.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }
}
