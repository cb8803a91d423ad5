/*
 * Inflates the custom_viewpager2 layout into this LinearLayout. Both constructors store the
 * context first, because initLayout() inflates with it.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.galnodex.mall.R;

public class CustomViewpager2 extends LinearLayout {
    public Context context;

    public CustomViewpager2(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public CustomViewpager2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public final void initLayout() {
        // attachToRoot true makes the pager and its container children of this layout, where
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.custom_viewpager2, this, true);
        ViewPager2 vp2 = findViewById(R.id.custom_touter_vp);
        LinearLayout llContainer = findViewById(R.id.custom_vp_container);
    }
}
