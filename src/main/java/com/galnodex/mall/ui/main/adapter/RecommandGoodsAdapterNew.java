/*
 * BaseQuickAdapter version of the recommended goods card on the item_recmmand_good_pre layout:
 * convert fills image, title, synopsis, the formatted minimum price, a price gap against the VIP
 * price and the paid count, then wires taps to a listener of RecommandGoodsAdapter's interface. It
 * does not clear images on recycling, so an entry with an empty image URL keeps the previous
 * card's picture.
 */
package com.galnodex.mall.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.GoodsRecommandResponse;

import java.util.List;

import app.image.ImageLoader;
import app.util2.MathUtils;
import app.util2.StringUtils;

public class RecommandGoodsAdapterNew extends BaseQuickAdapter<GoodsRecommandResponse.ThisData, BaseViewHolder> {
    public Context context;
    /**
     * Read at tap time through notifyItemClick; while it is null, taps are ignored.
     */
    public RecommandGoodsAdapter.OnItemClickListener listener;
    public RecommandGoodsAdapterNew(Context context, @Nullable List<GoodsRecommandResponse.ThisData> data) {
        super(R.layout.item_recmmand_good_pre, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsRecommandResponse.ThisData item) {
        // 商品图片
        String img = item.getImg();
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadRoundImage(context, img, (ImageView) helper.getView(R.id.iv_staggered_shop_large), 8);
        }

        // 商品标题
        String name = item.getName();
        // An empty name leaves the reused view's text as it was; the synopsis and prices below
        // are cleared.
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
            // The price goes through StringUtils.formatNumber without a ¥ prefix; an empty price
            // blanks the field.
            helper.setText(R.id.tv_staggered_shop_user_price, StringUtils.formatNumber(minPrice));
        } else {
            helper.setText(R.id.tv_staggered_shop_user_price, "");
        }

        //最低价与会员价的差价
        String vipPrice = item.getVipPrice();
        // Runs only when both prices are present, and each must parse as a double or
        // Double.parseDouble throws NumberFormatException. The minimum price is passed to
        // MathUtils.subtractDouble first and the VIP price second, then formatted and shown after
        // ¥.
        if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(minPrice)) {
            double vPrice = Double.parseDouble(vipPrice);
            double mPrice = Double.parseDouble(minPrice);

            String money = StringUtils.formatNumber(String.valueOf(MathUtils.subtractDouble(mPrice, vPrice)));

            helper.setText(R.id.tv_staggered_shop_price, "¥" + money);
        } else {
            helper.setText(R.id.tv_staggered_shop_price, "");
        }

        // Set again on every convert so the lambda holds this bind's item, not the one a reused
        // view showed earlier.
        helper.itemView.setOnClickListener(v -> {
            notifyItemClick(item, v);
        });

        int saleableStock = item.getSalesVolume();
        helper.setText(R.id.tv_staggered_shop_salable, saleableStock + "人付款");
    }

    private void notifyItemClick(GoodsRecommandResponse.ThisData item, View v) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public void setOnItemClickListener(RecommandGoodsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
