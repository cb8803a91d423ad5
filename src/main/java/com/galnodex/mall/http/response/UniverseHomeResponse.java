/*
 * Lists home page sections, each with a day, an index, a type and a list of items carrying id,
 * image, jump kind, jump URL, title and type.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UniverseHomeResponse extends BaseResponse {

    public List<ThisData> data;

    public static class ThisData{
        public String day;
        /**
         * Primitive int, so it reads 0 when unset.
         */
        public int index;
        public String type;
        public List<ListInfo> list;

        /**
         * Not static, so a ListInfo needs an enclosing ThisData to be built.
         */
        public class ListInfo{
            public String id;
            public String img;
            public String jump;
            public String jumpUrl;
            public String title;
            public String type;
        }

    }

}
