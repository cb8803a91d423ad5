/*
 * Models a keyword payload as one nested Data object holding a single default keyword plus the
 * user's and hot keyword string lists; getters return the stored values, null when absent.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class KeyWordResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String defaultKeyword;
        private List<String> userKeyword;
        private List<String> hotKeyword;

        public String getDefaultKeyword() {
            return defaultKeyword;
        }

        public List<String> getUserKeyword() {
            return userKeyword;
        }

        public List<String> getHotKeyword() {
            return hotKeyword;
        }
    }
}
