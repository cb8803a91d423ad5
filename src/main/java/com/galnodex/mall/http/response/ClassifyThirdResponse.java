/*
 * Carries a list of product entries, each Data holding a spuId, name, img string, synopsis, prices
 * kept as strings, and like, sales and size counts as Integer wrappers. Data is static, so entries
 * need no enclosing response instance.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ClassifyThirdResponse extends BaseResponse {

    /**
     * Stored and returned as given, with no copy; null until setData is called.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * height, width, likeNumber and salesVolume are Integer wrappers and may be null, so
         * unboxing any of them into an int throws NullPointerException when absent.
         */
        private Integer height;
        private String img;
        private Integer likeNumber;
        /**
         * Prices are Strings, so comparing or summing them needs parsing first; for example "9.9"
         * compared as text sorts after "10.0".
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
