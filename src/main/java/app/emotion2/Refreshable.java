/*
 * Declares one no-argument callback, onRefresh2, for implementers to handle.
 */
package app.emotion2;

public interface Refreshable {
    void onRefresh2();
}
