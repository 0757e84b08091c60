package app.login.callback;

/**
 * Login Cancel Views
 */
public interface LoginCancelView {

    /**
     * Has no payload and only signals that login was cancelled.
     */
    void onLoginCancelled();
}
