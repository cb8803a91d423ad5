/*
 * Fills each cell of a section's grid with a name and rounded image, and turns a tap into an
 * EventClassifyChildGoods handed to the default EventBus instead of a listener, carrying the
 * tapped index and the full list of sibling classes.
 */
package com.galnodex.mall.ui.classify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.event.EventClassifyChildGoods;
import com.galnodex.mall.http.response.ClassifyTwoResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import v4.ImageLoader;

public class ClassifyTwoChildAdapter extends BaseQuickAdapter<ClassifyTwoResponse.Data.ClassList, BaseViewHolder> {

    public Context context;

    public ClassifyTwoChildAdapter(Context context, @Nullable List<ClassifyTwoResponse.Data.ClassList> data) {
        super(R.layout.item_classify_two_grid, data);
        this.context = context;
    }

    /**
     * lambda点击方法
     */
    private void postSelectEvent(BaseViewHolder helper, View v) {
        // The event holds the tapped layout position and this adapter's whole data list, so a
        // receiver can pick the item from the list by that index.
        EventClassifyChildGoods event = new EventClassifyChildGoods();
        event.setSelectIndex(helper.getLayoutPosition());
        event.setBean(getData());
        EventBus.getDefault().l(event);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyTwoResponse.Data.ClassList bean) {
        // A null item skips name and image but still gets the click listener, and an empty name
        // leaves the text from an earlier bind.
        if (bean != null) {
            String name = bean.getName();
            if (!TextUtils.isEmpty(name)) {
                helper.setText(R.id.tv_name, name);
            }

            ImageView iv_thunb = helper.getView(R.id.iv_thunb);
            ImageLoader.loadImageWithRadius(context, bean.getUrl(), iv_thunb, 4);
        }

        helper.itemView.setOnClickListener(v -> {
            postSelectEvent(helper, v);
        });
    }
}
