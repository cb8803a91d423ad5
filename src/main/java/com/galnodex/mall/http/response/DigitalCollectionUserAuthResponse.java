/*
 * Carries a user's verification record: id card, account, name, phone, user id and a status
 * string.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class DigitalCollectionUserAuthResponse extends BaseResponse{
    public ThisData data;
    public class ThisData{
        public String idCard;
        public String account;
        public String name;
        public String tel;
        public String userId;
        public String status;
    }
}
