package com.selvedex.wacare.ArticleEditor.models;

/**
 * Kind of one block of an article: text paragraph or heading, picture, rule, or list and list
 * item.
 */
public enum EditorType {
    none, INPUT, hr, img, ul, ol, UL_LI, OL_LI
}
