/*
 * Binds discounted goods cards: each shows a corner-rounded image, the current price and a
 * struck-through original price, both prefixed with ¥.
 */
package com.galnodex.mall.ui.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.HomePageResponse;

import app.image.ImageLoader;

public class MemberDiscountAdapter extends BaseQuickAdapter<HomePageResponse.DataBean.ListBean, BaseViewHolder> {
    /**
     * Used by convert for image loading; the constructor does not set it, so it has to be assigned
     * before items are bound.
     */
    public Context context;

    protected MemberDiscountAdapter( ) {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, HomePageResponse.DataBean.ListBean item) {
        // 图片
        ImageView ivGood = helper.getView(R.id.ivGood);
        ImageLoader.loadCornerImage(context, item.getImg(), ivGood, 4);

        String price = item.getPrice();
        // 现价
        if (!TextUtils.isEmpty(price)) {
            helper.setText(R.id.tvDiscountPrice, "¥" + price);
        }

        // 原价
        TextView tv = helper.getView(R.id.tvOriginalPrice);
        String originalPrice = item.getOriginalPrice();
        if (!TextUtils.isEmpty(originalPrice)) {
            tv.setText("¥" + originalPrice);
        }
        // setFlags replaces every paint flag with only the strike-through flag, which is why
        // anti-aliasing is switched back on right after.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }
}
