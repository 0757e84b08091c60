/*
 * Screen callbacks to show or hide a loading state and to display text messages.
 */
package app.view;

public interface MessageView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
