/*
 * Callback receiving lookup, message and position strings in one call.
 */
package app.events;

public interface TextEventListener {
    void accept(String lookup, String message, String position);
}
