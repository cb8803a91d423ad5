/*
 * Gathers everything one sharing and cooperation page shows in a single data object: account money
 * figures, identity and rank, notices, share content, the superior, spree items, VIP services, the
 * user, tasks and two ranking lists. Counts use primitive int and long, so they read 0 when unset,
 * while money values are text and nested objects and lists stay null until set. The two ranking
 * lists reuse ProfitRankListResponse.ThisData instead of declaring their own element type.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ShareCooperationResponse extends BaseResponse{

    public ThisData data;

    public static class ThisData{
        /**
         * Primitive boolean, so it reads false when the value is absent.
         */
        public boolean activation;
        public String advertisement;
        public List<String> advertisingLanguage;
        public String area;
        public String identityCode;
        public String identityName;
        public String incomeToBeMoney;
        /**
         * integral is a primitive int count, while integralGrade beside it is text.
         */
        public int integral;
        public String integralGrade;
        public String money;
        public String notice;
        /**
         * long, so it holds values beyond the int range; unset reads 0.
         */
        public long remainingTime;
        public String remarks;
        public String repurchaseFund;
        public String rewardMoney;
        public String spreeId;
        public String spreadMoney;
        public int star;
        public String teamDetails;
        public String termOfValidity;
        public String url;
        public String vipBeOverdue;
        public String withdrawalUrl;
        public Share share;
        public Superior superior;
        public List<SpreeData> spreeList;
        public List<VipServices> vipServicesList;
        public User user;
        public List<UserTask> taskList;
        /**
         * Element type comes from ProfitRankListResponse, so a change to that class changes both
         * ranking lists here.
         */
        public List<ProfitRankListResponse.ThisData> mouthBasicUserDetails;
        public List<ProfitRankListResponse.ThisData> totalBasicUserDetails;
        public int userNewly;
        public int userRecommend;
        public int userShare;
        /**
         * The current user's name, role, status, uid, image URL, validity and VIP code, all as
         * text.
         */
        public static class User {
            public String name;
            public String role;
            public String status;
            public String uid;
            public String url;
            public String validOn;
            public String vipCode;

        }

        /**
         * One task; completed and target are int counts, and progressBar is a separate stored int
         * rather than a value computed here from them.
         */
        public static class UserTask {

            public String details;
            public String icon;
            public String label;
            public int completed;
            public int target;
            public String title;
            public int progressBar;
            public String remarks;
            public String status;
            public String url;
        }


        /**
         * One VIP service card with text content, image, jump kind and jump URL.
         */
        public static class VipServices {

            public String content;
            public String img;
            public String jump;
            public String jumpUrl;
            public String name;
            public String remarks;
            public String title;

        }

        /**
         * One spree item; likeNumber and salesVolume are Integer and may be null, while its three
         * prices are text.
         */
        public static class SpreeData {

            public String id;
            public String img;
            public Integer likeNumber;
            public String minPrice;
            public String name;
            public String originalPrice;
            public Integer salesVolume;
            public String spuId;
            public String synopsis;
            public String vipPrice;


        }

        /**
         * The user's superior; its star is an int, as on ThisData.
         */
        public static class Superior {
            public String area;
            public String name;
            public int star;
            public String url;
            public String userId;
        }

        public static class Share {
            public String details;
            public String img;
            public String title;
            public String url;
        }

    }

}
