/*
 * Holds a points detail payload: a total integral string plus a list of entries. Each entry has a
 * cause, a createdOn value, an amount and a nick name, all as strings.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class IntegralDeatilsResponse extends BaseResponse {
    public ThisData data;
    public class ThisData{
       public String integral;
       public List<IntegralInfo> list;
       public class IntegralInfo{
            public   String cause;
             public String createdOn;
            public   String money;
            public String nickName;
       }
    }
}
