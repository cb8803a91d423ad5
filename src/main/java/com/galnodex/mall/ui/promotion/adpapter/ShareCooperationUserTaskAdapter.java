/*
 * Lists user tasks with an icon, title, status badge, description, progress bar, completed/target
 * count and an entrance button. Entrance taps are reported to an optional listener. Each bind
 * stores on the button's tag whether the task is still open, meaning its progress is not 100.
 * onRewardClick reads that tag and forwards the holder's current position only when the tag is
 * true and a listener has been set through setOnInvaiteClickListener.
 */
package com.galnodex.mall.ui.promotion.adpapter;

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

import java.util.List;

import x4.ImageLoader;

/**
 * 用户任务适配器
 */
public class ShareCooperationUserTaskAdapter extends BaseQuickAdapter<ShareCooperationResponse.ThisData.UserTask, BaseViewHolder> {
    public BaseActivity activity;
    /**
     * Stays null until setOnInvaiteClickListener is called; until then, entrance taps are ignored.
     */
    public OnInviteClickListener inviteListener;

    public ShareCooperationUserTaskAdapter(BaseActivity activity, @Nullable List<ShareCooperationResponse.ThisData.UserTask> data) {
        super(R.layout.item_share_cooperation_user_task, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.UserTask item) {
        //图标
        ImageView ivImg = (ImageView) helper.getView(R.id.id_iv_share_cooperation_user_task_img);
        ImageLoader.loadRoundImage(activity, item.icon, ivImg, 4);

        //任务标题
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.id_tv_share_cooperation_user_task_title, title);
        }

        //任务状态
        TextView tvPromotion = (TextView) helper.getView(R.id.id_tv_promotion);
        String status = item.status;
        // An empty status leaves the badge untouched. "0" hides it, "1" shows a red in-progress
        // style, and every other value counts as completed with a grey style. The badge is made
        // visible first so that the "0" case can hide it again.
        if (!TextUtils.isEmpty(status)) {
            tvPromotion.setVisibility(View.VISIBLE);
            if (status.equals("0")) { //未开始
                tvPromotion.setText("未开始");
                tvPromotion.setVisibility(View.GONE);
            } else if (status.equals("1")) { //进行中
                tvPromotion.setText("进行中");
                tvPromotion.setTextColor(Color.parseColor("#de3221"));
                tvPromotion.setBackgroundResource(R.drawable.bg_item_share_cooperation_user_task_promotion_processing);
            } else { //已完成
                tvPromotion.setText("已完成");
                tvPromotion.setTextColor(Color.parseColor("#999999"));
                tvPromotion.setBackgroundResource(R.drawable.bg_item_share_cooperation_user_task_promotion_complete);
            }
        }

        //介绍
        String details = item.details;
        if (!TextUtils.isEmpty(details)) {
            helper.setText(R.id.id_tv_share_cooperation_user_task_details, details);
        }

        //进度条
        ProgressBar pbPromotion = (ProgressBar) helper.getView(R.id.id_pb_share_cooperation_user_task);
        int progressBar = item.progressBar;
        // progressBar is applied as-is, so what it means depends on the bar's maximum in the
        // layout; the entrance check below treats exactly 100 as full.
        pbPromotion.setProgress(progressBar);

        //进度
        helper.setText(R.id.id_tv_share_cooperation_user_task_progress, item.completed + "/" + item.target);

        //线
        View viewLine = helper.getView(R.id.id_view_share_cooperation_user_task_line);
        // The last row's divider becomes INVISIBLE, which unlike GONE keeps its space in the
        // layout.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            viewLine.setVisibility(View.INVISIBLE);
        }

        //任务入口，进度未满时可点击
        TextView tvPromotionEntrance = (TextView) helper.getView(R.id.id_tv_share_cooperation_user_task_promotion_entrance);
        // The tag is reset to false on every bind before the check, so a recycled button never
        // keeps an older row's clickable state. For example, progress 100 gives the complete
        // background and tag false, so taps do nothing. Progress 60 gives the buy background and
        // tag true.
        tvPromotionEntrance.setTag(false);
        if (progressBar == 100) {
            tvPromotionEntrance.setBackgroundResource(R.drawable.bg_item_share_cooperation_user_task_promotion_entrance_complete);
        } else {
            tvPromotionEntrance.setBackgroundResource(R.drawable.bg_item_ft_goods_list_buy);
            tvPromotionEntrance.setTag(true);
        }
        if (!TextUtils.isEmpty(item.label)) {
            tvPromotionEntrance.setText(item.label);
        }
        tvPromotionEntrance.setOnClickListener(view -> onRewardClick(helper, view));
    }

    public void setOnInvaiteClickListener(OnInviteClickListener listener) {
        this.inviteListener = listener;
    }

    private void onRewardClick(BaseViewHolder helper, View view) {
        // The tag is always a Boolean here, because convert sets it before attaching this
        // listener.
        if ((Boolean) view.getTag()) {
            if (inviteListener != null) {
                final int pos = helper.getLayoutPosition();
                inviteListener.onTaskClick(pos);
            }
        }
    }

    public interface OnInviteClickListener {
        void onTaskClick(int pos);
    }
}
