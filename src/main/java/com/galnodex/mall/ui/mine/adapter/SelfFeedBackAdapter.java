/*
 * BaseQuickAdapter for the user's own feedback entries. Each row shows a processed or in-progress
 * label with its own text color, the time, the content, the type, and a row of thumbnails built at
 * bind time from the entry's attached files. The thumbnail container is cleared and refilled on
 * every bind, and it is hidden when there are no files.
 */
package com.galnodex.mall.ui.mine.adapter;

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

import java.util.List;

import v4.ImageLoader;

/**
 * 反馈列表item的Adapter.
 */
public class SelfFeedBackAdapter extends BaseQuickAdapter<SelfFeedbackResponse.ThisData, BaseViewHolder> {
    public BaseActivity activity;

    public SelfFeedBackAdapter(BaseActivity activity, @Nullable List<SelfFeedbackResponse.ThisData> data) {
        super(R.layout.selffeedbackadapter_item, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, SelfFeedbackResponse.ThisData item) {
        // A true status means the entry is processed; it gets the grey label, and anything else
        // gets the black in-progress label.
        boolean fullProcessed = item.status;
        TextView process = helper.getView(R.id.selfFeedBackProcess);
        if (fullProcessed) {
            process.setText("已处理");
            process.setTextColor(Color.parseColor("#666666"));
        } else {
            process.setText("处理中");
            process.setTextColor(Color.parseColor("#000000"));
        }

        String createTime = item.createdOn;
        // Text fields are only written when non-empty; an empty value leaves whatever the view
        // already shows.
        if (!TextUtils.isEmpty(createTime)) {
            helper.setText(R.id.selfFeedBackTime, createTime);
        }
        String feedbackContent = item.feedback;
        if (!TextUtils.isEmpty(feedbackContent)) {
            helper.setText(R.id.selfFeedBackContent, feedbackContent);
        }
        String feedbackType = item.type;
        if (!TextUtils.isEmpty(feedbackType)) {
            helper.setText(R.id.selfFeedBackType, feedbackType);
        }
        LinearLayout feedbackImageContainer = helper.getView(R.id.selfFeedBackContainer);
        List<SelfFeedbackResponse.ThisData.FilesDTO> files = item.files;
        if (files != null && files.size() > 0) {
            feedbackImageContainer.setVisibility(View.VISIBLE);
            // Clearing first matters because holders are recycled; without it, thumbnails from
            // earlier binds would pile up.
            feedbackImageContainer.removeAllViews();
            for (SelfFeedbackResponse.ThisData.FilesDTO filesDTO : files) {
                String url = filesDTO.url;
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.loadRoundImage(activity, url, imageView, 4);
                feedbackImageContainer.addView(imageView);
                // The params are read after addView because a new ImageView has none until the
                // LinearLayout gives it LinearLayout.LayoutParams, which makes this cast valid.
                LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Each thumbnail is a 61 dp square with a 7 dp gap on its right, converted to
                // pixels by dip2px.
                imageLayoutParams.width = imageLayoutParams.height = (activity.dip2px(61));
                imageLayoutParams.setMargins(0, 0, activity.dip2px(7), 0);
                imageView.setLayoutParams(imageLayoutParams);
            }
        } else {
            // With no files, the container is hidden so it takes no space.
            feedbackImageContainer.setVisibility(View.GONE);
        }
    }
}
