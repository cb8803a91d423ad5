/*
 * Models a login result as one Data object with ids, token, tel, vip, name and url, all strings.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserLoginResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * id and token have both getter and setter, so callers can overwrite them after login; name
     * and url are only written through their setters here, while userId, tel and vip are only
     * read.
     */
    public static class Data {
        private String id;
        private String userId;
        private String token;
        private String tel;
        private String vip;
        private String name;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTel() {
            return tel;
        }

        public String getVip() {
            return vip;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
