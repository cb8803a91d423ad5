/*
 * A simpler task row for item_share_cooperation_user_task_layout2, with an icon, title, details,
 * remarks, divider and labelled action button but no status badge or progress. When a listener is
 * set, each button tap forwards the row's current layout position to OnBtnClickListener, and the
 * listener decides what the task needs.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ShareCooperationResponse;

import app.image.ImageLoader;

import java.util.List;

public class ShareCooperationUserTaskAdapter2 extends BaseQuickAdapter<ShareCooperationResponse.ThisData.UserTask, BaseViewHolder> {

    public BaseActivity activity;
    /**
     * Null until setOnBtnClickListener is called. Taps do nothing while it is unset.
     */
    public OnBtnClickListener btnClickListener;

    public ShareCooperationUserTaskAdapter2(BaseActivity activity, @Nullable List<ShareCooperationResponse.ThisData.UserTask> data) {
        super(R.layout.item_share_cooperation_user_task_layout2, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ShareCooperationResponse.ThisData.UserTask item) {

        // 图标
        ImageView imgView = helper.getView(R.id.iv_item_new_share_user_task_icon);
        // The image is loaded through ImageLoader with the same transform argument the first task
        // adapter uses.
        ImageLoader.loadUrlWithTransform(activity, item.icon, imgView, 4);

        // 标题
        String title = item.title;
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_item_new_share_user_task_title, title);
        }

        // 详情   details
        String detailInfo = item.details;
        if (!TextUtils.isEmpty(detailInfo)) {
            helper.setText(R.id.tv_item_new_share_user_task_detail_info, detailInfo);
        }

        // 备注   remarks
        String remark = item.remarks;
        // Remarks fill a field the other task layout does not have, and are set only when
        // non-empty.
        if (!TextUtils.isEmpty(remark)) {
            helper.setText(R.id.tv_item_share_user_task_remark_info, remark);
        }

        // 下划线
        View viewLine = helper.getView(R.id.view_new_item_share_user_task_bottom_line);
        int position = helper.getLayoutPosition();
        // Only the last row's divider is INVISIBLE, so the row height stays the same. Other rows
        // are set VISIBLE again for reused holders.
        if (position == getItemCount() - 1) {
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        TextView tvProcessButton = helper.getView(R.id.tv_item_new_share_user_task_process_button);

        //  label   按钮名称
        String buttonName = item.label;
        if (!TextUtils.isEmpty(buttonName)) {
            tvProcessButton.setText(buttonName);
        }

        // Unlike the first task adapter, no tag check is made, so the button reacts on every row.
        tvProcessButton.setOnClickListener(view -> onTaskClick(helper, view));
    }

    private void onTaskClick(BaseViewHolder holder, View view) {
        if (btnClickListener == null) return;
        // Read at tap time, so the position reflects where the row is when tapped.
        int position = holder.getLayoutPosition();
        btnClickListener.onBtnClick(position);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(int position);
    }
}
