/*
 * Returns a single code and url pair under data.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class SelfWechatInfoResponse extends BaseResponse{

    public ThisData data;

    public static class ThisData{
        public String code;
        public String url;
    }

}
