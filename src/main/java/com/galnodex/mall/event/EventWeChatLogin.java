/*
 * Event that reports a WeChat login result as a success flag plus a code string; both can be
 * changed after construction through setters.
 */
package com.galnodex.mall.event;

public class EventWeChatLogin {
    private boolean isLogin;
    private String code;

    public EventWeChatLogin(boolean isLogin,String code){
        this.isLogin = isLogin;
        this.code = code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getCode() {
        return code;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
