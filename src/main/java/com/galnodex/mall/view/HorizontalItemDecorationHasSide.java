/*
 * Spaces a horizontal list with a full spacing at both outer ends and spacing between neighbours.
 * There is no constructor, so spacing must be assigned before layout or every offset is 0.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.Logger;

/**
 * 横向分割 有左右两侧
 */
public class HorizontalItemDecorationHasSide extends RecyclerView.ItemDecoration {

    public int spacing;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // Example with spacing 20: the first item gets 20/10, middle items get 10/10 and the last
        // gets 10/20. A lone item takes the first branch and gets 20/10.
        if (position == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else if (position == itemCount - 1) {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        // Logs the item's measured width at error level each time offsets are computed.
        Logger.error("HorizontalItemDecorationHasSide","width:"+view.getMeasuredWidth());
    }
}
