package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserDonationDetailsResponse extends BaseResponse {

    public ThisData data;

    public class ThisData{
        public String collectionId;
        public String copyright;
        public String details;
        public String donationOn;
        public String donationStatus;
        /**
         * A single Explain pair, not a list.
         */
        public Explain explain;
        public String hashBlockchainId;
        public String img;
        public String name;
        public String receiveBlockchainId;
        public String sendOutBlockchainId;
        public String series;
        public String seriesName;
        public String singleCode;
        public String singleId;
        /**
         * Primitive boolean, separate from the text donationStatus, and it reads false when unset.
         */
        public boolean status;
        public String userId;

        public class Explain{
            public String key;
            public String value;
        }
    }

}
