/*
 * Applies a bitmap transformation to a GIF. It transforms the first frame, then hands the
 * transformation and the transformed frame to the drawable, and returns the same GifDrawable
 * resource. The disk cache key, equality and hash all come from the wrapped transformation, so two
 * wrappers around equal bitmap transformations count as the same transformation.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;

public class GifDrawableTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.bitmapTransformation = Preconditions.checkNotNull(wrapped);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int width, int height) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap frame = drawable.getFirstFrame();
        Resource<Bitmap> bitmapResource = new BitmapResource(frame, bitmapPool);
        Resource<Bitmap> transformed = this.bitmapTransformation.transform(context, bitmapResource, width, height);
        // A transformation may return its input unchanged. Only when it produced a new resource is
        // the wrapper recycled, which returns the original first-frame bitmap to the pool.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }

        Bitmap transformedFrame = transformed.get();
        // The drawable keeps the transformation for the frames it decodes later; the resource
        // returned is the input one, not a new wrapper.
        drawable.setFrameTransformation(this.bitmapTransformation, transformedFrame);
        return resource;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof GifDrawableTransformation) {
            GifDrawableTransformation that = (GifDrawableTransformation)other;
            return this.bitmapTransformation.equals(that.bitmapTransformation);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.bitmapTransformation.hashCode();
    }
}
