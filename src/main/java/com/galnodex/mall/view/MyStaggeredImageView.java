/*
 * An image view whose height is measured under the width's constraint, which makes it square when
 * the width is exact.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class MyStaggeredImageView extends AppCompatImageView {
    public MyStaggeredImageView(Context context) {
        super(context);
    }

    public MyStaggeredImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyStaggeredImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height spec is discarded; for example, a column width of EXACTLY 240 px yields a 240 ×
     * 240 px view.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
