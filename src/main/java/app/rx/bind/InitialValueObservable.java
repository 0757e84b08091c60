package app.rx.bind;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** Emits the current value first, then each change the listener reports. */
public abstract class InitialValueObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeListener(observer);
        observer.onNext(getInitialValue());
    }

    protected abstract void subscribeListener(Observer<? super T> observer);

    protected abstract T getInitialValue();
}
