/*
 * Holds an account balance payload. Its data is a Serializable inner Data with account fields such
 * as ids, points, coin balance, phone, platform, a VIP string and timestamps as strings. Several
 * fields are typed Object and accept any value. The two Boolean flags isDelete and isEnable have
 * accessors without the is prefix, so their bean properties are delete and enable.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;

/**
 * 查询用户余额积分
 **/

public class MiMoneyPayResponse extends BaseResponse {

    /**
     * Null until setData runs.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class: every Data holds a reference to its enclosing MiMoneyPayResponse,
     * and creating one with new needs an outer instance.
     */
    public class Data implements Serializable {

        /**
         * account, disableDate, enableDate, integralTxt, remarks, token and userId are typed
         * Object. Callers must check the runtime type before casting, because a wrong cast throws
         * ClassCastException.
         */
        private Object account;
        private String createdOn;
        private Object disableDate;
        private String empower;
        private Object enableDate;
        private String id;
        /**
         * integral is a boxed Integer and riceCoin a boxed Double, so both read null when absent.
         * riceCoinTxt is a separate string and is not derived from riceCoin here.
         */
        private Integer integral;
        private Object integralTxt;
        /**
         * The accessors for these flags are getDelete/setDelete and getEnable/setEnable. Bean
         * introspection therefore sees the properties delete and enable, while lookup by field
         * name must use isDelete and isEnable.
         */
        private Boolean isDelete;
        private Boolean isEnable;
        private String password;
        private String platform;
        private Object remarks;
        private Double riceCoin;
        private String riceCoinTxt;
        private String tel;
        private Object token;
        private String uid;
        private String updatedOn;
        private Object userId;
        private String vip;

        public Object getAccount() {
            return account;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        /**
         * Returns the boxed value. Null means the flag was never set, and unboxing it throws
         * NullPointerException.
         */
        public Boolean getDelete() {
            return isDelete;
        }

        public Object getDisableDate() {
            return disableDate;
        }

        public String getEmpower() {
            return empower;
        }

        public Boolean getEnable() {
            return isEnable;
        }

        public Object getEnableDate() {
            return enableDate;
        }

        public String getId() {
            return id;
        }

        public Integer getIntegral() {
            return integral;
        }

        public Object getIntegralTxt() {
            return integralTxt;
        }

        public String getPassword() {
            return password;
        }

        public String getPlatform() {
            return platform;
        }

        public Object getRemarks() {
            return remarks;
        }

        public Double getRiceCoin() {
            return riceCoin;
        }

        public String getRiceCoinTxt() {
            return riceCoinTxt;
        }

        public String getTel() {
            return tel;
        }

        public Object getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getUpdatedOn() {
            return updatedOn;
        }

        public Object getUserId() {
            return userId;
        }

        public String getVip() {
            return vip;
        }

        public void setAccount(Object account) {
            this.account = account;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        /**
         * The parameter is named delete rather than isDelete, so it does not shadow the field and
         * needs no this prefix; setEnable works the same way.
         */
        public void setDelete(Boolean delete) {
            isDelete = delete;
        }

        public void setDisableDate(Object disableDate) {
            this.disableDate = disableDate;
        }

        public void setEmpower(String empower) {
            this.empower = empower;
        }

        public void setEnable(Boolean enable) {
            isEnable = enable;
        }

        public void setEnableDate(Object enableDate) {
            this.enableDate = enableDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(Integer integral) {
            this.integral = integral;
        }

        public void setIntegralTxt(Object integralTxt) {
            this.integralTxt = integralTxt;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public void setRiceCoin(Double riceCoin) {
            this.riceCoin = riceCoin;
        }

        public void setRiceCoinTxt(String riceCoinTxt) {
            this.riceCoinTxt = riceCoinTxt;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setToken(Object token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUpdatedOn(String updatedOn) {
            this.updatedOn = updatedOn;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }
    }
}
