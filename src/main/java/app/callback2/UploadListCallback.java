/*
 * Receives lists describing uploaded files: names, save paths, image URIs and video URLs.
 */
package app.callback2;

import android.net.Uri;

import java.util.List;

public interface UploadListCallback {
    void onFilesUploaded(List<String> fileNames, List<String> savePaths, List<Uri> imageUrls, List<String> videoUrls);
}
