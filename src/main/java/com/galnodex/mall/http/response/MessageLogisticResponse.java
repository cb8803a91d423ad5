/*
 * Holds a list of logistics messages. Each ThisData names a user, order, number, status and
 * logistics code, with timestamps and a list of SKU summaries.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class MessageLogisticResponse extends BaseResponse{
    public List<ThisData> data;

    public static class ThisData {
        public String userId;
        public String orderId;
        /**
         * number and status are strings here, so any ordering or arithmetic on them needs parsing
         * by the caller.
         */
        public String number;
        public String status;
        public String logisticsCode;
        public String updatedOn;
        public String createdOn;
        public List<SkusDTO> skus;

        public static class SkusDTO {
            public String supplierId;
            public String url;
            public String skuId;
            public String spuId;
            public String name;
        }
    }
}
