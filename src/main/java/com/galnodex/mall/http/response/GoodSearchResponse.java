/*
 * Holds a goods search result. It is a BaseResponse subclass whose data holds a result count and a
 * list of Spu entries, and each Spu is a flat set of display fields. Data and Spu are non-static
 * inner classes, so each instance holds a reference to an enclosing GoodSearchResponse, and
 * creating one with new needs an outer instance. The accessors store and return references
 * directly, with no checks and no copies.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class GoodSearchResponse extends BaseResponse {

    /**
     * Null until setData is called, so callers must check it before reading total or spuList.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * A primitive, so it reads 0 when never set, while spuList reads null. Nothing here ties
         * total to spuList.size(): with 3 entries set, total stays whatever was given.
         */
        private int total;
        private List<Spu> spuList;

        /**
         * Returns the stored list itself, so changes made through the returned list show up in
         * this object.
         */
        public List<Spu> getSpuList() {
            return spuList;
        }

        public int getTotal() {
            return total;
        }

        public void setSpuList(List<Spu> spuList) {
            this.spuList = spuList;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public class Spu {
        /**
         * Boxed Integers start as null, so a missing height, width, like count or sales volume can
         * be told apart from 0.
         */
        private Integer height;
        private String img;
        private Integer likeNumber;
        /**
         * Prices are held as strings, exactly as given. Nothing here parses or rounds them, so
         * callers must parse them before comparing.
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
