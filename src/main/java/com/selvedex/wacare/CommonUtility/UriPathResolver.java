package com.selvedex.wacare.CommonUtility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Turns a picked Uri into a file path: a file Uri gives its path, a content Uri the path its
 * provider stores in the _data column, and anything else the Uri text.
 */
public class UriPathResolver {

    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri.toString();
    }
}
