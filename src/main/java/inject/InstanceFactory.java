/*
 * Wraps one fixed object as a Factory whose get returns that same reference on every call.
 */
package inject;

public final class InstanceFactory<T> implements Factory<T> {
    private static final InstanceFactory<Object> NULL_FACTORY = new InstanceFactory<>(null);
    private final T instance;

    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }

    public static <T> Factory<T> of(T instance) {
        // Rejects null at creation, so get never returns null for factories made here.
        return new InstanceFactory<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
    }
}
