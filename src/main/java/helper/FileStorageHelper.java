package helper;

import android.content.Context;

import com.selvedex.wacare.MainPage.WaCareCore;

import java.io.File;

/** Places downloaded files (the IRB agreements) in the app's PDF folder, where the signature pad (SignaturePdfExporter) reads them. */
public class FileStorageHelper {
    private final Context context;

    public FileStorageHelper(Context context) {
        this.context = context;
    }

    /** The file fileName under the app's PDF folder, in subFolder when it is not blank. */
    public File createDownloadFile(Context callerContext, String fileName, WaCareCore waCareCore, String subFolder) {
        Context ctx = callerContext != null ? callerContext : context;
        File dir = ctx.getExternalFilesDir("PDF");
        if (dir == null) dir = ctx.getFilesDir();
        if (subFolder != null && !subFolder.trim().isEmpty()) dir = new File(dir, subFolder);
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, fileName);
    }
}
