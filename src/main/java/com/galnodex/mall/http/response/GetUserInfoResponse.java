/*
 * Carries a user's profile: uid, icon, name, phone, superiorId, birthday, sex, WeChat fields,
 * several url strings and two boolean flags that default to false.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class GetUserInfoResponse extends BaseResponse {
    public ThisData data;
    public class ThisData{
        public String uid;
        public String icon;
        public String name;
        public String tel;
        public String superiorId;
        public String wechatCard; //微信名片连接地址
        public String birthday;
        public String sex;
        public boolean applyStats;
        public String weChatId;
        public String url;
        public String shareUrl; //分享订单的url链接
        public String recommendUrl; //推荐码
        public boolean unionIdStats;
    }
}
