// Stand-in for Huawei's task API (package taskapi): where task listeners run by default, the main thread.
package taskapi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

    private TaskExecutors() {
    }

    public static Executor defaultExecutor() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
