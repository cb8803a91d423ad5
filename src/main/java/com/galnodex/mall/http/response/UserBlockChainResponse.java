/*
 * Returns a user's blockchain ID together with name, picture and uid.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserBlockChainResponse extends BaseResponse{

    public ThisData data;

    /**
     * Inner class, so creating one needs a response instance.
     */
    public class ThisData{
        public String blockchainId; // 区块链ID
        public String name;
        public String picture;
        public String uid;
    }

}
