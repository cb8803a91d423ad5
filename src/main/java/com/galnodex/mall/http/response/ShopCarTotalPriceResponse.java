/*
 * Returns a shopping cart summary of discount, freight, item count and total behind private fields
 * with getters and setters. Money values are text, and the count is an Integer that may be null.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class ShopCarTotalPriceResponse extends BaseResponse {


    /**
     * Null until setData is called; getData returns this same object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner non-static class, so building one needs an enclosing response, written as outer.new
     * Data().
     */
    public class Data {
        private String discount;
        private String freight;
        private Integer number;
        private String total;
        public String getDiscount() {
            return discount;
        }

        public String getFreight() {
            return freight;
        }

        public Integer getNumber() {
            return number;
        }

        public String getTotal() {
            return total;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setNumber(Integer number) {
            this.number = number;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
