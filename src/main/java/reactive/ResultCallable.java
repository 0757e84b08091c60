/*
 * A Callable whose call method declares no checked exceptions.
 */
package reactive;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {
    @Override
    T call();
}
