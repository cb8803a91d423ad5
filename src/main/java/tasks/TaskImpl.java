/*
 * Holds the outcome of one asynchronous operation and fans it out to listeners. setResult or
 * setException records the outcome once under the lock, wakes threads waiting on the lock and
 * calls each queued TaskListener. Listeners added after that are called straight away. The add
 * methods wrap user callbacks in the Complete, Success and Failure dispatchers, which hand the
 * call to an executor, by default TaskExecutors.defaultExecutor().
 */
package tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import taskapi.OnCompleteListener;
import taskapi.OnFailureListener;
import taskapi.OnSuccessListener;
import taskapi.Task;
import taskapi.TaskExecutors;
import taskapi.TaskListener;

public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Guards complete, result, exception and listeners; threads waiting on this monitor are woken
     * by notifyAll when the outcome is set.
     */
    public final Object lock = new Object();

    public boolean complete;

    public TResult result;

    public Exception exception;

    /**
     * Volatile and read without the lock, so isCanceled never blocks on it.
     */
    public volatile boolean canceled;

    /**
     * Set to null after listeners are notified; addListener checks complete first, so it never
     * adds to the nulled list.
     */
    public List<TaskListener<TResult>> listeners = new ArrayList();

    public TaskImpl() {
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListenerWithExecutor(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListenerWithExecutor(TaskExecutors.defaultExecutor(), listener);
    }

    @Override
    public final Exception getException() {
        Exception exc;
        synchronized (this.lock) {
            exc = this.exception;
        }
        return exc;
    }

    @Override
    public final TResult getResult() {
        TResult tresult;
        synchronized (this.lock) {
            if (this.exception != null) {
                // A failed task rethrows its exception wrapped in a RuntimeException instead of
                // returning a result.
                throw new RuntimeException(this.exception);
            }
            tresult = this.result;
        }
        return tresult;
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        boolean done;
        synchronized (this.lock) {
            done = this.complete;
        }
        return done;
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful;
        synchronized (this.lock) {
            // Success needs all three conditions: completed, not canceled and no exception, so a
            // null result still counts as success.
            successful = this.complete && !isCanceled() && this.exception == null;
        }
        return successful;
    }

    public final Task<TResult> addOnCompleteListenerWithExecutor(Executor executor, OnCompleteListener<TResult> listener) {
        return addListener(new CompleteListenerDispatcher(executor, listener));
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            Iterator<TaskListener<TResult>> it = this.listeners.iterator();
            while (it.hasNext()) {
                try {
                    // Each listener is called with the lock held, in the order it was added.
                    it.next().onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners = null;
        }
    }

    public final Task<TResult> addOnSuccessListenerWithExecutor(Executor executor, OnSuccessListener<TResult> listener) {
        return addListener(new SuccessListenerDispatcher(executor, listener));
    }

    public final Task<TResult> addOnFailureListenerWithExecutor(Executor executor, OnFailureListener listener) {
        return addListener(new FailureListenerDispatcher(executor, listener));
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListenerWithExecutor(TaskExecutors.defaultExecutor(), listener);
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            // Only the first call to setResult or setException takes effect; later calls return
            // without changing anything.
            if (this.complete) {
                return;
            }
            this.complete = true;
            this.exception = exception;
            this.lock.notifyAll();
            notifyListeners();
        }
    }

    public final Task<TResult> addListener(TaskListener<TResult> listener) {
        boolean alreadyComplete;
        synchronized (this.lock) {
            alreadyComplete = isComplete();
            if (!alreadyComplete) {
                this.listeners.add(listener);
            }
        }
        // A listener added after completion is called on this thread, outside the lock, instead of
        // being queued.
        if (alreadyComplete) {
            listener.onComplete(this);
        }
        return this;
    }

    public final void setResult(TResult tresult) {
        synchronized (this.lock) {
            if (this.complete) {
                return;
            }
            this.complete = true;
            this.result = tresult;
            this.lock.notifyAll();
            notifyListeners();
        }
    }
}
