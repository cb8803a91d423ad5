/*
 * Row of a multi-type special-zone list: getItemType returns the type given to the constructor so
 * a layout can be chosen, and the row carries a brand header image and a product list, each null
 * until set.
 */
package com.galnodex.mall.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnodex.mall.http.response.SpecialZoneResponse;

import java.util.List;

public class SpecialZoneEntity implements MultiItemEntity {
    private int type;


    private String img;//品牌头部图片
    private List<SpecialZoneResponse.ThisData.SpuBean> spuList;

    public SpecialZoneEntity(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<SpecialZoneResponse.ThisData.SpuBean> getSpuList() {
        return spuList;
    }

    public void setSpuList(List<SpecialZoneResponse.ThisData.SpuBean> spuList) {
        this.spuList = spuList;
    }
}
