/*
 * Turns a LinearLayoutManager into a one-item-at-a-time pager and reports paging events through
 * OnViewPagerListener. A PagerSnapHelper is created in the constructor but is only attached once a
 * RecyclerView attaches this manager. At that same point a child attach/detach listener is
 * registered. The scroll overrides store the latest scroll step in scrollDelta, and the detach
 * callback reads its sign to tell whether a page left going forward or backward.
 * onScrollStateChanged reports the page the snap helper settled on once scrolling stops.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalPagerLayoutManager extends LinearLayoutManager {
    public PagerSnapHelper snapHelper = null;
    public RecyclerView recyclerView = null;
    /**
     * Last dx or dy passed to a scroll method. Only its sign is read, and it stays 0 until the
     * first scroll, which counts as forward.
     */
    public int scrollDelta = 0;

    public RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // A count of 1 means the attaching view is the only child, so this fires when the
            // first page is laid out alone, not for pages added beside it later.
            if (viewPagerListener != null && getChildCount() == 1) {
                viewPagerListener.onInitComplete();
            }
        }

        // 前后滑的时候回调,在移除某个view的时候从RecyclerView中被移除
        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // A positive or zero delta means content moved toward higher adapter positions, so the
            // released page is reported with isNext true; a negative delta reports false.
            if (scrollDelta >= 0) {
                if (viewPagerListener != null) {
                    viewPagerListener.onPageRelease(true, getPosition(view));
                }
            } else {
                if (viewPagerListener != null) {
                    viewPagerListener.onPageRelease(false, getPosition(view));
                }
            }
        }
    };

    public OnViewPagerListener viewPagerListener = null;

    public VerticalPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public final void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    /**
     * 依附的RecyclerView
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The helper is attached here, not in the constructor, because it needs the RecyclerView
        // instance to hook into its fling and scroll handling.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Unregistering stops a detached RecyclerView from calling back into this manager; the
        // snap helper itself stays attached.
        view.removeOnChildAttachStateChangeListener(attachStateListener);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // 一个item完全显示出来
                View childView = snapHelper.findSnapView(this);
                if (null == childView) {
                    return;
                }
                int selectedPosition = getPosition(childView);
                // A selection is only reported when a single child is laid out, that is when one
                // page fills the viewport. For example, with 5 items and the snap view at position
                // 4, isBottom is true.
                if (viewPagerListener != null && getChildCount() == 1) {
                    viewPagerListener.onPageSelected(selectedPosition, selectedPosition == getItemCount() - 1);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                View nearView = snapHelper.findSnapView(this);
                if (null == nearView) {
                    return;
                }
                getPosition(nearView);
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is recorded before delegating, so the detach callbacks triggered during this
        // same scroll see the current direction.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface OnViewPagerListener {
        //选中一个item
        void onPageSelected(int position, boolean isBottom);

        // 移除一个item，isNext为true表示向后滑动
        void onPageRelease(boolean isNext, int index);

        // 只有一个item附加到窗口时回调
        void onInitComplete();
    }


    public void setOnViewPagerListener(OnViewPagerListener listener) {
        viewPagerListener = listener;
    }
}
