/*
 * Gives every item except the one at layout position 0 a left gap of space pixels. In a horizontal
 * list the gaps therefore fall only between items, with none before the first or after the last.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemHorizontalDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpacesItemHorizontalDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view)!=0){
            outRect.left=space;
        }
    }
}
