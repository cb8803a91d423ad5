/*
 * Carries a BaseResponse whose data holds one Data object with an address, a shop list, an id
 * list, several price totals kept as text and VIP details. Data is a static nested Serializable
 * class, while VipRecommend and AddressBean inside it are inner classes, so each of them is tied
 * to, and serializes along with, the Data instance that encloses it. VipRecommend reuses the
 * VipsBean item type from MemberDataResponse for its vipList.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderSettlementResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * address holds the full AddressBean while addressId is a separate string; setting one
         * leaves the other as it was.
         */
        private AddressBean address;
        private String addressId;
        /**
         * commodityTotal, copeWithPrice, discountTotal, freightTotal and total are independent
         * strings; nothing here adds them up or checks that total matches the others.
         */
        private String commodityTotal;
        private String copeWithPrice;
        private String discountTotal;
        private String freightTotal;
        /**
         * A single String passed through without parsing.
         */
        private String paymentDetails;
        private String total;
        /**
         * Primitive boolean, so it reads false when unset; vipCode beside it is null until set.
         */
        private boolean vip;
        private String vipCode;
        private List<String> ids;
        /**
         * Holds the same ShopListBean type used by OrderBuyAgainResponse; the getter returns this
         * same list object.
         */
        private List<ShopListBean> shopsList;
        private VipRecommend vipRecommend;

        public AddressBean getAddress() {
            return address;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getCommodityTotal() {
            return commodityTotal;
        }

        public String getCopeWithPrice() {
            return copeWithPrice;
        }

        public String getDiscountTotal() {
            return discountTotal;
        }

        public String getFreightTotal() {
            return freightTotal;
        }

        public List<String> getIds() {
            return ids;
        }

        public String getPaymentDetails() {
            return paymentDetails;
        }

        public List<ShopListBean> getShopsList() {
            return shopsList;
        }

        public String getTotal() {
            return total;
        }

        public boolean isVip() {
            return vip;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setCommodityTotal(String commodityTotal) {
            this.commodityTotal = commodityTotal;
        }

        public void setCopeWithPrice(String copeWithPrice) {
            this.copeWithPrice = copeWithPrice;
        }

        public void setDiscountTotal(String discountTotal) {
            this.discountTotal = discountTotal;
        }

        public void setFreightTotal(String freightTotal) {
            this.freightTotal = freightTotal;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public void setPaymentDetails(String paymentDetails) {
            this.paymentDetails = paymentDetails;
        }

        public void setShopsList(List<ShopListBean> shopsList) {
            this.shopsList = shopsList;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public void setVipCode(String vipCode) {
            this.vipCode = vipCode;
        }

        public VipRecommend getVipRecommend() {
            return vipRecommend;
        }

        public String getVipCode() {
            return vipCode;
        }

        public void setVipRecommend(VipRecommend vipRecommend) {
            this.vipRecommend = vipRecommend;
        }

        /**
         * Inner class: constructing one needs a Data instance, as in data.new VipRecommend(), and
         * serializing one also writes that Data. Its fields are public with no accessors.
         */
        public class VipRecommend implements Serializable {
            public String icon;
            public String vipCode;
            public String remarks;
            public String details;
            public String discountPrice;
            public String canSave;
            public String agreementUrl;
            public String vipName;
            /**
             * Items of MemberDataResponse.ThisData.VipsBean, shared with the member data response
             * rather than a type of its own.
             */
            public List<MemberDataResponse.ThisData.VipsBean> vipList;

        }

        /**
         * Also an inner class, so it needs an enclosing Data to be built and carries a reference
         * back to it. It has fewer fields than the buy-again AddressBean and adds detailed.
         */
        public class AddressBean implements Serializable {
            private String address;
            private String cityId;
            private String detailed;
            private String id;
            private String name;
            private String tel;
            private String userId;
            /**
             * isDefault and use are Boolean wrappers that may be null; getDefault drops the is
             * prefix, so under JavaBeans naming the property is default.
             */
            private Boolean isDefault;
            private Boolean use;

            public String getAddress() {
                return address;
            }

            public String getCityId() {
                return cityId;
            }

            public Boolean getDefault() {
                return isDefault;
            }

            public String getDetailed() {
                return detailed;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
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

            public void setDefault(Boolean aDefault) {
                isDefault = aDefault;
            }

            public void setDetailed(String detailed) {
                this.detailed = detailed;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTel(String tel) {
                this.tel = tel;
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
