/*
 * Lists team members in teamList and invalidList with a wechat flag; each member carries agent,
 * contribution, nickname, picture, star, status, phone and WeChat values, all as text.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class Teams2Response extends BaseResponse{

    public ThisData data;

    public class ThisData{

        public List<TeamInfo> invalidList;
        public List<TeamInfo> teamList;
        public boolean wechat;

        /**
         * Inner class of an inner class, so creating one needs a ThisData and therefore a
         * Teams2Response instance.
         */
        public class TeamInfo{

            public String agent;
            public String moneyContributors;
            public String nickName;
            public String picture;
            /**
             * star is text here, unlike the int star used in other responses.
             */
            public String star;
            public String status;
            public String tel;
            public String userContributors;
            public String weChat;
        }
    }
}
