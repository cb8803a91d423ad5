/*
 * Lists search filter groups: each ThisData has a type, an index and a list of Options, each with
 * an id, a name and a count.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class DeafultSearchGoodsScreenResponse extends BaseResponse {
    public List<ThisData> data;
    public static class ThisData{
        public String type;
        public int index ;
        public List<Options>option;
        public static class Options{
            public String id;
            public String name;
            public int number;
            /**
             * Every option starts unselected; nothing in these classes changes it.
             */
            public boolean isChecked = false;
        }
    }
}
