/*
 * Binds recommended goods into the large staggered-grid card layout: convert fills image, title,
 * synopsis, the formatted minimum price, a price gap against the VIP price and a paid count, then
 * attaches a click handler. Taps go to a listener of RecommandGoodsAdapter's interface, so one
 * listener type serves several goods adapters.
 */
package com.galnodex.mall.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.GoodsRecommandResponse;

import java.util.List;

import app.image.ImageLoader;
import app.util2.MathUtils;
import app.util2.StringUtils;

public class GoodsStaggeredGridAdapterNew extends BaseQuickAdapter<GoodsRecommandResponse.ThisData, BaseViewHolder> {
    public BaseActivity activity;

    /**
     * Read when a card is tapped; while null, taps do nothing.
     */
    public RecommandGoodsAdapter.OnItemClickListener listener;

    public GoodsStaggeredGridAdapterNew(BaseActivity context, @Nullable List<GoodsRecommandResponse.ThisData> data) {
        super(R.layout.item_staggered_shop_large, data);
        this.activity = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsRecommandResponse.ThisData item) {
        // 商品图片
        String img = item.getImg();
        ImageView vImg = helper.getView(R.id.iv_staggered_shop_large);
        // An empty image URL skips loading, so a reused card keeps whichever image it showed
        // before.
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadRoundImage(activity, img, vImg, 8);
        }

        // 商品标题
        String name = item.getName();
        // An empty name skips setText, leaving a reused card's old title, while the synopsis and
        // prices below are reset to empty.
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_staggered_shop_title, name);
        }

        //商品简介
        String synopsis = item.getSynopsis();
        if (!TextUtils.isEmpty(synopsis)) {
            helper.setText(R.id.tv_staggered_shop_synopsis, synopsis);
        } else {
            helper.setText(R.id.tv_staggered_shop_synopsis, "");
        }

        //最低价
        String minPrice = item.getMinPrice();
        if (!TextUtils.isEmpty(minPrice)) {
            helper.setText(R.id.tv_staggered_shop_user_price, StringUtils.formatNumber(minPrice));
        } else {
            helper.setText(R.id.tv_staggered_shop_user_price, "");
        }

        //最低价与会员价的差价
        String vipPrice = item.getVipPrice();
        // Both prices must parse as doubles, or Double.parseDouble throws NumberFormatException.
        // MathUtils.subtractDouble gets the minimum price first and the VIP price second; the
        // result is formatted and shown after ¥, and if either price is empty the field is
        // cleared.
        if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(minPrice)) {
            double vPrice = Double.parseDouble(vipPrice);
            double mPrice = Double.parseDouble(minPrice);

            String moneys = StringUtils.formatNumber(String.valueOf(MathUtils.subtractDouble(mPrice, vPrice)));
            helper.setText(R.id.tv_staggered_shop_price, "¥" + moneys);
        } else {
            helper.setText(R.id.tv_staggered_shop_price, "");
        }

        // A new listener is set on every bind so it captures the current item rather than one from
        // an earlier use of the view.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        int saleableStock = item.getSalesVolume();
        // The int count is concatenated as is, so 0 shows as 0人付款.
        helper.setText(R.id.tv_staggered_shop_salable, saleableStock + "人付款");
    }

    public void setOnItemClickListener(RecommandGoodsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
