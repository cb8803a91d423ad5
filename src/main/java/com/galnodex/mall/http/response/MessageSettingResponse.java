/*
 * Holds the message settings: four primitive boolean switches in a non-static inner ThisData, each
 * reading false when unset.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class MessageSettingResponse extends BaseResponse{
    public ThisData data;
    public class ThisData{
        public boolean isTransaction;
        public boolean isActivity;
        public boolean isSystem;
        public boolean isInformation;
    }
}
