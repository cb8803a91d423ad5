/*
 * Shows the options of one search filter group as toggleable chips, keeping the selection in each
 * option's isChecked flag. A tap toggles that option and unchecks all the others, so toggling
 * alone leaves at most one checked, and then redraws every row. An option whose label is 查看更多 does
 * not toggle; it asks the load-more listener for more options, passing the group's screenIndex.
 * After a selection the caller is told only that something changed and must call getCheckedOption
 * or getCheckedIndex to learn what.
 */
package com.galnodex.mall.ui.goods.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.response.DeafultSearchGoodsScreenResponse;

import java.util.List;

/**
 * 商品搜索结果
 * 筛选适配器
 */
public class SearchGoodsScreenAdapter extends BaseQuickAdapter<DeafultSearchGoodsScreenResponse.ThisData.Options, BaseViewHolder> {

    /**
     * Fixed at construction and only passed back through onLoadMore, so the caller can tell which
     * filter group wants more options.
     */
    public int screenIndex;

    public OnItemSelectedListener itemSelectedListener;

    public SearchGoodsScreenAdapter(BaseConfigActivity activity, @Nullable List<DeafultSearchGoodsScreenResponse.ThisData.Options> data, int screenIndex) {
        super(R.layout.item_choice_goods_screen, data);
        this.screenIndex = screenIndex;
    }

    @Override
    public void convert(BaseViewHolder holder, DeafultSearchGoodsScreenResponse.ThisData.Options item) {
        TextView itemText = holder.getView(R.id.item_text);
        itemText.setText(item.name);
        // 判断被点击状态
        if (item.isChecked) {
            itemText.setBackgroundResource(R.drawable.back_choice_search_goods_screen_effect);
            itemText.setTextColor(Color.parseColor("#de3221"));
        } else {
            itemText.setBackgroundResource(R.drawable.back_choice_search_goods_screen);
            itemText.setTextColor(Color.parseColor("#333333"));
        }
        itemText.setOnClickListener(v -> onOptionClick(holder, v));
    }

    private void onOptionClick(BaseViewHolder holder, View v) {
        TextView itemText = (TextView) v;
        String content = itemText.getText().toString();
        // The displayed label is compared with a fixed string, so any option whose name is exactly
        // 查看更多 acts as load-more and can never be checked.
        if(content.equals("查看更多")) {
            // 回调
            if (null != loadMoreListener) {
                loadMoreListener.onLoadMore(screenIndex);
            }
        }else{
            // Toggles first and notifies afterwards, so a listener that queries the checked option
            // sees the new state.
            toggleChecked(holder.getLayoutPosition());
            // 点击事件回调
            if (null != itemSelectedListener) {
                itemSelectedListener.onItemSelected();
            }
        }
    }

    /**
     * 获取被选中选项
     */
    public DeafultSearchGoodsScreenResponse.ThisData.Options getCheckedOption() {
        // Returns the first checked option, or null when none is checked or the list is empty.
        DeafultSearchGoodsScreenResponse.ThisData.Options option = null;
        // 查询结果
        List<DeafultSearchGoodsScreenResponse.ThisData.Options> datas = getData();
        if (datas.size() > 0) {
            for (DeafultSearchGoodsScreenResponse.ThisData.Options ot : datas) {
                if (ot.isChecked) {
                    option = ot;
                    break;
                }
            }
        }
        return option;
    }

    /**
     * 获取选中项位置
     */
    public int getCheckedIndex() {
        // Has no early exit, so the last checked index wins: if items 0 and 2 arrive checked, this
        // returns 2 while getCheckedOption returns item 0. Returns -1 when none is checked.
        int index = -1;
        // 查询结果
        List<DeafultSearchGoodsScreenResponse.ThisData.Options> datas = getData();
        if (datas.size() > 0) {
            int i = 0;
            for (DeafultSearchGoodsScreenResponse.ThisData.Options ot : datas) {
                if (ot.isChecked) {
                    index = i;
                }
                i++;
            }
        }
        return index;
    }

    /**
     * 清空选中状态
     */
    public void clearChecked() {
        // 查询结果
        List<DeafultSearchGoodsScreenResponse.ThisData.Options> datas = getData();
        // An empty list skips both the reset and the refresh.
        if (datas.size() > 0) {
            for (DeafultSearchGoodsScreenResponse.ThisData.Options option : datas) {
                option.isChecked = false;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 切换选中状态
     */
    public void toggleChecked(int position) {
        // 查询结果
        List<DeafultSearchGoodsScreenResponse.ThisData.Options> datas = getData();
        // Example: with item 0 checked, toggleChecked(2) clears item 0 and checks item 2; calling
        // toggleChecked(2) again clears it, leaving no option checked.
        if (datas.size() > 0) {
            int i = 0;
            for (DeafultSearchGoodsScreenResponse.ThisData.Options option : datas) {
                boolean checked = option.isChecked;
                if (i == position) {
                    if (checked) {
                        option.isChecked = false;
                    } else {
                        option.isChecked = true;
                    }
                } else {
                    option.isChecked = false;
                }
                i++;
            }
            // A full refresh is needed because the rows that were unchecked also change their
            // look.
            notifyDataSetChanged();
        }
    }

    /**
     * 选中事件
     */
    public interface OnItemSelectedListener {
        void onItemSelected();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        this.itemSelectedListener = l;
    }

    /**
     * Null until setOnLoadMoreDataListener is called; while null, taps on 查看更多 do nothing.
     */
    public OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore(int index);
    }

    /**
     * Registers the listener that receives screenIndex when the 查看更多 option is tapped.
     */
    public void setOnLoadMoreDataListener(OnLoadMoreListener l) {
        this.loadMoreListener = l;
    }

}
