package com.selvedex.wacare.ArticleEditor;

import android.view.View;

import com.selvedex.wacare.ArticleEditor.models.Node;

import java.util.ArrayList;

import render.NodeRenderer;

/**
 * Base class for node builders (i.e. converters from editor views to Node items).
 */

public abstract class BaseNodeBuilder {

    protected NodeRenderer renderer;
    private final EditorCore editor;

    public BaseNodeBuilder(EditorCore editor) {

        this.editor = editor;

    }

    /**
     * Content starts as an empty, non-null list; the type is whatever the editor reports for this
     * view.
     */
    protected Node createNode(View view) {

        Node node = new Node();
        node.type = editor.getNodeType(view);
        node.content = new ArrayList<>();
        return node;

    }

}
