/*
 * Narrows SimpleQueue so that poll declares no checked exceptions.
 */
package reactive;

public interface FusedQueue<T> extends SimpleQueue<T> {
    @Override
    T poll();
}
