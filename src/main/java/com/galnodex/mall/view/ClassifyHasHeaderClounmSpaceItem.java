/*
 * Gives each cell of a RecyclerView grid its offsets, with adapter position 0 treated as a header
 * that gets no offsets. Cells are counted from the position after the header, so the first cell
 * sits in column 0. Left and right split spacing across the columns, every cell gets topSpacing
 * above it, and a bottom gap is added under the last one or two positions. There is no
 * constructor, so all fields must be set before layout; a spanCount of 0 makes the modulo throw
 * ArithmeticException.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.Logger;

public class ClassifyHasHeaderClounmSpaceItem extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int topSpacing;
    public int spacing;
    public boolean hasSideSpace;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The header returns early and keeps the zeroed rect RecyclerView passes in.
        if (position == 0) {
            return;
        }
        //除去头部后的下标
        int index = position - 1;

        int column = index % spanCount;

        if (!hasSideSpace) {
            // Example with spacing 30 and spanCount 3: column 0 gets 0/20, column 1 gets 10/10 and
            // column 2 gets 20/0, so each pair of neighbours is 30 apart.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        } else {
            if (column == 0) {
                // Example with spacing 30 and spanCount 2: column 0 gets left 30 and right 15, and
                // column 1 gets left 15 and right 30.
                outRect.left = spacing * 2 / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            } else {
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing;
            }
        }

        if (index >= spanCount) {
            outRect.top = topSpacing;
        } else {
            //顶部加入间隔
            outRect.top = topSpacing;
        }

        //添加底部间隔
        RecyclerView.LayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        // i is 0 when itemCount is odd, meaning the header plus an even number of cells. With
        // itemCount 7, positions 5 and 6 get a bottom gap. With itemCount 6, only position 5 does.
        int i = (itemCount - 1) % 2;
        Logger.error("position","position->"+position + "## count->"+itemCount + "##i->"+i);
        if (i == 0) {
            //可以被均分, 则 只有最后一行显示间隙
            if (position == itemCount - 1 || position == (itemCount - 2)) {
                outRect.bottom = topSpacing;
            }
        } else {
            if (position == itemCount - 1) {
                outRect.bottom = topSpacing;
            }
        }
    }
}
