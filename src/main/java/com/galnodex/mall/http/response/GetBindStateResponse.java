/*
 * Carries binding state: two boolean flags, real-name and bank status strings, and a bank binding
 * url.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class GetBindStateResponse extends BaseResponse {
    public ThisData data;
    public class ThisData{
        public boolean applyStats;
        public String realStatus;
        public String bankStatus;
        public boolean unionIdStats;
        public String bankUrl; // 绑定银行卡URL;
    }
}
