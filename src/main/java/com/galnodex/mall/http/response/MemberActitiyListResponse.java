/*
 * Holds a member activity listing. Its data wraps a title and a list of ThisData activity blocks.
 * Each block has jump fields plus optional nested advertisements, goods, users and VIP tiers. Data
 * is a non-static inner class, while ThisData and its nested types are static and can be created
 * on their own.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class MemberActitiyListResponse extends BaseResponse {

    public Data data;

    public class Data {

        /**
         * Shares the name of the outer data field, but this one is the list inside the Data
         * wrapper, so reaching an activity takes response.data.data.
         */
        public List<ThisData> data;
        public String title;
    }

    public static class ThisData {

        public List<Advertisement> advertisements;
        public String activityId;
        public String img;
        public String indexImg;
        public String introduce;
        public String jump;
        public String jumpUrl;
        public String money;
        public String remarks;
        public List<SpusDTO> spus;
        public String title;
        public String type;
        public List<Users> users;
        public List<Vips> vips;

        public static class Advertisement {

            public String jump;
            public String jumpUrl;
            /**
             * Advertisement reuses ThisData.SpusDTO, so an advert's goods have the same shape as
             * an activity's goods.
             */
            public List<SpusDTO> spus;
            public String title;

        }

        public static class SpusDTO {

            public String img;
            public String minPrice;
            public String name;
            public String spuId;
            public String synopsis;
            public String vipPrice;
        }

        public static class Users {

            public String latMoney;
            public String name;
            public String role;
            public String url;
            public String vipName;
        }

        public static class Vips {

            public String code;
            public String icon;
            public String name;
            public String remarks;

        }
    }
}
