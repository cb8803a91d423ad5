/*
 * Renders third-level category cells with icon, title and a selected or normal look. The initial
 * highlighted position comes from the constructor, and convert compares each row's layout position
 * with it to choose background and text color. A tap passes the bound item and its position to the
 * listener, and setSelectedPosition moves the highlight by refreshing the old and new rows. The
 * colors and backgrounds are public fields, so changes take effect on the next bind.
 */
package com.galnodex.mall.ui.main.classify.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ClassifyTwoResponse;

import app.image.ImageLoader;

import java.util.List;

/**
 * Describe: 全部分类列表适配器
 */
public class ClassifyThirdAdapter extends BaseQuickAdapter<ClassifyTwoResponse.Data.ClassList, BaseViewHolder> {

    public BaseConfigActivity activity;
    /**
     * Layout position of the highlighted cell; set by the constructor and by setSelectedPosition.
     */
    public int selectedPosition;
    public int selectedBackgroundRes = R.mipmap.item_render_select_bg;
    public int normalBackgroundRes = R.mipmap.item_render_normal_bg;

    /**
     * Both colors are parsed once per adapter instance rather than on every bind.
     */
    public int selectedTextColor = Color.parseColor("#DE3221");
    public int normalTextColor = Color.parseColor("#666666");

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    public OnThirdClickListener onItemClickListener;

    public interface OnThirdClickListener {
        void onClassClick(ClassifyTwoResponse.Data.ClassList classList, int pos);
    }

    public ClassifyThirdAdapter(BaseConfigActivity context, @Nullable List<ClassifyTwoResponse.Data.ClassList> data, int selectedPosition) {
        super(R.layout.item_classify_third, data);
        activity = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyTwoResponse.Data.ClassList classList) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // The icon is loaded from the item's URL with a transform value of 4.
        ImageLoader.loadImageWithTransform(activity, classList.getUrl(), ivIcon, 4);
        //标题
        TextView tvTitle = helper.getView(R.id.tv_title);
        String name = classList.getName();
        if (!TextUtils.isEmpty(name)) {
            tvTitle.setText(name);
        }
        LinearLayout llContainer = helper.getView(R.id.ll_container);

        // The position is captured at bind time and reused by the tap handler, so the click
        // reports the position from the last bind.
        int pos = helper.getLayoutPosition();
        if (pos == selectedPosition) {
            llContainer.setBackgroundResource(selectedBackgroundRes);
            tvTitle.setTextColor(selectedTextColor);
        } else {
            llContainer.setBackgroundResource(normalBackgroundRes);
            tvTitle.setTextColor(normalTextColor);
        }

        // The handler carries the bound item itself, so the listener gets the object without
        // another lookup.
        helper.itemView.setOnClickListener((view) -> dispatchClick(classList, pos, view));
    }

    private void dispatchClick(ClassifyTwoResponse.Data.ClassList classList, int pos, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onClassClick(classList, pos);
        }
    }

    /**
     * There is no equality check, so passing the current position notifies the same row twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldSelected = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldSelected);
        notifyItemChanged(this.selectedPosition);
    }

    public void setOnItemClickListener(OnThirdClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
