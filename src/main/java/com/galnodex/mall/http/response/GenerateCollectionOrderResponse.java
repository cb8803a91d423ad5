package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

/**
 * 数字藏品生成订单需要支付总金额 返回对象
 */
public class GenerateCollectionOrderResponse extends BaseResponse {
    public ThisData data;
    /**
     * Inner class, so building one by hand needs a GenerateCollectionOrderResponse instance.
     */
    public class ThisData{
        /*userId: 用户id
                openId: 用户表示以获取微信授权
                payment: 需支付金额
                timeRemaining: 时间戳
                total: 总额
                vipOrderId： VIP订单id*/
        public List<String> ids;
        /**
         * now and timeRemaining read 0 and payStatus reads false when absent. A missing value
         * looks the same as a real zero.
         */
        public long now;
        public String userId;
        public String openId;
        public String payment;
        public String riceCoin;
        public boolean payStatus;
        public long timeRemaining;
        public String total;
        public String vipOrderId;
    }
}
