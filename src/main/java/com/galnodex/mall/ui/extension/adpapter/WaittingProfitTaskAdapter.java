/*
 * Binds each task group of the pending-profit response into a list row with an icon, title,
 * description, a "hot" marker and a divider, and forwards clicks on the row's look button. The hot
 * marker shows only at layout position 0, and the divider is removed on the row at the last data
 * index. handleLookClick reports the row's position at click time, together with the bound item,
 * to the listener set through setOnLookTaskBtnClickListener. It does nothing while no listener is
 * set.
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
import com.galnodex.mall.http.response.UserWaittingProfitResponse;

import app.image.ImageLoader;

import java.util.List;

public class WaittingProfitTaskAdapter extends BaseQuickAdapter<UserWaittingProfitResponse.ThisData.Tasks, BaseViewHolder> {

    public BaseConfigActivity activity;

    public WaittingProfitTaskAdapter(BaseConfigActivity activity, @Nullable List<UserWaittingProfitResponse.ThisData.Tasks> data) {
        super(R.layout.item_wiatting_profit_task, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserWaittingProfitResponse.ThisData.Tasks item) {

        ImageView imageView = helper.getView(R.id.left_icon);
        ImageLoader.loadIconImage(activity, item.icon, imageView);

        String title = item.title;
        // An empty or null title or description leaves the view's current text as it is.
        if (!TextUtils.isEmpty(title)) {
            helper.setText(R.id.tv_title, title);
        }

        String details = item.details;
        if (!TextUtils.isEmpty(details)) {
            helper.setText(R.id.tv_desc, details);
        }

        TextView hotView = helper.getView(R.id.tv_hot);
        if (helper.getLayoutPosition() == 0) {
            hotView.setVisibility(View.VISIBLE);//仅第一项显示
        } else {
            hotView.setVisibility(View.GONE);//隐藏
        }

        View lineView = helper.getView(R.id.task_line_view);

        int currentPosition = helper.getLayoutPosition();

        // This compares against the data size rather than the total item count. With four items,
        // position 3 gives 4 == 3 + 1, so that divider is GONE and its space is removed.
        if (getData().size() == (currentPosition + 1)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        //查看任务按钮
        TextView lookBtn = helper.getView(R.id.btn_look_task);
        // The lambda captures this bind's holder and item. A later bind of the same view replaces
        // the listener, so a click always reports the item currently shown.
        lookBtn.setOnClickListener(v -> handleLookClick(helper, item, v));

    }

    private void handleLookClick(BaseViewHolder helper, UserWaittingProfitResponse.ThisData.Tasks item, View v) {
        if (listener != null) {
            // The position is read when the click happens, not when the row was bound.
            listener.onLookTaskBtnClick(helper.getLayoutPosition(), item);
        }
    }

    public OnLookTaskBtnClickListener listener;

    public void setOnLookTaskBtnClickListener(OnLookTaskBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnLookTaskBtnClickListener {
        void onLookTaskBtnClick(int position, UserWaittingProfitResponse.ThisData.Tasks item);
    }
}
