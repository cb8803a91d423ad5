/*
 * Binds member special-zone products into rows of item_vip_activity. Each row loads the product
 * image through ImageLoader with a transform argument of 4, fills in the name and prices, and
 * reports a tap as the product's spu id. Taps go through the OnSpuClickListener set on the
 * adapter; with none set, taps do nothing.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.SpecialZoneResponse;

import app.image.ImageLoader;

import java.util.List;

public class SpecialZoneAdapter extends BaseQuickAdapter<SpecialZoneResponse.ThisData.SpuBean, BaseViewHolder> {
    public Context context;
    public OnSpuClickListener itemClickListener;

    public SpecialZoneAdapter(Context context, @Nullable List<SpecialZoneResponse.ThisData.SpuBean> data) {
        super(R.layout.item_vip_activity,data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialZoneResponse.ThisData.SpuBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoader.loadImageWithTransform(context,item.getUrl(),ivImg,4);
        String vipPrice = item.getVipPrice();
        // An empty or null VIP price skips setText, so tv_price keeps its previous text: either
        // the layout default or a value left over from a recycled row.
        if (!TextUtils.isEmpty(vipPrice)){
            helper.setText(R.id.tv_price, vipPrice);
        }
        helper.setText(R.id.tv_name, item.getName());
        // The label reads "market price ¥" followed by the value from getOriginalPrice, used as
        // is.
        helper.setText(R.id.tv_original_price, "市场价格 ¥" + item.getOriginalPrice());
        // The click listener is reattached on every bind, so a recycled row always reports the
        // item it currently shows.
        helper.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    private void onItemClicked(SpecialZoneResponse.ThisData.SpuBean item, View v) {
        if (itemClickListener != null){
            itemClickListener.onSpuClick(item.getSpuId());
        }
    }

    public void setOnItemClickListener(OnSpuClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnSpuClickListener{
        void onSpuClick(String spuId);
    }
}
