/*
 * Callback interface with three no-argument hooks: enter, exit and reset.
 */
package app.weblogin;

public interface LifecycleListener {
    void onEnter();

    void onExit();

    void onReset();
}
