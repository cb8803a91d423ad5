/*
 * Returns a user's balance summary of spread money, total, withdrawable cash, a withdrawal URL,
 * status and type, all as text.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserMoneyResponse  extends BaseResponse {
    public ThisData data;


    public static class ThisData{

        public String spreadMoney;
        public String status;
        public String type;
        public String totalMoney;
        public String withdrawalCashMoney;
        public String withdrawalUrl;
    }
}
