/*
 * Spaces a headerless grid. With includeEdge set, column 0 gets a full spacing on its left and
 * other columns take topSpacing on their right. Without it, spacing is split evenly with no outer
 * margins. Rows after the first always get topSpacing above them, while the first row gets it only
 * when needTopSpace is set. No bottom offset is set.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItem extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int topSpacing;
    public int spacing;
    public boolean needTopSpace;
    public boolean includeEdge;

    public GridSpaceItem(int spanCount, int topSpacing, int spacing, boolean needTopSpace, boolean includeEdge) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
        this.needTopSpace = needTopSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            if (column == 0){
                // Example with spanCount 2, spacing 20 and topSpacing 12: column 0 gets left 20
                // and right 10, and column 1 gets left 10 and right 12.
                outRect.left = spacing;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }else {
                outRect.left = spacing * column / spanCount;
                outRect.right = topSpacing;
            }
        }else {
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        if (position >= spanCount) {
            //顶部加入间隔
            outRect.top = topSpacing;
        }else {
            if (needTopSpace) {
                outRect.top = topSpacing;
            }
        }
    }
}
