/*
 * Binds gift goods into item_extension_integral_gift rows, showing a rounded image, name, VIP
 * price, struck-through original price and a fixed "立即兑换" button. A button click either opens
 * goods details for the item's spuId or hands that id to an outside listener when one is set.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ExtensionIntegralResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;

import app.image.ImageLoader;

import java.util.List;

public class ExtensionIntegralGiftAdapter extends BaseQuickAdapter<ExtensionIntegralResponse.ThisData.SpuListDTO, BaseViewHolder> {

    public BaseConfigActivity activity = null;
    /**
     * The listener type is declared in ShareCooperationMemberGiftsAdapter. Null keeps the built-in
     * jump to goods details.
     */
    public ShareCooperationMemberGiftsAdapter.OnGoodsItemClickListener goodsClickListener = null;

    public ExtensionIntegralGiftAdapter(BaseConfigActivity me, @Nullable List<ExtensionIntegralResponse.ThisData.SpuListDTO> data) {
        super(R.layout.item_extension_integral_gift, data);
        activity = me;
    }

    @Override
    public void convert(BaseViewHolder helper, ExtensionIntegralResponse.ThisData.SpuListDTO item) {
        ImageView ivIcon = helper.getView(R.id.gift_iv_icon);
        ImageLoader.loadRoundImage(activity, item.img, ivIcon, 4);

        String name = item.name;
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.gift_tv_name, name);
        }
        String vipPrice = item.vipPrice;
        if (!TextUtils.isEmpty(vipPrice)) {
            helper.setText(R.id.gift_tv_price, vipPrice);
        }
        TextView tvOriginPrice = helper.getView(R.id.gift_tv_origin_price);
        // setFlags replaces all paint flags with the strike-through flag. That clears
        // anti-aliasing, which the next line turns back on.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
        String originalPrice = item.originalPrice;
        if (!TextUtils.isEmpty(originalPrice)) {
            // The price is prefixed with "¥" here, so "99" shows as "¥99".
            tvOriginPrice.setText("¥" + originalPrice);
        }
        TextView tvToExcBtn = helper.getView(R.id.gift_btn_click_text);
        tvToExcBtn.setText("立即兑换");
        tvToExcBtn.setOnClickListener(v -> {
            jumpToGoodsDetails(item, v);
        });
        View view_line = helper.getView(R.id.gift_view_line);
        int itemPosition = helper.getLayoutPosition();
        // The check is against getItemCount(). For example, with 5 items, position 4 hides the
        // divider.
        if (itemPosition == getItemCount() - 1) {
            view_line.setVisibility(View.GONE);
        }
    }

    /**
     * Opens goods details in the red-package zone when no listener is set. With a listener set,
     * the listener gets the goods id instead.
     */
    private void jumpToGoodsDetails(ExtensionIntegralResponse.ThisData.SpuListDTO item, View view) {
        String spuId = item.spuId;
        if (goodsClickListener == null) {
            // Passes the goods id and a true red-package-zone flag under the keys that
            // GoodsDetailsActivity reads.
            activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuId).put("key_current_is_red_package_zone", true));
        } else {
            // The second argument is always null here.
            goodsClickListener.onGoodsClick(spuId, null);
        }
    }

    /**
     * 设置商品点击事件
     */
    public void setOnGoodsItemClickListener(ShareCooperationMemberGiftsAdapter.OnGoodsItemClickListener listener) {
        // Setting a listener replaces the built-in jump to goods details.
        this.goodsClickListener = listener;
    }

}
