/*
 * Holds one ThisData with status and vip flags, their tip Strings, and a list of VideoInfo
 * entries.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class VideoListResponse extends BaseResponse {
    public ThisData data;


    public static class ThisData {

        public String profitUrl;
        public String riceGrain;
        public String picture;
        public boolean status;
        public String statusTips;
        public boolean vip;//vip
        public String vipTips;
        public boolean automaticIconStatus;
        public List<VideoInfo> videoList;

        /**
         * Declared without static, so each VideoInfo belongs to an enclosing ThisData instance,
         * and creating one directly takes the form thisData.new VideoInfo().
         */
        public class VideoInfo {
            public String id;
            public String sourceType;
            public String source;
            public String video;
            public String reward;
            public boolean status;
            /**
             * A String here, while ThisData.vip is a boolean.
             */
            public String vip;

            //视频时长
            public int duration;
        }
    }
}
