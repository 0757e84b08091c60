/*
 * Callback reporting a new float value at an index.
 */
package app.listener;

public interface ValueListener {
    void onValueChanged(int index, float value);
}
