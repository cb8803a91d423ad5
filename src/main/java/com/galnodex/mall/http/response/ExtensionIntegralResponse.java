/*
 * Carries promotion point data: grade, totals and counts, an agent area and ratio, two url
 * strings, and three lists of nested entries for agent tiers, equity links and products. All
 * nested classes are static.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ExtensionIntegralResponse extends BaseResponse {
    public ThisData data;
    public static class ThisData{
        public String grade; //红包等级
        /**
         * Total points is a String while surplus and the push counts are Integer wrappers, so they
         * need different handling and the Integers may be null.
         */
        public String integral; //总积分
        public Integer surplus; //可提现数量
        public Integer directPush; //累计推广积分
        public Integer indirectPush; //间接推广积分
        public String agentArea; //代理区域
        public Integer integralRatio; //积分奖励比例
        public String agentDescriptionUrl;
        public String redEnvelopeUrl;
        public List<MyAgentListDTO>myAgentList;
        public List<EquityListDTO>equityList;
        public List<SpuListDTO>spuList;
        public static class MyAgentListDTO{
            public String details;
            public String icon;
            public String price;
            public String originalPrice;
            public String remarks;
            /**
             * target is the only primitive field among the agent entries, so it reads 0 rather
             * than null when never set.
             */
            public int target;
            public String status;
            public String title;
        }
        public static class EquityListDTO{
            public String id;
            public String jump;
            public String img;
            public String title;
            public String jumpUrl;
        }
        public static class SpuListDTO{
            public String spuId; //SPU id
            public String img; // 图片
            public String name; //名称
            public String synopsis; // 简述
            public String vipPrice; // VIP价格
            public String originalPrice; // 原价
            public String minPrice; // 售价
            public Integer salesVolume; //销量
            public Integer likeNumber; // 点赞数
        }
    }
}
