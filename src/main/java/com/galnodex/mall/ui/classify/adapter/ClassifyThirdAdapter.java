/*
 * Plain RecyclerView adapter for third-level category tiles, each an icon and name inside a
 * container whose background and text colour show whether it sits at selectedIndex. The owner
 * passes the list and initial selection to the constructor, moves the selection with
 * setSelectedIndex, and hears taps through ClassItemClickListener, which gets the tapped item and
 * its bound position.
 */
package com.galnodex.mall.ui.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ClassifyTwoResponse;

import java.util.List;

import v4.ImageLoader;

public class ClassifyThirdAdapter extends  RecyclerView.Adapter<ClassifyThirdAdapter.ClassViewHolder>  {
    public Context context;
    public List<ClassifyTwoResponse.Data.ClassList> classList;
    public ClassItemClickListener onItemClickListener;

    /**
     * Position of the highlighted tile; it is not range-checked, so a value outside the list
     * highlights nothing.
     */
    public int selectedIndex;

    /**
     * The state styles are public fields read on every bind, so the owner can replace them before
     * rows are bound.
     */
    public int selectedBackgroundRes = R.drawable.roudn_classify_css;
    public int normalBackgroundRes = R.drawable.inline_classify_css;

    public int selectedTextColor = Color.parseColor("#DE3221");
    public int normalTextColor = Color.parseColor("#666666");

    public ClassifyThirdAdapter(Context context, List<ClassifyTwoResponse.Data.ClassList> classList, int selectedIndex) {
        this.context = context;
        this.classList = classList;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_three, null);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        ClassifyTwoResponse.Data.ClassList item = classList.get(position);
        ImageLoader.loadImageWithRadius(context, item.getUrl(), holder.icon, 4);
        holder.name.setText(item.getName());

        // Both branches set background and colour, so a recycled holder never keeps the other
        // state's look.
        if (position == selectedIndex) {
            holder.container.setBackgroundResource(selectedBackgroundRes);
            holder.name.setTextColor(selectedTextColor);
        } else {
            holder.container.setBackgroundResource(normalBackgroundRes);
            holder.name.setTextColor(normalTextColor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // item and position are captured at bind time, so the listener gets the values
                    // from this holder's last bind.
                    onItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds every row, since the previous index is not kept here to refresh just two rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return classList != null ? classList.size() : 0;
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public LinearLayout container;

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            icon = itemView.findViewById(R.id.iv_category_three_icon);
            name = itemView.findViewById(R.id.tv_category_three_name);
            container = itemView.findViewById(R.id.ll_category_three_container);
        }
    }

    public interface ClassItemClickListener {
        void onItemClick(ClassifyTwoResponse.Data.ClassList data, int position);
    }

    public void setOnItemClickListener(ClassItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
