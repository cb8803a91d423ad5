/*
 * Binds after-sale consensus entries into list rows. Each row gets an icon, a title and a tip,
 * plus a block of key/value detail rows. The detail rows are rebuilt on every bind by inflating
 * one small layout per entry into detailsLayout. If an entry has no details, the block is hidden.
 */
package com.galnodex.mall.ui.main.mine.refund.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.RefundConsenusResponse;

import app.image.ImageLoader;

import java.util.List;

/**
 * 售后共识adapter
 */
public class ConsenusAdapter extends BaseQuickAdapter<RefundConsenusResponse.ThisData, BaseViewHolder> {

    public BaseConfigActivity activity;
    public LayoutInflater inflater;

    public ConsenusAdapter(BaseConfigActivity activity, @Nullable List<RefundConsenusResponse.ThisData> list) {
        super(R.layout.item_consenus, list);
        this.activity = activity;
        // The inflater is built once from the activity and reused for every detail row.
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public void convert(BaseViewHolder helper, RefundConsenusResponse.ThisData item) {
        ImageView iconView = helper.getView(R.id.iconView);
        ImageLoader.loadImageSimple(activity, item.icon, iconView);
        String title = item.title;
        // An empty title or tip skips setText, so the view keeps whatever text it already holds.
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.titleView, title);
        }
        String tip = item.nodeOn;
        if (!TextUtils.isEmpty(tip)) {
            helper.setText(R.id.tipView, tip);
        }
        LinearLayout detailsLayout = helper.getView(R.id.detailsLayout);
        // Holders are recycled, so rows from a previously bound item must be cleared before
        // rebuilding. Otherwise they would stack up.
        detailsLayout.removeAllViews();
        List<RefundConsenusResponse.ThisData.Details> detailsList = item.detailsList;
        if (detailsList != null && detailsList.size() > 0) {
            detailsLayout.setVisibility(View.VISIBLE);
            int index = 0;
            for (RefundConsenusResponse.ThisData.Details details : detailsList) {
                // Only the last row gets no divider. With three details, rows 0 and 1 get the
                // bottom margin and row 2 does not.
                addDetailRow(detailsLayout, details.key, details.value, index != detailsList.size() - 1);
                index++;
            }
        } else {
            detailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 添加明细行
     *
     * @param hasDivider 是否添加底部间距
     */
    public final void addDetailRow(LinearLayout layout, String key, String value, boolean hasDivider) {
        // Only plain space characters are removed, so "A B" becomes "AB" and other whitespace
        // stays.
        if (!TextUtils.isEmpty(key)) {
            key = key.replace(" ", "");
        }
        if (!TextUtils.isEmpty(value)) {
            value = value.replace(" ", "");
        }
        // The row is inflated without a parent, so its LinearLayout params exist only after
        // addView. That is why the margin is applied after adding the row.
        View itemView = inflater.inflate(R.layout.item_order_details_consenus_details, null);
        TextView keyView = itemView.findViewById(R.id.keyView);
        TextView valueView = itemView.findViewById(R.id.valueView);
        if (!TextUtils.isEmpty(key)) {
            keyView.setText(key);
        } else {
            keyView.setVisibility(View.GONE);
        }
        // The key stays visible only when both key and value are non-empty. An empty value hides
        // both views.
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
        } else {
            keyView.setVisibility(View.GONE);
            valueView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.addView(itemView);
            if (hasDivider) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // The margins are in pixels: 6 px below each row except the last.
                params.setMargins(0, 0, 0, 6);
                itemView.setLayoutParams(params);
            }
        }
    }

}
