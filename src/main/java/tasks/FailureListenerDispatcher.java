/*
 * Adapts an OnFailureListener to the TaskListener form. When notified, it posts a Runnable to its
 * executor only for a task that is neither successful nor canceled, and the Runnable passes the
 * task's exception to the listener.
 */
package tasks;

import java.util.concurrent.Executor;

import taskapi.OnFailureListener;
import taskapi.Task;
import taskapi.TaskListener;

/**
 * Delivers the exception of a failed, not canceled task to an {@link OnFailureListener} on the given executor.
 */
public final class FailureListenerDispatcher<TResult> implements TaskListener<TResult> {

    public Executor executor;

    public OnFailureListener listener;

    public final Object lock = new Object();

    public FailureListenerDispatcher(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // For a completed TaskImpl, isSuccessful is false exactly when an exception is held or the
        // task is canceled, so this branch means an exception was set and no cancel flag is up.
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (FailureListenerDispatcher.getLock(FailureListenerDispatcher.this)) {
                        // Holding the dispatcher's lock serializes the calls this dispatcher
                        // makes; a null listener is skipped.
                        if (FailureListenerDispatcher.getListener(FailureListenerDispatcher.this) != null) {
                            FailureListenerDispatcher.getListener(FailureListenerDispatcher.this).onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }

    private static OnFailureListener getListener(FailureListenerDispatcher failureListenerDispatcher) {
        return failureListenerDispatcher.listener;
    }

    private static Object getLock(FailureListenerDispatcher failureListenerDispatcher) {
        return failureListenerDispatcher.lock;
    }
}
