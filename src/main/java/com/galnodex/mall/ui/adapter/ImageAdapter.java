/*
 * Binds each image URL string to a row of the item_ph_video layout. The image is drawn into the iv
 * view with rounded corners of radius 4 through ImageLoader. The delete icon is shown or removed
 * according to the deletable flag.
 */
package com.galnodex.mall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;

import java.util.List;

import v4.ImageLoader;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    /**
     * Read on every bind, so changing it only affects rows bound afterwards unless the adapter is
     * refreshed.
     */
    public boolean deletable;

    public ImageAdapter(Context context, @Nullable List<String> data, boolean deletable) {
        super(R.layout.item_ph_video, data);
        this.context = context;
        this.deletable = deletable;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String url) {
        ImageView iv = baseViewHolder.getView(R.id.iv);
        ImageLoader.loadRoundedImage(context, url, iv, 4);
        ImageView video_delete_iv = baseViewHolder.getView(R.id.video_delete_iv);
        if (deletable) {
            video_delete_iv.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space when deleting is off.
            video_delete_iv.setVisibility(View.GONE);
        }
    }


}
