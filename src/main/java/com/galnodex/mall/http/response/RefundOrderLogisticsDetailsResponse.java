/*
 * Holds the return shipment for a refund under data: carrier, logistics code, tracking number,
 * status, uploaded images with their sizes, and a list of timed tracking entries, all as public
 * fields.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RefundOrderLogisticsDetailsResponse extends BaseResponse{

    public DataBean data;


    public static class DataBean implements Serializable {

        public String status;

        public String company;
        public String logisticsCode;
        public String number;
        public List<ImgsBean> imgs;
        public List<LogisticsBean> logistics;

        public static class ImgsBean {


            public String url;
            /**
             * Image size as Integer, so each side is null when not given.
             */
            public Integer width;
            public Integer height;

        }

        public static class LogisticsBean {


            /**
             * One tracking entry: a text context and its time, both kept as strings.
             */
            public String context;
            public String time;

        }

    }



}
