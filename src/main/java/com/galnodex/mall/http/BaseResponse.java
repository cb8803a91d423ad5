/*
 * Common response envelope (server time, status code, message), plus a static code check that also
 * triggers clearing the login state.
 */
package com.galnodex.mall.http;

import com.galnodex.mall.event.EventClearLoginState;

import org.greenrobot.eventbus.EventBus;

public class BaseResponse {
    private long now;
    private String code;
    private String msg;

    public static boolean isCodeOk(String codeValue) {
        // Only "200" counts as success. "400" also posts EventClearLoginState(true) on the default
        // EventBus before returning false. A null code throws NullPointerException.
        if (codeValue.equals("200")){
            return true;
        }else if (codeValue.equals("400")){
            EventBus.getDefault().post(new EventClearLoginState(true));
        }
        return false;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getNow() {
        return now;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNow(long now) {
        this.now = now;
    }
}
