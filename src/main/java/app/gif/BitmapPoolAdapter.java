/*
 * Supplies the GIF decoder with bitmaps and byte or int buffers, and takes them back when it is
 * done with them. Bitmaps are taken from and returned to the BitmapPool. Arrays go through the
 * optional ArrayPool; when that pool is null, new arrays are allocated and released ones are left
 * for garbage collection.
 */
package app.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapPoolAdapter implements BitmapProvider {
    public final BitmapPool bitmapPool;
    @Nullable
    public final ArrayPool arrayPool;

    public BitmapPoolAdapter(BitmapPool bitmapPool, @Nullable ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    @NonNull
    public Bitmap obtain(int width, int height, @NonNull Bitmap.Config format) {
        // getDirty may return a reused bitmap whose old pixels are not cleared, so the decoder has
        // to write every pixel it reads.
        return this.bitmapPool.getDirty(width, height, format);
    }

    @Override
    @NonNull
    public byte[] obtainByteArray(int size) {
        if (this.arrayPool == null) {
            return new byte[size];
        } else {
            return this.arrayPool.get(size, byte[].class);
        }
    }

    @Override
    @NonNull
    public int[] obtainIntArray(int size) {
        if (this.arrayPool == null) {
            return new int[size];
        } else {
            return this.arrayPool.get(size, int[].class);
        }
    }

    @Override
    public void release(@NonNull Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }

    @Override
    public void release(@NonNull byte[] bytes) {
        if (this.arrayPool == null) {
            return;
        }

        this.arrayPool.put(bytes);
    }

    @Override
    public void release(@NonNull int[] array) {

        if (this.arrayPool == null) {
            return;
        }

        this.arrayPool.put(array);
    }
}
