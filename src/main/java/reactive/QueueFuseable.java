/*
 * A SimpleQueue that also accepts an int mode through requestFusion and returns an int.
 */
package reactive;

public interface QueueFuseable<T> extends SimpleQueue<T> {
    int requestFusion(int mode);
}
