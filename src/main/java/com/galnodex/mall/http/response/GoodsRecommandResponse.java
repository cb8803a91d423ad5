/*
 * Holds a list of recommended goods. Each ThisData in data has the same ten display fields as
 * GoodSearchResponse.Spu, but it is a separate type, so moving values between the two means
 * copying field by field. ThisData is a non-static inner class tied to an enclosing response
 * instance. The accessors pass references straight through without copying.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class GoodsRecommandResponse extends BaseResponse {

    /**
     * Null until setData runs, so an absent list and an empty list are different states for
     * callers.
     */
    private List<ThisData> data;

    public List<ThisData> getData() {
        return data;
    }

    public void setData(List<ThisData> data) {
        this.data = data;
    }

    public class ThisData {

        /**
         * The Integer fields stay null when unset rather than reading 0.
         */
        private Integer height;
        private String img;
        private Integer likeNumber;
        /**
         * minPrice and vipPrice are strings, so any numeric comparison needs the caller to parse
         * them first.
         */
        private String minPrice;
        private String name;
        private Integer salesVolume;
        private String spuId;
        private String synopsis;
        private String vipPrice;
        private Integer width;

        public Integer getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public Integer getLikeNumber() {
            return likeNumber;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getName() {
            return name;
        }

        public Integer getSalesVolume() {
            return salesVolume;
        }

        public String getSpuId() {
            return spuId;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public Integer getWidth() {
            return width;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLikeNumber(Integer likeNumber) {
            this.likeNumber = likeNumber;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSalesVolume(Integer salesVolume) {
            this.salesVolume = salesVolume;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }
    }
}
