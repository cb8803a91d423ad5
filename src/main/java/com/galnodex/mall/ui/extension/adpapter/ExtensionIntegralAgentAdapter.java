/*
 * Binds agent offers into item_extension_integral_agent rows, showing icon, title, details, price,
 * an optional struck-through original price and a status button. Each row's status is stored as
 * the button's tag. A click reads the tag back and calls the registered OnRequestClickListener
 * with the item's target only when the status is "1".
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
import com.galnodex.mall.http.response.ExtensionIntegralResponse;

import app.image.ImageLoader;

import java.util.List;

public class ExtensionIntegralAgentAdapter extends BaseQuickAdapter<ExtensionIntegralResponse.ThisData.MyAgentListDTO, BaseViewHolder> {

    /**
     * Supplies the context for image loading and the setStrikeThrough helper used on the original
     * price.
     */
    public BaseConfigActivity activity = null;

    public ExtensionIntegralAgentAdapter(BaseConfigActivity me, @Nullable List<ExtensionIntegralResponse.ThisData.MyAgentListDTO> data) {
        super(R.layout.item_extension_integral_agent, data);
        activity = me;
    }

    @Override
    public void convert(BaseViewHolder helper, ExtensionIntegralResponse.ThisData.MyAgentListDTO item) {
        ImageView ivIcon = helper.getView(R.id.agent_iv_icon);
        ImageLoader.loadImageSimple(activity, item.icon, ivIcon);

        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.agent_tv_title, title);
        }
        String details = item.details;
        if (!TextUtils.isEmpty(details)) {
            helper.setText(R.id.tv_content, details);
        }
        String price = item.price;
        if (!TextUtils.isEmpty(price)) {
            helper.setText(R.id.agent_tv_price, price);
        }
        String originalPrice = item.originalPrice;
        TextView tvOriginPrice = helper.getView(R.id.agent_tv_origin_price);
        // The original price is shown struck through only when present. Otherwise the view is
        // hidden so no empty gap remains.
        if (!TextUtils.isEmpty(originalPrice)) {
            tvOriginPrice.setVisibility(View.VISIBLE);
            tvOriginPrice.setText(originalPrice);
            activity.setStrikeThrough(tvOriginPrice);
        } else {
            tvOriginPrice.setVisibility(View.GONE);
        }
        View view_line = helper.getView(R.id.agent_view_line);
        // The divider is hidden on the last row and shown on the others, so reused rows are reset
        // both ways. Example: with 3 items, position 2 hides it.
        int itemPosition = helper.getLayoutPosition();
        if (itemPosition == getData().size() - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        TextView tvBtn = helper.getView(R.id.agent_btn_click_text);
        String status = item.status;
        // The tag lets the click handler decide from the view, without re-reading the item's
        // fields.
        tvBtn.setTag(status);
        // Status "1" reads "立即申请" on the red background. "2" reads "已完成". Any other non-empty status reads
        // "立即申请". An empty status leaves the button's text and background as they were.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                tvBtn.setText("立即申请");
                tvBtn.setBackgroundResource(R.drawable.red_full_bg_side_banck);
            } else if (status.equals("2")) {
                tvBtn.setText("已完成");
                tvBtn.setBackgroundResource(R.drawable.card_yes_finish);
            } else {
                tvBtn.setText("立即申请");
                tvBtn.setBackgroundResource(R.drawable.card_yes_finish);
            }
        }
        // The listener is set on every bind, so a reused button always refers to the item it
        // currently shows.
        tvBtn.setOnClickListener(v -> {
            handleClick(item, v);
        });
    }

    /**
     * Acts only when the tag equals "1" and a listener is registered. Status "2", any other
     * status, or no listener makes the click do nothing.
     */
    private void handleClick(ExtensionIntegralResponse.ThisData.MyAgentListDTO item, View view) {
        TextView tvBtn = (TextView) view;
        String btnStatus = (String) tvBtn.getTag();
        if (!TextUtils.isEmpty(btnStatus) && btnStatus.equals("1")) {
            if (requestClickListener != null) {
                requestClickListener.onRequestClick(item.target);
            }
        }
    }

    /**
     * Null until setOnRequestClickListener is called, and clicks do nothing before then.
     */
    public OnRequestClickListener requestClickListener = null;

    public void setOnRequestClickListener(OnRequestClickListener listener) {
        this.requestClickListener = listener;
    }

    public interface OnRequestClickListener {
        /**
         * Receives the clicked item's target value as given in the response.
         */
        void onRequestClick(int target);
    }
}
