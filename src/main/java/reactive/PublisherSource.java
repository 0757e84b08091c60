package reactive;

import bf.ApiObservable;

public interface PublisherSource<T> {
    /**
     * Returns the ApiObservable that backs this source.
     */
    ApiObservable<T> publisher();
}
