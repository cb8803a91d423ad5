// Stand-in for Kongzue BaseFramework's OnJumpResponseListener (not served by any registry), written from this app's callers.
package com.kongzue.baseframework.interfaces;

import com.kongzue.baseframework.util.JumpParameter;

/** Receives what the opened screen passed to setResponse, once that screen closes. */
public interface OnJumpResponseListener {
    void OnResponse(JumpParameter response);
}
