/*
 * Lists the user's own feedback entries. Each row shows a status label, a submit time, content, a
 * type, and a row of image thumbnails that is built in code from the entry's files. The status
 * boolean picks both the label text and its colour. The image row is rebuilt on every bind and
 * hidden when there are no files.
 */
package com.galnodex.mall.ui.main.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.SelfFeedbackResponse;

import app.image.ImageLoader;

import java.util.List;

/**
 * 意见反馈
 */
public class SelfFeedBackAdapter extends BaseQuickAdapter<SelfFeedbackResponse.ThisData, BaseViewHolder> {

    public BaseActivity activity;

    /**
     * Keeps the BaseActivity because image views are created with it and dip2px converts the
     * thumbnail sizes.
     */
    public SelfFeedBackAdapter(BaseActivity activity, @Nullable List<SelfFeedbackResponse.ThisData> data) {
        super(R.layout.item_self_feedback, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, SelfFeedbackResponse.ThisData item) {
        /** 是否处理完成 */
        boolean status = item.status;
        TextView handleStatus = helper.getView(R.id.handle_status);
        // true shows "已处理" in grey #666666, while false shows "处理中" in black #000000.
        if (status) {
            handleStatus.setText("已处理");
            handleStatus.setTextColor(Color.parseColor("#666666"));
        } else {
            handleStatus.setText("处理中");
            handleStatus.setTextColor(Color.parseColor("#000000"));
        }
        /*提交时间*/
        String createdOn = item.createdOn;
        // Time, content and type are set only when non-empty.
        if (!TextUtils.isEmpty(createdOn)){
            helper.setText(R.id.handle_time, createdOn);
        }
        /*内容*/
        String feedback = item.feedback;
        if (!TextUtils.isEmpty(feedback)){
            helper.setText(R.id.content, feedback);
        }
        /*反馈类型*/
        String type = item.type;
        if (!TextUtils.isEmpty(type)){
            helper.setText(R.id.feedback_type, type);
        }
        LinearLayout imageContainer = helper.getView(R.id.image_container);
        List<SelfFeedbackResponse.ThisData.FilesDTO> files = item.files;
        if (files != null && files.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
            // The holder is recycled, so old thumbnails are cleared first; otherwise images from
            // an earlier entry would pile up.
            imageContainer.removeAllViews();
            for (SelfFeedbackResponse.ThisData.FilesDTO filesDTO : files) {
                String url = filesDTO.url;
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadImageWithTransform(activity, url, imageView, 4);
                imageContainer.addView(imageView);
                // Read after addView because LinearLayout assigns its own LayoutParams when a
                // child is added, which makes this cast valid.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Each thumbnail is a 61 dp square with 7 dp of space to its right.
                params.width = params.height = activity.dip2px(61);
                params.setMargins(0, 0, activity.dip2px(7), 0);
                imageView.setLayoutParams(params);
            }
        } else {
            // Hidden when files is null or empty, so a recycled row shows no leftover images.
            imageContainer.setVisibility(View.GONE);
        }
    }
}
