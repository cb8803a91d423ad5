/*
 * Spaces a headerless grid of spanCount columns. Horizontal spacing is split so each cell gives up
 * about the same total width and the outer edges get nothing. Every row after the first gets
 * topSpacing above it.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridClounmSpaceItem extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int topSpacing;
    public int spacing;

    public GridClounmSpaceItem(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Example with spacing 20 and spanCount 2: column 0 gets 0/10 and column 1 gets 10/0.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (position >= spanCount) {
            //顶部加入间隔
            outRect.top = topSpacing;
        }
    }
}
