/*
 * Binds member gift tiles: rounded image, name, and vipPrice shown as a count with a 个 suffix
 * after StringUtils.formatNumber. A tap on any row calls the optional ItemClickListener with no
 * item or position, so the listener cannot tell which gift was chosen.
 */
package com.galnodex.mall.ui.main.mine.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util2.StringUtils;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.MemberActitiyListResponse;

import java.util.List;

/**
 * 会员送
 */
public class MemberCenterGiftTwoAdapter extends BaseQuickAdapter<MemberActitiyListResponse.ThisData.SpusDTO, BaseViewHolder> {

    public Context context;
    public ItemClickListener itemClickListener;

    public MemberCenterGiftTwoAdapter(Context context, @Nullable List<MemberActitiyListResponse.ThisData.SpusDTO> data) {
        super(R.layout.item_member_center_two, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberActitiyListResponse.ThisData.SpusDTO item) {

        ImageView imgGiftIcon = helper.getView(R.id.imgGiftIcon);
        String giftIcon = item.img;
        ImageLoader.loadImageWithTransform(context, giftIcon, imgGiftIcon, 8);

        TextView txtGiftName = helper.getView(R.id.txtGiftName);
        String giftName = item.name;
        if(!TextUtils.isEmpty(giftName)) {
            txtGiftName.setText(giftName);
        }

        TextView txtBeanNumber = helper.getView(R.id.txtBeanNumber);
        // vipPrice is shown here as a count. An empty value leaves the layout text.
        String beanNumber = item.vipPrice;
        if(!TextUtils.isEmpty(beanNumber)) {
            txtBeanNumber.setText(StringUtils.formatNumber(beanNumber) + "个");
        }

        helper.itemView.setOnClickListener(this::onItemClicked);
    }

    /**
     * Ignored while no listener is set.
     */
    private void onItemClicked(View view) {
        if(itemClickListener != null) {
            itemClickListener.onItemSelected();
        }
    }

    /**
     * Takes this adapter's own ItemClickListener type, an overload separate from the base
     * adapter's click setter.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemSelected();
    }
}
