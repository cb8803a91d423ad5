/*
 * Binds GoodSearchResponse.Spu search results into the same item_recommand_goods layout the
 * recommendation list uses, so the view IDs are shared. Each bind loads the corner image, name,
 * synopsis, the three price texts when both prices exist, and the paid count. A row tap hands the
 * bound Spu to the listener, if one is set.
 */
package com.galnodex.mall.ui.goods.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.GoodSearchResponse;

import app.util2.StringUtils;
import app.util2.MathUtils;

import app.image.ImageLoader;

import java.util.List;

/**
 * 商品搜索结果适配器
 */
public class SearchGoodsResultAdapter extends BaseQuickAdapter<GoodSearchResponse.Spu, BaseViewHolder> {

    /**
     * Provides the context for image loading and the strike-through helper.
     */
    public BaseConfigActivity activity;

    public OnItemClickListener clickListener;

    public SearchGoodsResultAdapter(BaseConfigActivity activity, @Nullable List<GoodSearchResponse.Spu> data) {
        super(R.layout.item_recommand_goods, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, GoodSearchResponse.Spu item) {

        // 商品图片
        String img = item.getImg();
        ImageView goodsImageView = holder.getView(R.id.goods_image);
        // Loads without checking for an empty URL, so what an empty img shows depends on
        // ImageLoader.
        ImageLoader.loadCornerImage(activity, img, goodsImageView, 8);
        // 商品名称
        String name = item.getName();
        if (!TextUtils.isEmpty(name)) {
            holder.setText(R.id.goods_name_text, name);
        }
        // 商品描述
        String synopsis = item.getSynopsis();
        if (!TextUtils.isEmpty(synopsis)) {
            holder.setText(R.id.goods_synopsis_text, synopsis);
        } else {
            // The synopsis is always written, and an empty string clears a reused row.
            holder.setText(R.id.goods_synopsis_text, "");
        }
        String minPrice = item.getMinPrice();
        String vipPrice = item.getVipPrice();
        // The price texts are written only when both prices are non-empty; otherwise they keep
        // whatever the reused row last showed.
        if (!TextUtils.isEmpty(vipPrice)) {
            if (!TextUtils.isEmpty(minPrice)) {
                // VIP价格
                holder.setText(R.id.goods_vip_price_text, StringUtils.formatNumber(vipPrice));
                // 省
                holder.setText(R.id.goods_save_price_text, StringUtils.formatNumber(String.valueOf(MathUtils.subtractString(minPrice, vipPrice))) + "元");
                // 一口价
                TextView allPriceText = holder.getView(R.id.goods_all_price_text);
                allPriceText.setText("¥"+StringUtils.formatNumber(minPrice));
                // The full price, with a ¥ prefix, is shown struck through.
                activity.setStrikeThrough(allPriceText);
            }
        }
        // getSalesVolume() must be non-null because intValue() is called on it directly.
        holder.setText(R.id.goods_reserve_text, item.getSalesVolume().intValue()+"人付款");
        // The anonymous class captures this bind's item and reads clickListener when tapped, so
        // the latest listener is the one used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != clickListener){
                    clickListener.onItemClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 选项点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(GoodSearchResponse.Spu spu);
    }
}
