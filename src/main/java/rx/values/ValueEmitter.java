package rx.values;

import io.reactivex.Observable;
import observer.ApiObserver;

public abstract class ValueEmitter<T> extends Observable<T>
{

	@Override
	protected final void subscribeActual(final ApiObserver<? super T> op)
	{
		// prepare runs first, so the observer is set up before the single onNext. Nothing here
		// calls onComplete.
		prepare(op);
		op.onNext(computeValue());
	}

	protected abstract T computeValue();

	protected abstract void prepare(ApiObserver<? super T> op);
}
