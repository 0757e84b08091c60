package helper;

import android.content.Context;
import android.content.Intent;

/** Shares a text through the apps the user picks from a chooser titled chooserTitle. */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Context context, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
