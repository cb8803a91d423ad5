/*
 * Carries a BaseResponse whose data field holds one Data object: a delivery address as a nested
 * AddressBean, an address id, a list of ids, a list of shop entries and a few text values. Every
 * value moves only through getters and setters, with no checks, conversion or defaults, so
 * whatever fills the object decides what a caller reads.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class OrderBuyAgainResponse extends BaseResponse {
    /**
     * Stays null until setData is called, so callers must check it before reading any nested
     * value.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private AddressBean address;
        private String addressId;
        /**
         * Kept as text, so no arithmetic is done here; a caller that needs a number must parse it
         * and handle a blank or malformed value itself.
         */
        private String copeWithPrice;
        /**
         * The getter hands back the stored list itself, not a copy, so changes a caller makes to
         * it show up in this object.
         */
        private List<String> ids;
        private String platform;
        private String remarks;
        /**
         * Elements are the ShopListBean type from the same package, so this response and
         * OrderSettlementResponse.Data share one shop item type.
         */
        private List<ShopListBean> shopsList;
        private String userId;

        public AddressBean getAddress() {
            return address;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getCopeWithPrice() {
            return copeWithPrice;
        }

        public List<String> getIds() {
            return ids;
        }

        public String getPlatform() {
            return platform;
        }

        public String getRemarks() {
            return remarks;
        }

        public List<ShopListBean> getShopsList() {
            return shopsList;
        }

        public String getUserId() {
            return userId;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setCopeWithPrice(String copeWithPrice) {
            this.copeWithPrice = copeWithPrice;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setShopsList(List<ShopListBean> shopsList) {
            this.shopsList = shopsList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public static class AddressBean {
            private String address;
            private String cityId;
            private String createdOn;
            /**
             * isDefault, isDelete, isEnable and use are Boolean wrappers, so each reads null when
             * never set; assigning a getter result to a boolean then throws a
             * NullPointerException.
             */
            private Boolean isDefault;
            private Boolean isDelete;
            private Boolean isEnable;
            private String id;
            private String lableId;
            private String name;
            /**
             * Typed as Object so it can hold any value a mapper assigns; a caller has to test its
             * runtime type before casting.
             */
            private Object remarks;
            private String tel;
            private String updatedOn;
            private Boolean use;
            private String userId;

            public String getAddress() {
                return address;
            }

            public String getCityId() {
                return cityId;
            }

            public String getCreatedOn() {
                return createdOn;
            }

            /**
             * The accessor drops the is prefix of the field, so under JavaBeans naming the
             * property is default, not isDefault; a mapper that goes through accessors instead of
             * fields uses that name. The same holds for getDelete and getEnable.
             */
            public Boolean getDefault() {
                return isDefault;
            }

            public Boolean getDelete() {
                return isDelete;
            }

            public Boolean getEnable() {
                return isEnable;
            }

            public String getId() {
                return id;
            }

            public String getLableId() {
                return lableId;
            }

            public String getName() {
                return name;
            }

            public Object getRemarks() {
                return remarks;
            }

            public String getTel() {
                return tel;
            }

            public String getUpdatedOn() {
                return updatedOn;
            }

            public Boolean getUse() {
                return use;
            }

            public String getUserId() {
                return userId;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setCreatedOn(String createdOn) {
                this.createdOn = createdOn;
            }

            public void setDefault(Boolean aDefault) {
                isDefault = aDefault;
            }

            public void setDelete(Boolean delete) {
                isDelete = delete;
            }

            public void setEnable(Boolean enable) {
                isEnable = enable;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLableId(String lableId) {
                this.lableId = lableId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRemarks(Object remarks) {
                this.remarks = remarks;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setUpdatedOn(String updatedOn) {
                this.updatedOn = updatedOn;
            }

            public void setUse(Boolean use) {
                this.use = use;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
