/*
 * Lists gift-pack goods in item_bought_good rows, showing the image, name, member price and a
 * struck-through original price. Tapping a row or its buy icon opens the goods detail screen. Both
 * tap paths look up the record at the holder's current layout position and pass its spuId together
 * with the fromMember string given to the constructor. The activity field is used both for image
 * loading and for starting the detail screen.
 */
package com.galnodex.mall.ui.shareCooperation.adpapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;

import java.util.List;

import v4.ImageLoader;

public class ShareCooperationMemberGiftsAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.SpreeData, BaseViewHolder> {

    public BaseActivity activity;
    /**
     * Stored from the constructor's isMember argument and forwarded unchanged under
     * key_current_is_from_member.
     */
    public String fromMember;

    public ShareCooperationMemberGiftsAdapter(BaseActivity activity, @Nullable List<ShareCooperationResponse.ThisData.SpreeData> data, String isMember) {
        super(R.layout.item_bought_good, data);
        this.activity = activity;
        this.fromMember = isMember;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.SpreeData item) {
        ImageView img = helper.getView(R.id.iv_item_discount_good_icon);
        String img_url = item.img;
        ImageLoader.loadRoundedImage(activity, img_url, img, 4);
        String name = item.name;
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_item_discount_good_name, name);
        }
        //会员价
        String vipPrice = item.vipPrice;
        if (!TextUtils.isEmpty(vipPrice)) {
            helper.setText(R.id.tv_item_discount_good_price, vipPrice);
        }
        //原价
        TextView tv_item_discount_good_origin_price = helper.getView(R.id.tv_item_discount_good_origin_price);
        // setFlags replaces all paint flags with the strike-through flag, so the next line has to
        // switch anti-aliasing back on.
        tv_item_discount_good_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_item_discount_good_origin_price.getPaint().setAntiAlias(true);
        String price = item.originalPrice;
        if (!TextUtils.isEmpty(price)) {
            tv_item_discount_good_origin_price.setText("¥" + price);
        }

        helper.getView(R.id.iv_item_discount_good_buy).setOnClickListener(view -> openGoodsFromButton(helper, view));
        helper.itemView.setOnClickListener(view -> openGoodsFromItem(helper, view));
        View view = helper.getView(R.id.view_item_bought_good_line);
        // The divider is hidden on the last row so that no line trails the end of the list.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the item by the holder's layout position at click time, so the spuId matches whatever
     * record the row shows when it is tapped.
     */
    private void openGoodsFromButton(BaseViewHolder baseViewHolder, View view) {
        String spuId = getData().get(baseViewHolder.getLayoutPosition()).spuId;
        activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuId)
                .put("key_current_is_from_member", fromMember));
    }

    /**
     * Does the same lookup and navigation as openGoodsFromButton, but serves taps on the whole
     * row.
     */
    private void openGoodsFromItem(BaseViewHolder baseViewHolder, View view) {
        String spuId = getData().get(baseViewHolder.getLayoutPosition()).spuId;
        activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuId)
                .put("key_current_is_from_member", fromMember));
    }
}
