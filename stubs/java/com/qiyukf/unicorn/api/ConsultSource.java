// Stand-in for NetEase Qiyu's consult source (com.qiyukf.unicorn.api.ConsultSource): where a
// customer-service chat was opened from, and what about.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ConsultSource implements Serializable {

    public final String custom;
    public ProductDetail productDetail;
    /** The product card goes to the robot too, not only to a person. */
    public boolean isSendProductonRobot;

    /**
     * Drops uri and title, unlike Qiyu's ConsultSource, which keeps both alongside custom.
     */
    public ConsultSource(String uri, String title, String custom) {
        this.custom = custom;
    }
}
