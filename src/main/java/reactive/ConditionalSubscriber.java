package reactive;

import bf.Subscriber;

public interface ConditionalSubscriber<T> extends Subscriber<T> {
    /**
     * Like onNext, but returns a boolean the caller can act on for each item.
     */
    boolean tryOnNext(T obj);
}
