/*
 * Shows the attachments of one review as a grid of tiles. URLs that ImageLoader.isImageFile
 * accepts load as images. Any other URL is treated as a video: the tile shows a play icon and a
 * placeholder, and ThumbnailHelper is asked for a thumbnail. A tap on any tile turns the whole
 * list into ImageModel entries and opens PhotoViewDialog.
 */
package com.galnodex.mall.ui.main.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.UserEvaluateResponse;
import com.galnodex.mall.model.ImageModel;

import app.image.ThumbnailHelper;
import app.image.ImageLoader;

import app.dialog.PhotoViewDialog;

import java.util.ArrayList;
import java.util.List;

public class UserEvaluateImgAdapter extends BaseQuickAdapter<UserEvaluateResponse.ThisData.Files, BaseViewHolder> {

    public BaseActivity activity;

    public UserEvaluateImgAdapter(BaseActivity activity, @Nullable List<UserEvaluateResponse.ThisData.Files> data) {
        super(R.layout.item_user_evaluate_img, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserEvaluateResponse.ThisData.Files item) {
        ImageView item_img = helper.getView(R.id.item_img);
        ImageView play = helper.getView(R.id.video_palay);
        String imgUrl = item.getUrl();
        // The play icon's visibility is changed only when it differs from what this tile needs.
        if (ImageLoader.isImageFile(imgUrl)) {
            if (play.getVisibility() == View.VISIBLE)
                play.setVisibility(View.GONE);
            ImageLoader.loadImageWithTransform(activity, imgUrl, item_img, 4);
        } else {
            if (play.getVisibility() == View.GONE)
                play.setVisibility(View.VISIBLE);
            // The placeholder replaces whatever image the recycled tile held before the video
            // thumbnail is requested.
            item_img.setImageResource(R.drawable.img_bg);
            /**为视频设置缩略图*/
            ThumbnailHelper.getInstance().showVideoThumbnail(activity, imgUrl, item_img);
        }
        item_img.setOnClickListener(v -> onImageClick(helper, v));
    }

    /**
     * Builds one ImageModel per attachment: type "1" for image URLs and "2" for all others. It
     * passes the tapped layout position plus one, so the third tile gives 3.
     */
    private void onImageClick(BaseViewHolder helper, View view) {
        List<ImageModel> images = new ArrayList<>();
        List<UserEvaluateResponse.ThisData.Files> files = getData();
        for (UserEvaluateResponse.ThisData.Files filesDTO : files) {
            String url = filesDTO.getUrl();
            ImageModel model = new ImageModel();
            model.url = url;
            if (ImageLoader.isImageFile(url)) {
                model.type = "1";
            } else {
                model.type = "2";
            }
            images.add(model);
        }
        // False only when the adapter holds no files, in which case no dialog opens.
        if (images.size() > 0) {
            PhotoViewDialog dialog = new PhotoViewDialog(activity, images, helper.getLayoutPosition() + 1, true);
            dialog.show();
        }
    }
}
