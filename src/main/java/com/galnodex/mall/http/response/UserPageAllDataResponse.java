/*
 * Models the payload of one user page response: the outer class adds a single ThisData to
 * BaseResponse, and ThisData groups link and text Strings, popup entries, service entries, a
 * UserBean with account and membership fields, and a set of int counters. Every part is a plain
 * holder with no logic; values go in through setters, or through public fields for MyServices, and
 * come out unchanged. Nothing is validated or converted, so any reference field stays null until
 * set, each int reads 0 until set, and buyVip reads true until set.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

/**
 * Adds one data field to whatever BaseResponse carries; data is null until setData is called.
 */
public class UserPageAllDataResponse extends BaseResponse {

    private ThisData data;

    /**
     * Returns the stored ThisData itself, so changes a caller makes to it show through this
     * response.
     */
    public ThisData getData() {
        return data;
    }

    public void setData(ThisData data) {
        this.data = data;
    }

    /**
     * Static nested, so a ThisData can be built without an outer response; its fields are declared
     * in two groups, before and after the Popups class, but all belong to this one class.
     */
    public static class ThisData {

        /**
         * Every String field here is stored as given with no parsing, and an absent value stays
         * null, so a caller that dereferences one should check for null first.
         */
        private String cityJoiningUrl;
        /**
         * Kept as a String rather than a number or date, so any arithmetic on it needs parsing by
         * the caller.
         */
        private String day;
        private String exchangeUrl;
        private String extensionUrl;
        private String extensionUrlApp;
        private String hotline;
        private String onLineTime;
        private String serviceHelpUrl;
        private String redPacketUrl;
        private String exchangeType;//兑换模式
        private String exchangeCouponsUrl;//兑换平台券介绍链接
        private List<Popups> popups; //弹窗信息

        public String getCityJoiningUrl() {
            return cityJoiningUrl;
        }

        public void setCityJoiningUrl(String cityJoiningUrl) {
            this.cityJoiningUrl = cityJoiningUrl;
        }

        public String getExchangeCouponsUrl() {
            return exchangeCouponsUrl;
        }

        public void setExchangeCouponsUrl(String exchangeCouponsUrl) {
            this.exchangeCouponsUrl = exchangeCouponsUrl;
        }

        public String getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getExchangeUrl() {
            return exchangeUrl;
        }

        public void setExchangeUrl(String exchangeUrl) {
            this.exchangeUrl = exchangeUrl;
        }

        public String getExtensionUrl() {
            return extensionUrl;
        }

        public void setExtensionUrl(String extensionUrl) {
            this.extensionUrl = extensionUrl;
        }

        public String getExtensionUrlApp() {
            return extensionUrlApp;
        }

        public void setExtensionUrlApp(String extensionUrlApp) {
            this.extensionUrlApp = extensionUrlApp;
        }

        public String getHotline() {
            return hotline;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public String getOnLineTime() {
            return onLineTime;
        }

        public void setOnLineTime(String onLineTime) {
            this.onLineTime = onLineTime;
        }

        public String getServiceHelpUrl() {
            return serviceHelpUrl;
        }

        public void setServiceHelpUrl(String serviceHelpUrl) {
            this.serviceHelpUrl = serviceHelpUrl;
        }


        public String getRedPacketUrl() {
            return redPacketUrl;
        }

        public void setRedPacketUrl(String redPacketUrl) {
            this.redPacketUrl = redPacketUrl;
        }

        /**
         * 弹窗信息
         */
        public static class Popups {
            /**
             * All Popups fields except ejectNumber are Strings, so id, type and ejectMode compare
             * with equals, not ==.
             */
            private String id;
            private String jump;
            private String img;
            private String jumpUrl;
            private String type;
            private String ejectMode;
            /**
             * Primitive int, so a popup whose count was never set reads 0, and that cannot be told
             * apart from an explicit zero.
             */
            private int ejectNumber;

            public String getEjectMode() {
                return ejectMode;
            }

            public void setEjectMode(String ejectMode) {
                this.ejectMode = ejectMode;
            }

            public int getEjectNumber() {
                return ejectNumber;
            }

            public void setEjectNumber(int ejectNumber) {
                this.ejectNumber = ejectNumber;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJump() {
                return jump;
            }

            public void setJump(String jump) {
                this.jump = jump;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Returns the list reference itself, not a copy; it is null until setPopups is called, so
         * iterate only after a null check.
         */
        public List<Popups> getPopups() {
            return popups;
        }

        /**
         * Stores the caller's list as is, so later changes to that list show through getPopups.
         */
        public void setPopups(List<Popups> popups) {
            this.popups = popups;
        }

        /**
         * Declared after the Popups class but still a field of ThisData; it holds MyServices
         * entries and is null until setServicesList is called.
         */
        private List<MyServices> servicesList;

        /**
         * Null until setUser is called, so reading user fields through getUser needs a null check.
         */
        private UserBean user;
        /**
         * The explicit = 0 initializers match Java's default for int, so removing them changes
         * nothing; every counter reads 0 until its setter runs, and an int cannot carry a missing
         * value.
         */
        private int collectionNum = 0;
        private int browseNum = 0;
        private int evaluateNum = 0;
        private int toBePaid = 0;
        private int toBeDelivered = 0;
        private int toBeReceived = 0;
        private int toBeEvaluated = 0;
        private int applyNum = 0;

        /**
         * Returns the stored list itself, not a copy; null if never set.
         */
        public List<MyServices> getServicesList() {
            return servicesList;
        }

        public void setServicesList(List<MyServices> servicesList) {
            this.servicesList = servicesList;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getEvaluateNum() {
            return evaluateNum;
        }

        public void setEvaluateNum(int evaluateNum) {
            this.evaluateNum = evaluateNum;
        }

        public int getToBePaid() {
            return toBePaid;
        }

        public void setToBePaid(int toBePaid) {
            this.toBePaid = toBePaid;
        }

        public int getToBeDelivered() {
            return toBeDelivered;
        }

        public void setToBeDelivered(int toBeDelivered) {
            this.toBeDelivered = toBeDelivered;
        }

        public int getToBeReceived() {
            return toBeReceived;
        }

        public void setToBeReceived(int toBeReceived) {
            this.toBeReceived = toBeReceived;
        }

        public int getToBeEvaluated() {
            return toBeEvaluated;
        }

        public void setToBeEvaluated(int toBeEvaluated) {
            this.toBeEvaluated = toBeEvaluated;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        /**
         * Unlike Popups, MyServices exposes public fields with no getters or setters, so code
         * reads and writes them directly; all are Strings that default to null.
         */
        public static class MyServices {
            public String name;
            public String title;
            public String jumpUrl;
            public String img;
            public String jump;
        }

        /**
         * Mixes primitive and boxed types: coupons and unread are ints that default to 0, vip is a
         * Boolean that can be null, and buyVip is a boolean that starts true.
         */
        public static class UserBean {

            private int coupons;
            /**
             * Stored as a String rather than a numeric type, so sums or comparisons need parsing
             * by the caller.
             */
            private String latMoney;
            /**
             * 会员名称
             */
            private String vipName;
            /**
             * 会员代号
             */
            private String vipCode;
            /**
             * 会员等级图标
             */
            private String vipIcon;

            private String name;
            private String reduce;
            private String specialArea;
            private String status;
            private String superiorId;
            private String tel;
            private String uid;
            private int unread;
            private String url;
            private String userId;
            private String validOn;
            /**
             * Boxed, so it has three states: true, false, or null when never set.
             */
            private Boolean vip;
            /**
             * Starts true, so a UserBean built without calling setBuyVip reports true from
             * isBuyVip.
             */
            private boolean buyVip = true;

            public int getCoupons() {
                return coupons;
            }

            public void setCoupons(int coupons) {
                this.coupons = coupons;
            }

            public String getLatMoney() {
                return latMoney;
            }

            public void setLatMoney(String latMoney) {
                this.latMoney = latMoney;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getReduce() {
                return reduce;
            }

            public void setReduce(String reduce) {
                this.reduce = reduce;
            }

            public String getSpecialArea() {
                return specialArea;
            }

            public void setSpecialArea(String specialArea) {
                this.specialArea = specialArea;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSuperiorId() {
                return superiorId;
            }

            public void setSuperiorId(String superiorId) {
                this.superiorId = superiorId;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getUnread() {
                return unread;
            }

            public void setUnread(int unread) {
                this.unread = unread;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getValidOn() {
                return validOn;
            }

            public void setValidOn(String validOn) {
                this.validOn = validOn;
            }

            /**
             * Returns the boxed value; assigning it to a boolean auto-unboxes and throws
             * NullPointerException when vip is null.
             */
            public Boolean getVip() {
                return vip;
            }

            public void setVip(Boolean vip) {
                this.vip = vip;
            }

            public String getVipCode() {
                return vipCode;
            }

            public void setVipCode(String vipCode) {
                this.vipCode = vipCode;
            }

            public String getVipIcon() {
                return vipIcon;
            }

            public void setVipIcon(String vipIcon) {
                this.vipIcon = vipIcon;
            }

            public String getVipName() {
                return vipName;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            /**
             * Uses the is prefix because the field is a primitive boolean, which can never be
             * null.
             */
            public boolean isBuyVip() {
                return buyVip;
            }

            public void setBuyVip(boolean buyVip) {
                this.buyVip = buyVip;
            }
        }
    }
}
