/*
 * Feeds carousel entries into the banner: each entry becomes a full-size ImageView stretched with
 * FIT_XY and loaded from its img field. A tap is passed to the listener set by
 * setOnBannerClickListener.
 */
package com.galnodex.mall.ui.digitalCollection.universe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.http.response.UniverseHomeResponse;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class UniverseBannerAdapter extends BannerAdapter<UniverseHomeResponse.ThisData.ListInfo, UniverseBannerAdapter.BannerHolder> {
    public BaseActivity activity;

    public OnBannerClickListener listener;

    public UniverseBannerAdapter(BaseActivity activity, List<UniverseHomeResponse.ThisData.ListInfo> datas) {
        super(datas);
        this.activity = activity;
    }

    /**
     * The field is copied to a local before the null check; with no listener registered, taps are
     * ignored.
     */
    private void dispatchClick(UniverseHomeResponse.ThisData.ListInfo data, View view){
        OnBannerClickListener listener = this.listener;
        if(listener != null){
            listener.onBannerClick(data);
        }
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder's view is built in code rather than inflated, with MATCH_PARENT in both
        // directions so each page fills the banner.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindView(BannerHolder holder, UniverseHomeResponse.ThisData.ListInfo data, int position, int size) {
        ImageLoader.loadImageSimple(activity, data.img, holder.imageView);
        // The click listener is set again on each bind, so a recycled holder forwards the entry it
        // currently shows.
        holder.imageView.setOnClickListener(view -> dispatchClick(data, view));
    }

    public class BannerHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public BannerHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(UniverseHomeResponse.ThisData.ListInfo data);
    }

    /**
     * Can be called after the adapter is attached, because dispatchClick reads the field only when
     * a tap happens; the fragment relies on this.
     */
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
