// Stand-in for Kongzue BaseFramework's AppManager (not served by any registry), written from this app's callers.
package com.kongzue.baseframework.util;

import android.content.Context;

import com.kongzue.baseframework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open BaseActivity screens, oldest first, and tells a listener when they open and close. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private static OnActivityStatusChangeListener listener;
    private final List<BaseActivity> activities = new ArrayList<>();

    public interface OnActivityStatusChangeListener {
        void onActivityCreate(BaseActivity activity);

        void onActivityDestroy(BaseActivity activity);

        void onAllActivityClose();
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static void setOnActivityStatusChangeListener(OnActivityStatusChangeListener l) {
        listener = l;
    }

    public void pushActivity(BaseActivity activity) {
        activities.add(activity);
        if (listener != null) listener.onActivityCreate(activity);
    }

    public void deleteActivity(BaseActivity activity) {
        if (!activities.remove(activity)) return;
        if (listener != null) {
            listener.onActivityDestroy(activity);
            if (activities.isEmpty()) listener.onAllActivityClose();
        }
    }

    public BaseActivity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open screen of that class. */
    public void killActivity(Class<?> cls) {
        for (BaseActivity a : new ArrayList<>(activities)) {
            if (a.getClass() == cls) a.finish();
        }
    }

    /** Closes every open screen: the app ends. */
    public void exit(Context context) {
        for (BaseActivity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }
}
