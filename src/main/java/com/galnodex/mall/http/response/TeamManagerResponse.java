/*
 * Describes a team: valid and invalid member lists of the same TeamInfo type, a block of team
 * counts, and a wechat flag.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class TeamManagerResponse extends BaseResponse {


    public ThisData data;

    public static class ThisData {

        public List<TeamInfo> invalidList;
        public List<TeamInfo> teamList;
        public BasicNumberInfoDto basicNumberInfoDto;
        public boolean wechat;

        /**
         * Every count is Integer, so each may be null; unboxing a null one into int throws
         * NullPointerException.
         */
        public static class BasicNumberInfoDto{
            public Integer amountAlreadyContributed;
            /**
             * Fields ending in 1 and 2 are separate stored values; nothing here relates or sums
             * them.
             */
            public Integer beContributedMoney1;
            public Integer beContributedMoney2;
            public Integer mouthNumberOfLeaveUser;
            public Integer numberOfLeaveUser;
            public Integer numberOfNotLeaveUser;
            public Integer numberOfUserContributed;
            public Integer toBeAssisted1;
            public Integer toBeAssisted2;

        }

        /**
         * One team member; completed and target are int counts and read 0 when unset.
         */
        public static class TeamInfo {

            public String beContributedMoney;
            public String contributedUser;
            public String headPortrait;
            public String identityId;//身份ID
            public String identityName;
            public String name;
            public String parentId;//推广人
            public String status;
            public String tel;
            public String userId;
            public String weChat;
            public int completed;
            public int target;
            public boolean valid; // 是否为有效用户
            /**
             * Stored as given, not derived from completed and target in this class.
             */
            public int percentage;  //进度条比例
            /**
             * Kept as text rather than boolean.
             */
            public String telShow; //是否显示手机号

        }
    }
}
