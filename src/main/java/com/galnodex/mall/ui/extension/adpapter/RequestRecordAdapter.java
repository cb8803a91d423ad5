/*
 * Renders membership application records into item_request_record_layout, one row per
 * RequestRecordResponse.ThisData. Name, level and area are set only when non-empty. The creation
 * time is set as given. The status string picks a label, a text colour and a background for the
 * state badge.
 */
package com.galnodex.mall.ui.extension.adpapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.RequestRecordResponse;

import java.util.List;

public class RequestRecordAdapter extends BaseQuickAdapter<RequestRecordResponse.ThisData, BaseViewHolder> {

    public RequestRecordAdapter(int layoutResId, @Nullable List<RequestRecordResponse.ThisData> data) {
        super(R.layout.item_request_record_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RequestRecordResponse.ThisData item) {
        // 昵称
        String name = item.name;
        if (!TextUtils.isEmpty(name)) {
            helper.setText(R.id.tv_request_record_user_name, name);
        }

        // 申请等级
        String level = item.leven;
        if (!TextUtils.isEmpty(level)) {
            helper.setText(R.id.tv_request_record_user_level, level);
        }

        // 申请区域
        String area = item.area;
        if (!TextUtils.isEmpty(area)) {
            helper.setText(R.id.tv_request_record_user_area, area);
        }

        // 申请时间
        helper.setText(R.id.tv_request_record_request_time, item.createdOn);

        // 状态
        TextView tvState = helper.getView(R.id.tv_request_record_user_state);
        String status = item.status;
        // Status codes are compared as strings. "-1" gives the grey failed badge, "0" the red
        // in-review badge and "1" the green success badge. An empty or missing status hides the
        // badge.
        if (!TextUtils.isEmpty(status)) {//0 审核中 1 申请成功 -1 申请失败
            // Visibility is restored here because the same view may have been hidden while bound
            // to an earlier row with no status.
            tvState.setVisibility(View.VISIBLE);
            if (status.equals("-1")) {
                tvState.setText("申请失败");
                tvState.setTextColor(Color.parseColor("#999999"));
                tvState.setBackgroundResource(R.drawable.bg_member_extension_state_shape_not);
            } else if (status.equals("0")) {
                tvState.setText("审核中");
                tvState.setTextColor(Color.parseColor("#DE3221"));
                tvState.setBackgroundResource(R.drawable.bg_member_extension_state_shape_progressing);
            } else if (status.equals("1")) {
                tvState.setText("申请成功");
                tvState.setTextColor(Color.parseColor("#73CC50"));
                tvState.setBackgroundResource(R.drawable.bg_member_extension_state_shape_have);
            }
        } else {
            tvState.setVisibility(View.GONE);
        }
    }
}
