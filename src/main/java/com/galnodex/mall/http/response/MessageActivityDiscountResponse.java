/*
 * Holds a list of activity and discount messages. Each ThisData pairs a NewsDTO with its own
 * createdOn and an effective flag, and the NewsDTO carries a second createdOn of its own.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class MessageActivityDiscountResponse extends BaseResponse{
    public List<ThisData> data;

    public static class ThisData {
        public NewsDTO news;
        public String createdOn;
        /**
         * A boxed Boolean, so null when absent, which is distinct from false.
         */
        public Boolean effective;

        public static class NewsDTO {
            public String img;
            public String relation;
            public String jumpType;
            public String content;
            public String smallTitle;
            public String title;
            public String createdOn;
        }
    }
}
