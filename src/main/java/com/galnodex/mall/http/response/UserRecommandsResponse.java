/*
 * Holds a list of ThisData entries under a public data field, each with eight public String fields
 * such as name, tel and uid; data is null until assigned.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UserRecommandsResponse extends BaseResponse {

    public List<ThisData> data;

    public static class ThisData {

        public String headPortrait;
        public String name;
        public String tel;
        public String type;
        public String telShow;
        public String uid;
        public String wechatCode;
        public String wechatQrCode;
    }
}
