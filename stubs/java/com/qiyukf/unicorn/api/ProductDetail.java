// Stand-in for NetEase Qiyu's product card (com.qiyukf.unicorn.api.ProductDetail): the goods a
// customer asks about.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ProductDetail implements Serializable {

    public String title;
    public String desc;
    String note;
    String picture;
    String url;
    String tag;
    int show;
    int actionTextColor;
    boolean alwaysSend;
    boolean sendByUser;

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setTagString(String tag) {
            detail.tag = tag;
            return this;
        }

        /** 1: the card is shown in the chat. */
        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public Builder setActionTextColor(int color) {
            detail.actionTextColor = color;
            return this;
        }

        /** The card is sent even when the same goods was sent last time. */
        public Builder setAlwaysSend(boolean alwaysSend) {
            detail.alwaysSend = alwaysSend;
            return this;
        }

        /** The customer sends the card with a tap rather than at once. */
        public Builder setSendByUser(boolean sendByUser) {
            detail.sendByUser = sendByUser;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
