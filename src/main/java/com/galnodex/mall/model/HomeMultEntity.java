/*
 * Wraps one row of a multi-type list: getItemType returns the type given to the constructor so the
 * adapter can pick a layout, and only the list matching that type is expected to be filled, either
 * banner images or recommended goods.
 */
package com.galnodex.mall.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomePageResponse;

import java.util.List;

public class HomeMultEntity implements MultiItemEntity {
    public static final int TYPE_HOME_BANNER_VIEW = 1;//首页轮播图
    public static final int TYPE_HOME_GOODS_LIST = 9;//商品列表(根据传递过来的type参数处理不同的标题和数据列表)

    /**
     * Set only by the constructor and never changed afterwards, so a row cannot switch layout
     * later.
     */
    private int type;
    private List<HomePageResponse.DataBean.ListBean> banner;
    private List<GoodsRecommandResponse.ThisData> goodsList;

    public HomeMultEntity(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<HomePageResponse.DataBean.ListBean> getBanner() {
        return banner;
    }

    public void setBanner(List<HomePageResponse.DataBean.ListBean> banner) {
        this.banner = banner;
    }

    public List<GoodsRecommandResponse.ThisData> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsRecommandResponse.ThisData> goodsList) {
        this.goodsList = goodsList;
    }
}
