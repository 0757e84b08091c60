/*
 * Builds a file-picker configuration limited to images and starts FilePickerActivity for a result
 * under the caller's request code. The configuration turns off files, audio, video and camera
 * capture, skips zero-size files and turns on the permission check. The two configurations differ
 * only in that type 1 also turns on image compression; in both, the type value itself is passed
 * through to the picker. Any exception thrown while building or launching is logged through
 * ErrorUtil and swallowed, so the caller gets neither a launch nor an error.
 */
package filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.FilePicker.activity.FilePickerActivity;
import com.selvedex.wacare.FilePicker.config.Configurations;

import org.jetbrains.annotations.NotNull;

import app.family3.ErrorUtil;

/**
 * 檔案選擇
 */
public class FilePickerLauncher {

    /**
     * mContext must be an Activity, because the launch casts it; any other Context makes the cast
     * throw, and the catch below logs that instead of launching.
     */
    public static void launchFilePicker(@NotNull Context mContext, int type, int REQUEST_CODE,boolean multiple) {

        try{
            Configurations configurations;
            if(type == 1) {
                configurations = new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowImages(true)
                        .setShowFiles(false)
                        .setShowAudios(false)
                        .setMultipleChoice(multiple)
                        .setShowVideos(false)
                        .enableImageCapture(false)
                        .setSkipZeroSizeFiles(true)
                        .enableVideoCapture(false)
                        .setFileType(type)
                        .setTitle("Select a file")
                        .setCompressImage(true)
                        .build();

            } else {
                configurations = new Configurations.Builder()
                        .setCheckPermission(true)
                        .setShowImages(true)
                        .setShowFiles(false)
                        .setShowAudios(false)
                        .setMultipleChoice(multiple)
                        .setShowVideos(false)
                        .enableImageCapture(false)
                        .setSkipZeroSizeFiles(true)
                        .enableVideoCapture(false)
                        .setFileType(type)
                        .setTitle("Select a file")

                        .build();

            }
            NullChecks.requireNonNull(mContext);
            Intent intent = new Intent(mContext, FilePickerActivity.class);
            intent.putExtra("CONFIGS", configurations);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e){
            ErrorUtil.logError(e);
        }
    }
}
