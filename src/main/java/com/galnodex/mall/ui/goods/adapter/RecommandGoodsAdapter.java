/*
 * Binds GoodsRecommandResponse.ThisData items into item_recommand_goods rows: image, name,
 * synopsis, price texts and a paid-count line. The synopsis and the three price texts are written
 * on every bind, so a reused row never shows an earlier item's values there. Taps on the whole row
 * go to an optional listener with the bound item.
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
import com.galnodex.mall.http.response.GoodsRecommandResponse;

import app.util2.StringUtils;
import app.util2.MathUtils;

import app.image.ImageLoader;

import java.util.List;

/**
 * 推荐商品适配器
 */
public class RecommandGoodsAdapter extends BaseQuickAdapter<GoodsRecommandResponse.ThisData, BaseViewHolder> {

    /**
     * Used for image loading and for its setStrikeThrough helper on the full-price text.
     */
    public BaseConfigActivity activity;

    public OnItemClickListener clickListener;

    public RecommandGoodsAdapter(BaseConfigActivity activity, @Nullable List<GoodsRecommandResponse.ThisData> data) {
        super(R.layout.item_recommand_goods, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsRecommandResponse.ThisData item) {

        // 商品图片
        String img = item.getImg();
        // An empty image URL skips loading, so a reused row keeps the picture it showed before.
        if (!TextUtils.isEmpty(img)) {
            ImageView goodsImageView = holder.getView(R.id.goods_image);
            ImageLoader.loadCornerImage(activity, img, goodsImageView, 8);
        }
        // 商品名称
        String name = item.getName();
        // An empty name leaves the earlier name text in place.
        if (!TextUtils.isEmpty(name)) {
            holder.setText(R.id.goods_name_text, name);
        }
        // 商品描述
        String synopsis = item.getSynopsis();
        if (!TextUtils.isEmpty(synopsis)) {
            holder.setText(R.id.goods_synopsis_text, synopsis);
        } else {
            // Cleared explicitly so an empty synopsis does not show the previous row's text.
            holder.setText(R.id.goods_synopsis_text, "");
        }
        String minPrice = item.getMinPrice();
        String vipPrice = item.getVipPrice();
        // Price texts are set only when both prices are present; otherwise they are left
        // empty.
        holder.setText(R.id.goods_vip_price_text, "");
        holder.setText(R.id.goods_save_price_text, "");
        holder.setText(R.id.goods_all_price_text, "");
        if (!TextUtils.isEmpty(vipPrice)) {
            if (!TextUtils.isEmpty(minPrice)) {
                // VIP价格
                holder.setText(R.id.goods_vip_price_text, StringUtils.formatNumber(vipPrice));
                // 省
                holder.setText(R.id.goods_save_price_text, StringUtils.formatNumber(String.valueOf(MathUtils.subtractString(minPrice, vipPrice))) + "元");
                // 商品一口价
                TextView allPriceText = holder.getView(R.id.goods_all_price_text);
                // The full price gets a ¥ prefix and is then struck through by the activity
                // helper.
                allPriceText.setText("¥"+StringUtils.formatNumber(minPrice));
                activity.setStrikeThrough(allPriceText);
            }
        }

        // The lambda reads clickListener at tap time, so a listener set after binding still gets
        // the tap.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        // intValue() is called directly on getSalesVolume(), so it must be non-null; the count is
        // shown as a whole number followed by 人付款.
        holder.setText(R.id.goods_reserve_text, item.getSalesVolume().intValue()+"人付款");
    }

    private void onItemClick(GoodsRecommandResponse.ThisData item, View view) {
        if (null != clickListener) {
            clickListener.onItemClick(item);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off item taps.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 选项点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(GoodsRecommandResponse.ThisData item);
    }
}
