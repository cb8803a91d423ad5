/*
 * Holds the message centre summary. Each of four categories has an int count paired with a
 * latest-news string, and chat is given as two strings.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

public class MessageCenterResponse extends BaseResponse{
    public ThisData data;

    public static class ThisData {
        /**
         * The int counts read 0 when unset, the same as a real zero.
         */
        public int activity;
        public String activityNews;
        public String chat;
        public String chatNews;
        public int logistics;
        public String logisticsNews;
        public int system;
        public String systemNews;
        public int transaction;
        public String transactionNews;
    }
}
