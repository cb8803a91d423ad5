/*
 * Carries upgrade-check data: a url, a status string and a nested VersionInfo for the basic
 * edition.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class CheckUpgradeResponse extends BaseResponse {
    public ThisData data;
    public class ThisData{
        public String url;
        public String realStatus;
        public VersionInfo basicEdition; //基础版本信息
        public class VersionInfo{
            public String edition; //版本号名称
            public String packageSize; //包大小
            public String content; //更新说明
            public String createdOn; //更新时间
            public boolean type;//是否首更新
            public String url;
            /**
             * Primitive int, so it reads 0 if never assigned and can be compared numerically,
             * unlike the edition name string.
             */
            public int editionCode;
        }
    }
}
