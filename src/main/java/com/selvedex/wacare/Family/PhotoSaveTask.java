/*
 * Writes a decoded bitmap to a WaCare folder under the public Pictures directory on a worker
 * thread, records the file path in the shared one-slot array, and posts MediaScanNotifier to the
 * activity's UI thread.
 */
package com.selvedex.wacare.Family;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveTask implements Runnable {
    final FamilyPhotoAlbumPhotoSlide activity;
    final String[] savedPath;
    final Bitmap bitmap;

    PhotoSaveTask(FamilyPhotoAlbumPhotoSlide activity, String[] savedPath, Bitmap bitmap) {
        this.activity = activity;
        this.savedPath = savedPath;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists()) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdir();
            }
            if (!Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/WaCare").exists()) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/WaCare").mkdir();
            }
            // The file is named by the current time in milliseconds, so saves made in different
            // milliseconds never overwrite each other.
            savedPath[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/WaCare") + "/" + System.currentTimeMillis() + ".jpg";
            if (!Environment.getExternalStoragePublicDirectory(savedPath[0]).exists()) {
                Environment.getExternalStoragePublicDirectory(savedPath[0]).mkdir();
            }
            FileOutputStream fOut = new FileOutputStream(savedPath[0], false);
            try {
                // Quality 100 is the highest JPEG setting; the finally block closes the stream
                // even when compressing or flushing throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            // Posted only after writing succeeds; an IOException is printed and no toast appears.
            activity.runOnUiThread(new MediaScanNotifier(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
