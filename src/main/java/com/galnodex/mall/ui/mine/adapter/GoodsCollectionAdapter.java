/*
 * BaseQuickAdapter for collected goods, with one row per item showing an image, a name, a price
 * and a checkbox that is visible only in selectMode. The checked state is kept on each item: a
 * click on the checkbox copies the box's state into the item, and a row click in select mode flips
 * the item and rebinds that row. Outside select mode a row click opens goods details.
 * removeCheckedItems, getCheckedIds and checkAll all work over the adapter's getData list.
 */
package com.galnodex.mall.ui.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.response.CollectionResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import v4.ImageLoader;
import v4.PriceFormatter;

public class GoodsCollectionAdapter extends BaseQuickAdapter<CollectionResponse.Data, BaseViewHolder> {
    public boolean selectMode;
    public BaseConfigActivity activity;

    public GoodsCollectionAdapter(BaseConfigActivity activity, @Nullable List<CollectionResponse.Data> data) {
        super(R.layout.goodlistadapter_item, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, CollectionResponse.Data item) {
        ImageView goodImage = helper.getView(R.id.goodImage);
        ImageLoader.loadRoundImage(activity, item.getImg(), goodImage, 4);
        helper.setText(R.id.goodDesc, item.getName());
        // The tag area and the delete button are always hidden in this list.
        helper.setVisible(R.id.goodTagParentContainer, false);
        helper.setText(R.id.goodPrice, "¥" + PriceFormatter.format(item.getPriceTxt()));
        helper.setVisible(R.id.goodDelete, false);

        CheckBox checkBox = helper.getView(R.id.checkBox);
        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(item.isChecked());
        // The listener is set again on each bind, so a recycled box writes to the item it now
        // shows.
        checkBox.setOnClickListener(view -> onCheckBoxChanged(item, view));

        LinearLayout container = helper.getView(R.id.goodContainer);
        container.setOnClickListener(view -> onItemClicked(helper, item, view));
    }

    /**
     * 处理一个Item的点击事件
     */
    private void onItemClicked(BaseViewHolder helper, CollectionResponse.Data item, View view) {
        if (!selectMode) {
            // Reads the item at the holder's current layout position rather than using the item
            // captured at bind time.
            CollectionResponse.Data data = getData().get(helper.getLayoutPosition());
            activity.startActivity(new Intent(activity, GoodsDetailsActivity.class).putExtra("key_current_good_id", data.getSpuId()));
        } else {
            boolean checked = item.isChecked();
            item.setChecked(!checked);
            // Flips the model and rebinds only this row, so the checkbox redraws from isChecked.
            notifyItemChanged(helper.getAbsoluteAdapterPosition());
        }
    }

    /**
     * 处理一个Item的选中事件
     */
    public static void onCheckBoxChanged(CollectionResponse.Data data, View view) {
        // Copies the box's state after the click into the model, so it survives rebinding.
        data.setChecked(((CheckBox) view).isChecked());
    }

    /**
     * Removes checked items in place through the iterator, which avoids a
     * ConcurrentModificationException, then rebinds and returns how many are left; for example, 5
     * items with 2 checked returns 3.
     */
    public int removeCheckedItems() {
        List<CollectionResponse.Data> data = getData();
        if (data.size() > 0) {
            Iterator<CollectionResponse.Data> iterator = data.iterator();
            while (iterator.hasNext()) {
                CollectionResponse.Data next = iterator.next();
                if (next.isChecked()) {
                    iterator.remove();
                }
            }
            setNewData(data);
        }
        return getData().size();
    }

    /**
     * Returns the ids of checked items in list order, or null when none are checked or the list is
     * empty.
     */
    public String[] getCheckedIds() {
        List ids = new ArrayList<>();
        List<CollectionResponse.Data> data = getData();
        if (data.size() > 0) {
            for (CollectionResponse.Data itemData : data) {
                if (itemData.isChecked()) {
                    ids.add(itemData.getId());
                }
            }
        }
        if (ids.size() > 0) {
            String[] result = new String[ids.size()];
            ids.toArray(result);
            return result;
        }
        return null;
    }

    /**
     * Does nothing on an empty list; otherwise it sets every flag and rebinds all rows.
     */
    public void checkAll(boolean checked) {
        List<CollectionResponse.Data> data = getData();
        if (data.size() > 0) {
            for (CollectionResponse.Data itemData : data) {
                itemData.setChecked(checked);
            }
            setNewData(data);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public interface OnItemSelectListener {

    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
    }
}
