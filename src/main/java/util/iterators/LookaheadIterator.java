/*
 * Base for iterators that read one element ahead: a subclass's computeNext fills hasNextValue and
 * nextValue for the following element. hasNext runs computeNext once, lazily. next returns the
 * cached value and immediately computes the one after it. Removal is not supported.
 */
package util.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LookaheadIterator<T> implements Iterator<T> {
    protected boolean computed;
    protected boolean hasNextValue;
    protected T nextValue;

    protected abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (!computed) {
            computeNext();
            // Marked computed so that repeated hasNext calls do not advance the underlying source.
            computed = true;
        }

        return hasNextValue;
    }

    @Override
    public T next() {
        if (!computed) {
            hasNext();
        }

        if (!hasNextValue) {
            throw new NoSuchElementException();
        }

        final T ret = nextValue;
        // Fetches the following element eagerly. Example with source 1, 2: hasNext computes 1;
        // next returns 1 and computes 2; next returns 2 and computes the end.
        computeNext();

        if (!hasNextValue) {
            // Once exhausted, the cached value is dropped so the iterator does not hold on to the
            // last element.
            nextValue = null;
        }

        return ret;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
