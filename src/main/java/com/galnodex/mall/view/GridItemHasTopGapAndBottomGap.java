/*
 * Spaces a headerless grid with separate outer gaps: topGap above the first row, topSpacing
 * between rows, bottomGap at the end, and optionally sideEdgeGap at the left and right edges. A
 * gap of zero or less turns off its edge, and the inner rules still apply. Vertical offsets are
 * set before the horizontal ones.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.Logger;

/**
 * 网格间隔，可设置首行顶部间隔、末行底部间隔和左右边缘间距
 */
public class GridItemHasTopGapAndBottomGap extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int topSpacing;
    public int spacing;
    public int topGap;
    public int bottomGap;
    public int sideEdgeGap;//两边边缘间距

    /**
     * @param spanCount 纵向个数
     * @param sideEdgeGap 左右两边边缘间距
     */
    public GridItemHasTopGapAndBottomGap(int spanCount, int topSpacing, int spacing, int topGap, int bottomGap, int sideEdgeGap) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.topGap = topGap;
        this.bottomGap = bottomGap;
        this.sideEdgeGap = sideEdgeGap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (position >= spanCount) {
            //顶部加入间隔
            outRect.top = topSpacing;
        } else {
            // A first-row item with topGap of zero or less keeps a top of 0.
            if (topGap > 0) {
                outRect.top = topGap;
            }
        }

        //添加底部间隔
        RecyclerView.LayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager != null) {
            if (bottomGap > 0) {
                int itemCount = layoutManager.getItemCount();
                Logger.info("GridItemHasTopGapAndBottomGap","count->>>"+itemCount+"|position->>>"+position);
                // Only the last two positions are checked, whatever spanCount is. Example with
                // spanCount 2: itemCount 6 marks positions 4 and 5, and itemCount 5 marks only
                // position 4.
                if (itemCount % spanCount == 0) {
                    //可以被均分, 则 只有最后一行显示间隙
                    if (position == (itemCount - 1) || position == (itemCount - 2)) {
                        outRect.bottom = bottomGap;
                    }
                } else {
                    //不可以被均分， 则 只有最后一个显示间隙
                    if (position == itemCount - 1) {
                        outRect.bottom = bottomGap;
                    }
                }
            }
        }

        if (sideEdgeGap > 0) {
            // Example with spanCount 2, spacing 20 and sideEdgeGap 16: column 0 gets left 16 and
            // right 10, and column 1 gets left 10 and right 16.
            if (position % spanCount == 0) {
                outRect.left = sideEdgeGap;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            } else {
                outRect.left = spacing * column / spanCount;
                outRect.right = sideEdgeGap;
            }
        } else {
            // This is the even split: with spacing 20 and spanCount 2, the columns get 0/10 and
            // 10/0.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

    }
}
