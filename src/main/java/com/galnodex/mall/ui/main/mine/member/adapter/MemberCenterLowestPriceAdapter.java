/*
 * Binds lowest-price product rows: image, name and VIP price, with strike-through on the
 * original-price view. No code in this class sets context; image loading uses whatever value the
 * caller assigned.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberInfoResponse;

/**
 * 会员最低价格
 */
public class MemberCenterLowestPriceAdapter extends BaseQuickAdapter<MemberInfoResponse.ThisData.SpuBean, BaseViewHolder> {

    public Context context;


    @Override
    public void convert(BaseViewHolder helper, MemberInfoResponse.ThisData.SpuBean item) {

        ImageView spuImage = helper.getView(R.id.icon);
        ImageLoader.loadImageWithTransform(context, item.getUrl(), spuImage, 4);

        helper.setText(R.id.txtName, item.getName());
        helper.setText(R.id.price, item.getVipPrice());

        TextView vipOriPriceTextView = helper.getView(R.id.vipOriPrice);
        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
        // switched back on afterwards. Swapping these two lines would lose it.
        vipOriPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vipOriPriceTextView.getPaint().setAntiAlias(true);
    }

    protected MemberCenterLowestPriceAdapter() {
        super(0);
    }
}
