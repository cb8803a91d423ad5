/*
 * Holds the member centre payload. Its data (ThisData) gathers a popup, the current user, a list
 * of VIP tiers, and display strings such as the saving amount, treaty text, tier name and time.
 * All nested types are static, with private fields and plain getters and setters, so each can be
 * built on its own. Of these types, only VipsBean implements Serializable.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MemberDataResponse extends BaseResponse {

    /**
     * Null until setData runs.
     */
    private ThisData data;

    public ThisData getData() {
        return data;
    }

    public void setData(ThisData data) {
        this.data = data;
    }

    public static class ThisData {

        /**
         * popup and user stay null unless set, so callers should check them before dereferencing.
         */
        private Popup popup;
        private String savePrice;
        private String treaty;
        private UserDtoBean user;
        /**
         * Typed as Object, so any value is accepted, and callers must check and cast it before
         * use; a wrong cast throws ClassCastException.
         */
        private Object vipCar;
        private String vipName;
        /**
         * The initializer makes vipShow start as true, and it stays true until setVipShow(false)
         * is called. An untouched ThisData therefore reports shown, not hidden.
         */
        private boolean vipShow = true;
        private String vipTime;
        /**
         * getVips returns this list reference itself, so edits made through it change this object.
         */
        private List<VipsBean> vips;

        public Popup getPopup() {
            return popup;
        }

        public String getSavePrice() {
            return savePrice;
        }

        public String getTreaty() {
            return treaty;
        }

        public UserDtoBean getUser() {
            return user;
        }

        public Object getVipCar() {
            return vipCar;
        }

        public String getVipName() {
            return vipName;
        }

        public String getVipTime() {
            return vipTime;
        }

        public List<VipsBean> getVips() {
            return vips;
        }

        /**
         * vipShow is a primitive boolean, so the getter uses the is prefix and never returns null,
         * unlike UserDtoBean.getVip.
         */
        public boolean isVipShow() {
            return vipShow;
        }

        public void setPopup(Popup popup) {
            this.popup = popup;
        }

        public void setSavePrice(String savePrice) {
            this.savePrice = savePrice;
        }

        public void setTreaty(String treaty) {
            this.treaty = treaty;
        }

        public void setUser(UserDtoBean user) {
            this.user = user;
        }

        public void setVipCar(Object vipCar) {
            this.vipCar = vipCar;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public void setVipShow(boolean vipShow) {
            this.vipShow = vipShow;
        }

        public void setVipTime(String vipTime) {
            this.vipTime = vipTime;
        }

        public void setVips(List<VipsBean> vips) {
            this.vips = vips;
        }

        /**
         * Holds popup content as three strings: image, jump and jumpUrl. No rule here links jump
         * to jumpUrl.
         */
        public static class Popup {

            private String img;
            private String jump;
            private String jumpUrl;

            public String getImg() {
                return img;
            }

            public String getJump() {
                return jump;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setJump(String jump) {
                this.jump = jump;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }

        public static class UserDtoBean {

            /**
             * height and width are boxed Integers and read null when unset, whereas a primitive
             * would read 0.
             */
            private Integer height;
            private String name;
            private String url;
            private String userId;
            /**
             * A boxed Boolean: null, true or false. Using a null vip in a boolean condition
             * unboxes it and throws NullPointerException.
             */
            private Boolean vip;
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

            public Boolean getVip() {
                return vip;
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

            public void setVip(Boolean vip) {
                this.vip = vip;
            }

            public void setWidth(Integer width) {
                this.width = width;
            }
        }

        /**
         * Holds one VIP tier entry. It is the only nested type here that implements Serializable,
         * so its instances can be passed wherever a Serializable is required.
         */
        public static class VipsBean implements Serializable {

            private String code;
            /**
             * discount, discountPrice and price are strings kept as given. No arithmetic in this
             * class ties them together.
             */
            private String discount;
            private String discountPrice;
            private String icon;
            private String name;
            private String price;
            private String remarks;

            public String getCode() {
                return code;
            }

            public String getDiscount() {
                return discount;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }
}
