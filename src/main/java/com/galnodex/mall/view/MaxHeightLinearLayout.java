/*
 * A vertical LinearLayout whose measured height is capped at maxHeight, which defaults to the
 * screen height in pixels minus 100 px. Every constructor runs init to set the orientation and
 * compute that cap. onMeasure clamps the incoming height size before letting LinearLayout measure
 * normally.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MaxHeightLinearLayout extends LinearLayout {
    public int maxHeight=0;
    public MaxHeightLinearLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reads the default display's size through WindowManager.
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        return outSize.y; //拿到手机像素高度
    }

    /**
     * Example: a 2000 px tall screen gives maxHeight 1900.
     */
    public final void init(Context context) {
        setOrientation(VERTICAL);
        maxHeight=getScreenHeight(context)-100;
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each mode gets the same clamp, and makeMeasureSpec keeps the original mode. For example,
     * AT_MOST 2200 with maxHeight 1900 becomes AT_MOST 1900, while AT_MOST 1500 passes through
     * unchanged.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        if (heightMode == View.MeasureSpec.EXACTLY) {
            heightSize=heightSize>maxHeight?maxHeight:heightSize;
        }
        if (heightMode==View.MeasureSpec.UNSPECIFIED){
            heightSize=heightSize>maxHeight?maxHeight:heightSize;
        }
        if (heightMode==View.MeasureSpec.AT_MOST){
            heightSize=heightSize>maxHeight?maxHeight:heightSize;
        }


        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

    /**
     * The new cap applies on the next measure pass; this method does not request one.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
