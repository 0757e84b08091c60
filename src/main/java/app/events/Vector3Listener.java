/*
 * Callback receiving a three-float position in one single call.
 */
package app.events;

public interface Vector3Listener {
    void setPosition(float x, float y, float z);
}
