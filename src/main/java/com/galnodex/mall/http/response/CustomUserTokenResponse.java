/*
 * Carries a user's id, token and phone number as the data payload.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class CustomUserTokenResponse extends BaseResponse {
    public ThisData data;
    public static class ThisData{
        public String id;
        public String token;
        public String tel;
    }
}
