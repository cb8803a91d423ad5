/*
 * Wraps a single LimitTimeResponse.ThisData as data, reusing the element type of the list-based
 * LimitTimeResponse.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class LimitTimeKillSingleResponse extends BaseResponse {
    public LimitTimeResponse. ThisData data;
}
