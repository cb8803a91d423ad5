/*
 * Holds a parsed response payload: a wechat flag and two lists of TeamInfo entries, each entry
 * carrying identity, display and contact text plus progress counts.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ShareRecommandResponse extends BaseResponse {

    public ThisData data;

    public static class ThisData {
        public boolean wechat;
        public List<TeamInfo> teamList;
        public List<TeamInfo> invalidList;

        public static class TeamInfo {
            public String identityId;
            public String headPortrait;
            public String name;
            public String identityName;
            public String status;
            public int completed;
            public int target;
            /**
             * Taken as received; nothing here derives it from completed and target.
             */
            public int percentage;
            public String tel;
            public String telShow;
            public String weChat;
        }
    }

}
