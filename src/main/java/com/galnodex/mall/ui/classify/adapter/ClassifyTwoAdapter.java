/*
 * Renders second-level categories as titled sections, each holding a three-column grid of its
 * child classes backed by a fresh ClassifyTwoChildAdapter. Taps inside a grid are handled by that
 * child adapter; getUpCodeAt lets the owner read a section's upCode by position.
 */
package com.galnodex.mall.ui.classify.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.view.GridClounmSpaceItem;

import java.util.List;

public class ClassifyTwoAdapter extends BaseQuickAdapter<ClassifyTwoResponse.Data, BaseViewHolder> {

    public BaseActivity activity;

    public ClassifyTwoAdapter(BaseActivity activity, @Nullable List<ClassifyTwoResponse.Data> data) {
        super(R.layout.item_classify_two, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, ClassifyTwoResponse.Data bean) {
        // A null entry returns before touching the views, so the holder keeps what its previous
        // bind left.
        if (bean == null) return;

        List<ClassifyTwoResponse.Data.ClassList> classList = bean.getClassList();
        // Rows whose class list is null or empty get an empty title and an empty grid.
        if (classList != null && classList.size() > 0) {
            //添加分类名称
            String name = bean.getName();
            if (!TextUtils.isEmpty(name)) {
                holder.setText(R.id.tv_classify_two_name, name);
            }

            //加载分类列表
            RecyclerView rv_classify_two_grid = holder.getView(R.id.rv_classify_two_grid);
            // A new child adapter and layout manager are created on every bind, so the grid always
            // matches the section shown.
            ClassifyTwoChildAdapter classifyTwoChildAdapter = new ClassifyTwoChildAdapter(activity, classList);
            rv_classify_two_grid.setLayoutManager(new GridLayoutManager(activity, 3));
            // With nested scrolling off, the grid does not scroll on its own inside the outer
            // list.
            rv_classify_two_grid.setNestedScrollingEnabled(false);
            // Holders are recycled, so decorations would stack on each bind; the count check adds
            // spacing once. The gap is what activity.dip2px returns for 10, used for both spacing
            // arguments.
            if (rv_classify_two_grid.getItemDecorationCount() == 0) {
                int space = activity.dip2px(10.0F);
                rv_classify_two_grid.addItemDecoration(new GridClounmSpaceItem(3, space, space));
            }
            rv_classify_two_grid.setAdapter(classifyTwoChildAdapter);
        } else {
            holder.setText(R.id.tv_classify_two_name, "");
            ((RecyclerView) holder.getView(R.id.rv_classify_two_grid)).setAdapter(null);
        }
    }

    public String getUpCodeAt(int position) {
        // No bounds check: a position outside getData throws IndexOutOfBoundsException.
        ClassifyTwoResponse.Data item = getData().get(position);
        return item.getUpCode();
    }
}
