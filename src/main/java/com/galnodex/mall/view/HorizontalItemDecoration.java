/*
 * Spaces a horizontal list so that neighbouring items are spacing pixels apart, while the first
 * item's left and the last item's right sit flush with the list.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DensityUtil;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public HorizontalItemDecoration(int outRect, Context viewpager) {
        // The first argument is in dp and is converted once to pixels with the given context.
        spacing = DensityUtil.dp2px(outRect, viewpager);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Requires an attached adapter. Example with spacing 16: the first item gets 0/8, middle
        // items get 8/8 and the last gets 8/0. A lone item takes the first branch.
        int itemCount = parent.getAdapter().getItemCount();
        if (position == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position == itemCount - 1) {
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
