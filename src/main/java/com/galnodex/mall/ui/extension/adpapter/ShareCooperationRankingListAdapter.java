/*
 * Renders the share-cooperation earnings ranking from ProfitRankListResponse.ThisData into
 * item_share_cooperation_ranking_list_layout. As in the profit rank list, layout position sets the
 * rank, the top three rows get medal images, later rows get a number, and phones are masked.
 * Unlike that list, it has no heading row and no promotion count, and the revenue is formatted and
 * given a yuan suffix.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ProfitRankListResponse;

import app.util2.StringUtils;

import java.util.List;

public class ShareCooperationRankingListAdapter extends BaseQuickAdapter<ProfitRankListResponse.ThisData, BaseViewHolder> {

    public ShareCooperationRankingListAdapter(BaseConfigActivity activity, @Nullable List<ProfitRankListResponse.ThisData> data) {
        super(R.layout.item_share_cooperation_ranking_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProfitRankListResponse.ThisData item) {
        // Rank is based on position. Index 0 is first place, so the displayed number is index + 1.
        int index = helper.getLayoutPosition();

        ImageView imgView = helper.getView(R.id.iv_item_new_share_cooperation_ranking_list_picture);
        TextView tvRank = helper.getView(R.id.tv_item_new_share_cooperation_ranking_list_order);
        // Both views are set in every branch so a reused row does not keep the other badge form.
        // Index 10 shows "11".
        switch (index) {
            case 0:
                tvRank.setVisibility(View.GONE);
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.mipmap.icon_new_profit_rank_one_repace);
                break;
            case 1:
                tvRank.setVisibility(View.GONE);
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.mipmap.icon_new_profit_rank_two_repace);
                break;
            case 2:
                tvRank.setVisibility(View.GONE);
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.mipmap.icon_new_profit_rank_three_repace);
                break;
            default:
                imgView.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(String.valueOf(index + 1));
                break;
        }

        // 拓维商
        TextView tvPhone = helper.getView(R.id.tv_item_new_share_cooperation_ranking_list_name);
        String tel = item.tel;
        if (!TextUtils.isEmpty(tel)) {
            // Masked with StringUtils.maskPhone and "****" before it is placed in the name field.
            tel = StringUtils.maskPhone(tel, "****");
            tvPhone.setText(tel);
        }

        //收益总额
        TextView tvProfit = helper.getView(R.id.tv_item_new_share_cooperation_ranking_list_price);
        String profitTotal = item.revenueAmount;
        if (!TextUtils.isEmpty(profitTotal)) {
            // The amount goes through StringUtils.formatNumber and then gets "元" appended. An
            // empty amount skips both steps.
            profitTotal = StringUtils.formatNumber(profitTotal);
            tvProfit.setText(profitTotal + "元");
        }

    }
}
