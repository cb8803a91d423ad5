/*
 * Shows forward-ranking periods, where each row holds a date range and a nested list of ranked
 * users. Each bind builds a fresh linear layout manager and a ProfitRankListAdapter over that
 * row's user list. Because of this, the inner list's rank badges restart from the first position
 * in every row.
 */
package com.galnodex.mall.ui.promotion.adpapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.response.ForwardRankingListResponse;
import com.galnodex.mall.http.response.ProfitRankListResponse;

import java.util.List;

/**
 * 推广-转发榜适配器
 */
public class ForwardRankingListAdapter extends BaseQuickAdapter<ForwardRankingListResponse.ThisData, BaseViewHolder> {
    /**
     * Used as the context for the nested layout managers and the inner adapters that are built on
     * every bind.
     */
    public BaseConfigActivity activity;

    public ForwardRankingListAdapter(BaseConfigActivity activity, @Nullable List<ForwardRankingListResponse.ThisData> data) {
        super(R.layout.item_forward_ranking_list, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ForwardRankingListResponse.ThisData item) {
        //排行
        List<ProfitRankListResponse.ThisData> basicUserDetails = item.basicUserDetails;
        // A null or empty ranking list leaves both the period text and the nested list blank for
        // this row.
        if (basicUserDetails != null && basicUserDetails.size() > 0) {
            //时间
            TextView tvTime = (TextView) helper.getView(R.id.id_forward_ranking_list_time);
            // The period reads as the start time, then the "至" separator, then the end time, with
            // no spaces added.
            tvTime.setText(item.starTime + "至" + item.endTime);

            RecyclerView revForwardRankingListItem = (RecyclerView) helper.getView(R.id.id_rev_forward_ranking_list_item);
            // Nested scrolling is turned off so the inner list does not take scroll gestures away
            // from the outer list.
            revForwardRankingListItem.setNestedScrollingEnabled(false);
            revForwardRankingListItem.setLayoutManager(new LinearLayoutManager(activity));
            // A new inner adapter on each bind means the nested list always reflects this row's
            // users, even when the row view was recycled from another period.
            ProfitRankListAdapter profitRankListAdapter = new ProfitRankListAdapter(activity, basicUserDetails);
            revForwardRankingListItem.setAdapter(profitRankListAdapter);
        } else {
            ((TextView) helper.getView(R.id.id_forward_ranking_list_time)).setText("");
            ((RecyclerView) helper.getView(R.id.id_rev_forward_ranking_list_item)).setAdapter(null);
        }
    }
}
