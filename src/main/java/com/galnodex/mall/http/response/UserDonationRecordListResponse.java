/*
 * Lists donation records; each holds the same fields as the donation detail response except that
 * blockchainId takes the place of hashBlockchainId and there is no explain entry.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UserDonationRecordListResponse extends BaseResponse{
    public List<ThisData> data;

    /**
     * Non-static inner class, so creating one needs a response instance.
     */
    public class ThisData{
        public String blockchainId;
        public String collectionId;
        public String copyright;
        public String details;
        public String donationOn;
        public String donationStatus;
        public String img;
        public String name;
        public String receiveBlockchainId;
        public String sendOutBlockchainId;
        public String series;
        public String seriesName;
        public String singleCode;
        public String singleId;
        /**
         * Primitive boolean, so it reads false when unset.
         */
        public boolean status;
        public String userId;
    }
}
