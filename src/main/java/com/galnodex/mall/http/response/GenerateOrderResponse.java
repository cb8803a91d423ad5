/*
 * Carries the result of creating an order for payment: Data holds the order ids, amounts as
 * strings, status flags and timing values, read and written through getters and setters. Data is
 * static and Serializable.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订单支付 返回对象
 */
public class GenerateOrderResponse extends BaseResponse{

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
    public static class Data implements Serializable{

        private List<String> ids; //订单id列表，可能是多个
        /**
         * Starts at -1 rather than 0, so getNow() returning -1 means no value was ever assigned,
         * while any set value, including 0, reads back as given.
         */
        private long now = -1;   //秒杀定时用到
        /**
         * payStatus and status are Boolean wrappers, so getPayStatus() or getStatus() may return
         * null and unboxing then throws NullPointerException.
         */
        private Boolean payStatus; //支付状态
        private String payment; //另外支付的金额
        private String riceCoin; //米币
        private Boolean status;
        /**
         * Unlike now, this long has no explicit initial value and defaults to 0.
         */
        private long timeRemaining; //存在库存的剩余时间限制 比如如果是秒杀订单 则会返回一个 秒杀活动的剩余时间
        private String total;//总金额
        public List<String> getIds() {
            return ids;
        }

        public long getNow() {
            return now;
        }

        public Boolean getPayStatus() {
            return payStatus;
        }

        public String getPayment() {
            return payment;
        }

        public String getRiceCoin() {
            return riceCoin;
        }

        public Boolean getStatus() {
            return status;
        }

        public long getTimeRemaining() {
            return timeRemaining;
        }

        public String getTotal() {
            return total;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public void setPayStatus(Boolean payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setRiceCoin(String riceCoin) {
            this.riceCoin = riceCoin;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public void setTimeRemaining(long timeRemaining) {
            this.timeRemaining = timeRemaining;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
