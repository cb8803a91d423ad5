/*
 * Immutable event flag; BaseResponse.isCodeOk posts it with true when a response code is "400".
 */
package com.galnodex.mall.event;

public class EventClearLoginState {
    private boolean isClear;

    public EventClearLoginState(boolean isClear){
        this.isClear = isClear;
    }

    public boolean isClear() {
        return isClear;
    }
}
