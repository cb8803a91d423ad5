/*
 * Carries a BaseResponse whose data is a List of OrderInfo, one entry per order, each with price
 * strings, a status, two long timestamps and a list of SkuList items. All holders are static
 * nested classes whose values go straight through getters and setters, and none implements
 * Serializable, unlike the order detail holders. Nothing here sorts, filters or checks entries, so
 * the list reaches callers in whatever order it was set.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class OrderInfoResponse extends BaseResponse {

    /**
     * Null until setData is called, and an empty list is kept as is; callers must handle both
     * before iterating.
     */
    private List<OrderInfo> data;

    public List<OrderInfo> getData() {
        return data;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }

    public static class OrderInfo {

        /**
         * discountPrice, price and totalPrice are kept as text, so any total or difference has to
         * be computed by a caller after parsing.
         */
        private String discountPrice;
        private String id;
        private String price;
        private String status;
        private String subCode;
        private String supplierId;
        private String totalPrice;
        /**
         * Primitive boolean, so it reads false when never set.
         */
        private boolean evaluate;
        /**
         * Public as well as wrapped by accessors, so code can write it directly and bypass
         * setShowLogistics; both paths change the same field.
         */
        public boolean showLogistics;

        /**
         * Two primitive longs declared together; each reads 0 until set, and getTime and getNow
         * return them unchanged with no conversion or comparison done here.
         */
        private long time, now;

        public boolean isShowLogistics() {
            return showLogistics;
        }

        public void setShowLogistics(boolean showLogistics) {
            this.showLogistics = showLogistics;
        }

        /**
         * Declared after the accessors above; field order in a class body does not change Java
         * behavior.
         */
        private String type;
        /**
         * The getter returns this same list, so caller changes to it are visible here.
         */
        private List<SkuList> skuList;

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getId() {
            return id;
        }


        public long getNow() {
            return now;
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

        public String getSupplierId() {
            return supplierId;
        }

        public long getTime() {
            return time;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getType() {
            return type;
        }

        public boolean isEvaluate() {
            return evaluate;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }

        public void setId(String id) {
            this.id = id;
        }


        public void setNow(long now) {
            this.now = now;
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

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One item; height and width are Integer wrappers that read null when unset, so unboxing
         * them into int throws a NullPointerException.
         */
        public static class SkuList {
            private Integer height;
            private String img;
            private String model;
            /**
             * number is an Integer and price is text, so a line total needs a caller to parse
             * price and guard against a null number.
             */
            private Integer number;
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
