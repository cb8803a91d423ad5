/*
 * Binds ranking periods into item_forward_ranking_list rows. Each row shows its date range above a
 * nested list of users, and that list is drawn by a new ProfitRankListAdapter.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ForwardRankingListResponse;
import com.galnodex.mall.http.response.ProfitRankListResponse;

import java.util.List;

public class ForwardRankingListAdapter extends BaseQuickAdapter<ForwardRankingListResponse.ThisData, BaseViewHolder> {

    /**
     * Used as the context for the nested list's layout manager and adapter.
     */
    public BaseConfigActivity activity = null;

    public ForwardRankingListAdapter(BaseConfigActivity me, @Nullable List<ForwardRankingListResponse.ThisData> data) {
        super(R.layout.item_forward_ranking_list, data);

        activity = me;
    }

    @Override
    public void convert(BaseViewHolder helper, ForwardRankingListResponse.ThisData item) {

        List<ProfitRankListResponse.ThisData> basicUserDetails = item.basicUserDetails;
        // A row with no users still shows its date, with an empty list.
        if (basicUserDetails != null && basicUserDetails.size() > 0) {

            TextView tvDate = helper.getView(R.id.tv_date);
            // Dates are joined with "至", so start "A" and end "B" show "A至B".
            tvDate.setText(item.starTime + "至" + item.endTime);

            RecyclerView recyclerView = helper.getView(R.id.rv_list);
            // Nested scrolling is off, so the inner list scrolls with the outer one. A new adapter
            // is built on each bind.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ProfitRankListAdapter profitRankAdapter = new ProfitRankListAdapter(activity, basicUserDetails);
            recyclerView.setAdapter(profitRankAdapter);
        } else {
            helper.setText(R.id.tv_date, item.starTime + "至" + item.endTime);
            ((RecyclerView) helper.getView(R.id.rv_list)).setAdapter(null);
        }
    }
}
