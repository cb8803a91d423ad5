/*
 * A Glide bitmap transformation that center-crops to the requested size and then rounds only the
 * corners switched on through setCorners. All four corners are on by default, and they share one
 * radius.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 居中裁剪后画圆角,可指定哪几个角是圆角
 */
public class CornerTransformation extends BitmapTransformation {
    private static final String ID = "transform.CornerTransformation";
    private final int radius;
    /**
     * All four flags start true, so without setCorners every corner is rounded.
     */
    private boolean leftTop = true, leftBottom = true, rightTop = true, rightBottom = true;

    public CornerTransformation(Context context, int radius) {
        this.radius = radius;
    }

    /** 为 true 的角画成圆角 */
    public void setCorners(boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Glide takes the corner radii clockwise from top left, so the flags are reordered. Radius
        // 12 with setCorners(true,false,true,false) gives 12,12,0,0, which rounds only the top
        // edge.
        return TransformationUtils.roundedCorners(pool, source, leftTop ? radius : 0, rightTop ? radius : 0,
                rightBottom ? radius : 0, leftBottom ? radius : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the radius and all four flags, e.g. ID followed by "12truefalsetruefalse",
        // so a cached result with other corners or another radius is not reused.
        messageDigest.update((ID + radius + leftTop + leftBottom + rightTop + rightBottom).getBytes(CHARSET));
    }
}
