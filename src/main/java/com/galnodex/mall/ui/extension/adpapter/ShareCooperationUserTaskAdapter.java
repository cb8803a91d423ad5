/*
 * Shows user tasks with an icon, title, status badge, details, progress bar, completed/target
 * counter and action button. Whether the button is active is decided at bind time and stored as a
 * Boolean tag on the button: true when progressBar is anything but 100. A tap reads that tag and
 * forwards the row position to OnInviteClickListener only when the tag is true and a listener is
 * set. The listener is read at tap time, so it can be assigned through setOnInvaiteClickListener
 * before or after binding.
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
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ShareCooperationResponse;

import app.image.ImageLoader;

import java.util.List;

public class ShareCooperationUserTaskAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.UserTask, BaseViewHolder> {

    public BaseActivity activity;
    /**
     * Null until setOnInvaiteClickListener is called. Taps are ignored while it is null.
     */
    public OnInviteClickListener inviteClickListener;

    public ShareCooperationUserTaskAdapter(BaseActivity activity, @Nullable List<ShareCooperationResponse.ThisData.UserTask> data) {
        super(R.layout.item_share_cooperation_user_task_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.UserTask item) {

        // 图标
        ImageView imgView = helper.getView(R.id.iv_item_new_share_user_task_icon);
        ImageLoader.loadUrlWithTransform(activity, item.icon, imgView, 4);

        // 标题
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_item_new_share_user_task_title, title);
        }

        // status , 状态：0：未开始，1：进行中，2：已完成
        TextView tvStatus = helper.getView(R.id.tv_item_new_share_user_task_status);
        String status = item.status;
        // "0" hides the badge, "1" shows a red in-progress badge, and any other non-empty value
        // shows the grey finished badge.
        if (!TextUtils.isEmpty(status)) {
            // Made visible first so that "1" and other values show even on a row reused from a "0"
            // task. The "0" case hides it again just below.
            tvStatus.setVisibility(View.VISIBLE);
            if (status.equals("0")) {
                tvStatus.setText("未开始");
                tvStatus.setVisibility(View.GONE);
            } else if (status.equals("1")) {
                tvStatus.setText("进行中");
                tvStatus.setTextColor(Color.parseColor("#de3221"));
                tvStatus.setBackgroundResource(R.drawable.task_progress_red_shape);
            } else {
                tvStatus.setText("已完成");
                tvStatus.setTextColor(Color.parseColor("#999999"));
                tvStatus.setBackgroundResource(R.drawable.task_finish_gray_shape);
            }
        }

        // 详情   details
        String detailInfo = item.details;
        if (!TextUtils.isEmpty(detailInfo)) {
            helper.setText(R.id.tv_item_new_share_user_task_detail_info, detailInfo);
        }

        // 进度条   progressBar
        ProgressBar progressBar = helper.getView(R.id.progress_item_new_share_task_view);
        // The same integer drives the bar and the button state below, and setProgress receives it
        // as given.
        int progressValue = item.progressBar;
        progressBar.setProgress(progressValue);

        // 完成进度 compeleted
        helper.setText(R.id.tv_item_task_finish_count, item.completed + "/" + item.target);

        // 下划线
        View viewLine = helper.getView(R.id.view_new_item_share_user_task_bottom_line);
        int position = helper.getLayoutPosition();
        // The last row hides its divider with INVISIBLE, which keeps its space. Other rows set it
        // visible again because holders are reused.
        if (position == getItemCount() - 1) {
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        TextView tvProcessButton = helper.getView(R.id.tv_item_new_share_user_task_process_button);
        // The tag starts as false so each bind begins with an inactive button.
        tvProcessButton.setTag(false);

        // Exactly 100 counts as complete: finished background and tag false. Any other value, such
        // as 40, gets the unfinished background and tag true, so only unfinished tasks react to
        // taps.
        if (progressValue == 100) {
            tvProcessButton.setBackgroundResource(R.drawable.task_finish_button_press_shape);
        } else {
            tvProcessButton.setBackgroundResource(R.drawable.share_cooperation_task_button_no_sucess_shape);
            tvProcessButton.setTag(true);
        }

        //  label   按钮名称
        String buttonName = item.label;
        if (!TextUtils.isEmpty(buttonName)) {
            tvProcessButton.setText(buttonName);
        }

        tvProcessButton.setOnClickListener(view -> onTaskClick(helper, view));
    }

    private void onTaskClick(BaseViewHolder holder, View view) {
        TextView tvView = (TextView) view;
        // The cast relies on convert having set a Boolean tag on this view before any tap.
        boolean tag = (boolean) tvView.getTag();
        if (!tag) return;
        if (inviteClickListener == null) return;
        // Position is read at tap time, so the listener gets the row's current position.
        int position = holder.getLayoutPosition();
        inviteClickListener.onInvite(position);
    }

    public void setOnInvaiteClickListener(OnInviteClickListener listener) {
        this.inviteClickListener = listener;
    }

    public interface OnInviteClickListener {
        void onInvite(int position);
    }

}
