/*
 * Adds a bottom gap of space pixels under every RecyclerView item and a top gap of the same size
 * above the first adapter item only. For example, space 20 gives 20 px before the list, 20 px
 * between items and 20 px after the last item.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacesDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public ItemSpacesDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view)==0){
            outRect.top=space;
        }
        outRect.bottom=space;
    }
}
