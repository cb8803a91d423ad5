/*
 * Holds a membership savings detail list. Each ThisData is one purchased line, with goods ids,
 * model, price, discount and time as strings and number as an int.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class MemberSaveDetailsResponse extends BaseResponse {
    public List<ThisData> data;

    public class ThisData{
        public String url;
        public String name;
        public String skuId;
        public String model;
        public String price;
        public String spuId;
        public String discountMoney;
        /**
         * An int, so it reads 0 when unset.
         */
        public int number;
        public String supplierId;
        public String time;
    }
}
