/*
 * Thread helpers for RxJava. One returns the Android main-thread scheduler. The others return a
 * transformer that subscribes upstream on the IO scheduler and delivers items on the main thread.
 * applySchedulers and compose return exactly what ioToMain returns.
 */
package app.rx;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 线程切换:主线程,以及在IO线程订阅、在主线程接收
 */
public class RxSchedulers {
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Use it through compose(...) on an Observable so that work runs off the main thread and
        // results can touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() { return ioToMain(); }

    public static <T> ObservableTransformer<T, T> compose() { return ioToMain(); }
}
