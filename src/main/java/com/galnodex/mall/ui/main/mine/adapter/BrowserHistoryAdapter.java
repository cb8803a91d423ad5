/*
 * Shows browsing history as a sectioned list. Each ThisData entry is one section: its header shows
 * its time, and its rows are the entries of its data list, each with an image, a formatted price
 * and a checkbox. editMode controls the checkboxes and what a row tap does. In edit mode a tap is
 * forwarded to OnItemCheckListener; otherwise it opens GoodsDetailsActivity. Check state lives on
 * each row's Data object, where setAllChecked writes it and getCheckedIds reads it. The list
 * handed to the constructor is held and changed in place by appendData.
 */
package com.galnodex.mall.ui.main.mine.adapter;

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
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.BrowserHistoryResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import app.util2.StringUtils;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrowserHistoryAdapter extends SectionedRecyclerViewAdapter<BrowserHistoryAdapter.HeaderViewHolder,
        BrowserHistoryAdapter.ItemViewHolder,
        BrowserHistoryAdapter.FooterViewHolder> {

    public LayoutInflater inflater;
    /**
     * Each element is one section and its data list holds that section's rows; getData hands out
     * this same reference.
     */
    public List<BrowserHistoryResponse.ThisData> items;
    public OnItemCheckListener onSelectListener;
    public BaseConfigActivity activity;
    /**
     * Read both when a row is bound and when it is tapped, so setEditMode must refresh the list
     * for visible rows to follow.
     */
    public boolean editMode = false;

    /**
     * The inflater comes from the activity, so every holder created by q, s and r inflates with
     * the activity's theme.
     */
    public BrowserHistoryAdapter(BaseConfigActivity activity, List<BrowserHistoryResponse.ThisData> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 是否编辑
     */
    private boolean isEditMode() {
        return editMode;
    }

    private OnItemCheckListener getSelectListener() {
        return onSelectListener;
    }

    private BaseConfigActivity getActivity() {
        return activity;
    }

    /**
     * Inflates item_browser_history for each row holder; the item layout's container must be a
     * RelativeLayout because the click handler casts to it.
     */
    @Override
    public ItemViewHolder q(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_browser_history, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The header holder inflates item_footerview, the same layout the footer uses; p then hides
     * that layout's divider for headers.
     */
    @Override
    public HeaderViewHolder s(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_footerview, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public FooterViewHolder r(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_footerview, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Returns the number of ThisData entries, one per section.
     */
    @Override
    public int e() {
        return items.size();
    }

    /**
     * Returns the size of the given section's data list, which is the row count that n indexes
     * with relativePosition.
     */
    @Override
    public int d(int section) {
        return items.get(section).data.size();
    }

    /**
     * Always returns false, whatever the section.
     */
    @Override
    public boolean i(int section) {
        return false;
    }

    /**
     * Looks up the row as items[section].data[relativePosition]. It then fills the image with a
     * radius argument of 4, the formatted price and the checkbox, and stores the goods id in the
     * container's tag for the click handler.
     */
    @Override
    public void n(ItemViewHolder holder, int section, int relativePosition) {
        BrowserHistoryResponse.ThisData item = items.get(section);
        if (item != null) {
            BrowserHistoryResponse.ThisData.Data data = item.data.get(relativePosition);
            ImageLoader.loadImageWithTransform(getActivity(), data.url, holder.image, 4);
            holder.price.setText(StringUtils.formatNumber(data.price));
            if (isEditMode()) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Set on every bind because holders are recycled; without it a reused row would keep
            // the previous row's check mark.
            holder.checkBox.setChecked(data.isChecked);
            /** 商品id&商品状态 */
            String id = data.spuId;
            String status = data.status;
            // When both values are non-empty the tag becomes "id&status", e.g. spuId "88" and
            // status "1" give "88&1"; otherwise the tag is the id alone.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(status)) {
                holder.container.setTag(id + "&" + status);
            } else {
                holder.container.setTag(id);
            }
            // The listener captures section and relativePosition as they were at bind time.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEditMode()) {
                        if (getSelectListener() != null) {
                            // The checkbox is not toggled here; the listener receives the inverted
                            // current state and must update the model and refresh for the change
                            // to show.
                            boolean isChecked = holder.checkBox.isChecked();
                            getSelectListener().onItemChecked(section, relativePosition, !isChecked);
                        }
                    } else {
                        String stringId = (String) ((RelativeLayout) view).getTag();
                        // Splitting "88&1" on "&" leaves "88" as the id passed to the details
                        // screen; a plain tag such as "88" is passed unchanged.
                        if (stringId.contains("&")) {
                            String[] array = stringId.split("&");
                            stringId = array[0];
                            String stringState = array[1];
                        }
                        getActivity().jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", stringId));
                    }
                }
            });
        }
    }


    /**
     * Sets a left margin on the title and shows the section's time in it. setMargins takes raw
     * pixels, so the offset is 10 px.
     */
    @Override
    public void p(HeaderViewHolder holder, int section) {
        BrowserHistoryResponse.ThisData item = items.get(section);
        if (item != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
            params.setMargins(10, 0, 0, 0);
            holder.title.setLayoutParams(params);
            holder.title.setText(item.time);
        }
        // Runs even when the section entry is null, so header dividers are hidden in every case.
        holder.divider.setVisibility(View.GONE);
    }

    /**
     * Footers are created but nothing is bound into them.
     */
    @Override
    public void o(FooterViewHolder holder, int section) {

    }

    /**
     * Adds the new sections to the end of the held list and redraws everything with
     * notifyDataSetChanged.
     */
    public void appendData(List<BrowserHistoryResponse.ThisData> sections) {
        int position = items.size();
        items.addAll(sections);
        notifyDataSetChanged();
    }

    /**
     * Writes the flag into every row of every section, then passes the same list to setNewData so
     * that visible checkboxes redraw.
     */
    public void setAllChecked(boolean isChecked) {
        List<BrowserHistoryResponse.ThisData> data = getData();
        for (BrowserHistoryResponse.ThisData bean : data) {
            for (BrowserHistoryResponse.ThisData.Data subData : bean.data) {
                subData.isChecked = isChecked;
            }
        }
        setNewData(data);
    }

    /**
     * Stores the flag and redraws every row so checkbox visibility and tap behaviour switch
     * together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Holds the title and divider views found in item_footerview.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView title;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Caches the row views once per holder so that n only assigns values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CheckBox checkBox;
        public TextView price;
        public RelativeLayout container;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            checkBox = itemView.findViewById(R.id.check_box);
            price = itemView.findViewById(R.id.price);
            container = itemView.findViewById(R.id.container);

        }
    }

    public List<BrowserHistoryResponse.ThisData> getData() {
        return items;
    }

    /**
     * Replaces the held reference, so later appends and check changes act on the new list.
     */
    public void setNewData(List<BrowserHistoryResponse.ThisData> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnItemCheckListener select) {
        this.onSelectListener = select;
    }

    /**
     * Walks the sections in order and collects the id of each checked row, e.g. rows 1 and 3 of
     * the first section give a two-element array in that order. It collects id, not the spuId used
     * for navigation. When nothing is checked it returns null rather than an empty array.
     */
    public String[] getCheckedIds() {
        List<String> ids = new ArrayList<>();
        Iterator<BrowserHistoryResponse.ThisData> iterator = getData().iterator();
        while (iterator.hasNext()) {
            for (BrowserHistoryResponse.ThisData.Data subData : iterator.next().data) {
                if (subData.isChecked) {
                    ids.add(subData.id);
                }
            }
        }
        if (ids.size() > 0) {
            String[] strings = new String[ids.size()];
            ids.toArray(strings);
            return strings;
        }
        return null;
    }

    /**
     * Receives the section, the row position within it, and the state the row should change to.
     */
    public interface OnItemCheckListener {

        void onItemChecked(int section, int relativePosition, boolean isChecked);
    }
}
