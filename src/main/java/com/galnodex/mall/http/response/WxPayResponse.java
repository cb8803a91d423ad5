/*
 * Wraps a payment payload as a string-to-string map, returned as stored.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.Map;

public class WxPayResponse extends BaseResponse {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
