/*
 * Combines a fusion-capable queue with Disposable in a single type.
 */
package reactive;

import io.reactivex.disposables.Disposable;

public interface DisposableFuseable<T> extends QueueFuseable<T>, Disposable {
}
