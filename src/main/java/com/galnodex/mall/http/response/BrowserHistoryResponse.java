/*
 * Holds browsing history grouped by time: each ThisData carries a time label and the list of Data
 * records that belong under it.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class BrowserHistoryResponse extends BaseResponse {
    public List<ThisData>data;
    public static class ThisData{
        public String time;
        public List<Data>data;
        public static class Data{
            public String id; //记录id
            public String spuId; //商品spuid
            public String url; //图片地址url
            public String price; //商品价格
            public String time; //浏览时间
            public String status;
            /**
             * Every record starts unselected, and nothing in these classes sets it.
             */
            public boolean isChecked=false;
        }
    }
}
