/*
 * Lists gift-package goods (SpreeData) with an image, name, VIP price and struck-through original
 * price, and makes each row a link to its goods. A tap reads the item at the holder's current
 * position. With no OnGoodsItemClickListener set, the adapter opens GoodsDetailsActivity itself;
 * otherwise it hands the goods id and memberFlag to the listener. memberFlag comes from the
 * constructor and reaches either path unchanged.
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
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ShareCooperationResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;

import app.image.ImageLoader;

import java.util.List;

public class ShareCooperationMemberGiftsAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.SpreeData, BaseViewHolder> {

    public BaseActivity activity;
    /**
     * Optional. Null selects the built-in jump to the goods detail page.
     */
    public OnGoodsItemClickListener goodsItemClickListener = null;
    public String memberFlag;

    public ShareCooperationMemberGiftsAdapter(BaseActivity activity, @Nullable List<ShareCooperationResponse.ThisData.SpreeData> data, String flag) {
        super(R.layout.item_share_cooperation_have_buy_gift_package, data);
        this.activity = activity;
        this.memberFlag = flag;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.SpreeData item) {

        // 图标
        ImageView imgView = helper.getView(R.id.iv_item_have_buy_gift);
        ImageLoader.loadUrlWithTransform(activity, item.img, imgView, 4);

        // 商品名称
        String goodName = item.name;
        if (!TextUtils.isEmpty(goodName)) {
            helper.setText(R.id.tv_item_have_buy_gift, goodName);
        }

        // 价格
        String price = item.vipPrice;
        if (!TextUtils.isEmpty(price)) {
            helper.setText(R.id.tv_have_buy_gift_good_price, price);
        }

        // 原价
        TextView tvOriginPrice = helper.getView(R.id.tv_have_buy_gift_origin_price);
        // setFlags replaces the paint's whole flag set with STRIKE_THRU_TEXT_FLAG alone, which is
        // why anti-aliasing is switched back on right after.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
        tvOriginPrice.getPaint().setAntiAlias(true);
        String originPrice = item.originalPrice;
        if (!TextUtils.isEmpty(originPrice)) {
            // The currency sign is prepended here, while the VIP price above is shown as received.
            tvOriginPrice.setText("¥" + originPrice);
        }

        // 线
        View viewLine = helper.getView(R.id.view_have_buy_gift_item);
        int position = helper.getLayoutPosition();
        // Only the last row's divider is hidden.
        if (position == getItemCount() - 1) {
            viewLine.setVisibility(View.GONE);
        }

        // The handler receives the holder, not the bound item, so the position is resolved when
        // the tap happens.
        helper.itemView.setOnClickListener(view -> onItemClick(helper, view));

    }

    private void onItemClick(BaseViewHolder holder, View view) {
        int currentPosition = holder.getLayoutPosition();
        String goodId = getData().get(currentPosition).spuId;
        if (goodsItemClickListener == null){
            // Default navigation: the detail page receives the goods id, a big-gift-package marker
            // set to true, and the member flag.
            activity.jump(GoodsDetailsActivity.class, new JumpParameter()
                    .put("key_current_good_id", goodId)
                    .put("key_big_gift_package",true)
                    .put("key_current_is_from_member", memberFlag));
        } else {
            goodsItemClickListener.onGoodsClick(goodId,memberFlag);
        }
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener listener){
        this.goodsItemClickListener = listener;
    }

    public interface OnGoodsItemClickListener{
        void onGoodsClick(String goodId,String flag);
    }
}
