/*
 * Lists filter options for a goods search, each with id, name, a count and a selection flag.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class SearchGoodsScreenDetailsResponse extends BaseResponse{

    public List<ThisData> data;

    public class ThisData{
        public String id;
        public String name;
        /**
         * Primitive int, so it reads 0 rather than null when unset.
         */
        public int number;
        public boolean isChecked = false;

    }
}
