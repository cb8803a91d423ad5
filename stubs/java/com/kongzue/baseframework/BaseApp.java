// Stand-in for Kongzue BaseFramework's BaseApp (not served by any registry), written from this app's callers.
package com.kongzue.baseframework;

import android.app.Application;

/** Application base: runs the app's init() once the process starts. */
public abstract class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public abstract void init();

    public static boolean isNull(String s) {
        // Unlike BaseFramework, the text "null" does not count as empty here.
        return s == null || s.trim().isEmpty();
    }
}
