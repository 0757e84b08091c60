/*
 * Callback that receives a single message string to show.
 */
package app.callback;

public interface MessageView {

    void showMessage(String message);
}
