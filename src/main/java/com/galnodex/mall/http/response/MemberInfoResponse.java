/*
 * Declares a nested SpuBean carrying a product's name, url and vipPrice, all strings; the outer
 * response and ThisData add no fields of their own.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class MemberInfoResponse extends BaseResponse {

    public static class ThisData {

        public static class SpuBean {
            private String name;
            private String url;
            private String vipPrice;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getVipPrice() {
                return vipPrice;
            }
        }
    }
}
