/*
 * Lists gift-pack goods with an image, a name, a member price and a struck-through original price.
 * Either the buy button or the row itself opens the goods details page. Both click paths look up
 * the record by the holder's layout position at click time. They pass its spuId together with the
 * fromMemberFlag that was given at construction.
 */
package com.galnodex.mall.ui.promotion.adpapter;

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

import x4.ImageLoader;

/**
 * 大礼包商品适配器
 */
public class ShareCooperationMemberGiftsAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.SpreeData, BaseViewHolder> {
    public BaseActivity activity;
    /**
     * Passed unchanged to the details page under key_current_is_from_member.
     */
    public String fromMemberFlag;

    public ShareCooperationMemberGiftsAdapter(BaseActivity activity, @Nullable List<ShareCooperationResponse.ThisData.SpreeData> data, String fromMemberFlag) {
        super(R.layout.item_share_cooperation_gifts, data);
        this.activity = activity;
        this.fromMemberFlag = fromMemberFlag;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.SpreeData item) {
        //图片
        ImageView ivImg = (ImageView) helper.getView(R.id.id_iv_share_cooperation_gifts_img);
        // The image is loaded through ImageLoader with a rounded-corner value of 4.
        ImageLoader.loadRoundImage(activity, item.img, ivImg, 4);

        //名称
        String name = item.name;
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.id_tv_share_cooperation_gifts_name, name);
        }

        //价格
        String vipPrice = item.vipPrice;
        if (!TextUtils.isEmpty(vipPrice)) {
            helper.setText(R.id.id_tv_share_cooperation_gifts_price, vipPrice);
        }

        //原价
        TextView tvOldPrice = (TextView) helper.getView(R.id.id_tv_share_cooperation_gifts_old_price);
        // 加删除线
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // 抗锯齿
        tvOldPrice.getPaint().setAntiAlias(true);
        // The setFlags call just above replaces every earlier paint flag, including anti-aliasing,
        // which is why anti-aliasing is switched back on. The value itself gets a "¥" prefix, so
        // "199" shows as "¥199".
        String originalPrice = item.originalPrice;
        if (!TextUtils.isEmpty(originalPrice)) {
            tvOldPrice.setText("¥" + originalPrice);
        }

        //购买
        View tvBuy = helper.getView(R.id.id_tv_share_cooperation_gifts_buy);
        // The lambdas capture the holder, not the item, so the tapped record is resolved from the
        // position current at click time.
        tvBuy.setOnClickListener(view -> jumpToGoodsFromButton(helper, view));

        //跳转详情
        helper.itemView.setOnClickListener(view -> jumpToGoodsFromItem(helper, view));

        //线
        View vLineEnd = helper.getView(R.id.id_v_share_cooperation_gifts_end);
        // Only the row whose position equals getItemCount() minus one hides its end divider.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            vLineEnd.setVisibility(View.GONE);
        }
    }

    //点击购买跳转
    private void jumpToGoodsFromButton(BaseViewHolder helper, View v) {
        List<ShareCooperationResponse.ThisData.SpreeData> data = getData();
        // spuId is sent as key_current_good_id. This method matches jumpToGoodsFromItem step for
        // step, so either tap opens the same page with the same parameters.
        int pos = helper.getLayoutPosition();
        ShareCooperationResponse.ThisData.SpreeData spreeData = data.get(pos);
        String spuCode = spreeData.spuId;
        activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuCode).put("key_current_is_from_member", fromMemberFlag));
    }

    //点击item跳转
    private void jumpToGoodsFromItem(BaseViewHolder helper, View v) {
        List<ShareCooperationResponse.ThisData.SpreeData> data = getData();
        int pos = helper.getLayoutPosition();
        ShareCooperationResponse.ThisData.SpreeData spreeData = data.get(pos);
        String spuCode = spreeData.spuId;
        activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", spuCode).put("key_current_is_from_member", fromMemberFlag));
    }
}
