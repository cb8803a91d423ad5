// Stand-in for Huawei's task API (package taskapi): hears that a task finished, either way.
package taskapi;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
