package com.selvedex.wacare.ArticleEditor;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideAccess {

    // Returns the Glide requests object for the given context.
    public static AutoDisposeHelper getGlide(final Context context) {

        // Throws ClassCastException if Glide returns a requests object of another class.
        return (AutoDisposeHelper) Glide.u(context);

    }

}
