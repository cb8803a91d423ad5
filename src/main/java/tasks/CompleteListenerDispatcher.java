/*
 * Adapts an OnCompleteListener to the TaskListener form that a task notifies: onComplete posts a
 * Runnable to the stored executor, and that Runnable calls the listener with the task whatever its
 * outcome.
 */
package tasks;

import java.util.concurrent.Executor;

import taskapi.OnCompleteListener;
import taskapi.Task;
import taskapi.TaskListener;

/**
 * Delivers a finished task to an {@link OnCompleteListener} on the given executor.
 */
public final class CompleteListenerDispatcher<TResult> implements TaskListener<TResult> {

    public Executor executor;

    public OnCompleteListener<TResult> listener;

    /**
     * Each dispatcher has its own lock, so calls made by one dispatcher never overlap, even on a
     * multi-threaded executor.
     */
    public final Object lock = new Object();

    public CompleteListenerDispatcher(Executor executor, OnCompleteListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (CompleteListenerDispatcher.getLock(CompleteListenerDispatcher.this)) {
                    // If the listener field is null, the posted call does nothing.
                    if (CompleteListenerDispatcher.getListener(CompleteListenerDispatcher.this) != null) {
                        CompleteListenerDispatcher.getListener(CompleteListenerDispatcher.this).onComplete(task);
                    }
                }
            }
        });
    }

    private static OnCompleteListener getListener(CompleteListenerDispatcher completeListenerDispatcher) {
        return completeListenerDispatcher.listener;
    }

    private static Object getLock(CompleteListenerDispatcher completeListenerDispatcher) {
        return completeListenerDispatcher.lock;
    }
}
