/*
 * Holds one ThisData of public fields for a single account record; every field is a String except
 * rememberPassword.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserSpacesDetailsResponse extends BaseResponse {

    public ThisData data;

    public static class ThisData {

        public String id;
        public String parentId;//上级id
        public String uid;
        public String tel;
        public String password;
        /**
         * Boxed Boolean, so it reads null rather than false when never set.
         */
        public Boolean rememberPassword;
        public String nickName;
        public String picture;
        public String accountNumber;//账号
        public String token;

    }

}
