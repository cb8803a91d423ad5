/*
 * Carries a titled list of collection orders: ThisData has a title, a boolean status and orderList
 * of OrderInfo rows with ids, names, amounts as strings, a creation date and a timestamp.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class DigitalCollectionOrderListResponse extends BaseResponse{
    public ThisData data;
    public class ThisData{
        public String title;
        public boolean status;
        public List<OrderInfo>orderList;

        public class OrderInfo {
            public String id;
            public String userId;
            public String status;
            public String name;
            public String singleId;
            public String collectionId;
            public String series;
            public String img;
            public String discountMoney;
            public String copyright;
            public String money;
            public String subCode;
            public String createdOn;
            /**
             * timeStamp and number are primitives, so a value never assigned reads as 0 rather
             * than null.
             */
            public long timeStamp;
            public String total;
            public int number;
        }
    }
}
