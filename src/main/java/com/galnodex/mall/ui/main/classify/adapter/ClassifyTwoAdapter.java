/*
 * Builds the second-level category list, where each row is a titled section holding a three-column
 * grid of its children. convert creates a fresh ClassifyTwoChildAdapter and GridLayoutManager for
 * each non-empty section and attaches them to the row's nested RecyclerView. Empty sections get a
 * blank title and no grid adapter. getUpCodeAt returns a row's upCode by position.
 */
package com.galnodex.mall.ui.main.classify.adapter;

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

/**
 * Describe: 全部分类列表适配器
 */
public class ClassifyTwoAdapter extends BaseQuickAdapter<ClassifyTwoResponse.Data, BaseViewHolder> {

    /**
     * Used as the context for the nested grid, its child adapter and the dp-to-pixel conversion.
     */
    public BaseActivity activity;

    public ClassifyTwoAdapter(BaseActivity context, @Nullable List<ClassifyTwoResponse.Data> data) {
        super(R.layout.item_classify_two, data);
        activity = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyTwoResponse.Data data) {
        // A null entry binds nothing, leaving the row's views as they were.
        if (data != null) {
            List<ClassifyTwoResponse.Data.ClassList> classLists = data.getClassList();
            // A section with a null or empty child list gets an empty title and an empty grid.
            if (classLists != null && classLists.size() > 0) {
                String name = data.getName();
                if (!TextUtils.isEmpty(name)) {
                    helper.setText(R.id.tv_title, name);
                }
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // A new child adapter and layout manager are created on every bind, so a recycled
                // row never shows a previous section's children.
                ClassifyTwoChildAdapter classifyTwoChildAdapter = new ClassifyTwoChildAdapter(activity, classLists);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                // Nested scrolling is turned off so the grid moves with the outer list instead of
                // scrolling by itself.
                recyclerView.setNestedScrollingEnabled(false);


                // Recycled rows run convert again on the same RecyclerView, so the spacing
                // decoration is added only once; otherwise the spacing would add up on every bind.
                if (recyclerView.getItemDecorationCount() == 0) {
                    int space = activity.dip2px(10f);
                    recyclerView.addItemDecoration(new GridClounmSpaceItem(3, space, space));
                }
                recyclerView.setAdapter(classifyTwoChildAdapter);
            } else {
                helper.setText(R.id.tv_title, "");
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // Detaching the adapter empties a recycled grid that previously showed another
                // section.
                recyclerView.setAdapter(null);
            }
        }
    }

    /**
     * getData().get throws IndexOutOfBoundsException for a position outside the list.
     */
    public String getUpCodeAt(int pos) {
        ClassifyTwoResponse.Data data = getData().get(pos);
        return data.getUpCode();
    }
}
