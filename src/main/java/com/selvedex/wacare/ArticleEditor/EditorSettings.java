/*
 * Bundles the editor's context, resources, a Gson instance and state flags; create attaches the
 * editor core as the layout.
 */
package com.selvedex.wacare.ArticleEditor;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.selvedex.wacare.ArticleEditor.models.RenderType;

public class EditorSettings {

    Context context;
    Resources resources;
    String label = null;
    boolean enabled = true;
    LinearLayout layout;
    RenderType renderType;
    boolean dirty = false;
    View view;
    Gson gson;
    boolean ready;

    public EditorSettings(Context context) {

        ready = true;
        this.context = context;
        resources = context.getResources();
        gson = new Gson();
        this.layout = null;

    }

    static public EditorSettings create(Context context, EditorCore thisCore) {

        EditorSettings result = new EditorSettings(context);
        // Storing the core in a LinearLayout field means EditorCore must be a LinearLayout
        // subtype; the constructor leaves layout null until this step.
        result.layout = thisCore;
        return result;

    }

}
