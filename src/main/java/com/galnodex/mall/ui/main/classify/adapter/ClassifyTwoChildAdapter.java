/*
 * Renders one cell of a second-level grid, with title and icon. A tap opens ClassifyThirdActivity,
 * passing the whole sibling list and the tapped index as jump parameters, so the new screen
 * receives every entry of this grid.
 */
package com.galnodex.mall.ui.main.classify.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ClassifyTwoResponse;
import com.galnodex.mall.ui.main.classify.activity.ClassifyThirdActivity;

import app.image.ImageLoader;

import java.util.List;

/**
 * Describe: 全部分类列表适配器
 */
public class ClassifyTwoChildAdapter extends BaseQuickAdapter<ClassifyTwoResponse.Data.ClassList, BaseViewHolder> {

    /**
     * Used as the context for image loading and for jump, which starts the next screen.
     */
    public BaseActivity activity;

    public ClassifyTwoChildAdapter(BaseActivity context, @Nullable List<ClassifyTwoResponse.Data.ClassList> data) {
        super(R.layout.item_classify_two_child, data);
        activity = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyTwoResponse.Data.ClassList data) {
        String name = data.getName();
        if (!TextUtils.isEmpty(name)) {
            // An empty name leaves the title view's current text unchanged.
            helper.setText(R.id.tv_title, name);
        }
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // The icon is loaded with a transform value of 4.
        ImageLoader.loadImageWithTransform(activity, data.getUrl(), ivIcon, 4);

        helper.itemView.setOnClickListener((view) -> openThirdClassify(helper, view));
    }

    private void openThirdClassify(BaseViewHolder helper, View v) {
        List<ClassifyTwoResponse.Data.ClassList> data = getData();
        int pos = helper.getLayoutPosition();
        // The index is the tapped cell's layout position within this grid, for example the third
        // cell passes 2 alongside the full list under "key_all_classify_third_list".
        activity.jump(ClassifyThirdActivity.class, new JumpParameter().put("key_all_classify_third_list", data).put("key_current_select_index", pos));
    }

}
