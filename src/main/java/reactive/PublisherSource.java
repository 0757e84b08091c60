package reactive;

import io.reactivex.Observable;

public interface PublisherSource<T> {
    /**
     * Returns the Observable that backs this source.
     */
    Observable<T> publisher();
}
