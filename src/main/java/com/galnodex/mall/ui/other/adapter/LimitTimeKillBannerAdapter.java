/*
 * Supplies the pages of the flash-sale banner carousel. onCreateHolder builds one full-size
 * ImageView per page with FIT_XY scaling, which stretches the picture to fill the page without
 * keeping its aspect ratio. onBindView then loads the bean's img into that view. Each bind
 * replaces the page's click handler, so a tap reports the bean currently shown on that page to the
 * listener set through setClickListener.
 */
package com.galnodex.mall.ui.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.http.response.LimitTimeResponse;
import com.youth.banner.adapter.BannerAdapter;

import app.image.ImageLoader;

import java.util.List;

/**
 * 限时秒杀轮播图 Adapter
 */
public class LimitTimeKillBannerAdapter extends BannerAdapter<LimitTimeResponse.ThisData.ImgsBean, LimitTimeKillBannerAdapter.BannerViewHolder> {

    public Context context;
    public OnBannerClickListener clickListener;
    public LimitTimeKillBannerAdapter(Context context, List<LimitTimeResponse.ThisData.ImgsBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    public interface OnBannerClickListener{
        void onBannerClick(LimitTimeResponse.ThisData.ImgsBean bean);
    }

    public void setClickListener(OnBannerClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Holds the ImageView built in onCreateHolder, which is the page's whole view, so no lookup by
     * id is needed.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, LimitTimeResponse.ThisData.ImgsBean bean, int position, int size) {
        ImageLoader.loadImageSimple(context, bean.img, holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while no listener is set are dropped.
                if (clickListener != null) {
                    clickListener.onBannerClick(bean);
                }
            }
        });
    }

}
