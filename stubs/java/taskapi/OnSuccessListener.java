// Stand-in for Huawei's task API (package taskapi): hears a task's result.
package taskapi;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
