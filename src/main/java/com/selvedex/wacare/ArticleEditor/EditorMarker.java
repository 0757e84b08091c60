/*
 * An empty marker interface: it declares no methods, so implementing it only tags a type.
 */
package com.selvedex.wacare.ArticleEditor;

public interface EditorMarker {}
