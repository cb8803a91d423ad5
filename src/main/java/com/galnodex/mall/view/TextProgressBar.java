/*
 * A ProgressBar that draws a white text label over itself. setText stores the label, and onDraw
 * paints it after the bar. The label goes at textX/textY when either is non-zero; otherwise onDraw
 * computes a position and keeps it in those fields.
 */
package com.galnodex.mall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    public Paint paint;
    public String text;
    public  int textX=0;
    public  int textY=0;

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null or empty text draws only the bar.
        if (TextUtils.isEmpty(text))return;

        if (textX!=0||textY!=0){
            canvas.drawText(text,textX,textY,paint);
        }else{
            // Example: width 400 and a measured text width of 60 give startX 140; height 40 and a
            // bounds top of -20 give baseline 40, which puts the top of the text at the vertical
            // centre. The bounds are measured with the paint's text size at that moment, before
            // setTextSize(30) runs.
            Rect rect=new Rect();
            paint.getTextBounds(text,0,text.length(),rect);
            paint.setTextSize(30);

            int startX=getWidth()/2-rect.width();

            int startY=getHeight()/2-rect.top;

            canvas.drawText(text,startX,startY,paint);

            // the first computed position is cached and reused on later draws
            textX=startX;
            textY=startY;

        }


    }

    /**
     * The new text shows on the next draw; this method does not invalidate the view.
     */
    public void setText(String text) {
        this.text = text;
    }
}
