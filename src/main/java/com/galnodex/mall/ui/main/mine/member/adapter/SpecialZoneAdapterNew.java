/*
 * Binds rows the same way as SpecialZoneAdapter (image, VIP price, name, original price, and a tap
 * that reports the spu id) and reuses that class's OnSpuClickListener. The protected no-argument
 * constructor passes layout id 0 to BaseQuickAdapter. Nothing in this class assigns the public
 * context field, which convert hands to ImageLoader, so the code that creates the adapter must set
 * it before rows bind.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.SpecialZoneResponse;

import app.image.ImageLoader;

public class SpecialZoneAdapterNew extends BaseQuickAdapter<SpecialZoneResponse.ThisData.SpuBean, BaseViewHolder> {
    public Context context;
    public SpecialZoneAdapter.OnSpuClickListener itemClickListener;

    protected SpecialZoneAdapterNew() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialZoneResponse.ThisData.SpuBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoader.loadImageWithTransform(context,item.getUrl(),ivImg,4);
        String vipPrice = item.getVipPrice();
        if (!TextUtils.isEmpty(vipPrice)){
            helper.setText(R.id.tv_price, vipPrice);
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_original_price, "市场价格 ¥" + item.getOriginalPrice());
        helper.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    private void onItemClicked(SpecialZoneResponse.ThisData.SpuBean item, View v) {
        // Without a listener set through setOnItemClickListener, taps are ignored.
        if (itemClickListener != null){
            itemClickListener.onSpuClick(item.getSpuId());
        }
    }

    public void setOnItemClickListener(SpecialZoneAdapter.OnSpuClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
