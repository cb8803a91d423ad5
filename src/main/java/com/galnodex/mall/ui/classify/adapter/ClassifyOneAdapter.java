/*
 * Drives the first-level category column: each row shows a name, and the row at selectedPosition
 * gets white text on the selector background while the others get grey text on white. A tap only
 * reports the row index and its code to a CategoryClickListener; the highlight moves when the
 * owner calls setSelectedPosition or scrollToCode.
 */
package com.galnodex.mall.ui.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.http.response.ClassifyReponse;

import java.util.List;

import v4.LogUtil;

public class ClassifyOneAdapter extends BaseQuickAdapter<ClassifyReponse.Data, BaseViewHolder> {

    public CategoryClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted before any selection call.
     */
    public int selectedPosition = 0;

    public ClassifyOneAdapter(Context context, @Nullable List<ClassifyReponse.Data> data) {
        super(R.layout.item_classify_one, data);
    }

    /**
     * lambda点击方法
     */
    private void onItemClicked(BaseViewHolder helper, View v) {
        if (onItemClickListener != null) onItemClickListener.onItemSelect(helper.getLayoutPosition(), getData().get(helper.getLayoutPosition()).getCode());
    }

    /**
     * Walks every row and selects each one whose code equals code, so with duplicate codes the
     * last match stays selected; for codes A, B, C and code "C" it selects row 2 and
     * smooth-scrolls there. No match leaves the selection unchanged, and a null code throws on
     * equals.
     */
    public void scrollToCode(String code, RecyclerView rv_classify_one) {
        List<ClassifyReponse.Data> selectedData = getData();
        if(selectedData.size() > 0) {
            int position = 0;
            for (ClassifyReponse.Data one : selectedData) {
                if(code.equals(one.getCode())) {
                    setSelectedPosition(position);
                    if(rv_classify_one != null) rv_classify_one.smoothScrollToPosition(selectedPosition);
                }
                position++;
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ClassifyReponse.Data bean) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(bean.getName());

        if (helper.getLayoutPosition() == selectedPosition) {
            tv_name.setTextColor(Color.WHITE);
            tv_name.setBackgroundResource(R.drawable.selector_classify_left);
        } else {
            tv_name.setTextColor(Color.parseColor("#666666"));
            tv_name.setBackgroundColor(Color.WHITE);
        }

        helper.itemView.setOnClickListener(v -> {
            onItemClicked(helper, v);
        });
    }

    /**
     * Returns selectedPosition minus one without a bounds check, so it is -1 when the first row is
     * selected.
     */
    public int getPreviousPosition() {
        int previousPosition = selectedPosition-1;
        LogUtil.log("ClassifyFragment","下拉滑动时当前选中的上一个位置："+previousPosition);
        return previousPosition;
    }

    public void setSelectedPosition(int newPosition) {
        // Only the old and new rows are rebound, so the old one loses its highlight; moving from 2
        // to 5 refreshes rows 2 and 5, and reselecting the current row does nothing.
        if(newPosition == selectedPosition) {
            return;
        }
        int previousPosition = selectedPosition;
        selectedPosition = newPosition;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setOnItemClickListener(CategoryClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface CategoryClickListener{
        void onItemSelect(int index, String code);
    }
}
