/*
 * Holds a membership purchase result. Its data has a list of ids, a pay status, amounts as strings
 * and two long time values. ThisData is static and Serializable, with private fields behind
 * getters and setters.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MemberBuyResponse extends BaseResponse {

    private ThisData data;

    public ThisData getData() {
        return data;
    }

    public void setData(ThisData data) {
        this.data = data;
    }

    public static class ThisData implements Serializable {

        private List<String> ids;
        /**
         * now and timeRemaining are primitive longs, so both read 0 when unset, which cannot be
         * told apart from a real zero.
         */
        private long now;
        /**
         * A boxed Boolean has three states: null when absent, true or false. Unboxing a null into
         * a boolean throws NullPointerException.
         */
        private Boolean payStatus;
        private String riceCoin;
        private long timeRemaining;
        private String total;

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getIds() {
            return ids;
        }

        public long getNow() {
            return now;
        }

        public Boolean getPayStatus() {
            return payStatus;
        }

        public String getRiceCoin() {
            return riceCoin;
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

        public void setRiceCoin(String riceCoin) {
            this.riceCoin = riceCoin;
        }

        public void setTimeRemaining(long timeRemaining) {
            this.timeRemaining = timeRemaining;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
