package com.selvedex.wacare.ArticleEditor.models;

/**
 * Whether the editor lets the user edit the article or only shows it.
 */
public enum RenderType {
    Editor, Renderer
}
