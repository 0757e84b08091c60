/*
 * Handles each emitted page of media files. The first non-empty emission is stored on the web
 * screen and its first file is uploaded. Each later emission is diffed against the stored list,
 * and those comparisons may start another upload, before the new list replaces the stored one.
 */
package com.selvedex.wacare.Family.BloodPressure;

import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import androidx.paging.PagedList;

import com.selvedex.wacare.FilePicker.model.MediaFile;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.util.ArrayList;
import java.util.List;

class MediaFileListObserver implements Observer<PagedList<MediaFile>> {

    final FamilyBloodPressureMyWeb web;

    MediaFileListObserver(FamilyBloodPressureMyWeb web){
        this.web = web;
    }

    @Override
    public void onChanged(PagedList<MediaFile> mediaFiles) {
        // The first non-empty emission is stored as-is and only its first file is uploaded.
        if(web.pendingMediaFile == null){
            // Returning without storing means the next emission is again handled as the first one.
            if(mediaFiles.isEmpty()){
                return;
            }
            web.pendingMediaFile = mediaFiles;

            List<Uri> mediaUris = new ArrayList<>();
            mediaUris.add(Uri.parse(mediaFiles.get(0).getPath()));

            WaCareCore.uploadFilesExpress(web, mediaUris);

        }else{
            // Must run before the assignment below, because the callback reads pendingMediaFile as
            // the old list.
            DiffUtil.calculateDiff(new MediaFileDiffCallback(this, mediaFiles));
            web.pendingMediaFile = mediaFiles;
        }
    }
}
