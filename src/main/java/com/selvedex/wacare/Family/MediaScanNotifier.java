/*
 * Runs on the UI thread after a photo is saved: tells the media scanner about the new file so
 * galleries can list it, then shows a download-finished toast.
 */
package com.selvedex.wacare.Family;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selvedex.wacare.R;

import java.io.File;

class MediaScanNotifier implements Runnable {
    final PhotoSaveTask task;

    MediaScanNotifier(PhotoSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // PhotoSaveTask wrote the path into this shared slot before posting the notifier.
        mediaScanIntent.setData(Uri.fromFile(new File(task.savedPath[0])));
        task.activity.sendBroadcast(mediaScanIntent);
        Toast.makeText(task.activity, task.activity.getResources().getString(R.string.familyPhotoAlbumMain_textView_downloadFinish), Toast.LENGTH_LONG).show();
    }
}
