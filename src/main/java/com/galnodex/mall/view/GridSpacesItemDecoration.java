/*
 * Adds grid spacing around non-header items when the RecyclerView's adapter is a
 * BrowserHistoryAdapter; headers and other adapters get no offsets. Each item's column comes from
 * its position minus the headers before it, and spacing, spanCount and topSpacing must be set
 * before layout, with spanCount non-zero since it is a divisor.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.Logger;

import com.galnodex.mall.ui.main.mine.adapter.BrowserHistoryAdapter;

/**
 * 类描述：表格分割线
 */

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public int spanCount;

    public int topSpacing;

    public int headerCount;

    /**
     * With spacing 30 and spanCount 3, column 0 gets left 0 and right 20, column 1 gets 10 and 10,
     * and column 2 gets 20 and 0, so each cell gives up 20 in total. Columns above 2 fall to
     * default and get no side offsets.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof BrowserHistoryAdapter) {
            if (((BrowserHistoryAdapter) adapter).isHeader(position)) {
                headerCount = headerCount + 1;
            } else {
                // The count is rebuilt from zero for each item, so the increment in the header
                // branch never affects this result.
                headerCount = 0;
                for (int i = 0; i < position; i++) {
                    if (((BrowserHistoryAdapter) adapter).isHeader(i)) {
                        headerCount++;
                    }
                }
                int pos = position - headerCount;
                int colum = pos % spanCount;
                Logger.debug("GridSpacesItemDecoration","position->"+position+"##pos->"+pos+"##colum->"+colum+"##header->"+headerCount);
                switch (colum) {
                    case 0:
                        outRect.left = 0;
                        outRect.right = spacing - (colum + 1) * spacing / spanCount;
                        break;
                    case 1:
                        outRect.left = colum * spacing / spanCount;
                        outRect.right = spacing - (colum + 1) * spacing / spanCount;
                        break;
                    case 2:
                        outRect.left = colum * spacing / spanCount;
                        outRect.right = 0;
                        break;
                    default:
                        break;
                }
                // pos counts non-header items across the whole list, so only the first spanCount
                // of them lack top spacing.
                if (pos >= spanCount) {
                    outRect.top = topSpacing;
                }
            }
        }
    }
}
