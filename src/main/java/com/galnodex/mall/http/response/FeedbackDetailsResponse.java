/*
 * Carries one feedback entry: id, type, text, date, a reply status and a list of attached file
 * urls.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class FeedbackDetailsResponse extends BaseResponse{
    public ThisData data;
    public static class ThisData{
        public String id;
        public String type;
        public String feedback; // 反馈内容
        public String createdOn;
        /**
         * Being a Boolean wrapper, it unboxes safely only when non-null.
         */
        public Boolean status; // 默认false.已回复true
        public static class replys{
            public String feedback;
            public String type;
            public List<FilesDTO>files;

        }
        /**
         * FilesDTO is shared by this list and by replys.files.
         */
        public List<FilesDTO> files;
        public static class FilesDTO{
            public String url;
        }
    }
}
