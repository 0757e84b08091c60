/*
 * Receives an upload's outcome: a snapshot with download URIs and path names, or the failure
 * exception.
 */
package app.callback2;

import android.net.Uri;

import com.google.firebase.storage.UploadTask;

public interface UploadCallback {
    void onUploadSuccess(UploadTask.TaskSnapshot task, Uri[] downloadUrls, String[] pathNames, boolean b);

    void onUploadError(Exception e);
}
