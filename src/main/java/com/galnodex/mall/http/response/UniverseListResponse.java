package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class UniverseListResponse extends BaseResponse {

    public List<ThisData> data;

    /**
     * Non-static inner class: each ThisData needs an enclosing UniverseListResponse.
     */
    public class ThisData{
        public String authorHeadPortrait; //作者头像
        public String authorId; //作者id
        public String authorName; //作者
        public String blockchainId; //区块链ID
        /**
         * circulation and number are ints, and countDown is a long. They read 0 when absent, while
         * money stays a string.
         */
        public int circulation;  //发行量
        public String copyright; //所属版权
        public long countDown; //倒计时
        public String details; //详情
        public String id;
        public String img; //图片
        public String issuerId; //发行方id
        public String issuerName; //发行方
        public String label; //标签
        public String money; //金额
        public String name;
        public int number; //编号
        public String orderId; //(订单号)
        public String series; //系列
        public String seriesName; //系列名称
        public String singleCode; //唯一标识
        public String singleId; //唯一ID
        public String status; //状态

    }

}
