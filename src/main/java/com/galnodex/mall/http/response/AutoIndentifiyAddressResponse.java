/*
 * Groups the parts of an address result: person, phone number, the province, city, county and town
 * names with their codes, a detail and a text field, coordinates and a log id.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class AutoIndentifiyAddressResponse extends BaseResponse {
    public ThisData data;
    public static class ThisData{
        public String person;
        public String phonenum;
        public String province;
        public String province_code;
        public String city;
        public String city_code;
        public String county_code;
        public String town;
        public String town_code;
        public String detail ;
        public String text;
        public String county;
        /**
         * lng and lat are Double wrappers, so they stay null rather than 0 when never assigned.
         */
        public Double lng;
        public Double lat;
        public Long logId;
    }
}
