/*
 * Carries a titled list of collection items: ThisData has a title, a status flag and spuList of
 * Info entries, each with ids, name, image, money, chain and author and issuer fields, circulation
 * and a countdown.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class DigitalCollectionListResponse extends BaseResponse {
    public ThisData data;
    public class ThisData{
        public String title;
        /**
         * The list-level status is a boolean, while each Info.status is a String.
         */
        public boolean status;
        public List<Info>spuList;

        public class Info {
            public String id;
            public String orderId;
            public String name;
            public String singleId;
            public String singleCode;
            public String issuerId;
            public int number;
            public String img;
            public String label;
            public String money;
            public String blockchainId;
            public String copyright;
            public String series;
            public String details;
            public String status;
            public String seriesName;
            public String authorId;
            public String authorName;
            public String authorHeadPortrait;
            public int circulation;
            public String issuerName;
            /**
             * Primitive long, so it reads 0 when never assigned, as circulation does.
             */
            public long countDown;
        }
    }
}
