/*
 * Binds member product tiles (image and VIP price) and forwards a tap to a SpuClickListener as
 * that product's spuId. Taps are ignored while no listener is set.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberActitiyListResponse;

import java.util.List;

/**
 * 会员商品列表
 */
public class MemberCenterGiftOneAdapter extends BaseQuickAdapter<MemberActitiyListResponse.ThisData.SpusDTO, BaseViewHolder> {

    public BaseActivity activity;
    public SpuClickListener itemClickListener;

    public MemberCenterGiftOneAdapter(BaseActivity activity, @Nullable List<MemberActitiyListResponse.ThisData.SpusDTO> data) {
        super(R.layout.item_member_center_one, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberActitiyListResponse.ThisData.SpusDTO item) {

        ImageView imgIcon = helper.getView(R.id.imgIcon);
        String imgUrl = item.img;
        ImageLoader.loadImageWithTransform(activity, imgUrl, imgIcon, 7);

        // Named txtName but bound to the price view. It is hidden when vipPrice is empty; "19.9"
        // shows as "19.9元".
        TextView txtName = helper.getView(R.id.txtPrice);
        String price = item.vipPrice;
        if(!TextUtils.isEmpty(price)) {
            txtName.setVisibility(View.VISIBLE);
            txtName.setText(price + "元");
        } else {
            txtName.setVisibility(View.GONE);
        }

        // Looks the item up by layout position at tap time instead of capturing it, so the tap
        // uses whatever item is at the row's current position.
        helper.itemView.setOnClickListener(view -> onItemClicked(helper,view));
    }

    private void onItemClicked(BaseViewHolder helper, View v) {
        MemberActitiyListResponse.ThisData.SpusDTO spusDTO = getData().get(helper.getLayoutPosition());
        if(spusDTO != null && itemClickListener != null) {
            itemClickListener.onSpuSelected(spusDTO.spuId);
        }
    }

    /**
     * Takes this adapter's own SpuClickListener type, so this overloads the base adapter's click
     * setter instead of replacing it.
     */
    public void setOnItemClickListener(SpuClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface SpuClickListener {
        void onSpuSelected(String spuId);
    }
}
