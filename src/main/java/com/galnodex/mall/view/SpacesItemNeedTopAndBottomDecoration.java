/*
 * Like SpacesItemDecoration, with an extra includeBottom flag. Every item gets space pixels below
 * it, optional space on its left and right, and the item at layout position 0 can get optional top
 * space.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemNeedTopAndBottomDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public boolean includeSides = false;
    public boolean includeTop=false;
    public boolean includeBottom = false;
    public SpacesItemNeedTopAndBottomDecoration(int space, boolean includeSides, boolean needTopSpace, boolean includeBottom) {
        this.space = space;
        this.includeSides = includeSides;
        this.includeTop=needTopSpace;
        this.includeBottom = includeBottom;
    }

    /**
     * bottom is set unconditionally first, so each item's gap below is space whatever
     * includeBottom holds.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom=space;
        if (includeSides){
            outRect.left=space;
            outRect.right=space;
        }
        // Top space goes only to layout position 0, giving a gap before the first row. For
        // example, with space 16 the list starts 16 px down and items sit 16 px apart.
        if (includeTop){
            if (parent.getChildLayoutPosition(view)==0){
                outRect.top=space;
            }
        }
        if (includeBottom){
            int itemCount = parent.getItemDecorationCount();
            int childLayoutPosition = parent.getChildLayoutPosition(view);
            if(childLayoutPosition==itemCount-1){
                outRect.bottom=space;
            }

        }
    }
}
