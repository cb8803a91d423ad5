/*
 * Models one zone as a single ThisData object: its id, an img and a list of SpuBean products. Each
 * product keeps its spuId, name, url, vip price and original price as strings, so any price math
 * needs parsing first.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class SpecialZoneResponse extends BaseResponse {
    private ThisData data;

    public ThisData getData() {
        return data;
    }

    public static class ThisData {
        private String id;
        private String img;
        /**
         * Returned as stored; a zone with no products may yield null instead of an empty list.
         */
        private List<SpuBean> spu;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public List<SpuBean> getSpu() {
            return spu;
        }

        public static class SpuBean {
            private String spuId;
            private String name;
            private String url;
            private String vipPrice;
            private String originalPrice;

            public String getSpuId() {
                return spuId;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getVipPrice() {
                return vipPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }
        }
    }
}
