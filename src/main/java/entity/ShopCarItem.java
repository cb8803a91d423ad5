/*
 * Wraps one row of the cart list for a multi-type adapter. getItemType returns the type fixed at
 * construction, which picks the row's layout, and the row carries the list for that type.
 */
package entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.ShopCarInfoResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;

import java.util.List;

/**
 * 购物车列表的一行：1 有效商品，2 失效商品，3 推荐商品
 */
public class ShopCarItem implements MultiItemEntity {
    private final int type;
    /**
     * Nothing ties a list to the type. The lists stay null until set, and each setter stores the
     * caller's list object itself, so later changes to that list show up here.
     */
    private List<ShopcarInfoNewResponse.ThisData.Info> normalList;
    private List<ShopCarInfoResponse.Info> invalidList;
    private List<GoodsRecommandResponse.ThisData> recommendList;

    public ShopCarItem(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<ShopcarInfoNewResponse.ThisData.Info> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<ShopcarInfoNewResponse.ThisData.Info> normalList) {
        this.normalList = normalList;
    }

    public List<ShopCarInfoResponse.Info> getInvalidList() {
        return invalidList;
    }

    public void setInvalidList(List<ShopCarInfoResponse.Info> invalidList) {
        this.invalidList = invalidList;
    }

    public List<GoodsRecommandResponse.ThisData> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<GoodsRecommandResponse.ThisData> recommendList) {
        this.recommendList = recommendList;
    }
}
