/*
 * Adds nothing to GridLayoutManager; it lays items out vertically in spanCount columns exactly as
 * the parent does.
 */
package com.galnodex.mall.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for the goods lists of the category screens.
 */
public class XGridLayoutManager extends GridLayoutManager {

    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
