/*
 * Account screen contract for showing and hiding an account error message.
 */
package app.login.callback;

/**
 * Account Views
 */
public interface AccountView {

    void showAccountError(String message);

    void hideAccountError();
}
