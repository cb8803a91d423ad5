/*
 * Same spacing as SpacesItemDecoration, except that the item at adapter position 0 gets no offset
 * at all, so a header at the top sits flush.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationHasHeader extends RecyclerView.ItemDecoration {
    public int space;
    public boolean includeSides = false;
    public boolean includeTop=false;
    public SpacesItemDecorationHasHeader(int space, boolean includeSides, boolean needTopSpace) {
        this.space = space;
        this.includeSides = includeSides;
        this.includeTop=needTopSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view with no known adapter
        // position. That is not 0, so such a view still gets the spacing.
        int position = parent.getChildAdapterPosition(view); //获取view在adapter中的位置
        if (position != 0) {
            outRect.bottom=space;
            if (includeSides){
                outRect.left=space;
                outRect.right=space;
            }
            // Top space here requires layout position 0 while the adapter position is not 0.
            if (includeTop){
                if (parent.getChildLayoutPosition(view)==0){
                    outRect.top=space;
                }
            }
        }
    }
}
