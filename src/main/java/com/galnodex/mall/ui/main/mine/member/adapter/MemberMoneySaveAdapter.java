/*
 * Binds one saved-money order per row of the savings record: goods name, rounded image, spec,
 * order amount, purchase time and amount saved. Text fields are written only when non-empty.
 * Amounts pass through StringUtils.formatNumber and get the 订单金额： or 省钱¥ prefix. Tapping a row
 * opens GoodsDetailsActivity for that item's spuId through the owning activity's jump.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberSaveDetailsResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;

import java.util.List;

/**
 * 会员省钱日记
 */
public class MemberMoneySaveAdapter extends BaseQuickAdapter<MemberSaveDetailsResponse.ThisData, BaseViewHolder> {

    /**
     * Owning activity; serves as the image-loading context and launches goods details.
     */
    public BaseActivity activity;

    public MemberMoneySaveAdapter(BaseActivity activity, @Nullable List<MemberSaveDetailsResponse.ThisData> data) {
        super(R.layout.item_list_member_save, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberSaveDetailsResponse.ThisData item) {

        String goodsName = item.name;
        if(!TextUtils.isEmpty(goodsName)) {
            helper.setText(R.id.txtGoodsName, goodsName);
        }

        ImageView imgIcon = helper.getView(R.id.imgIcon);
        String icon = item.url;
        ImageLoader.loadCornerImage(activity, icon, imgIcon, 8);


        String goodsStandard = item.model;
        if(!TextUtils.isEmpty(goodsStandard)) {
            helper.setText(R.id.txtGoodsStandard, goodsStandard);
        }

        String originalPrice = item.price;
        if(!TextUtils.isEmpty(originalPrice)) {
            helper.setText(R.id.txtBuyPrice, "订单金额：" + StringUtils.formatNumber(originalPrice));
        }

        String buyDate = item.time;
        if(!TextUtils.isEmpty(buyDate)) {
            helper.setText(R.id.txtBuyDate, buyDate);
        }

        String saveMoney = item.discountMoney;
        if(!TextUtils.isEmpty(saveMoney)) {
            helper.setText(R.id.txtSaveAmount, "省钱¥" + StringUtils.formatNumber(saveMoney));
        }

        // The item is captured when the row is bound. A recycled row gets a new listener on its
        // next bind, so taps follow the row's current item.
        helper.itemView.setOnClickListener(v -> onItemClicked(item, v));
    }

    private void onItemClicked(MemberSaveDetailsResponse.ThisData item, View view) {

        // Passes spuId under key_current_good_id, the key the goods details screen is opened with
        // here.
        activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", item.spuId));
    }
}
