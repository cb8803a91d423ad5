// Stand-in for NetEase Qiyu's product card (com.qiyukf.unicorn.api.ProductDetail): the goods a
// customer asks about. The stand-in chat page shows only its title and description.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class ProductDetail implements Serializable {

    public String title;
    public String desc;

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

        /**
         * From here down, each setter ignores its argument in this stub, unlike Qiyu's Builder,
         * which stores the value on the card.
         */
        public Builder setNote(String note) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public Builder setUrl(String url) {
            return this;
        }

        public Builder setTagString(String tag) {
            return this;
        }

        /** 1: the card is shown in the chat. */
        public Builder setShow(int show) {
            return this;
        }

        public Builder setActionTextColor(int color) {
            return this;
        }

        /** The card is sent even when the same goods was sent last time. */
        public Builder setAlwaysSend(boolean alwaysSend) {
            return this;
        }

        /** The customer sends the card with a tap rather than at once. */
        public Builder setSendByUser(boolean sendByUser) {
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
