// Stand-in for Kongzue BaseFramework's OnPermissionResponseListener (not served by any registry), written from this app's callers.
package com.kongzue.baseframework.util;

public interface OnPermissionResponseListener {
    void onSuccess(String[] permissions);

    void onFail();
}
