/*
 * Carries a BaseResponse whose data field holds one Data object describing a single order, with a
 * delivery Address, Logistics tracking holding a list of LogisticsBean steps, a list of
 * SkuDtosBean items and an optional VipOrder. Every nested holder is a static nested class that
 * implements Serializable, so a Data graph carries no hidden reference to the enclosing response
 * and can go through Java serialization on its own, provided the concrete lists set into it are
 * serializable too. Values pass through plain getters and setters with no checking or conversion.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsResponse extends BaseResponse {
    /**
     * Null until setData runs; the response itself does not implement Serializable, only the
     * nested holders do.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    //订单详情数据
    public static class Data implements Serializable {

        /**
         * The timestamps here (closeOn, completeOn, createdOn, dealOn, deliveryOn, orderOn, payOn)
         * are strings passed through unparsed; any date handling happens in the caller.
         */
        private String activityId;
        /**
         * address holds the Address object while addressId is a separate string; setting one does
         * not touch the other.
         */
        private Address address;
        private String addressId;
        private String closeOn;
        private String completeOn;
        private String createdOn;
        private String dealOn;
        private String deliveryOn;
        /**
         * Integer wrapper alongside freightTxt: the number and the text are set separately and
         * nothing here keeps them consistent; a null freight throws when unboxed to int.
         */
        private Integer freight;//运费
        private String freightTxt;
        private String id;
        /**
         * isDelete, isPay and isVip are Boolean wrappers, so each can be null, unlike the
         * primitive evaluate and showLogistics below, which read false when never set.
         */
        private Boolean isDelete;
        private Boolean isPay;
        private Boolean isVip;
        private Logistics logistics;
        private String mainCode;
        /**
         * money and moneyTxt, like price, are independent: setting one never updates the other,
         * and the Integer fields read null when unset.
         */
        private Integer money;
        private String moneyTxt;
        private String orderOn;
        private String payMethod;
        private String payOn;
        private String platform;
        private Integer price;
        private String remarks;
        /**
         * Items in the order the list was filled; the getter returns this same list object.
         */
        private List<SkuDtosBean> skuDtos;
        private String sort;
        private String status;
        private String subCode;
        private String supplierId;
        /**
         * totalPrice is text while price is an Integer, so the two cannot be compared or summed
         * without a conversion done by the caller.
         */
        private String totalPrice;
        private String type;
        private String userId;
        /**
         * vip is a String that shares its setter name with the Boolean isVip; see the overloaded
         * setVip methods below.
         */
        private String vip;
        /**
         * Starts at -1, so until setTime is called a reader sees -1 rather than the 0 a bare long
         * would give.
         */
        private long time=-1;
        /**
         * Null unless set; its fields are public and have no accessors.
         */
        private VipOrder vipOrder;

        /**
         * Primitive booleans: both read false until set and can never be null.
         */
        private boolean evaluate;
        private boolean showLogistics;

        public String getActivityId() {
            return activityId;
        }

        public Address getAddress() {
            return address;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getCloseOn() {
            return closeOn;
        }

        public String getCompleteOn() {
            return completeOn;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getDealOn() {
            return dealOn;
        }

        /**
         * Accessor drops the is prefix, so under JavaBeans naming this property is delete; getPay
         * does the same for isPay, while getIsVip keeps the prefix.
         */
        public Boolean getDelete() {
            return isDelete;
        }

        public String getDeliveryOn() {
            return deliveryOn;
        }

        /**
         * isEvaluate and isShowLogistics use the is prefix allowed for primitive booleans, so
         * their JavaBeans properties are evaluate and showLogistics.
         */
        public boolean isEvaluate() {
            return evaluate;
        }

        public Integer getFreight() {
            return freight;
        }

        public String getFreightTxt() {
            return freightTxt;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the Boolean as stored; it may be null even though setIsVip only accepts a
         * primitive.
         */
        public Boolean getIsVip() {
            return isVip;
        }

        public Logistics getLogistics() {
            return logistics;
        }

        public String getMainCode() {
            return mainCode;
        }

        public Integer getMoney() {
            return money;
        }

        public String getMoneyTxt() {
            return moneyTxt;
        }

        public String getOrderOn() {
            return orderOn;
        }

        public Boolean getPay() {
            return isPay;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public String getPayOn() {
            return payOn;
        }

        public String getPlatform() {
            return platform;
        }

        public Integer getPrice() {
            return price;
        }

        public String getRemarks() {
            return remarks;
        }

        public List<SkuDtosBean> getSkuDtos() {
            return skuDtos;
        }

        public String getSort() {
            return sort;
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

        public String getUserId() {
            return userId;
        }

        public String getVip() {
            return vip;
        }

        public boolean isShowLogistics() {
            return showLogistics;
        }

        public VipOrder getVipOrder() {
            return vipOrder;
        }

        public void setVipOrder(VipOrder vipOrder) {
            this.vipOrder = vipOrder;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setCloseOn(String closeOn) {
            this.closeOn = closeOn;
        }

        public void setCompleteOn(String completeOn) {
            this.completeOn = completeOn;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setDealOn(String dealOn) {
            this.dealOn = dealOn;
        }

        public void setDelete(Boolean delete) {
            isDelete = delete;
        }

        public void setDeliveryOn(String deliveryOn) {
            this.deliveryOn = deliveryOn;
        }

        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }

        public void setFreight(Integer freight) {
            this.freight = freight;
        }

        public void setFreightTxt(String freightTxt) {
            this.freightTxt = freightTxt;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Takes a primitive boolean and boxes it into isVip, so a caller passing a null Boolean
         * throws on unboxing before reaching here; setVip(Boolean) writes the same field and does
         * accept null.
         */
        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public void setLogistics(Logistics logistics) {
            this.logistics = logistics;
        }

        public void setMainCode(String mainCode) {
            this.mainCode = mainCode;
        }

        public void setMoney(Integer money) {
            this.money = money;
        }

        public void setMoneyTxt(String moneyTxt) {
            this.moneyTxt = moneyTxt;
        }

        public void setOrderOn(String orderOn) {
            this.orderOn = orderOn;
        }

        public void setPay(Boolean pay) {
            isPay = pay;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public void setPayOn(String payOn) {
            this.payOn = payOn;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setShowLogistics(boolean showLogistics) {
            this.showLogistics = showLogistics;
        }

        public void setSkuDtos(List<SkuDtosBean> skuDtos) {
            this.skuDtos = skuDtos;
        }

        public void setSort(String sort) {
            this.sort = sort;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Overloaded with setVip(Boolean): the String form writes vip, the Boolean form writes
         * isVip. A literal null argument matches both and does not compile without a cast, and
         * which field changes depends on the argument's static type.
         */
        public void setVip(String vip) {
            this.vip = vip;
        }

        /**
         * Second writer of isVip next to setIsVip; the last call of either wins.
         */
        public void setVip(Boolean vip) {
            isVip = vip;
        }
    }

    /**
     * Both the name, tel and address fields and the userName, userTel and userAddress fields exist
     * side by side, and nothing here ties the pairs together or picks one over the other.
     */
    public static class Address implements Serializable {
        private String address;
        private String detailed;
        private String name;
        private String tel;
        private String userAddress;
        private String userName;
        private String userTel;

        public String getAddress() {
            return address;
        }

        public String getDetailed() {
            return detailed;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDetailed(String detailed) {
            this.detailed = detailed;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }
    }

    public static class Logistics implements Serializable {

        /**
         * Carrier details; the logistics list holds the tracking steps, each a LogisticsBean with
         * its own status and time strings.
         */
        private String company;
        private String imgs;
        private String logisticsCode;
        private String number;
        private String status;
        /**
         * Shares its name with the enclosing Logistics type and with Data's logistics field, so
         * Data.getLogistics().getLogistics() reaches the step list; it is null until set.
         */
        private List<LogisticsBean> logistics;

        public String getCompany() {
            return company;
        }

        public String getImgs() {
            return imgs;
        }

        public List<LogisticsBean> getLogistics() {
            return logistics;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public String getNumber() {
            return number;
        }

        public String getStatus() {
            return status;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public void setLogistics(List<LogisticsBean> logistics) {
            this.logistics = logistics;
        }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * One tracking step; its time is a string and no ordering of the list is enforced here.
         */
        public static class LogisticsBean implements Serializable {
            private String context;
            private String status;
            private String time;

            public String getContext() {
                return context;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

    public static class SkuDtosBean implements Serializable {

        /**
         * Kept as text, while price and money on Data are Integer; a caller mixing them must
         * convert.
         */
        private String applyMoney;
        /**
         * applyStatus, effective and evaluateStatus are primitive booleans that read false when
         * unset, while number is an Integer that can be null.
         */
        private boolean applyStatus;
        private boolean effective;
        private boolean evaluateStatus;
        /**
         * Plain array: the getter and setter hand over the same array reference, so writes to its
         * elements by a caller change this object's contents.
         */
        private String[] lables;
        private String model;
        private String name;
        private Integer number;
        private String price;
        private String skuId;
        private String spuId;
        /**
         * spuApply is text, unlike the boolean applyStatus; the two are set independently.
         */
        private String spuApply;
        private String supplierId;
        private String url;

        public String getApplyMoney() {
            return applyMoney;
        }

        public String[] getLables() {
            return lables;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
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

        public String getSupplierId() {
            return supplierId;
        }

        public String getUrl() {
            return url;
        }

        public boolean isApplyStatus() {
            return applyStatus;
        }

        public String getSpuApply() {
            return spuApply;
        }

        public boolean isEffective() {
            return effective;
        }

        public boolean isEvaluateStatus() {
            return evaluateStatus;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public void setApplyStatus(boolean applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setEffective(boolean effective) {
            this.effective = effective;
        }

        public void setEvaluateStatus(boolean evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public void setLables(String[] lables) {
            this.lables = lables;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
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

        public void setSpuApply(String spuApply) {
            this.spuApply = spuApply;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Fields are public with no accessors; status is an int, so it reads 0 when never assigned,
     * and the String fields read null.
     */
    public static class VipOrder implements Serializable {
        public String money;
        public int status;
        public String vipCode;
        public String vipIcon;
        public String vipName;
    }
}
