/*
 * Carries the same eight String fields as UserRecommandsResponse.ThisData, but as one object
 * instead of a list, and in its own separate ThisData type.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserRecommandsResponse2 extends BaseResponse {

    public ThisData data;


    public static class ThisData {

        public String name;
        public String headPortrait;
        public String uid;
        public String type;
        public String telShow;
        public String tel;
        public String wechatCode;
        public String wechatQrCode;
    }
}
