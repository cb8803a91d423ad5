/*
 * Lists a user's own feedback entries, each with creation time, text, attached file URLs, id,
 * status, type and user id.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class SelfFeedbackResponse extends BaseResponse {

    public List<ThisData> data;

    public static class ThisData{
        public String createdOn;
        public String feedback;
        public List<FilesDTO> files;
        public String id;
        /**
         * Boolean wrapper, so status has three states, true, false or null, and unboxing a null
         * throws NullPointerException.
         */
        public Boolean status;
        public String type;
        public String userId;

        /**
         * Each attached file is described only by its URL.
         */
        public static class FilesDTO {
            public String url;
        }

    }

}
