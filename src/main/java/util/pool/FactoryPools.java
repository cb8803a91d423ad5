/*
 * Wraps androidx Pools so that acquire creates an object from a factory when the pool is empty,
 * and release clears the object with a Resetter before returning it to the pool. Objects
 * implementing Poolable also have their StateVerifier's recycled flag set on release and cleared
 * on acquire. Static helpers build such pools, including a synchronized pool of ArrayLists that
 * are emptied on release.
 */
package util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object instance) {
        }
    };

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> build(@NonNull Pools.Pool<T> pool, @NonNull ObjectFactory<T> factory) {
        return buildWithResetter(pool, factory, noOpResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> buildWithResetter(@NonNull Pools.Pool<T> pool, @NonNull ObjectFactory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    public static <T> Resetter<T> noOpResetter() {
        // One shared instance serves every type because its reset ignores its argument.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int size, @NonNull ObjectFactory<T> factory) {
        return build(new Pools.SynchronizedPool<>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createList() {
        // The synchronized pool keeps at most 20 spare lists.
        return createListWithSize(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListWithSize(int size) {
        return buildWithResetter(new Pools.SynchronizedPool<>(size), new ObjectFactory<List<T>>() {
            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> list) {
                // Clearing on release means an acquired list starts empty, whether it is new or
                // reused.
                list.clear();
            }
        });
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final ObjectFactory<T> factory;

        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull ObjectFactory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        public T acquire() {
            T result = pool.acquire();

            if (result == null) {
                // When the pool is empty the factory supplies a fresh object, which is logged only
                // when verbose logging is on for the FactoryPools tag.
                result = this.factory.create();

                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // The flag is cleared on every acquire, whether the object is new or reused, so the
            // verifier sees it as in use.
            if ((result instanceof Poolable)) {
                ((Poolable) result).getVerifier().setRecycled(false);
            }

            return result;
        }

        public boolean release(@NonNull T instance) {
            if ((instance instanceof Poolable)) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }

            // The object is reset before the wrapped pool gets it, so whatever the pool keeps is
            // already cleared; the return value is the wrapped pool's, which is false when the
            // pool is full and drops the object.
            this.resetter.reset(instance);

            return this.pool.release(instance);
        }
    }

    public interface Poolable {
        @NonNull
        public abstract StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        public abstract void reset(@NonNull T instance);
    }

    public interface ObjectFactory<T> {
        public abstract T create();
    }
}
