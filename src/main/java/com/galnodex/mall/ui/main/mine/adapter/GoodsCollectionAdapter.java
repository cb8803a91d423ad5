/*
 * Shows favourited goods as a flat list with image, name and a "¥"-prefixed price, and always
 * hides the old_price and surplus_price views. Each Data item carries its own checked flag. In
 * edit mode the checkbox and the row tap both change that flag; outside edit mode a row tap opens
 * GoodsDetailsActivity with the item's spuId. removeChecked, getCheckedIds and setAllChecked all
 * work on the list returned by getData().
 */
package com.galnodex.mall.ui.main.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.CollectionResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;

import app.util2.StringUtils;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsCollectionAdapter extends BaseQuickAdapter<CollectionResponse.Data, BaseViewHolder> {

    public BaseConfigActivity activity;
    /**
     * 编辑
     */
    public boolean editMode;

    /**
     * The list may be null, as the annotation allows; rows are inflated from item_collection.
     */
    public GoodsCollectionAdapter(BaseConfigActivity activity, @Nullable List<CollectionResponse.Data> data) {
        super(R.layout.item_collection, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, CollectionResponse.Data item) {
        ImageView img = helper.getView(R.id.collection_image);
        ImageLoader.loadImageWithTransform(activity, item.getImg(), img, 4);
        helper.setText(R.id.collection_name, item.getName());
        helper.setVisible(R.id.old_price, false);
        helper.setText(R.id.collection_price, "¥" + StringUtils.formatNumber(item.getPriceTxt()));
        helper.setVisible(R.id.surplus_price, false);
        CheckBox checkBox = helper.getView(R.id.collection_check_box);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Restored from the model on each bind, so a recycled row shows the right mark.
        checkBox.setChecked(item.isChecked());
        // A checkbox tap only writes the new state to the item; no refresh is needed because the
        // checkbox already shows it.
        checkBox.setOnClickListener(view -> updateChecked(item, view));
        helper.getView(R.id.collection_container).setOnClickListener(view -> onItemClick(helper, item, view));
    }

    /**
     * The view must be a CheckBox; its state after the click is copied into the item.
     */
    public static void updateChecked(CollectionResponse.Data item, View view) {
        boolean checked = ((CheckBox) view).isChecked();
        item.setChecked(checked);
    }

    /**
     * Outside edit mode the item is read again from getData() at the holder's layout position. In
     * edit mode the captured item is toggled and its row is redrawn at the absolute adapter
     * position, so convert shows the new check state.
     */
    private void onItemClick(BaseViewHolder helper, CollectionResponse.Data item, View view) {
        if (!editMode) {
            CollectionResponse.Data currentItem = getData().get(helper.getLayoutPosition());
            activity.startActivity(new Intent(activity, GoodsDetailsActivity.class).putExtra("key_current_good_id", currentItem.getSpuId()));
        } else {
            item.setChecked(!item.isChecked());
            notifyItemChanged(helper.getAbsoluteAdapterPosition());
        }
    }

    /**
     * Removes checked items in place through the iterator, which avoids
     * ConcurrentModificationException. It then resets the same list and returns the remaining
     * count, e.g. 5 items with 2 checked return 3. An empty list skips the refresh and returns 0.
     */
    public int removeChecked() {
        List<CollectionResponse.Data> allData = getData();
        if (allData.size() > 0) {
            Iterator<CollectionResponse.Data> iterator = allData.iterator();
            while (iterator.hasNext()) {
                CollectionResponse.Data subData = iterator.next();
                if (subData.isChecked()) {
                    iterator.remove();
                }
            }
            setNewData(allData);
        }
        return getData().size();
    }


    public interface OnItemSelectListener {

    }

    public void setOnItemSelectListener(OnItemSelectListener select) {

    }

    /**
     * Collects getId() of each checked item in list order, not the spuId used for navigation, and
     * returns null when none is checked.
     */
    public String[] getCheckedIds() {
        List<String> ids = new ArrayList<>();
        List<CollectionResponse.Data> list = getData();
        if (list.size() > 0) {
            for (CollectionResponse.Data data : list) {
                if (data.isChecked()) {
                    ids.add(data.getId());
                }
            }
        }
        if (ids.size() > 0) {
            String[] strings = new String[ids.size()];
            ids.toArray(strings);
            return strings;
        } else {
            return null;
        }
    }

    /**
     * Sets every item to the same flag and then refreshes; an empty list is left alone and not
     * refreshed.
     */
    public void setAllChecked(boolean isChecked) {
        List<CollectionResponse.Data> allData = getData();
        if (allData.size() > 0) {
            for (CollectionResponse.Data data : allData) {
                data.setChecked(isChecked);
            }
            setNewData(allData);
        }
    }

    /**
     * Stores the flag and redraws every row so checkbox visibility and tap behaviour change
     * together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
