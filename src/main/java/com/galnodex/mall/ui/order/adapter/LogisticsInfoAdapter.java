/*
 * Shows one card per shipment in a logistics list: carrier and tracking number, delivery status,
 * the first tracking message and a row of image thumbnails. The adapter holds the list passed to
 * its constructor, and replaceData changes that same list in place before a full refresh. Row taps
 * are forwarded with the bound shipment to an optional OnLogisticsItemClickListener, which can be
 * set at any time because it is read when the tap happens.
 */
package com.galnodex.mall.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.OrderTexts;

import com.galnodex.mall.R;
import com.galnodex.mall.http.response.LogisticsDetailsResponse;

import app.image.ImageLoader;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInfoAdapter extends RecyclerView.Adapter<LogisticsInfoAdapter.LogisticsViewHolder> {

    /**
     * Holds the caller's list object itself; replaceData clears and refills this same list.
     */
    public List<LogisticsDetailsResponse.DataBean> dataList;
    public Context context;
    public LayoutInflater inflater;

    public LogisticsInfoAdapter(Context context, List<LogisticsDetailsResponse.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Looks up the four views once per inflated row, so each bind only sets content.
     */
    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        public TextView statusText;
        public TextView companyText;
        public TextView contextText;
        public LinearLayout imgsLayout;

        public LogisticsViewHolder(@NonNull View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.item_orderLogistics_status_textView);
            companyText = itemView.findViewById(R.id.item_orderLogistics_company_textView);
            contextText = itemView.findViewById(R.id.item_orderLogistics_context_textView);
            imgsLayout = itemView.findViewById(R.id.item_orderLogistics_imgsLayout);
        }
    }


    @NonNull
    @Override
    public LogisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_order_logistics_layout, parent, false);
        return new LogisticsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LogisticsViewHolder holder, int position) {
        LogisticsDetailsResponse.DataBean dataBean = dataList.get(position);

        String company = dataBean.getCompany();
        String number = dataBean.getNumber();
        // Cleared first so a recycled card does not keep an earlier carrier line. Text appears
        // only when both parts are present; for example, company X and number 123 give "X: 123".
        holder.companyText.setText("");
        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(number)) {
            holder.companyText.setText(company + ": " + number);
        }

        String status = dataBean.getStatus();
        holder.statusText.setText(OrderTexts.getDeliveryStatus(status));

        List<LogisticsDetailsResponse.DataBean.LogisticsBean> logistics = dataBean.getLogistics();
        holder.contextText.setText("");
        if (logistics != null && logistics.size() > 0) {
            // Only the first tracking entry is shown; the rest of the list is not displayed.
            String context = logistics.get(0).getContext();
            if (!TextUtils.isEmpty(context)) {
                holder.contextText.setText(context);
            }
        }

        List<LogisticsDetailsResponse.DataBean.ImgsBean> imgs = dataBean.getImgs();
        if (imgs != null && imgs.size() > 0) {
            // Thumbnails are rebuilt from scratch on each bind; with no images the container is
            // hidden instead.
            holder.imgsLayout.removeAllViews();
            holder.imgsLayout.setVisibility(View.VISIBLE);
            for (LogisticsDetailsResponse.DataBean.ImgsBean imgsBean : imgs) {
                View mapView = inflater.inflate(R.layout.item_orderlogistics_image_layout, null);
                ImageView mapImageView = mapView.findViewById(R.id.item_orderLogistics_imgs_imageview);
                ImageLoader.loadImageWithTransform(context, imgsBean.getUrl(), mapImageView, 4);
                holder.imgsLayout.addView(mapView);
            }
        } else {
            holder.imgsLayout.setVisibility(View.GONE);
        }

        // The listener field is checked inside onClick, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(dataBean);
                }
            }
        });
    }

    public void replaceData(List<LogisticsDetailsResponse.DataBean> datas) {
        // The list is emptied only when it already has items, then refilled from datas, and
        // notifyDataSetChanged rebinds every row.
        if (this.dataList != null && this.dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    public OnLogisticsItemClickListener itemClickListener;

    public void setItemClickListener(OnLogisticsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnLogisticsItemClickListener {
        void onItemClick(LogisticsDetailsResponse.DataBean dataBean);
    }
}
