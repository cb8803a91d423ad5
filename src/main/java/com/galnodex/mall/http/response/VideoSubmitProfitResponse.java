/*
 * Holds only a String data value alongside whatever BaseResponse carries.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class VideoSubmitProfitResponse extends BaseResponse {
    public String data;//米粒
}
