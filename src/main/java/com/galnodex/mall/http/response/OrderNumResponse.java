/*
 * Carries four order counters inside the response's data field, one per stage: awaiting delivery,
 * evaluation, payment and receipt.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class OrderNumResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class, not static, so each instance needs an enclosing OrderNumResponse to
     * be built, as in response.new Data().
     */
    public class Data {
        /**
         * Integer wrappers: any counter never set stays null, and assigning it to an int throws a
         * NullPointerException.
         */
        private Integer toBeDelivered;//待发货
        private Integer toBeEvaluated;//待评论
        private Integer toBePaid; //待付款
        private Integer toBeReceived;//待收货

        public Integer getToBeDelivered() {
            return toBeDelivered;
        }

        public Integer getToBeEvaluated() {
            return toBeEvaluated;
        }

        public Integer getToBePaid() {
            return toBePaid;
        }

        public Integer getToBeReceived() {
            return toBeReceived;
        }

        public void setToBeDelivered(Integer toBeDelivered) {
            this.toBeDelivered = toBeDelivered;
        }

        public void setToBeEvaluated(Integer toBeEvaluated) {
            this.toBeEvaluated = toBeEvaluated;
        }

        public void setToBePaid(Integer toBePaid) {
            this.toBePaid = toBePaid;
        }

        public void setToBeReceived(Integer toBeReceived) {
            this.toBeReceived = toBeReceived;
        }
    }
}
