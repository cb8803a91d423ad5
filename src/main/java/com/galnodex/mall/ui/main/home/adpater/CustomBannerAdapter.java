/*
 * Feeds home banner entries to the banner widget. Each entry becomes a full-size ImageView,
 * stretched to fit, whose picture is loaded from the entry's img with the host activity as
 * context. Clicks are forwarded with their entry to an optional OnBannerClickListener that can be
 * set after construction.
 */
package com.galnodex.mall.ui.main.home.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.http.response.HomePageResponse;
import com.youth.banner.adapter.BannerAdapter;

import image.ImageLoader;

import java.util.List;

public class CustomBannerAdapter extends BannerAdapter<HomePageResponse.DataBean.ListBean, CustomBannerAdapter.BannerViewHolder> {

    public BaseActivity activity;
    public OnBannerClickListener onBannerClickListener;


    public CustomBannerAdapter(BaseActivity activity, List<HomePageResponse.DataBean.ListBean> mDatas) {
        //设置数据
        super(mDatas);
        this.activity = activity;
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The item view is built in code rather than inflated. FIT_XY stretches the picture to
        // fill the view and ignores its aspect ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomePageResponse.DataBean.ListBean data, int position, int size) {
        ImageLoader.loadImageSimple(activity, data.getImg(), holder.imageView);
        // The click listener is set again on every bind, so a recycled holder reports the entry it
        // currently shows.
        holder.imageView.setOnClickListener(v -> onBannerClicked(data, v));
    }

    private void onBannerClicked(HomePageResponse.DataBean.ListBean binnerData, View v) {
        // The listener is read at click time, so one set after binding still works; with none set,
        // clicks do nothing.
        if (onBannerClickListener != null) {
            onBannerClickListener.onBannerClick(binnerData);
        }
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(HomePageResponse.DataBean.ListBean dataBean);
    }
}
