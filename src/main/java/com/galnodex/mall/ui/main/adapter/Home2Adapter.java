/*
 * Binds the home page's multi-type list: items of type 1 become an image banner and items of type
 * 9 a two-column grid of recommended goods, while any other type is left unbound. The banner uses
 * CustomBannerAdapter and the grid RecommandGoodsAdapter. The goods adapter and its list are kept
 * in fields so later binds can reuse them instead of rebuilding.
 */
package com.galnodex.mall.ui.main.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomePageResponse;
import com.galnodex.mall.model.HomeMultEntity;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.view.GridClounmSpaceItem;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class Home2Adapter extends BaseMultiItemQuickAdapter<HomeMultEntity, BaseViewHolder> {
    /**
     * Serves as context for both child adapters, as the banner's lifecycle owner and to start the
     * goods detail screen; convert reads it on every bind.
     */
    public BaseActivity activity;

    // 推荐商品列表Adapter
    public RecommandGoodsAdapter goodsAdapter;

    // 当前推荐商品Adapter所用的列表
    private List<GoodsRecommandResponse.ThisData> goodsDatas;

    protected Home2Adapter() {
        super(null);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeMultEntity item) {
        switch(item.getItemType()) {
            // Banner
            case 1: {
                Banner vBanner = helper.getView(R.id.banner);
                // 绑定Bannder数据
                CustomBannerAdapter bannerAdapter = new CustomBannerAdapter(activity, item.getBanner());
                // Each bind of a banner item builds a fresh CustomBannerAdapter from that item's
                // list and registers the activity as lifecycle observer before setting the
                // adapter.
                vBanner.addBannerLifecycleObserver(activity)
                        .setIndicator(new CircleIndicator(activity))
                        .setAdapter(bannerAdapter);
                bannerAdapter.setListener(new CustomBannerAdapter.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(HomePageResponse.DataBean.ListBean banner) {
                        // Only entries whose jump code equals the string "1" navigate, and
                        // "1".equals keeps a null code from throwing. The jump URL is then passed
                        // to GoodsDetailsActivity as the goods id under key_current_good_id,
                        // provided BaseActivity.isNull returns false for it.
                        if (banner != null && "1".equals(banner.getJump())) {
                            // 点击Banner 跳转商品详情
                            String jumpUrl = banner.getJumpUrl();
                            if (!BaseActivity.isNull(jumpUrl)) {
                                activity.jump(GoodsDetailsActivity.class, new JumpParameter()
                                        .put("key_current_good_id", jumpUrl));
                            }
                        }
                    }
                });
                break;
            }
            // 推荐商品列表
            case 9: {
                RecyclerView goodsRecycleView = helper.getView(R.id.goodsRecycleView);
                List<GoodsRecommandResponse.ThisData> datas = item.getGoodsList();
                // The goods adapter is rebuilt when the list or the recycler view changes. Other
                // binds keep that adapter and the list it was given.
                if (goodsAdapter == null || goodsDatas != datas || goodsRecycleView.getAdapter() != goodsAdapter) {
                    // The list is compared by reference, so changing the contents of the same list
                    // object does not cause a rebuild here.
                    goodsDatas = datas;
                    goodsAdapter = new RecommandGoodsAdapter(activity, datas);
                    goodsRecycleView.setLayoutManager(new GridLayoutManager(activity, 2));
                    // This check keeps repeated rebuilds on one recycler view from stacking
                    // another spacing decoration each time; its first argument matches the grid's
                    // span count of 2.
                    if (goodsRecycleView.getItemDecorationCount() == 0) {
                        goodsRecycleView.addItemDecoration(new GridClounmSpaceItem(2, 30, 30));
                    }
                    goodsRecycleView.setAdapter(goodsAdapter);
                    goodsAdapter.setOnItemClickListener(new RecommandGoodsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(GoodsRecommandResponse.ThisData goods) {
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }
}
