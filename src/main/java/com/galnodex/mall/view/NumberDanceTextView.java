/*
 * A single method builds a float ValueAnimator between two numeric strings and rewrites the text
 * on every animation frame.
 */
package com.galnodex.mall.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that counts its number up (or down) to a new value.
 */
public class NumberDanceTextView extends AppCompatTextView {

    public NumberDanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates the text from fromNumber to number over duration ms, starting after delay ms.
     * isInt shows whole numbers, otherwise two decimals.
     */
    public void startNumberDance(String number, long duration, boolean isInt, String fromNumber, long delay) {
        // Both strings must parse as floats, or NumberFormatException is thrown before anything
        // animates. A larger fromNumber makes the count run downward.
        ValueAnimator animator = ValueAnimator.ofFloat(Float.parseFloat(fromNumber), Float.parseFloat(number));
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Whole numbers use Math.round, so 99.5 shows as 100. Otherwise the value is shown
            // with two decimals in the default locale's format.
            setText(isInt ? String.valueOf(Math.round(value)) : String.format("%.2f", value));
        });
        animator.start();
    }
}
