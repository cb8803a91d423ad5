/*
 * Sectioned RecyclerView adapter for browsing history: each top-level entry is one section, with a
 * header showing its time and one row for each item in its nested list. Rows show an image, a
 * price and a checkbox that is visible only in selectMode. The checked state lives in each item's
 * isChecked flag, so it survives view recycling; checkAll writes those flags and getCheckedIds
 * reads them. In select mode, a row tap is reported to OnSelectListener as a section, row and
 * toggled state; otherwise the tap opens goods details for the row's spuId.
 */
package com.galnodex.mall.ui.mine.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.response.BrowserHistoryResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import v4.ImageLoader;
import v4.PriceFormatter;

public class BrowserHistoryAdapter extends SectionedRecyclerViewAdapter<BrowserHistoryAdapter.HeaderViewHolder, BrowserHistoryAdapter.ItemViewHolder, BrowserHistoryAdapter.FooterViewHolder> {
    public BaseConfigActivity activity;
    public List<BrowserHistoryResponse.ThisData> data;
    public LayoutInflater inflater;
    /**
     * Changed through setSelectMode, which rebinds every row so the checkboxes show or hide
     * together.
     */
    public boolean selectMode = false;
    public OnSelectListener onSelectListener;

    public BrowserHistoryAdapter(BaseConfigActivity activity, List<BrowserHistoryResponse.ThisData> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getSectionCount() {
        // One section per top-level entry; the list must be non-null.
        return data.size();
    }

    @Override
    public int getItemCountForSection(int section) {
        // A section's row count is the size of its entry's nested list.
        return data.get(section).data.size();
    }

    @Override
    public boolean hasFooterInSection(int section) {
        // No section gets a footer.
        return false;
    }

    @Override
    public HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.browseradapter_header, parent, false);
        return new HeaderViewHolder(inflate);
    }

    @Override
    public FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer reuses the header layout.
        View inflate = inflater.inflate(R.layout.browseradapter_header, parent, false);
        return new FooterViewHolder(inflate);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.browser_history_item, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder headerHolder, int section) {
        BrowserHistoryResponse.ThisData ifNull = data.get(section);
        if (ifNull != null) {
            // 调整外边距
            LinearLayout.LayoutParams title_layoutParams = (LinearLayout.LayoutParams) headerHolder.title.getLayoutParams();
            // setMargins takes pixels, so the time title is indented by 10 px, not 10 dp.
            title_layoutParams.setMargins(10, 0, 0, 0);
            headerHolder.title.setLayoutParams(title_layoutParams);
            headerHolder.title.setText(ifNull.time);
        }
        // The divider is hidden for every header, including when the section entry is null.
        headerHolder.divider.setVisibility(View.GONE);
    }

    @Override
    public void onBindSectionFooterViewHolder(FooterViewHolder footer, int section) {

    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, final int section, final int row) {
        BrowserHistoryResponse.ThisData ifNull = data.get(section);
        if (ifNull != null) {
            BrowserHistoryResponse.ThisData.Data data = ifNull.data.get(row);
            // Loads the row image with a corner radius of 4.
            ImageLoader.loadRoundImage(activity, data.url, holder.image, 4);
            holder.price.setText(PriceFormatter.format(data.price));
            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Set on every bind from the model, because recycled holders would otherwise keep
            // another row's state.
            holder.checkBox.setChecked(data.isChecked);
            if (!TextUtils.isEmpty(data.spuId) && !TextUtils.isEmpty(data.status)) {
                // When both values are present the tag joins them with "&", so spuId "s1" and
                // status "2" give "s1&2"; otherwise the tag is the spuId alone.
                holder.container.setTag(data.spuId + "&" + data.status);
            } else {
                holder.container.setTag(data.spuId);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        if (onSelectListener != null) {
                            // The adapter neither flips isChecked nor touches the box here, so the
                            // box only changes if the listener updates the data and rebinds.
                            boolean currentChecked = holder.checkBox.isChecked();
                            onSelectListener.onItemChecked(section, row, !currentChecked);
                        }
                    } else {
                        String tag = (String) ((RelativeLayout) v).getTag();
                        // Only the part before "&" is kept, so the id passed on is the spuId
                        // alone.
                        if (tag.contains("&")) {
                            String[] split = tag.split("&");
                            tag = split[0];
                            String status = split[1];
                        }
                        // Opens goods details and passes the id under "key_current_good_id".
                        activity.jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", tag));
                    }
                }
            });
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View divider;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.headerTitle);
            divider = itemView.findViewById(R.id.headerDivider);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView footerTitle = itemView.findViewById(R.id.headerTitle);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CheckBox checkBox;
        public TextView price;
        public RelativeLayout container;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.browserHistoryImage);
            checkBox = itemView.findViewById(R.id.browserHistoryCheckBox);
            price = itemView.findViewById(R.id.browserHistoryPrice);
            container = itemView.findViewById(R.id.browserHistoryContainer);
        }
    }

    /**
     * Appends new sections to the held list in place, which also changes the list the caller
     * passed in, and then rebinds everything.
     */
    public void appendData(List<BrowserHistoryResponse.ThisData> list) {
        int fromSectionIdx = data.size();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every row in every section, then passes the same list to setNewData so all
     * visible rows rebind.
     */
    public void checkAll(boolean checked) {
        List<BrowserHistoryResponse.ThisData> data = getData();
        for (BrowserHistoryResponse.ThisData thisData : data) {
            for (BrowserHistoryResponse.ThisData.Data itemData : thisData.data) {
                itemData.isChecked = checked;
            }
        }
        setNewData(data);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public List<BrowserHistoryResponse.ThisData> getData() {
        return data;
    }

    public void setNewData(List<BrowserHistoryResponse.ThisData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public interface OnSelectListener {
        void onItemChecked(int sectionIndex, int rowIndex, boolean checked);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Collects the id of each checked row across all sections, in section order.
     */
    public String[] getCheckedIds() {
        List ids = new ArrayList<>();
        List<BrowserHistoryResponse.ThisData> data = getData();
        for (BrowserHistoryResponse.ThisData thisData : data) {
            for (BrowserHistoryResponse.ThisData.Data itemData : thisData.data) {
                if (itemData.isChecked) {
                    ids.add(itemData.id);
                }
            }
        }
        if (ids.size() > 0) {
            String[] result = new String[ids.size()];
            ids.toArray(result);
            return result;
        }
        // Returns null rather than an empty array when nothing is checked, so callers must check
        // for null.
        return null;
    }
}
