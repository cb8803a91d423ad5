// Stand-in for SplitEditText (com.king.view.splitedittext): a six-digit code input drawn as one box
// per digit.
package com.king.view.splitedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SplitEditText extends AppCompatEditText {

    /**
     * The length is fixed at six and no custom XML attributes are read here, unlike SplitEditText,
     * whose length and box style are set from attributes.
     */
    private static final int LENGTH = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
    }

    /** Draws the boxes, the next one to fill highlighted, and each typed digit centred in its box. */
    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 8;
        float box = (getWidth() - gap * (LENGTH - 1)) / LENGTH;
        float top = (getHeight() - box) / 2;
        String text = getText() == null ? "" : getText().toString();
        paint.setStrokeWidth(gap / 4);
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (box + gap);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(i == text.length() ? getCurrentTextColor() : Color.LTGRAY);
            canvas.drawRect(left, top, left + box, top + box, paint);
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getCurrentTextColor());
                canvas.drawText(text.substring(i, i + 1), left + box / 2, top + box / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }
}
