package com.selvedex.wacare.ArticleEditor.models;

import java.io.Serializable;
import java.util.List;

/**
 * An article as the editor stores it: its blocks in order.
 */
public class EditorContent implements Serializable {
    public List<Node> nodes;

    /** The blocks as JSON, as a report carries the post's content. */
    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}
