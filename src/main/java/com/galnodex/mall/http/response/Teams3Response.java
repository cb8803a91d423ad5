/*
 * Returns team records plus a searchCount flag; each record holds contribution amount, identity
 * id, name, picture, promotion count, status, phone, WeChat and a valid flag.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class Teams3Response extends BaseResponse{

    public ThisData data;

    public class ThisData{

        public List<Record> records;
        public boolean searchCount;

        /**
         * Not static, so a Record can only be created through an enclosing ThisData.
         */
        public class Record{
            public String contributionAmount;
            public String identityId;
            public String name;
            public String picture;
            /**
             * Promotion count kept as text, so numeric use needs parsing.
             */
            public String promotionNumber;
            public String status;
            public String tel;
            public boolean valid;
            public String weChat;

        }


    }
}
