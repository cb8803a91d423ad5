/*
 * Holds one ThisData with only an id and a token String, both null until assigned.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserSpacesLoginResponse extends BaseResponse {

    public ThisData data;

    public static class ThisData {

        public String id;
        public String token;

    }

}
