/*
 * Carries a public List of ThisData rows, each holding tel and two figures as strings, with no
 * accessors.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ProfitRankListResponse extends BaseResponse {


    public List<ThisData> data;

    public static class ThisData {
        public String tel;
        public String revenueAmount;
        public String promotionNumber;
    }
}
