/*
 * Runs on the UI thread after a successful write. It broadcasts a media-scan request so the new
 * file is indexed by the media store, shows the download-finished toast and hides the spinner. It
 * reads the saved path from the array SaveBitmapTask filled.
 */
package com.selvedex.wacare.Family.dorteNia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import java.io.File;

class ScanMediaRunnable implements Runnable {
    final SaveBitmapTask task;

    ScanMediaRunnable(SaveBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(task.pathHolder[0])));
        task.activity.sendBroadcast(mediaScanIntent);
        CommonHelper.showToast(task.activity.context, task.activity.getResources().getString(R.string.familyPhotoAlbumMain_textView_downloadFinish), 1);
        CommonHelper.setVisibilitySafe(task.activity.progressBar, View.GONE);
    }
}
