/*
 * Carries a public List of ThisData nodes, each with title, status, icon and nodeOn text plus a
 * list of key and value Details pairs, all as public fields.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class RefundConsenusResponse extends BaseResponse {


    public List<ThisData> data;

    public static class ThisData {
        public List<Details> detailsList;
        public String icon;
        public String nodeOn;
        public String status;
        public String title;

        public static class Details {
            public String key;
            public String value;
        }
    }
}
