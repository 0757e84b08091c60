/*
 * On every subscription, prepare runs first with the observer, and then a single freshly computed
 * value is pushed to that observer.
 */
package rx.values;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class ValueEmitter<T> extends Observable<T>
{

	@Override
	protected final void subscribeActual(final Observer<? super T> op)
	{
		prepare(op);
		op.onNext(computeValue());
	}

	protected abstract T computeValue();

	protected abstract void prepare(Observer<? super T> op);
}
