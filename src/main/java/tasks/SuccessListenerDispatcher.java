/*
 * Adapts an OnSuccessListener to the TaskListener form. When notified, it posts a Runnable to its
 * executor only for a successful, uncanceled task, and the Runnable passes getResult to the
 * listener.
 */
package tasks;

import java.util.concurrent.Executor;

import taskapi.OnSuccessListener;
import taskapi.Task;
import taskapi.TaskListener;

/**
 * Delivers the result of a successful, not canceled task to an {@link OnSuccessListener} on the given executor.
 */
public final class SuccessListenerDispatcher<TResult> implements TaskListener<TResult> {

    public Executor executor;

    public OnSuccessListener<TResult> listener;

    public final Object lock = new Object();

    public SuccessListenerDispatcher(Executor executor, OnSuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // With TaskImpl, isSuccessful already requires no cancel and no exception, so getResult
        // below returns the stored result instead of throwing.
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (SuccessListenerDispatcher.getLock(SuccessListenerDispatcher.this)) {
                        if (SuccessListenerDispatcher.getListener(SuccessListenerDispatcher.this) != null) {
                            // getResult is read inside the posted Runnable when the executor runs
                            // it, not at the time onComplete was called.
                            SuccessListenerDispatcher.getListener(SuccessListenerDispatcher.this).onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }

    private static OnSuccessListener getListener(SuccessListenerDispatcher successListenerDispatcher) {
        return successListenerDispatcher.listener;
    }

    private static Object getLock(SuccessListenerDispatcher successListenerDispatcher) {
        return successListenerDispatcher.lock;
    }
}
