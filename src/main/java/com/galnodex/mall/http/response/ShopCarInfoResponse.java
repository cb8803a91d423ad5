/*
 * Declares a nested Info row for a cart item: id, spuName, img, model and price as strings, plus a
 * status flag.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class ShopCarInfoResponse extends BaseResponse {

    public static class Info {
        private String id;
        private String spuName;
        private String img;
        private String model;
        private String price;
        /**
         * A boxed Boolean, so getStatus can return null when the value is absent; unboxing that
         * straight into a boolean would throw.
         */
        private Boolean status;

        public String getId() {
            return id;
        }

        public String getSpuName() {
            return spuName;
        }

        public String getImg() {
            return img;
        }

        public String getModel() {
            return model;
        }

        public String getPrice() {
            return price;
        }

        public Boolean getStatus() {
            return status;
        }
    }
}
