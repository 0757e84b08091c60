/*
 * Writes a decoded bitmap as a full-quality JPEG into Pictures/WaCare on external storage, off the
 * UI thread. The file name is the current time in milliseconds, and the path goes into the shared
 * one-element array. After a successful write it posts ScanMediaRunnable to the UI thread. On an
 * IOException it only hides the activity's spinner there.
 */
package com.selvedex.wacare.Family.dorteNia;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.selvedex.wacare.CommonUtility.CommonHelper;

import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapTask implements Runnable {
    final ExamPhotoAlbumPhotoSlideActivity activity;
    final String[] pathHolder;
    final Bitmap bitmap;

    SaveBitmapTask(ExamPhotoAlbumPhotoSlideActivity activity, String[] pathHolder, Bitmap bitmap) {
        this.activity = activity;
        this.pathHolder = pathHolder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // mkdir creates one level, so Pictures is made before its WaCare subfolder.
            if (!Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).exists()) {
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).mkdir();
            }
            if (!Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES + "/" + "WaCare").exists()) {
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES + "/" + "WaCare").mkdir();
            }
            // The name is the millisecond timestamp at write time, so downloads made in different
            // milliseconds do not overwrite each other.
            pathHolder[0] = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES + "/" + "WaCare") + "/"
                    + System.currentTimeMillis() + ".jpg";
            if (!Environment.getExternalStoragePublicDirectory(pathHolder[0]).exists()) {
                Environment.getExternalStoragePublicDirectory(pathHolder[0]).mkdir();
            }
            FileOutputStream out = new FileOutputStream(pathHolder[0], false);
            // The finally block closes the stream even when compress or flush throws. The
            // IOException then reaches the catch below.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            activity.runOnUiThread(new ScanMediaRunnable(this));
        } catch (IOException e) {
            e.printStackTrace();
            // ScanMediaRunnable ends the spinner only after a write, so a failed one ends it here.
            activity.runOnUiThread(() -> CommonHelper.setVisibilitySafe(activity.progressBar, View.GONE));
        }
    }
}
