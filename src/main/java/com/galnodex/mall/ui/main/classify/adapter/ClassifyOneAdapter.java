/*
 * Shows the first-level category column with exactly one highlighted row, tracked by
 * selectedPosition. convert styles each row as selected or normal and installs a tap handler that
 * reports the row's position and code. scrollToCode selects the row whose code matches and
 * smooth-scrolls the given RecyclerView to it. setSelectedPosition refreshes only the old and new
 * rows, and convert repaints them from selectedPosition.
 */
package com.galnodex.mall.ui.main.classify.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.ClassifyReponse;

import app.util2.Logger;

import java.util.List;

/**
 * Describe: 一级分类列表适配器
 */
public class ClassifyOneAdapter extends BaseQuickAdapter<ClassifyReponse.Data, BaseViewHolder> {

    /**
     * Index of the highlighted row; starting at 0 means the first row is highlighted before any
     * selection is made.
     */
    public int selectedPosition = 0;
    public BaseConfigActivity activity;
    public OnClassifyClickListener onClassifyClickListener;

    public interface OnClassifyClickListener {
        void onClassifyClick(int pos, String code);
    }

    public ClassifyOneAdapter(BaseConfigActivity context, @Nullable List<ClassifyReponse.Data> data) {
        super(R.layout.item_classify_one, data);
        this.activity = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyReponse.Data data) {
        TextView textView = helper.getView(R.id.tv_classify_one_name);
        textView.setText(data.getName());
        // Selection is decided by layout position, so setSelectedPosition must receive layout
        // positions.
        if (helper.getLayoutPosition() == selectedPosition) {
            textView.setTextColor(activity.getColorS(R.color.white));
            textView.setBackgroundResource(R.mipmap.tv_left_select);
        } else {
            textView.setTextColor(activity.getColorS(R.color.color_333333));
            textView.setBackgroundColor(activity.getColorS(R.color.white));
        }
        // A new handler is set on every bind; it looks up the position only when tapped.
        helper.itemView.setOnClickListener((view) -> dispatchClick(helper, view));
    }

    private void dispatchClick(BaseViewHolder helper, View view) {
        if (onClassifyClickListener != null) {
            // The same layout position is used for the callback and to look up the code, so both
            // always describe the same row.
            onClassifyClickListener.onClassifyClick(helper.getLayoutPosition(), getData().get(helper.getLayoutPosition()).getCode());
        }
    }

    /**
     * Precondition: code must be non-null when the list is non-empty, since code.equals is called
     * on it. Every match selects and scrolls, so if several items share a code the last one ends
     * selected; with no match the selection stays as it was.
     */
    public void scrollToCode(String code, RecyclerView rvClassifyOne) {
        List<ClassifyReponse.Data> data = getData();
        if (data.size() > 0) {
            int index = 0;
            for (ClassifyReponse.Data bean : data) {
                if (code.equals(bean.getCode())) {
                    setSelectedPosition(index);
                    if (rvClassifyOne != null) {
                        rvClassifyOne.smoothScrollToPosition(selectedPosition);
                    }
                }
                index++;
            }
        }
    }

    /**
     * Returns the row above the selection, for example 0 gives -1, so callers must range-check the
     * result before using it.
     */
    public int getPreviousPosition() {
        int previousPosition = selectedPosition - 1;
        Logger.error("ClassifyFragment", "下拉滑动时当前选中的上一个位置：" + previousPosition);
        return previousPosition;
    }

    /**
     * Selecting the row that is already selected does nothing; otherwise only two rows are
     * rebound, for example 2 to 5 refreshes rows 2 and 5.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition == this.selectedPosition) {
            return;
        }
        int oldSelected = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldSelected);
        notifyItemChanged(this.selectedPosition);
    }

    public void setOnItemClickListener(OnClassifyClickListener onClassifyClickListener) {
        this.onClassifyClickListener = onClassifyClickListener;
    }

}
