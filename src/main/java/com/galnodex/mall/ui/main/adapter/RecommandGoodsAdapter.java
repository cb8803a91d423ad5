/*
 * RecyclerView adapter for recommended goods cards inflated from item_recmmand_good_pre:
 * onBindViewHolder fills image, name, synopsis, minimum price and paid count from the list entry
 * and routes taps to an optional listener. Its OnItemClickListener interface is also the listener
 * type of the other goods adapters in this package. onViewRecycled clears each card's image when
 * its holder is recycled, so a later entry without an image URL shows no picture rather than the
 * previous entry's.
 */
package com.galnodex.mall.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.GoodsRecommandResponse;

import java.util.List;

import app.image.ImageLoader;

public class    RecommandGoodsAdapter extends RecyclerView.Adapter<RecommandGoodsAdapter.GoodsViewHolder> {
    public Context context;
    /**
     * May be null; getItemCount then reports 0 and no bind happens.
     */
    public List<GoodsRecommandResponse.ThisData> items;

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(GoodsRecommandResponse.ThisData goods);
    }

    public RecommandGoodsAdapter(Context context, List<GoodsRecommandResponse.ThisData> data) {
        this.context = context;
        this.items = data;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recmmand_good_pre, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // Captured by the click handler below, so each tap reports the entry this bind showed.
        final GoodsRecommandResponse.ThisData data = items.get(position);
        // 商品图
        String img = data.getImg();
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadRoundImage(context, img, holder.image, 8);
        }

        // 标题
        String name = data.getName();
        if (!TextUtils.isEmpty(name)) {
            holder.name.setText(name);
        } else {
            holder.name.setText("");
        }

        // 简介
        String synopsis = data.getSynopsis();
        if (!TextUtils.isEmpty(synopsis)) {
            holder.synopsis.setText(synopsis);
        } else {
            holder.synopsis.setText("");
        }

        // 最低价
        String minPrice = data.getMinPrice();
        // Here the raw minimum price is shown unformatted after ¥, and an empty price shows 0.00
        // with no currency sign.
        if (!TextUtils.isEmpty(minPrice)) {
            holder.price.setText("¥" + minPrice);
        } else {
            holder.price.setText("0.00");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });

        // 已付款
        int salesVolume = data.getSalesVolume();
        // The int count is concatenated directly, so 12 shows as 12人付款.
        holder.salesVolume.setText(salesVolume + "人付款");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView synopsis;
        public TextView price;
        public TextView salesVolume;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            // RecommandGoodsAdapterNew binds the same layout by these same ids, so renaming one in
            // the layout affects both adapters.
            image = (ImageView) itemView.findViewById(R.id.iv_staggered_shop_large);
            name = (TextView) itemView.findViewById(R.id.tv_staggered_shop_title);
            synopsis = (TextView) itemView.findViewById(R.id.tv_staggered_shop_synopsis);
            price = (TextView) itemView.findViewById(R.id.tv_staggered_shop_user_price);
            salesVolume = (TextView) itemView.findViewById(R.id.tv_staggered_shop_salable);
        }
    }

    @Override
    public void onViewRecycled(@NonNull GoodsViewHolder holder) {
        // Setting the drawable to null blanks the view at once, and Glide's clear cancels any load
        // still pending for it, so a late request cannot draw an old image into the reused card.
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_staggered_shop_large);
        if (imageView != null) {
            imageView.setImageDrawable(null);
            Glide.with(imageView.getContext()).clear(imageView);
        }

        super.onViewRecycled(holder);
    }
}
