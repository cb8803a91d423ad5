/*
 * Lists money movements, each with the actually credited amount, money, status, time, title and
 * type, all as text.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UserMoneyDetailsResponse extends BaseResponse {

    public List<ThisData> data;

    /**
     * Static, so entries can be created without a response instance.
     */
    public static class ThisData{
        public String actualArrival; //实际到账
        public String money;
        public String status;
        public String time;
        public String title;
        public String type;
    }

}
