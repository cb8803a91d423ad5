/*
 * Wraps the payment-result payload: data holds a status code, a message and a trade status string,
 * all public fields.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

/**
 * 支付宝返回支付结果的对象
 */
public class AlipayRelStatusResposne extends BaseResponse {
    public ThisData data;
    public class ThisData{
        public String code; //状态码
        public String msg;
        public String tradeStatus; //支付状态: TRADE_SUCCESS:成功
    }
}
