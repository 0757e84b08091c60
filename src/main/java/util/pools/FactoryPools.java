/*
 * Builds object pools on top of androidx Pools.SynchronizedPool, wrapped in ManagedPool.
 * ManagedPool creates objects through a PoolFactory when the pool is empty, runs a Resetter on
 * release, and toggles a recycled flag on Poolable objects. Bounded pools of Poolable types use a
 * no-op resetter. List pools clear each list on release.
 */
package util.pools;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * A single shared instance serves every type. The unchecked cast in emptyResetter holds
     * because reset never touches its argument.
     */
    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing
        }
    };

    private static <T extends Poolable> Pools.Pool<T> createPoolWithDefaultResetter(Pools.Pool<T> pool, PoolFactory<T> factory) {
        return createPool(pool, factory, emptyResetter());
    }

    private static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, PoolFactory<T> factory, Resetter<T> resetter) {
        return new ManagedPool<T>(pool, factory, resetter);
    }

    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) NOOP_RESETTER;
    }

    /**
     * max caps how many idle objects the pool keeps; acquiring beyond that just creates new ones
     * through the factory.
     */
    public static <T extends Poolable> Pools.Pool<T> createBoundedPool(int max, PoolFactory<T> factory) {
        return createPoolWithDefaultResetter(new Pools.SynchronizedPool<T>(max), factory);
    }

    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // Keeps at most 20 idle lists.
        return createListPool(20);
    }

    public static <T> Pools.Pool<List<T>> createListPool(int max) {
        return createPool(new Pools.SynchronizedPool<List<T>>(max), new PoolFactory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<T>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> list) {
                // Clearing on release means the next acquirer always gets an empty list.
                list.clear();
            }
        });
    }

    private static final class ManagedPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> delegate;
        private final Resetter<T> resetter;
        private final PoolFactory<T> factory;

        ManagedPool(Pools.Pool<T> delegate, PoolFactory<T> factory, Resetter<T> resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(T instance) {
            // The recycled flag is set before resetting. If the delegate is already full, release
            // returns false and the object is dropped, but it stays marked recycled.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().setRecycled(true);
            }
            resetter.reset(instance);
            return delegate.release(instance);
        }

        @Override
        public T acquire() {
            // The delegate returns null when no idle object is available, which triggers creation
            // through the factory.
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }
            // Every Poolable handed out is marked not recycled, whether it was newly created or
            // reused.
            if (result instanceof Poolable) {
                (
                        (Poolable) result).getStateHolder().setRecycled(false);
            }
            return result;
        }
    }


    public interface PoolFactory<T> {
        T create();
    }


    /**
     * Exposes the holder whose recycled flag ManagedPool sets on release and clears on acquire.
     */
    public interface Poolable {
        StateHolder getStateHolder();
    }


    public interface Resetter<T> {
        void reset(T instance);
    }
}
