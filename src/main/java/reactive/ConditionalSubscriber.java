/*
 * A Flowable subscriber that adds tryOnNext, which returns a boolean for each item.
 */
package reactive;

import io.reactivex.FlowableSubscriber;

public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {
    boolean tryOnNext(T obj);
}
