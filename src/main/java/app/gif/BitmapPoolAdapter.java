package app.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.decoder.FrameDecoder.PoolAllocator;
import app.pool.ArrayPool;
import app.pool.BitmapPool;

/**
 * Without an array pool, arrays are freshly allocated and released arrays are simply dropped.
 */
public final class BitmapPoolAdapter implements PoolAllocator {
    public final BitmapPool bitmapPool;
    @Nullable
    public final ArrayPool arrayPool;

    public BitmapPoolAdapter(BitmapPool bitmapPool, @Nullable ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    @NonNull
    public Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config format) {
        return this.bitmapPool.g(width, height, format);
    }

    @Override
    @NonNull
    public byte[] obtainByteArray(int size) {
        if (this.arrayPool == null) {
            return new byte[size];
        } else {
            return this.arrayPool.d(size, byte[].class);
        }
    }

    @Override
    @NonNull
    public int[] obtainIntArray(int size) {
        if (this.arrayPool == null) {
            return new int[size];
        } else {
            return this.arrayPool.d(size, int[].class);
        }
    }

    @Override
    public void releaseBitmap(@NonNull Bitmap bitmap) {
        this.bitmapPool.d(bitmap);
    }

    @Override
    public void releaseByteArray(@NonNull byte[] bytes) {
        // With no pool the array is left to the garbage collector.
        if (this.arrayPool == null) {
            return;
        }

        this.arrayPool.put(bytes);
    }

    @Override
    public void releaseIntArray(@NonNull int[] array) {

        if (this.arrayPool == null) {
            return;
        }

        this.arrayPool.put(array);
    }
}
