/*
 * Single-method hook that callers invoke to ask for a reload.
 */
package app.expert3;

public interface RefreshCallback {
    void onRefresh();
}
