/*
 * Carries a list of refund entries, each with its price fields, status, sub code and the SKU lines
 * it covers. The response wraps a list of ThisData, and each ThisData wraps a list of SkuList, so
 * reaching one SKU takes two nested lookups, e.g. getData().get(0).getSkuList().get(0). Every
 * value sits in a private field behind a getter and setter that store and return the same object
 * reference, with no copying and no checks.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class RefundListResponse extends BaseResponse {

    /**
     * Null until setData is called, so callers meet both a null list and an empty list as separate
     * cases.
     */
    private List<ThisData> data;

    /**
     * Returns the stored list itself, so changes a caller makes to it are also seen through this
     * response.
     */
    public List<ThisData> getData() {
        return data;
    }

    public void setData(List<ThisData> data) {
        this.data = data;
    }

    /**
     * One refund entry; static, so it can be created without a RefundListResponse instance.
     */
    public static class ThisData{

        /**
         * All four money values are text, so sums or comparisons need parsing first, e.g. the text
         * 12.50 has to become a number before it can be added to another price.
         */
        private String discountPrice;
        private String id;
        private String orderId;
        private String price;
        /**
         * Null until setSkuList is called; the getter hands back this same list.
         */
        private List<SkuList> skuList;
        private String status;
        private String subCode;
        private String totalPrice;

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPrice() {
            return price;
        }

        public List<SkuList> getSkuList() {
            return skuList;
        }

        public String getStatus() {
            return status;
        }

        public String getSubCode() {
            return subCode;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSkuList(List<SkuList> skuList) {
            this.skuList = skuList;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * One SKU line within a refund entry; from outside it is named ThisData.SkuList.
         */
        public static class SkuList{

            /**
             * height and width are Integer, not int, so they stay null when never set, and
             * unboxing a null into int throws NullPointerException.
             */
            private Integer height;
            private String img;
            private String model;
            /**
             * Count of this SKU in the entry; Integer, so the same null rule as height applies.
             */
            private Integer number;
            /**
             * Per-line price as text, separate from the entry-level price fields of ThisData.
             */
            private String price;
            private String skuId;
            private String spuId;
            private String spuName;
            private Integer width;

            public Integer getHeight() {
                return height;
            }

            public String getImg() {
                return img;
            }

            public String getModel() {
                return model;
            }

            public Integer getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getSpuId() {
                return spuId;
            }

            public String getSpuName() {
                return spuName;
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

            public void setModel(String model) {
                this.model = model;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setSpuId(String spuId) {
                this.spuId = spuId;
            }

            public void setSpuName(String spuName) {
                this.spuName = spuName;
            }

            public void setWidth(Integer width) {
                this.width = width;
            }
        }

    }

}
