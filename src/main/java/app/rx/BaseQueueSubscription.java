/*
 * Skeleton for fused-queue disposables: offers always throw, because the consumer only drains
 * through poll, while subclasses implement poll, isEmpty, clear, dispose and requestFusion.
 * Extending AtomicInteger gives each subclass an int for its own state without a separate field.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.operators.QueueDisposable;

public abstract class BaseQueueSubscription<T> extends AtomicInteger implements QueueDisposable<T> {

    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called");
    }

    /**
     * The two-value overload throws too, so subclasses cannot accept pairs either.
     */
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public abstract T poll() throws Throwable ;

    @Override
    public abstract boolean isEmpty();
    
    @Override
    public abstract void clear();

    @Override
    public abstract void dispose();
    
    public abstract boolean isDisposed();
    
    @Override
    public abstract int requestFusion(int requestedMode);

}
