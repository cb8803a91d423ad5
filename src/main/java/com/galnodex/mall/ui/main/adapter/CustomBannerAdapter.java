/*
 * Supplies the slides of a youth banner carousel: each slide is a full-size ImageView built in
 * code, filled from a banner entry's image and wired so a tap hands that entry to the registered
 * listener. The listener is read at tap time, so setListener may be called after the adapter is
 * given to the banner.
 */
package com.galnodex.mall.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.http.response.HomePageResponse;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.image.ImageLoader;

public class CustomBannerAdapter extends BannerAdapter<HomePageResponse.DataBean.ListBean, CustomBannerAdapter.BannerViewHolder> {
    public BaseActivity activity;
    /**
     * Stays null until setListener is called; taps are dropped while it is null.
     */
    public OnBannerItemClickListener listener;

    public interface OnBannerItemClickListener {
        void onItemClick(HomePageResponse.DataBean.ListBean banner);
    }

    public CustomBannerAdapter(BaseActivity activity, List<HomePageResponse.DataBean.ListBean> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public CustomBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to both dimensions of the slide, so its aspect ratio is not
        // kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(CustomBannerAdapter.BannerViewHolder holder, HomePageResponse.DataBean.ListBean data, int position, int size) {
        // The click lambda below captures this bind's entry, so a recycled slide reports the entry
        // it now shows.
        ImageLoader.loadImage(activity, data.getImg(), holder.image);
        // 点击事件
        holder.image.setOnClickListener(v -> notifyItemClick(data, v));
    }

    private void notifyItemClick(HomePageResponse.DataBean.ListBean banner, View view) {
        if (listener != null) {
            listener.onItemClick(banner);
        }
    }

    public void setListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.image = view;
        }
    }
}
