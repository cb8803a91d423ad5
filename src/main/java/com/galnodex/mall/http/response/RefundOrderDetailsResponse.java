/*
 * Describes one refund order through public fields: its money, reason, remarks, status and type,
 * plus the consult history, attached files, return logistics and the SKUs involved. There are no
 * accessors, so callers read and write the fields directly, and every field is a reference type
 * that stays null when not set.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class RefundOrderDetailsResponse extends BaseResponse{

    public ThisData data;

    public static class ThisData{

        public List<ConsultList> consultList;
        /**
         * consultList holds many entries while consults holds a single ConsultsBean; both kinds
         * carry their own nodeOn value.
         */
        public ConsultsBean consults;
        public List<FilesBean> files;
        public String id;
        public LogisticBean logistic;
        /**
         * Refund amount kept as text, so it must be parsed before arithmetic.
         */
        public String money;
        public String orderId;
        public String reason;
        public String remarks;
        public List<SkuListBean> skuList;
        public String status;
        public String subCode;
        public String type;
        public String userId;
        public String applyOn;

        public static class ConsultList{
            public String nodeOn;
            public String node;
            public String status;

        }

        public static class ConsultsBean{

            public String applyRemarks;
            public String nodeOn;
            public String title;
        }

        public static class SkuListBean{

            public String img;
            public String model;
            public Integer number;
            public String price;
            public String skuId;
            public String spuId;
            public String spuName;

        }

        public static class FilesBean{

            /**
             * File id is an Integer, unlike the String ids used elsewhere in this response, so it
             * may be null.
             */
            public Integer id;
            public String remarks;
            public String type;
            public String url;
        }

        public static class LogisticBean{

            public String logistic;
            public String userAddress;
            public String userName;
            public String userTel;
        }
    }

}
