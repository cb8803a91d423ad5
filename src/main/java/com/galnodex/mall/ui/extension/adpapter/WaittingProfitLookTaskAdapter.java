/*
 * Binds each task entry of the pending-profit response into one list row, showing its icon, title,
 * status badge, label button, details, progress bar and "completed/target" count. convert picks
 * the badge and label styling from the status string. It also stores a Boolean tag on the label
 * view that says whether the label may be clicked. handleLabelClick reads that tag back and passes
 * the label text to the listener from setOnBtnClickListener only when the tag is true. The divider
 * line is hidden on the last row.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.UserWaittingProfitResponse;

import app.image.ImageLoader;

import java.util.List;

public class WaittingProfitLookTaskAdapter extends BaseQuickAdapter<UserWaittingProfitResponse.ThisData.Tasks.TaskList, BaseViewHolder> {

    public BaseConfigActivity activity;

    public WaittingProfitLookTaskAdapter(BaseConfigActivity activity, @Nullable List<UserWaittingProfitResponse.ThisData.Tasks.TaskList> data) {
        super(R.layout.item_profit_task_look, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserWaittingProfitResponse.ThisData.Tasks.TaskList item) {
        ImageView imageView = helper.getView(R.id.header_icon);
        ImageLoader.loadUrlWithTransform(activity, item.icon, imageView, 4);

        String title = item.title;
        // An empty or null title leaves the title view's current text as it is, and the same holds
        // for details below.
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.title, title);
        }

        TextView statusText = helper.getView(R.id.task_status);
        String status = item.status;

        TextView tagText = helper.getView(R.id.tag);
        tagText.setText(item.label);
        // The tag is reset to false on every bind, so a reused row view never keeps the clickable
        // flag of an earlier row; only status "1" sets it back to true below.
        tagText.setTag(false);

        // Status "0" hides the badge, "1" shows red "in progress" styling and makes the label
        // clickable, and any other non-empty value shows grey "finished" styling. An empty or null
        // status leaves the badge's visibility and styling untouched.
        if (!TextUtils.isEmpty(status)) {
            statusText.setVisibility(View.VISIBLE);
            if (status.equals("0")) {
                statusText.setText("未开始");
                statusText.setVisibility(View.GONE);
            } else if (status.equals("1")) {
                statusText.setText("进行中");
                statusText.setTextColor(Color.parseColor("#de3221"));
                statusText.setBackgroundResource(R.drawable.shape_type_ffdfdf);
                tagText.setBackgroundResource(R.drawable.bg_btn_dbde5);
                tagText.setTag(true);
            } else {
                statusText.setText("已完成");
                statusText.setTextColor(Color.parseColor("#999999"));
                statusText.setBackgroundResource(R.drawable.shape_type_finshed);
                tagText.setBackgroundResource(R.drawable.bg_button_999999);
            }
        }

        //描述信息
        String details = item.details;
        if (!TextUtils.isEmpty(details)) {
            helper.setText(R.id.details, details);
        }

        ProgressBar pro = helper.getView(R.id.progress_profit_num);
        pro.setProgress(item.progressBar);

        //完成数/目标数
        helper.setText(R.id.progress_profit_completed_star, item.completed + "/" + item.target);

        View lineView = helper.getView(R.id.control_line_view);

        // With three items and no headers, position 2 equals 3 - 1, so only that row hides its
        // divider; INVISIBLE still keeps the divider's space in the layout.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, and it reads the tag at click time, so a click
        // follows the row's latest status.
        tagText.setOnClickListener((v) -> handleLabelClick(v));
    }

    private void handleLabelClick(View v) {
        TextView label = (TextView) v;
        // convert always sets the tag before it attaches this listener, so the unboxing here finds
        // a Boolean.
        boolean out = (boolean) label.getTag();
        String txt = label.getText().toString();
        if (out) {
            if (listener != null) {
                listener.onBtnClick(txt);
            }
        }

    }


    /**
     * While this is null, label clicks do nothing.
     */
    public OnBtnClickListener listener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(String label);
    }

}
