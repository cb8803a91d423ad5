/*
 * Generic event identified only by a free-form, public action string.
 */
package com.galnodex.mall.event;

public class EventMessage {
    public String action;

    public EventMessage(String action) {
        this.action = action;
    }

}
