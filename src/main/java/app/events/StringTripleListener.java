/*
 * Callback that receives three strings together in one call.
 */
package app.events;

public interface StringTripleListener {
    void accept(String first, String second, String third);
}
