/*
 * Holds a list of system messages. Each ThisData has top-level content, title, image and jump
 * fields, plus a nested NewsDTO with the same kinds of fields and a smallTitle. The class does not
 * link the two sets of values.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class MessageSystemResponse extends BaseResponse {
    public List<ThisData> data;

    public static class ThisData {
        public String content;
        public String createdOn;
        public String img;
        public String jumpType;
        public String newId;
        public String relation;
        public String title;
        public String type;

        public NewsDTO news;

        public static class NewsDTO {
            public String content;
            public String img;
            public String jumpType;
            public String relation;
            public String smallTitle;
            public String title;
        }
    }
}
