/*
 * Combines a fusion-capable queue with a Reactive Streams Subscription in one type.
 */
package reactive;

import org.reactivestreams.Subscription;

public interface FuseableSubscription<T> extends QueueFuseable<T>, Subscription {
}
