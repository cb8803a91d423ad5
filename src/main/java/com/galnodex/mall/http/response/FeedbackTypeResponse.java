/*
 * Lists feedback categories, each ThisData giving a code, a name, a type and the type's display
 * name.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class FeedbackTypeResponse extends BaseResponse{
    public List<ThisData>data;
    public static class ThisData{
        public String code;
        public String name;
        public String type;
        public String typeName; //type中文名称
    }
}
