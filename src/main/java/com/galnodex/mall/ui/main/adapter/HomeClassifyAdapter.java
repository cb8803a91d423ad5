/*
 * Plain RecyclerView adapter for a row of classify entries: each item inflates item_home_classify,
 * shows the entry's icon and title, with "--" for an empty title, and forwards taps to an optional
 * listener. getItemCount treats a null list as empty, so the adapter can be built before data
 * arrives.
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

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.HomePageResponse;

import java.util.List;

import app.image.ImageLoader;

public class HomeClassifyAdapter extends RecyclerView.Adapter<HomeClassifyAdapter.ItemViewHolder> {
    public Context context;
    public List<HomePageResponse.DataBean.ListBean> items;
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    public OnItemClickListener listener;

    public HomeClassifyAdapter(Context context, List<HomePageResponse.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params while leaving the attaching to RecyclerView.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        HomePageResponse.DataBean.ListBean item = items.get(position);
        // 图片
        ImageLoader.loadIconImage(context, item.getImg(), holder.image);

        // 标题
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
        } else {
            holder.title.setText("--");
        }
        //点击事件
        holder.itemView.setOnClickListener(v -> notifyItemClick(holder, v));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private void notifyItemClick(ItemViewHolder holder, View v) {
        if (listener != null) {
            // The position is looked up when the tap happens rather than captured at bind time, so
            // after items shift the entry now under the view is reported.
            listener.onItemClick(items.get(holder.getAbsoluteAdapterPosition()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HomePageResponse.DataBean.ListBean classify);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
