/*
 * Callback receiving three float components, each through its own setter.
 */
package app.events;

public interface FloatValueListener {
    void setX(float value);
    void setY(float value);
    void setZ(float value);
}
