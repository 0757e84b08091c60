package com.selvedex.wacare.ArticleEditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvedex.wacare.ArticleEditor.models.EditorType;

/**
 * Vertical container of an article's block views. Each block view carries its EditorType as its
 * tag.
 */
public abstract class EditorCore extends LinearLayout {
    public EditorCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EditorType getNodeType(View view) {
        Object tag = view.getTag();
        return tag instanceof EditorType ? (EditorType) tag : EditorType.none;
    }
}
