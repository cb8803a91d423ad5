/*
 * Wraps an upload result carrying a list of strings as its data.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UploadResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
