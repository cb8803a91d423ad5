/*
 * Sets item offsets for a StaggeredGridLayoutManager list from each item's span index. Items in
 * even spans use leftSpaceEven on the left and leftSpaceOdd on the right; items in odd spans use
 * rightSpaceEven and rightSpaceOdd. All items also get topSpace and bottomSpace. The fields are
 * public and start at 0, so the caller assigns them directly, and skipHeader leaves adapter
 * position 0 with no offset.
 */
package com.galnodex.mall.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {


    public int topSpace;//距离上面的间距
    public int bottomSpace;//底部
    public int leftSpaceEven;//左边
    public int rightSpaceEven;//右边
    public int leftSpaceOdd;//左边
    public int rightSpaceOdd;//右边
    public boolean skipHeader;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, which is what a skipped header keeps.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);


        if (!skipHeader) {//不需要特殊处理第一个index
            // The cast needs a StaggeredGridLayoutManager; params from other layout managers fail
            // it. Taking the span index % 2 maps spans 2 and 3 onto the same pairs as spans 0 and
            // 1.
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {//偶数 左边
                outRect.left = leftSpaceEven;
                outRect.right = leftSpaceOdd;
            } else {//奇数 右边
                outRect.left = rightSpaceEven;
                outRect.right = rightSpaceOdd;
            }
            outRect.top = topSpace;
            outRect.bottom = bottomSpace;
        } else {//第一个header单独处理
            if (position != 0) {
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {//偶数 左边
                    outRect.left = leftSpaceEven;
                    outRect.right = leftSpaceOdd;
                } else {//奇数 右边
                    outRect.left = rightSpaceEven;
                    outRect.right = rightSpaceOdd;
                }
                outRect.top = topSpace;
                outRect.bottom = bottomSpace;
            }
        }

    }
}
