/*
 * Holds a list of logistics companies, each with a code and a company name. ThisData is static, so
 * it can be built without an outer instance.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class LogisticsCompanyResponse extends BaseResponse {

    public List<ThisData> data;

    public static class ThisData {
        public String code;
        public String company;
    }
}
