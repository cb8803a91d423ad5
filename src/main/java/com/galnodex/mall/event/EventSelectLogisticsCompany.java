/*
 * Event that hands a chosen logistics company record to subscribers; the public data field can be
 * reassigned after construction.
 */
package com.galnodex.mall.event;

import com.galnodex.mall.http.response.LogisticsCompanyResponse;

/***
 * 选择物流公司
 */
public class EventSelectLogisticsCompany {
    public LogisticsCompanyResponse.ThisData data;

    public EventSelectLogisticsCompany(LogisticsCompanyResponse.ThisData data) {
        this.data = data;
    }
}
