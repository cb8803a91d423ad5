/*
 * Lists request records, each with area, a city list, creation time, id, leven, name, reason and
 * status.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class RequestRecordResponse extends BaseResponse{

    public List<ThisData> data;

    public static class ThisData{

        public String area;
        public List<City> cityList;
        public String createdOn;
        public String id;
        public String leven;
        public String name;
        public String reason;
        public String status;

        /**
         * Key-value pair for one city; not static, so it needs a ThisData instance to be created.
         */
        public class City{

            public String key;
            public String value;
        }
    }

}
