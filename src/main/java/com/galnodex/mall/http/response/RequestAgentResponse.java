/*
 * Describes one agent offer: agent and user names, area, content, prices, persons, reward, issuing
 * and valid times, and a list of cities as key-value pairs.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class RequestAgentResponse extends BaseResponse {

    public ThisData data;

    public static class ThisData{

        public String agentName;
        public String area;
        public List<City> cityList;
        public String content;
        public String description;
        public String icon;
        public String issuingTime;
        /**
         * Both prices are text, so compare or subtract them only after parsing.
         */
        public String originalPrice;
        public String persons;
        public String price;
        public String remarks;
        public String reward;
        public String userName;
        public String validTime;

        /**
         * City is an inner class of ThisData, so creating one needs a ThisData instance; each
         * holds one key and one value.
         */
        public class City{

            public String key;
            public String value;
        }
    }

}
