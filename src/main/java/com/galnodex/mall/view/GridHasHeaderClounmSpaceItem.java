/*
 * Spaces a grid that starts with one header at adapter position 0, which gets no offsets. Cells
 * are counted from the position after the header, so the column and first-row checks ignore it.
 * hasTopSpace chooses the horizontal scheme: when false, spacing is split evenly with no outer
 * margin, and when true, the outer margins are widened. Cells after the first row get topSpacing
 * above them. With hasBottomSpace set, the last two adapter positions get topSpacing below.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.Logger;

public class GridHasHeaderClounmSpaceItem extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int topSpacing;
    public int spacing;
    public boolean hasTopSpace;
    public boolean hasBottomSpace = true;

    public GridHasHeaderClounmSpaceItem(int spanCount, int topSpacing, int spacing, boolean hasTopSpace, boolean hasBottomSpace) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.hasTopSpace = hasTopSpace;
        this.hasBottomSpace = hasBottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            return;
        }
        //除去头部后的下标
        int index = position - 1;

        int column = index % spanCount;

        if (!hasTopSpace) {
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        } else {
            if (column == 0) {
                // Example with spacing 30 and spanCount 3: column 0 gets 20/20, column 1 gets
                // 10/30 and column 2 gets 20/30.
                outRect.left = spacing * 2 / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            } else {
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing;
            }
        }

        if (index >= spanCount) {
            //顶部加入间隔
            outRect.top = topSpacing;
        }

        if (hasBottomSpace) {
            //添加底部间隔
            RecyclerView.LayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // i is the last adapter position. Positions i and i-1 get the gap however many cells
            // the last row holds; with itemCount 8, that is positions 6 and 7.
            int i = layoutManager.getItemCount() - 1;
            Logger.error("position", "position->" + position + "## i->" + i);
            if (position == i || position == (i - 1)) {
                outRect.bottom = topSpacing;
            }
        }
    }
}
