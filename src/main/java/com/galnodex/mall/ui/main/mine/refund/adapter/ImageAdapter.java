/*
 * Shows a grid or list of image URLs, loading each into photoView through ImageLoader with the
 * extra argument 4. The showDelete flag is fixed at construction. It turns the delete button on or
 * off for every cell alike.
 */
package com.galnodex.mall.ui.main.mine.refund.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;

import app.image.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    public boolean showDelete;

    public ImageAdapter(Context context, @Nullable List<String> data, boolean showDelete) {
        super(R.layout.item_image, data);
        this.context = context;
        this.showDelete = showDelete;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView photoView = helper.getView(R.id.photoView);
        ImageLoader.loadImageWithTransform(this.context, item, photoView, 4);

        ImageView deleteBtn = helper.getView(R.id.deleteBtn);
        if (showDelete) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
    }

}
