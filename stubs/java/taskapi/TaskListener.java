// Stand-in for Huawei's task API (package taskapi): hears that a task finished.
package taskapi;

public interface TaskListener<TResult> {
    void onComplete(Task<TResult> task);
}
