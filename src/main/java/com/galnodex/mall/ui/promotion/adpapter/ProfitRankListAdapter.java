/*
 * Renders one ranked list of promoted accounts. It shows a header above the first row, a medal
 * image or number for the rank, a masked phone, a promotion count and a revenue amount. Rank is
 * taken from the row's layout position, not from any field of the record, so the list must already
 * be in rank order.
 */
package com.galnodex.mall.ui.promotion.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 账号对应的推广数量，金额排行榜
 */
public class ProfitRankListAdapter extends BaseQuickAdapter<ProfitRankListResponse.ThisData, BaseViewHolder> {
    public ProfitRankListAdapter(BaseConfigActivity activity, @Nullable List<ProfitRankListResponse.ThisData> data) {
        super(R.layout.item_profit_rank_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProfitRankListResponse.ThisData item) {
        // The layout position drives both the header visibility and the choice of rank badge
        // below.
        int position = helper.getLayoutPosition();
        //头部布局，仅第一项显示
        LinearLayout llHeader = (LinearLayout) helper.getView(R.id.id_profit_rank_list_ll_header);
        // Only row 0 shows the column header; every other row hides it with GONE, so recycled
        // views do not carry it down the list.
        if (helper.getLayoutPosition() == 0) {
            llHeader.setVisibility(View.VISIBLE);
        } else llHeader.setVisibility(View.GONE);

        //排名显示
        ImageView ivRank = (ImageView) helper.getView(R.id.id_iv_profit_rank_list_rank);
        TextView tvRank = (TextView) helper.getView(R.id.id_tv_profit_rank_list_rank);
        // Positions 0 to 2 use the three medal images and hide the number. Later positions hide
        // the image and show position plus one, so position 3 reads "4". Each case sets both
        // views' visibility, which stops recycled rows from showing both.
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
        TextView tvPhone = (TextView) helper.getView(R.id.id_profit_rank_list_phone);
        String tel = item.tel;
        if (!TextUtils.isEmpty(tel)) {
            // The phone goes through TextFormatUtils.maskPhone with "****" before it is displayed.
            tvPhone.setText(TextFormatUtils.maskPhone(tel, "****"));
        }

        //推广数量
        String promotionNumber = item.promotionNumber;
        if (!TextUtils.isEmpty(promotionNumber)) {
            helper.setText(R.id.id_profit_rank_list_num, promotionNumber);
        }

        //推广金额
        TextView tvMoney = (TextView) helper.getView(R.id.id_profit_rank_list_money);
        String revenueAmount = item.revenueAmount;
        if (!TextUtils.isEmpty(revenueAmount)) {
            tvMoney.setText(revenueAmount);
        }
    }
}
