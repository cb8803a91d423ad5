/*
 * Carries one collection item's detail: ids, money and reward amounts as strings, display and
 * media fields, status flags, circulation counters and a countdown, plus nested author,
 * purchase-tip and issuer objects. All nested classes are non-static inner classes, so each needs
 * an enclosing instance of the class that declares it.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class DigitalCollectionDeatilsResponse extends BaseResponse{
    public ThisData data;
    public class ThisData{
        public AuthorDTO author;
        public String id;
        public String blockchainId;
        public String authorId;
        public String issuerId;
        public String money;
        public String label;
        public String share;
        public String name;
        public String describe;
        public String details;
        public String issuerReward;
        public String platformReward;
        public String exhibitionUrl;
        public String exhibitionType;
        public String img;
        public String createdOn;
        public String updatedOn;
        public String disableDate;
        public String copyright;
        public String series;
        public String remarks;
        public boolean noticeStatus;
        public String userReal;
        public String status;
        /**
         * Separate int counters, each defaulting to 0; any relation between them, such as sold
         * plus surplus, is not computed here.
         */
        public int circulation;
        public int circulationSurplus;
        /**
         * A long, so it can hold values beyond the int range; its unit is not set by this class.
         */
        public long countDown;
        public int circulationSold;
        public String discountMoney;
        public int progressBar;
        public int quotaNumber;
        /**
         * A single key/value object, not a list of tips.
         */
        public BuyTipsDTO buyTips;
        public IssuerDTO issuer;
        public class AuthorDTO {
            public String userId;
            public String uid;
            public String name;
            public String blockchainId;
            public String picture;
            public int number;
            public boolean userFollow;
        }
        public class BuyTipsDTO {
            public String key;
            public String value;
        }
        public class IssuerDTO {
            public String issuerId;
            public String authorName;
            public String issuerName;
            public String copyright;
            public String platform;
            public String series;
            public String contactsName;
            public String contactsTel;
            public String authorId;
            public String enableDate;
        }
    }
}
