/*
 * Two-level category response. data is a list of groups, and each group holds a name, an upCode
 * and a list of entries with a code, name and url. No class here has setters, so nothing on the
 * client side changes a value once it is filled.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ClassifyTwoResponse extends BaseResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One group; classList holds its entries and may be null if the reply leaves it out.
     */
    public static class Data {
        private String name;
        private String upCode;
        private List<ClassList> classList;

        public String getName() {
            return name;
        }

        public String getUpCode() {
            return upCode;
        }

        public List<ClassList> getClassList() {
            return classList;
        }

        /**
         * One entry in a group, exposing its code, name and url.
         */
        public static class ClassList {
            private String code;
            private String name;
            private String url;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
