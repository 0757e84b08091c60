package app.login.callback;

/**
 * Login Enabled Views
 */
public interface LoginEnabledView {

    /**
     * Called with false to block login and with true to allow it.
     */
    void setLoginEnabled(boolean enabled);
}
