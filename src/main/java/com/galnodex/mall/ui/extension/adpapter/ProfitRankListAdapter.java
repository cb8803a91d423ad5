/*
 * Binds one ranking row per ProfitRankListResponse.ThisData entry into
 * item_profit_rank_list_layout, and BaseQuickAdapter calls convert for each visible position. The
 * rank shown comes from the row's layout position, not from any field of the data, so the list
 * must arrive already in rank order. Position 0 also carries a column heading. The top three rows
 * show medal images and the remaining rows print their rank as a number. Phone, promotion count
 * and revenue text are written only when non-empty.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ProfitRankListResponse;

import app.util2.StringUtils;

import java.util.List;

public class ProfitRankListAdapter extends BaseQuickAdapter<ProfitRankListResponse.ThisData, BaseViewHolder> {

    public ProfitRankListAdapter(BaseConfigActivity activity, @Nullable List<ProfitRankListResponse.ThisData> data) {
        super(R.layout.item_profit_rank_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProfitRankListResponse.ThisData item) {
        // The layout position serves as the rank index for both the heading and the badge choice
        // below.
        int index = helper.getLayoutPosition();

        LinearLayout llTitle = helper.getView(R.id.ll_item_profit_title);
        // Only the first row shows the heading block, so the heading scrolls with the list as part
        // of row 0. Every other row hides it with GONE so it takes no space.
        if (helper.getLayoutPosition() == 0) {
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }

        ImageView imgView = helper.getView(R.id.iv_item_profit_rank_list);
        TextView tvRank = helper.getView(R.id.tv_item_profit_rank_list);
        // Each branch sets both the image and the text view, since a reused holder may arrive with
        // either one visible. Example: index 3 hides the image and shows "4".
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

        // 手机号
        TextView tvPhone = helper.getView(R.id.tv_profit_rank_list_phone);
        String tel = item.tel;
        if (!TextUtils.isEmpty(tel)) {
            // The number goes through StringUtils.maskPhone with "****" before it is set, so the
            // view is not given the number unmasked.
            tel = StringUtils.maskPhone(tel, "****");
            tvPhone.setText(tel);
        }

        // 拓维商
        String promoterCount = item.promotionNumber;
        if (!TextUtils.isEmpty(promoterCount)) {
            helper.setText(R.id.tv_profit_rank_list_total_number, promoterCount);
        }

        //收益总额
        TextView tvProfit = helper.getView(R.id.tv_profit_rank_list_priofit_total);
        String profitTotal = item.revenueAmount;
        if (!TextUtils.isEmpty(profitTotal)) {
            tvProfit.setText(profitTotal);
        }

    }
}
