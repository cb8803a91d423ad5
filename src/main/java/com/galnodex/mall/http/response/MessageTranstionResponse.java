/*
 * Holds a list of transaction messages. Each ThisData has an order id, order and message status,
 * creation time, a delete flag and a list of SKU summaries.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class MessageTranstionResponse extends BaseResponse {
    public List<ThisData> data;

    public static class ThisData {
        public String createdOn;
        public String subCode;
        /**
         * A primitive boolean, so it reads false when unset.
         */
        public boolean isDelete;
        public String orderId;
        public String orderStatus;
        public String status;
        public List<SkusDTO> skus;

        public static class SkusDTO {
            public String url;
            public String skuId;
            public String spuId;
            public String name;
        }
    }
}
