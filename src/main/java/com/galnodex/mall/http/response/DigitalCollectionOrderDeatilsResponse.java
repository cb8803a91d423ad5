/*
 * Carries one collection order's detail: user and item ids, amounts as strings, payment method,
 * chain hash and serial fields, date strings, status and type, with a nested AuthorDTO.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class DigitalCollectionOrderDeatilsResponse extends BaseResponse{
    public ThisData data;
    public class ThisData{
        public AuthorDTO author;
        public String exhibitionUrl;
        public String id;
        public String userId;
        public String singleId;
        public String img;
        public String name;
        public String copyright;
        public String authorId;
        public String issuerId;
        public String exhibitionType;
        public String money;
        public String discountMoney;
        public String series;
        public String payMethod;
        public String total;
        public String platform;
        public String blockchainId;
        public int number;
        public String txHash;
        public String orderOn;
        public String sort;
        /**
         * isDelete is a nullable Boolean, while orderType and isVip are primitive booleans that
         * default to false, so only isDelete needs a null check before unboxing.
         */
        public Boolean isDelete;
        public String status;
        public String type;
        /**
         * Typed Object although createdOn is a String, so it must be type-checked before use.
         */
        public Object updatedOn;
        public String createdOn;
        public String dealOn;
        /**
         * A long kept alongside the string date fields; its unit is not set by this class.
         */
        public long timeStamp;
        public String remarks;
        public String cancelRemarks;
        public String closeOn;
        public String seriesName;
        public String singleCode;
        public String certificateUrl;
        public String subCode;
        public String collectionId;
        public boolean orderType;
        public String serialNumber;
        public String donationBlockchainId;
        public String discountTotal;
        public String giftTransferTips;
        public boolean isVip;
        public class AuthorDTO {
            public String userId;
            public String uid;
            public String name;
            public int number;
            public String picture;
            public String blockchainId;
            public boolean userFollow;
        }
    }
}
