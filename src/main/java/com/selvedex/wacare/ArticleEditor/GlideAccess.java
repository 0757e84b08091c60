package com.selvedex.wacare.ArticleEditor;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideAccess {

    // Returns the Glide requests object for the given context.
    public static RequestManager getGlide(final Context context) {

        // The request manager of the given context.
        return Glide.with(context);

    }

}
