/*
 * Holds a membership savings summary. ThisData carries the user's reduce and consumption figures,
 * the VIP name, code, icon and time, an advert string, and share content. ThisData, UserDTO and
 * Share are all non-static inner classes, so each needs an enclosing instance to be created.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class MemberSaveInfoResponse extends BaseResponse {

    public ThisData data;
    public class ThisData{
        public UserDTO user;
        public String vipIcon;
        public String vipName;
        public String vipTime;
        public String vipCode;
        public String advert;
        public Share share;
        public class UserDTO{
            public String reduce;
            public String name;
            public String consumption;
            public String url;
            /**
             * A boxed Boolean, so it is null when absent.
             */
            public Boolean vip;
        }
        public class Share{
            public String img;
            public String title;
            public String details;
            public String url;
        }

    }
}
