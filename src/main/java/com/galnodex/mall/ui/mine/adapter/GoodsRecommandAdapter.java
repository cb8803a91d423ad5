/*
 * Plain RecyclerView adapter for recommended goods taken from home-page list items. It has no
 * constructor, so the caller must set the public context and items fields before the list lays
 * out. Each row binds an image, title, content and price, using "--" when a text is empty, and row
 * clicks are passed to an optional OnItemClickListener.
 */
package com.galnodex.mall.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.HomePageResponse;

import java.util.List;

import v4.ImageLoader;

public class GoodsRecommandAdapter extends RecyclerView.Adapter<GoodsRecommandAdapter.RecommandViewHolder> {
    public Context context;
    public List<HomePageResponse.DataBean.ListBean> items;
    public OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public RecommandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the context field, which must already be set.
        View view = LayoutInflater.from(context).inflate(R.layout.goodsrecommandadapter_item, parent, false);

        return new RecommandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommandViewHolder holder, int position) {
        HomePageResponse.DataBean.ListBean item = items.get(position);
        String img = item.getImg();
        // The image load is skipped when the URL is empty.
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadCornerImage(context, img, holder.image, 8);

        }
        // An empty title shows the "--" placeholder; content and price below follow the same rule.
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);

        } else {
            holder.title.setText("--");

        }

        String content = item.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.content.setText(content);

        } else {
            holder.content.setText("--");

        }
        String price = item.getPrice();
        if (!TextUtils.isEmpty(price)) {
            // The price is shown as given, after a yuan sign, so "19.9" is shown as "¥19.9".
            holder.price.setText("¥" + price);
        } else {
            holder.price.setText("--");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while no listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null items list is treated as empty.
        return items != null ? items.size() : 0;
    }

    public class RecommandViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView content;
        public TextView price;

        public RecommandViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            price = itemView.findViewById(R.id.price);
            TextView settle = itemView.findViewById(R.id.settle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HomePageResponse.DataBean.ListBean item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
