/*
 * Immutable event that reports a WeChat payment outcome as a success flag and a message text.
 */
package com.galnodex.mall.event;

public class EventWeChatPay {
    private boolean isPay;
    private String message;

    public EventWeChatPay(boolean isPay,String message){
        this.isPay = isPay;
        this.message = message;
    }


    public String getMessage() {
        return message;
    }

    public boolean isPay() {
        return isPay;
    }
}
