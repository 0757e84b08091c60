/*
 * Callback that receives one float value through one method.
 */
package app.events;

public interface SingleFloatListener {
    void setValue(float value);
}
