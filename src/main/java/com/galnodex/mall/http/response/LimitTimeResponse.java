/*
 * Holds a list of timed sale entries. Each ThisData has names and a status, start and end times
 * given both as strings and as longs, and nested lists of SKUs and images. ThisData and its two
 * nested bean types implement Serializable and are non-static inner classes, so each instance
 * keeps a reference to its enclosing object.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class LimitTimeResponse extends BaseResponse {
    public List<ThisData> data;
    public  class ThisData implements Serializable{

        public String activityName;
        public String status;
        public String id;
        public String startTime;
        public String endTime;
        public String seckillTypeName;
        /**
         * startOn, endOn and nowOn are primitives, so each reads 0 when unset. Because nowOn comes
         * with the start and end values in one payload, their gaps can be taken directly: endOn
         * 5000 minus nowOn 2000 gives 3000 in the same unit.
         */
        public long startOn;
        public long endOn;
        public long nowOn;

        public List<SkuListBean> skus;

        public List<ImgsBean> imgs;

        public class ImgsBean implements Serializable{
            public String jumpUrl;
            public String jump;
            public String img;
        }

        public class SkuListBean  implements Serializable{

            /**
             * The Integer counters here stay null when absent, while prices, discount and reduce
             * are strings.
             */
            public Integer sold;
            public String img;
            public String name;
            public String priceSpike;
            public String price;
            public String discount;
            public Integer salesVolume;
            public String seckillId;

            public String vipPrice;

            public String spuId;
            public String remarks;
            public Integer stock;
            public Integer number;
            public String reduce;
            public String type;

        }
    }

}
