/*
 * Wraps an upload result whose data payload is one plain string.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class UploadAvtarResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
