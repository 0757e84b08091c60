/*
 * Loads typefaces from app assets by path and keeps each one in a static table, so later calls
 * with the same name reuse the loaded instance.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

    public static Typeface loadTypeface(String name,Context context) {
        Typeface mFont = typefaces.get(name);
        if (mFont == null) {
            try {
                mFont = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                // A failed load returns null without caching, so the next call with that name
                // tries the asset again.
                return null;
            }
            typefaces.put(name,mFont);
        }
        return mFont;
    }
}
