/*
 * Declares a response type adding nothing beyond BaseResponse itself.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UserInfoResponse extends BaseResponse {
}
