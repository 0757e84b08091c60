package com.selvedex.wacare.ArticleEditor.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of an article: its type, its content (the HTML text, or the picture address) and,
 * for lists, its items.
 */
public class Node implements Serializable {
    public EditorType type;
    public ArrayList<String> content;
    public List<Node> childs;
}
