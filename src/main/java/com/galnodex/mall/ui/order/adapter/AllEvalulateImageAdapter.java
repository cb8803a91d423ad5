/*
 * Shows one attached file of a review as a thumbnail in the review grid and opens a full-screen
 * viewer over all the review's files when a thumbnail is tapped. A file code of "11" is drawn as
 * an image and "12" as a video with a play overlay. convert may rewrite an item's code before
 * making that choice, and onImageClick later reads the same codes from the shared data list to
 * tell the viewer which entries are videos.
 */
package com.galnodex.mall.ui.order.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.EvaluateResponse;
import com.galnodex.mall.model.ImageModel;

import app.image.ThumbnailHelper;
import app.image.ImageLoader;

import app.dialog.PhotoViewDialog;

import java.util.ArrayList;
import java.util.List;

public class AllEvalulateImageAdapter extends BaseQuickAdapter<EvaluateResponse.Data.EvaluatesBean.FilesBean, BaseViewHolder> {

    public BaseActivity activity;

    public AllEvalulateImageAdapter(BaseActivity activity, @Nullable List<EvaluateResponse.Data.EvaluatesBean.FilesBean> data) {
        super(R.layout.item_evaluate_all_image_layout, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder viewHolder, EvaluateResponse.Data.EvaluatesBean.FilesBean item) {
        ImageView imageView = viewHolder.getView(R.id.item_evaluate_all_image_imageView);
        ImageView playImageView = viewHolder.getView(R.id.item_evaluate_all_image_playImageView);
        String url = item.url;

        // 动态检测文件类型
        if (!ImageLoader.isImageFile(url)) {
            item.file = "12"; // 不是图片就当视频处理
        }

        String type = item.file;
        if (type.equals("11")) { // 图片url
            playImageView.setVisibility(View.GONE);
            ImageLoader.loadImageWithTransform(activity, url, imageView, 4);
        } else if (type.equals("12")) { // 视频url
            playImageView.setVisibility(View.VISIBLE);
            // The placeholder is set first so a recycled view does not keep an older picture while
            // the video thumbnail is produced.
            imageView.setImageResource(R.drawable.default_video_bg);
            ThumbnailHelper.getInstance().showVideoThumbnail(activity, url, imageView);
        }

        imageView.setOnClickListener(v -> onImageClick(viewHolder, v));
    }

    private void onImageClick(BaseViewHolder viewHolder, View imageView) {
        // Builds the viewer list from every file in this adapter, not just the tapped one, mapping
        // "11" to "1" and "12" to "2"; an entry with any other code is added with no type.
        List<ImageModel> imageModels = new ArrayList<>();
        List<EvaluateResponse.Data.EvaluatesBean.FilesBean> datas = getData();
        for (EvaluateResponse.Data.EvaluatesBean.FilesBean filesBean : datas) {
            String url = filesBean.url;

            ImageModel model = new ImageModel();
            model.url = url;
            String type = filesBean.file;
            if (type.equals("11")) {
                model.type = "1"; // 图片url
            } else if (type.equals("12")) {
                model.type = "2"; // 视频url
            }
            imageModels.add(model);
        }

        if (imageModels.size() > 0) {
            // The start position is the tapped row's layout position plus one. For example,
            // tapping the third thumbnail (position 2) passes 3.
            PhotoViewDialog photoView = new PhotoViewDialog(activity, imageModels, viewHolder.getLayoutPosition() + 1, true);
            photoView.show();
        }
    }
}
