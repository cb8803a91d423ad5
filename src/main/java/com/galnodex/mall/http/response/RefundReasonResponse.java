/*
 * Lists selectable refund reasons, each with a code, id, name, type and a local isCheck selection
 * flag.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class RefundReasonResponse extends BaseResponse{

    public List<ThisData> data;

    /**
     * Non-static inner class, so creating one with new needs an enclosing RefundReasonResponse
     * instance.
     */
    public class ThisData{

        public String code;
        public String id;
        public boolean isCheck = false;
        public String name;
        public String type;

    }
}
