package observer;

import io.reactivex.Observer;

/** Observer of an API call's result. */
public interface ApiObserver<T> extends Observer<T> {
}
