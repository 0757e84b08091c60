package util.iterators;

import java.util.Iterator;

/**
 * An iterator class that the first hasNext() next() or remove() is called will acquire a new iterator from the passed-in iterable.
 */
public class LazyIterator<T> implements Iterator<T> {
    private final Iterable<? extends T> iterable;

    /**
     * Null until the first call; after that the same iterator serves every call.
     */
    private Iterator<? extends T> iterator;

    /**
     * Construct a new LazyIterator
     * @param iterable The iterable to be used to create the iterator later
     */
    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    /**
     * The iterable is not asked for an iterator until the first hasNext, next or remove, and only
     * once.
     */
    private void ensureIterator() {
        if (iterator != null) {
            return;
        }

        this.iterator = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        ensureIterator();
        return iterator.hasNext();
    }

    @Override
    public T next() {
        ensureIterator();
        return iterator.next();
    }

    @Override
    public void remove() {
        ensureIterator();
        iterator.remove();
    }
}
