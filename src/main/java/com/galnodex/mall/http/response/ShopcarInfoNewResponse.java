/*
 * Splits a shopping cart into invalid and normal groups; each normal group is a supplier with its
 * list of SPU entries carrying purchase limits, stock, prices and a selection flag.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class ShopcarInfoNewResponse extends BaseResponse{

    public ThisData data;

    public class ThisData{

        /**
         * The two lists hold different element types: invalid entries use
         * ShopCarInfoResponse.Info, normal entries use the Info declared below, so code walking
         * both must treat each type separately.
         */
        public List<ShopCarInfoResponse.Info> invalidList;
        public List<Info> normalList;

        /**
         * Inner classes nest three deep, ThisData then Info then Spu, so creating an Spu in code
         * needs an Info, which needs a ThisData, which needs the response.
         */
        public class Info{

            public boolean isCheck; //是否选中
            public String supplierId;
            public String supplierName;
            public String supplierUrl;
            public List<Spu> spuList;

            public class Spu{
                public int buyDate;
                public int buyFrom;
                public int buyLimit;
                public String discountPrice;
                public boolean isCheck; //是否选中
                public String id;
                public String img;
                public String model;
                /**
                 * Quantity, limits and stock are primitive ints and read 0 when unset.
                 */
                public int number;
                public int oneLimit;
                public String price;
                public String remarks;
                public String skuId;
                public String spuId;
                public String spuName;
                public boolean status;
                public int stock;
                public String supplierId;
                public String type;
                public String userId;
            }

        }


    }
}
