// Stand-in for Huawei's task API (com.huawei.hmf.tasks, here package taskapi): the result of work
// that finishes later, with listeners for its outcome. tasks.TaskImpl implements it.
package taskapi;

/**
 * Huawei's Task also offers executor overloads and continuation methods.
 */
public abstract class Task<TResult> {

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
