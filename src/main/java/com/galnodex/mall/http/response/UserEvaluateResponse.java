/*
 * Carries a list of product reviews, each with its text, star rating, creation time, attached
 * files, the reviewer and a summary of the reviewed SKU. Everything sits in private fields behind
 * getters and setters that return and store the same references, with no checks and no copies.
 * Nested types are static, so a review, file, SKU summary or user can be built without an outer
 * instance, e.g. new UserEvaluateResponse.ThisData().
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UserEvaluateResponse extends BaseResponse{

    /**
     * Null until setData runs.
     */
    private List<ThisData> data;

    /**
     * Returns the stored list itself, so edits through it change this response.
     */
    public List<ThisData> getData() {
        return data;
    }

    public void setData(List<ThisData> data) {
        this.data = data;
    }

    public static class ThisData{
        private String createdOn;
        private String evaluate;
        /**
         * Null until setFiles is called; an empty list means a review with no files.
         */
        private List<Files> files;
        private String id;
        /**
         * skuDto holds its own spuId, so a review carries spuId both here and inside skuDto;
         * nothing in this class keeps the two equal.
         */
        private SkuDto skuDto;
        private String skuId;
        private String spuId;
        /**
         * Star rating kept as text, so numeric comparison needs parsing, e.g. the text 4 has to
         * become the number 4 first.
         */
        private String star;
        /**
         * Reviewer details; null until setUser is called.
         */
        private User user;

        public String getCreatedOn() {
            return createdOn;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public List<Files> getFiles() {
            return files;
        }

        public String getId() {
            return id;
        }

        public SkuDto getSkuDto() {
            return skuDto;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getSpuId() {
            return spuId;
        }

        public String getStar() {
            return star;
        }

        public User getUser() {
            return user;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public void setFiles(List<Files> files) {
            this.files = files;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSkuDto(SkuDto skuDto) {
            this.skuDto = skuDto;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * One attached file, identified only by its URL.
         */
        public static class Files{

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Summary of the reviewed product: name, price as text, spuId and image URL.
         */
        public static class SkuDto{

            private String name;
            private String price;
            private String spuId;
            private String url;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getSpuId() {
                return spuId;
            }

            public String getUrl() {
                return url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class User{

            /**
             * Integer, so null when not given; unboxing it into int would then throw
             * NullPointerException.
             */
            private Integer height;
            private String name;
            private String url;
            /**
             * Reviewer id as text, separate from the display name.
             */
            private String userId;
            private Integer width;

            public Integer getHeight() {
                return height;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getUserId() {
                return userId;
            }

            public Integer getWidth() {
                return width;
            }

            public void setHeight(Integer height) {
                this.height = height;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setWidth(Integer width) {
                this.width = width;
            }
        }

    }

}
