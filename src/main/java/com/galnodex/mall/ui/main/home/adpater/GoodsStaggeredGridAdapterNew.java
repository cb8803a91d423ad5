/*
 * Binds recommended goods into the grid item layout: a rounded image, the name, the synopsis, the
 * VIP price, the saving, a struck-through list price and a sales count. The host
 * BaseConfigActivity serves as image-loading context and supplies setStrikeThrough. Clicks on a
 * whole item are forwarded to itemClickListener, which is read at click time.
 */
package com.galnodex.mall.ui.main.home.adpater;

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

import app.util2.MathUtils;
import app.util2.StringUtils;

import image.ImageLoader;

import java.util.List;

public class GoodsStaggeredGridAdapterNew extends BaseQuickAdapter<GoodsRecommandResponse.ThisData, BaseViewHolder> {


    public BaseConfigActivity activity;

    public GoodsStaggeredGridAdapterNew(BaseConfigActivity activity, @Nullable List<GoodsRecommandResponse.ThisData> list) {
        super(R.layout.v_item_goods_grid, list);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsRecommandResponse.ThisData item) {
        String img = item.getImg();
        ImageView imageView = helper.getView(R.id.imageView);
        // With an empty img nothing is loaded, so a recycled view keeps the image it showed
        // before; the title below behaves the same way, while the subtitle is cleared explicitly.
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadCornerImageSized(activity, img, imageView, 8);
        }

        String title = item.getName();
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.title, title);
        }

        String goodSubTitle = item.getSynopsis();
        if (!TextUtils.isEmpty(goodSubTitle)) {
            helper.setText(R.id.subTitle, goodSubTitle);
        } else {
            helper.setText(R.id.subTitle, "");
        }

        String goodPrice = item.getMinPrice();
        String vipPrice = item.getVipPrice();

        // The price, discount and struck-through original price are filled only when both prices
        // are non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(goodPrice)) {
            helper.setText(R.id.price, StringUtils.formatNumber(vipPrice));

            // Both prices are parsed as doubles, so a non-numeric string throws here. For example,
            // minPrice "99" and vipPrice "89.5" give subtractDouble(99.0, 89.5) = 9.5, and "9.5"
            // is formatted and shown with 元.
            Double vipValue = Double.parseDouble(vipPrice);
            Double priceValue = Double.parseDouble(goodPrice);

            String discountAmount = String.valueOf(MathUtils.subtractDouble(priceValue, vipValue));
            helper.setText(R.id.discountTxt, StringUtils.formatNumber(discountAmount) + "元");

            TextView preTxt = helper.getView(R.id.preTxt);
            preTxt.setText("¥" + StringUtils.formatNumber(goodPrice));
            activity.setStrikeThrough(preTxt);
        } else {
            helper.setText(R.id.price, "");
            helper.setText(R.id.discountTxt, "");
            helper.setText(R.id.preTxt, "");
        }

        // The listener is set on every bind, so a recycled view reports its current item.
        helper.itemView.setOnClickListener(v -> onItemClicked(item, v));

        // intValue drops any fraction of the sales volume, and a null salesVolume would throw
        // here.
        int sales = item.getSalesVolume().intValue();
        helper.setText(R.id.salesCountTxt, sales + "人付款");
    }

    public GoodsStaggeredGridAdapterNew.OnGoodsClickListener itemClickListener;

    private void onItemClicked(GoodsRecommandResponse.ThisData item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onGoodsClick(item);
        }
    }



    public void setOnItemClickListener(GoodsStaggeredGridAdapterNew.OnGoodsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(GoodsRecommandResponse.ThisData goodsData);
    }
}
