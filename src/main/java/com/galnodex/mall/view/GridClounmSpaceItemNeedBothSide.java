/*
 * Spaces a headerless grid with an outer margin. Column 0 gets a full spacing on its left, and
 * other columns get topSpacing on their right. Positions 0 and 1 get a top gap only when
 * needTopSide is set, while later positions always get one. A bottom gap of topSpacing goes under
 * the last two items when the item count is even, or under the last item only when it is odd.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridClounmSpaceItemNeedBothSide extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int topSpacing;
    public int spacing;
    public boolean needTopSide;

    public GridClounmSpaceItemNeedBothSide(int spanCount, int topSpacing, int spacing, boolean needTopSide, boolean needBottomSpacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.needTopSide = needTopSide;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (column == 0) {
            // Example with spanCount 2, spacing 20 and topSpacing 10: column 0 gets left 20 and
            // right 10, and column 1 gets left 10 and right 10.
            outRect.left = spacing;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        } else {
            outRect.left = spacing * column / spanCount;
            outRect.right = topSpacing;
        }

        // The first row is taken to be positions 0 and 1, whatever spanCount is.
        if (position > 1) {
            //顶部加入间隔
            outRect.top = topSpacing;
        } else {
            if (needTopSide) {
                outRect.top = topSpacing;
            }
        }

        //添加底部间隔
        RecyclerView.LayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        // Example: itemCount 6 puts a bottom gap on positions 4 and 5, and itemCount 5 puts one
        // only on position 4.
        int i = itemCount % 2;
        if (i == 0) {
            //可以被均分, 则 只有最后一行显示间隙
            if (position == itemCount - 1 || position == (itemCount - 2)) {
                outRect.bottom = topSpacing;
            }
        } else {
            //不可以被均分， 则 只有最后一个显示间隙
            if (position == itemCount - 1) {
                outRect.bottom = topSpacing;
            }
        }
    }
}
