// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (2.x API not served by any registry), written from this app's callers.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
