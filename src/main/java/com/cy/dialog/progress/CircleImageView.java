/*
 * Draws a circular image view with a drop shadow suited to the platform level. The constructor
 * picks the method once. On Lollipop and later it uses an oval ShapeDrawable background plus
 * system elevation. On earlier levels an inner ShadowShape paints a radial shadow ring and the
 * fill on a software layer, and padding and onMeasure grow the view by borderWidth on each side.
 * setBackgroundColor recolors that drawable's paint, and both animation callbacks are forwarded to
 * the optional listener.
 */
package com.cy.dialog.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

public class CircleImageView extends ImageView {
    public ShapeDrawable shadowDrawable;
    public Animation.AnimationListener animationListener;
    public int borderWidth;

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        // Hands the listener the view's current animation, so a listener set with
        // setAnimationListener hears the start and end of animations run on this view.
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    public CircleImageView(Context context) {
        super(context);
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Values are in pixels and each cast truncates, so at density 2.0 shadowSize is 80,
        // shadowYOffset is 3 (from 3.5) and borderWidth is 7.
        final int shadowSize = (int) (20 * density * 2.0f);
        final int shadowYOffset = (int) (1.75f * density);
        final int shadowXOffset = (int) (0.0f * density);
        borderWidth = (int) (3.5f * density);
        // Check if we're running on Android 5.0 or higher
        if (supportsElevation()) {
            shadowDrawable = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4.0F * density);
        } else {
            // Draw the shadow manually on pre-Lollipop
            ShadowShape treeCopy = new ShadowShape(borderWidth, shadowSize);
            shadowDrawable = new ShapeDrawable(treeCopy);
            // The shadow layer on a shape is drawn only by the software renderer, so the layer
            // type is switched before setShadowLayer is applied to the drawable's paint.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, shadowDrawable.getPaint());
            shadowDrawable.getPaint().setShadowLayer(borderWidth, shadowXOffset, shadowYOffset, 0x1E000000);
            int padding = borderWidth;
            // The padding keeps the image inside the shadow ring, and onMeasure adds the same
            // width on each side to make room for it.
            setPadding(padding, padding, padding, padding);
        }
        setBackground(shadowDrawable);
    }

    public final boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Any other background is left as it is and super is not called, so the call has no effect
        // then.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setBackgroundColorRes(int res) {
        setBackgroundColor(getContext().getResources().getColor(res));
    }

    public class ShadowShape extends OvalShape {
        public RadialGradient gradient;
        public Paint shadowPaint;
        public int diameter;

        public ShadowShape(int shadowRadius, int circleDiameter) {
            super();
            shadowPaint = new Paint();
            // Writes the enclosing view's borderWidth; the constructor passes that same value, so
            // the field does not change.
            borderWidth = shadowRadius;
            diameter = circleDiameter;
            gradient = new RadialGradient(diameter / 2, diameter / 2,
                    borderWidth, new int[]{0x3D000000, 0},
                    null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int HW = CircleImageView.this.getWidth();
            final int HH = CircleImageView.this.getHeight();
            // The ring is drawn first, with radius diameter / 2 + borderWidth (40 + 7 = 47 at
            // density 2), so the fill circle of radius 40 covers its center; the fill uses the
            // ShapeDrawable's paint, the one setBackgroundColor recolors.
            canvas.drawCircle(HW / 2, HH / 2, diameter / 2 + borderWidth,
                    shadowPaint);
            canvas.drawCircle(HW / 2, HH / 2, diameter / 2,
                    paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsElevation()) {
            // Runs only before Lollipop, where the shadow is painted inside the view; at density 2
            // both sizes grow by 14 pixels.
            setMeasuredDimension(getMeasuredWidth() + borderWidth * 2,
                    getMeasuredHeight() + borderWidth * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}
