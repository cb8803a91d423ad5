/*
 * Binds member goods rows: rounded image, name, vipPrice as the current price and minPrice as a
 * struck-through old price. Both prices are prefixed with ¥ after StringUtils.formatNumber, and
 * each text is written only when its value is non-empty.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberActitiyListResponse;

import java.util.List;

public class MemberCenterThreeAdapter extends BaseQuickAdapter<MemberActitiyListResponse.ThisData.SpusDTO, BaseViewHolder> {

    /**
     * Used for image loading.
     */
    public Context context;

    public MemberCenterThreeAdapter(Context context, @Nullable List<MemberActitiyListResponse.ThisData.SpusDTO> data) {
        super(R.layout.item_member_center_three, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberActitiyListResponse.ThisData.SpusDTO item) {

        ImageView imgGoodsLogo = helper.getView(R.id.imgGoodsLogo);
        String logo = item.img;
        ImageLoader.loadImageWithTransform(context, logo, imgGoodsLogo, 8);

        String name = item.name;
        if(!TextUtils.isEmpty(name)) {
            helper.setText(R.id.txtGoodsName, name);
        }

        String price = item.vipPrice;
        if (!TextUtils.isEmpty(price)) {
            helper.setText(R.id.txtCurrentPrice, "¥" + StringUtils.formatNumber(price));
        }

        // When minPrice is empty, the view keeps its layout text and no strike-through is applied
        // here.
        String oldPrice = item.minPrice;
        if(!TextUtils.isEmpty(oldPrice)) {
            TextView txtOldPrice = helper.getView(R.id.txtOldPrice);
            txtOldPrice.getPaint().setAntiAlias(true);
            txtOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            txtOldPrice.setText("¥" + StringUtils.formatNumber(oldPrice));
        }
    }
}
