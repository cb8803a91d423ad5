/*
 * Renders user tasks with an icon, title, status badge, details, progress bar and completed/target
 * count, plus an optional action button. The click handler decides what to do from the text the
 * button displays, so the label field both titles the button and selects its action. Taps on the
 * invite label are forwarded to an InviteListener that the host registers through
 * setOnInvaiteClickListener. Taps on any other label open the team manager screen.
 */
package com.galnodex.mall.ui.shareCooperation.adpapter;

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
import com.galnodex.mall.ui.shareCooperation.TeamManagerActivity;

import java.util.List;

import v4.ImageLoader;

public class ShareCooperationUserTaskAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.UserTask, BaseViewHolder> {

    /**
     * Callback that the hosting screen implements to start its invite flow; the adapter only calls
     * it.
     */
    public interface InviteListener {
        void onInvite();
    }

    public BaseActivity activity;
    public InviteListener inviteListener;

    public ShareCooperationUserTaskAdapter(BaseActivity activity, @Nullable List<ShareCooperationResponse.ThisData.UserTask> data) {
        super(R.layout.item_share_cooperation_user_task, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.UserTask item) {
        ImageView task_icon = helper.getView(R.id.ivItemShareCooperationTask);
        String icon = item.icon;
        ImageLoader.loadRoundedImage(activity, icon, task_icon, 4);
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_item_share_cooperation_task_title, title);
        }

        TextView tv_item_share_cooperation_task_status = helper.getView(R.id.tv_item_share_cooperation_task_status);
        String status = item.status;
        // Status "0" hides the badge. Status "1" shows it in red with the in-progress background.
        // Any other non-empty value shows it in grey with the completed background. An empty
        // status leaves the badge as it was.
        if (!TextUtils.isEmpty(status)) {
            tv_item_share_cooperation_task_status.setVisibility(View.VISIBLE);
            if (status.equals("0")) {
                tv_item_share_cooperation_task_status.setText("未开始");
                tv_item_share_cooperation_task_status.setVisibility(View.GONE);
            } else if (status.equals("1")) {
                tv_item_share_cooperation_task_status.setText("进行中");
                tv_item_share_cooperation_task_status.setTextColor(Color.parseColor("#de3221"));
                tv_item_share_cooperation_task_status.setBackgroundResource(R.drawable.drawable_share_cooperation_task_status_now);
            } else {
                tv_item_share_cooperation_task_status.setText("已完成");
                tv_item_share_cooperation_task_status.setTextColor(Color.parseColor("#999999"));
                tv_item_share_cooperation_task_status.setBackgroundResource(R.drawable.drawable_share_cooperation_member_study_invalid);
            }
        }
        String detail = item.details;
        if (!TextUtils.isEmpty(detail)) {
            helper.setText(R.id.tv_item_share_cooperation_task_detail, detail);
        }
        //任务进度
        ProgressBar progressBar = helper.getView(R.id.pb_item_share_cooperation_task);
        // The progressBar value is used as-is for the bar, and a value of 100 also hides the
        // action button further down.
        int progress = item.progressBar;
        progressBar.setProgress(progress);
        // For example, completed 3 and target 5 are shown as "3/5".
        helper.setText(R.id.tv_item_share_cooperation_task_data, item.completed + "/" + item.target);
        View view = helper.getView(R.id.view_item_user_task_line);
        // INVISIBLE hides the line on the last row but keeps the divider's space.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            view.setVisibility(View.INVISIBLE);
        }
        TextView tv_item_share_cooperation_task_action = helper.getView(R.id.tv_item_share_cooperation_task_action);
        // Visibility is reset first so that a recycled row that was hidden for a finished task
        // shows the button again. The button is then hidden if progress is 100 or if there is no
        // label.
        tv_item_share_cooperation_task_action.setVisibility(View.VISIBLE);
        if (progress == 100) {
            tv_item_share_cooperation_task_action.setVisibility(View.GONE);
        }
        String taskLabel = item.label;
        if (!TextUtils.isEmpty(taskLabel)) {
            tv_item_share_cooperation_task_action.setText(taskLabel);
        } else {
            tv_item_share_cooperation_task_action.setVisibility(View.GONE);
        }
        tv_item_share_cooperation_task_action.setOnClickListener(this::onActionClick);
    }

    /**
     * Because the visible text is compared, any label other than "邀请好友" leads to
     * TeamManagerActivity. An invite tap with no listener registered does nothing.
     */
    private void onActionClick(View view) {
        String status = ((TextView) view).getText().toString();
        if (status.equals("邀请好友")) {
            if (inviteListener != null) {
                inviteListener.onInvite();
            }
        } else {
            activity.jump(TeamManagerActivity.class);
        }
    }

    public void setOnInvaiteClickListener(InviteListener listener) {
        this.inviteListener = listener;
    }

}
