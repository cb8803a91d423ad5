/*
 * A progress bar with an image indicator laid over it that slides along to mark the current value.
 * initView reads the bar and indicator widths from their layout params. setSize resizes the bar in
 * dp and refreshes those widths, and setProgress turns a 0–100 value into a horizontal translation
 * of the indicator.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galnodex.mall.R;

import app.util2.DensityUtil;

public class ImageProgressBar extends FrameLayout {
    public Context context;
    public ProgressBar progressBar;
    public ImageView indicator;
    public int progressBarWidth = 0;
    public int indicatorWidth = 0;

    public ImageProgressBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ImageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_image_progress, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        indicator = (ImageView) findViewById(R.id.indicator);

        // These are pixel widths only when the layout gives fixed sizes; match_parent or
        // wrap_content would store -1 or -2, and setProgress would then compute from those
        // negative numbers.
        progressBarWidth = ((LayoutParams) progressBar.getLayoutParams()).width;
        indicatorWidth = ((LayoutParams) indicator.getLayoutParams()).width;
    }

    /**
     * Converts dp to px, so afterwards progressBarWidth holds the new pixel width that setProgress
     * uses.
     */
    public void setSize(int widthDp, int heightDp) {
        LayoutParams layoutParams = (LayoutParams) progressBar.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(widthDp, context);
        layoutParams.height = DensityUtil.dp2px(heightDp, context);
        progressBarWidth = layoutParams.width;
        progressBar.setLayoutParams(layoutParams);

        indicatorWidth = ((LayoutParams) indicator.getLayoutParams()).width;
    }

    /**
     * Fixes the max at 100, so progress is read as a percent, and zero or below hides the
     * indicator. Example with a 300 px bar and a 40 px indicator: 50 gives 150 - 20 = 130,
     * centring the indicator on the end of the fill. 98 gives 294 - 40 = 254, so its right edge
     * meets the end of the fill. 3 gives 9, so its left edge starts there, which keeps it inside
     * the bar near both ends.
     */
    public void setProgress(int progress) {
        progressBar.setMax(100);
        progressBar.setProgress(progress);

        if (progress > 0) {//当前进度的中心位置移动的宽度
            float progressXDistance = progressBarWidth / 100f * progress;
            float moveWidth = indicatorWidth / 2f;
            indicator.setVisibility(View.VISIBLE);
            if (progress > 5 && progress <= 95) {
                indicator.setTranslationX(progressXDistance - moveWidth);
            } else if (progress > 95) {
                indicator.setTranslationX(progressXDistance - indicatorWidth);
            } else {
                indicator.setTranslationX(progressXDistance);
            }
        } else indicator.setVisibility(View.GONE);
    }
}
