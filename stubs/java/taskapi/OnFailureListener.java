// Stand-in for Huawei's task API (package taskapi): hears why a task failed.
package taskapi;

public interface OnFailureListener {
    void onFailure(Exception e);
}
