/*
 * Lists ranking periods, each with start and end time strings and user rows reusing
 * ProfitRankListResponse.ThisData.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ForwardRankingListResponse extends BaseResponse{
    public List<ThisData> data;
    public static class ThisData{
        public String starTime;
        public String endTime;
        public List<ProfitRankListResponse.ThisData>basicUserDetails;
    }
}
