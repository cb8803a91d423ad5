/*
 * Carries a user's profile for the collection section: name, uid, picture, chain id and a userReal
 * field, plus a Share block, an Advertising block and a list of Services entries.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class DigitalCollectionUserInfoResponse extends BaseResponse {

    public ThisData data;
    public class ThisData{
        public String name;
        public String uid;
        public String picture;
        public String blockchainId;
        public String userReal;
        public Share share;
        public Advertising advertising;
        /**
         * Share and Advertising are single objects while servicesList holds many; each nested
         * class is inner and non-static.
         */
        public List<Services>servicesList;
        public class Share{
            public String title;
            public String img;
            public String url;
            public String details;
        }
        public class Advertising{
            public String img;
            public String jump;
            public String jumpUrl;
        }
        /**
         * Prices here are strings, so price and originalPrice must be parsed before any numeric
         * comparison.
         */
        public class Services{
            public String name;
            public String title;
            public String price;
            public String img;
            public String jump;
            public String jumpUrl;
            public String content;
            public String originalPrice;
            public String remarks;
        }

    }
}
