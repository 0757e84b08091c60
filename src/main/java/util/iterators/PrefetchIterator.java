/*
 * Base for iterators whose subclass provides both hasNext and computeNext. The final next method
 * turns exhaustion into a NoSuchElementException, and removal is unsupported.
 */
package util.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class PrefetchIterator<T> implements Iterator<T> {
    public abstract T computeNext();

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // computeNext is reached only after hasNext returns true, so subclasses need not handle
        // the exhausted case inside it.
        return computeNext();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
