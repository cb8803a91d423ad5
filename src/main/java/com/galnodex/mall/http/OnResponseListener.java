/*
 * Callback pair for a request: onResponse receives the parsed envelope, and onError receives a
 * message string.
 */
package com.galnodex.mall.http;

public interface OnResponseListener {
    void onResponse(BaseResponse data);

    void onError(String message);
}
