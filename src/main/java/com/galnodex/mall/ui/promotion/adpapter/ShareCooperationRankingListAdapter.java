/*
 * Renders the earnings ranking, one row per account, with a rank badge, a masked phone and a
 * formatted amount in yuan. Rank comes from the layout position, so the records must arrive
 * already sorted.
 */
package com.galnodex.mall.ui.promotion.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.response.ProfitRankListResponse;

import java.util.List;

import x4.TextFormatUtils;

/**
 * 收益排行榜适配器
 */
public class ShareCooperationRankingListAdapter extends BaseQuickAdapter<ProfitRankListResponse.ThisData, BaseViewHolder> {

    public ShareCooperationRankingListAdapter(BaseConfigActivity activity, @Nullable List<ProfitRankListResponse.ThisData> data) {
        super(R.layout.item_share_cooperation_ranking_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProfitRankListResponse.ThisData item) {
        int position = helper.getLayoutPosition();
        //排名显示
        ImageView ivRank = (ImageView) helper.getView(R.id.id_iv_share_cooperation_ranking_list_img);
        TextView tvRank = (TextView) helper.getView(R.id.id_tv_share_cooperation_ranking_list_num);
        // The top three positions show medal images and hide the number. From position 3 on, the
        // number shows position plus one, so position 9 reads "10". Both views get explicit
        // visibility in every case, so recycled rows show only one.
        switch (position) {
            case 0:
                tvRank.setVisibility(View.GONE);
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.mipmap.index_rank_1);
                break;
            case 1:
                tvRank.setVisibility(View.GONE);
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.mipmap.index_rank_2);
                break;
            case 2:
                tvRank.setVisibility(View.GONE);
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.mipmap.index_rank_3);
                break;
            default:
                ivRank.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(String.valueOf(position + 1));
                break;
        }

        //手机号码
        TextView tvPhone = (TextView) helper.getView(R.id.id_tv_share_cooperation_ranking_list_phone);
        String tel = item.tel;
        if (!TextUtils.isEmpty(tel)) {
            // maskPhone receives the raw number along with "****" as the mask text.
            tvPhone.setText(TextFormatUtils.maskPhone(tel, "****"));
        }

        //推广金额
        TextView tvMoney = (TextView) helper.getView(R.id.id_tv_share_cooperation_ranking_list_money);
        String revenueAmount = item.revenueAmount;
        if (!TextUtils.isEmpty(revenueAmount)) {
            // The amount passes through TextFormatUtils.formatAmount and gets a "元" suffix. It is
            // set only when the raw value is non-empty.
            tvMoney.setText(TextFormatUtils.formatAmount(revenueAmount) + "元");
        }
    }
}
