/*
 * Holds the search keyword payload. Its data carries one default keyword, a list of hot keywords
 * and a status string, all exposed through plain accessors.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class HomeKeyWordResponse extends BaseResponse {
    /**
     * Null until setData runs.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String defaultKeyword;
        /**
         * getHotKeyword returns this same list reference, so edits made through it change this
         * object.
         */
        private List<String> hotKeyword;
        private String status;

        public String getDefaultKeyword() {
            return defaultKeyword;
        }

        public List<String> getHotKeyword() {
            return hotKeyword;
        }

        public String getStatus() {
            return status;
        }

        public void setDefaultKeyword(String defaultKeyword) {
            this.defaultKeyword = defaultKeyword;
        }

        public void setHotKeyword(List<String> hotKeyword) {
            this.hotKeyword = hotKeyword;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
