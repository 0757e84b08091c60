/*
 * Callback for sharing either a text string or an image path.
 */
package app.callback;

public interface ShareCallback {

    void onShareText(String str);

    void onShareImage(String path);
}
