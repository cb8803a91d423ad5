/*
 * Carries product reviews: Data holds the spu id, status, a check flag, a count and the list of
 * EvaluatesBean reviews, each with star, text, spec, user fields and a list of attached FilesBean
 * entries.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class EvaluateResponse extends BaseResponse {
    public Data data;
    public static class Data{
        public String spuId;
        public String status;
        public Boolean check;
        /**
         * A separate Integer that may be null; it is not derived from the size of evaluates here.
         */
        public Integer number;
        public List<EvaluatesBean> evaluates;

        public static class EvaluatesBean {
            public String id;
            public String star;
            public String evaluate;
            public String specsValue;
            public String skuId;
            public Object remarks;
            public String type;
            public String spuId;
            public String userId;
            public String userImg;
            public String userName;
            public String createdOn;
            public List<FilesBean> files;

            public static class FilesBean {
                public String url;
                public String file;
            }
        }
    }
}
