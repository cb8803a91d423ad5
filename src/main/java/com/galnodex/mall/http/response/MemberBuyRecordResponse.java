/*
 * Holds a membership purchase history. data is a list of records with the payment method, status,
 * amounts and times as strings.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class MemberBuyRecordResponse extends  BaseResponse {

    public List<ThisData> data;

    public static class ThisData {
        public String payMethod;
        public String endOn;
        public String money;
        public String originalPrice;
        public String payStatus;
        public String payMoney;
        public String payOn;
        public String startOn;
        public String status;
        /**
         * validOn is the only numeric field in a record. Being an Integer, it reads null when
         * absent rather than 0.
         */
        public Integer validOn;
        public String vipCode;
        public String vipName;
    }
}
