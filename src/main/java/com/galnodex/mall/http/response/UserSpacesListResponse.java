/*
 * Holds a list of records shaped like UserSpacesDetailsResponse.ThisData, but with a String vip
 * field and no rememberPassword; it is a distinct type.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UserSpacesListResponse extends BaseResponse {

    public List<ThisData> data;

    public static class ThisData {

        public String id;
        public String parentId;//上级id
        public String uid;
        public String tel;
        public String password;
        public String nickName;
        public String picture;
        public String accountNumber;//账号
        /**
         * A String here, not a boolean, so callers compare its text.
         */
        public String vip;
        public String token;

    }

}
