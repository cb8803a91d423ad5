/*
 * Holds the spec payload for one goods item. Its data pairs a spuId with basic-spec and SKU lists
 * typed by nested beans of GoodsDetailsResponse, so any change to those beans changes this shape
 * too.
 */
package com.galnodex.mall.http.response;

import com.galnodex.mall.http.BaseResponse;

import java.util.List;

public class GoodSpacesResponse extends BaseResponse {
    public ThisData data;
    public class ThisData{

        public String spuId;
        public List<GoodsDetailsResponse.Data.BasicSpecsListBean> basicSpecsList;
        public List<GoodsDetailsResponse.Data.SkuListBean> skuList;
    }
}
