/*
 * Reports a user's real-name verification state: a flag, the ID card number and its status, the
 * name, a real status and remarks.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserAuthInfoResponse extends BaseResponse{

    public Data data;

    public static class Data{

        /**
         * Boolean wrapper, so it may be null as well as true or false.
         */
        public Boolean authentication; //用户是否已经实名认证
        public String  idCard;
        public String  idCardStatus;
        public String  name;
        public String  realStatus;
        public String  remarks;
    }

}
