/*
 * Adapts four functional callbacks into an Observer that can also be disposed. The object itself
 * is the AtomicReference holding the upstream Disposable: onSubscribe stores it once, and dispose
 * or any terminal event replaces it with DisposableHelper.DISPOSED, which onNext, onError and
 * onComplete check first. A failing onNext or onSubscribe handler disposes upstream and becomes an
 * onError, and failures with no place left to go are sent to RxJavaPlugins.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * 在不同的事件中回调Observer.
 *
 * @param <T> 值的类型
 */
public final class CallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>,
        Disposable {

    private static final long serialVersionUID = -7251123623727029452L;
    /**
     * Because of the DISPOSED marker and setOnce, onNext may run many times but each of the other
     * three handlers at most once, and onError and onComplete exclude each other.
     */
    public final Consumer<? super T> onNext;
    public final Consumer<? super Throwable> onError;
    public final Action onComplete;
    public final Consumer<? super Disposable> onSubscribe;

    public CallbackObserver(Consumer<? super T> onNext,
                            Consumer<? super Throwable> onError,
                            Action onComplete,
                            Consumer<? super Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }
    
    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes whatever upstream was stored before; later calls find
        // DISPOSED and do nothing more.
        DisposableHelper.dispose(this);
    }

    /**
     * 检查处理程序是否已经被注册由用户
     * @return {@code true} 如果用户注册了 {@code onError} 处理程序
     */
    public boolean hasCustomOnError() {
        // An identity comparison with the placeholder consumer, so any consumer supplied by the
        // caller counts as custom, even one that ignores errors.
        return onError != Functions.ON_ERROR_MISSING;
    }
 
    public boolean isDisposed() {
        // Before onSubscribe the reference is null, so a fresh observer reports not disposed.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // DISPOSED is set before the handler runs, so later or re-entrant terminal calls are
            // ignored. A handler failure has no downstream, so it goes to RxJavaPlugins.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // After termination, a late error is still reported to RxJavaPlugins rather than dropped.
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Both the original error and the handler's failure are kept in one
                // CompositeException so neither is lost.
                RxJavaPlugins.onError(new CompositeException(t, e));
            }
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce stores d only when nothing is stored yet; a second subscription is disposed and
        // reported by DisposableHelper instead of replacing the first.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                // The handler receives this observer rather than d, so disposing from the handler
                // goes through dispose() and sets the DISPOSED marker.
                onSubscribe.accept(this);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                d.dispose();
                onError(e);
            }
        }
    }
}
