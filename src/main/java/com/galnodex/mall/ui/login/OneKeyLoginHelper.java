/*
 * Routes every one-key login start straight to LoginActivity through the framework's jump, passing
 * the two boolean extras set below. The shared instance is created by getInstance and holds no
 * state of its own, and releaseVerifyHelper does nothing.
 */
package com.galnodex.mall.ui.login;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;

/**
 * One-key (carrier) login. No carrier SDK is in the app, so every start falls back to
 * LoginActivity, opened as from this flow with one-key login marked unsupported.
 */
public class OneKeyLoginHelper {
    public static boolean mark = false;
    public static boolean loginPageOpened = false;
    public static boolean fallbackPending = false;
    private static OneKeyLoginHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OneKeyLoginHelper getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginHelper();
        }
        return instance;
    }

    public void startOneKeyLogin(BaseActivity activity) {
        activity.jump(LoginActivity.class, new JumpParameter()
                .put("key_is_from_one_key_login", true)
                .put("key_un_support_one_key_login", false));
    }

    /** No carrier SDK, so nothing to release. */
    public void releaseVerifyHelper() {
    }
}
