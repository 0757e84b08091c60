package inject;

import javax.inject.Provider;

/**
 * Caches the first value from the wrapped provider and returns that same value on every later get,
 * from any thread.
 */
public final class DoubleCheck<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    /**
     * A sentinel is used instead of null, so a provider that returns null is still cached.
     */
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // A single volatile read on the fast path once the value is set.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                // Checked again under the lock, because another thread may have stored the value
                // while this one waited.
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // If provider.get() re-entered get() and stored a value, this throws unless
                    // both results are the same object.
                    instance = reentrantCheck(instance, result);
                    // Dropped so that the provider can be collected. It is never read again once
                    // instance is set.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Returns a provider that caches the value from the given delegate provider.
     */
    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        Preconditions.requireNonNull(delegate);
        // An existing DoubleCheck is returned as is, which avoids a second cache layer.
        return delegate instanceof DoubleCheck ? delegate : new DoubleCheck<>(delegate);
    }

    /**
     * Checks if the {@code currentInstance} is not {@link #UNINITIALIZED} and if the instance
     * does not equal the {@code newInstance}. In that case an {@link IllegalStateException} is
     * thrown; otherwise {@code newInstance} is returned.
     */
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // Despite its name, this is true when a value was already stored.
        boolean notInitialized = currentInstance != UNINITIALIZED;
        if (notInitialized && currentInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a "
                            + "circular dependency.");
        }
        return newInstance;
    }
}
