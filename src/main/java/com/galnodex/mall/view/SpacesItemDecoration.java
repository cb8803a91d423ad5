/*
 * Spaces RecyclerView items: every item gets space pixels below it, optionally the same on its
 * left and right, and optionally above the item at layout position 0.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public boolean includeSides = false;
    public boolean includeTop=false;
    public SpacesItemDecoration(int space, boolean includeSides, boolean needTopSpace) {
        this.space = space;
        this.includeSides = includeSides;
        this.includeTop=needTopSpace;
    }

    /**
     * Each item adds only its own bottom, so the gap between two items equals space rather than
     * double it. When sides are on, each item gets space on both its left and right.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom=space;
        if (includeSides){
            outRect.left=space;
            outRect.right=space;
        }
        if (includeTop){
            if (parent.getChildLayoutPosition(view)==0){
                outRect.top=space;
            }
        }
    }
}
