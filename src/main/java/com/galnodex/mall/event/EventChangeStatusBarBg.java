/*
 * Event that carries a color int for the status bar background, fixed at construction.
 */
package com.galnodex.mall.event;

public class EventChangeStatusBarBg {
    private int color;

    public EventChangeStatusBarBg(int color){
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
