/*
 * Blurs images as a Glide bitmap transformation. transform draws the source, shrunk by sampleSize,
 * into a pooled ARGB_4444 bitmap. It then blurs that with RSBlur and falls back to FastBlur when
 * RenderScript throws. equals, hashCode and updateDiskCacheKey all depend only on radius and
 * sampleSize, so Glide treats instances with equal values as the same transformation when caching.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

  public static Charset charset;
  private static final String ID = "com.example.glidetest.BlurTransformation";
  /**
   * Initialising idBytes also sets charset to UTF-8 as a side effect, and updateDiskCacheKey
   * relies on charset being set here.
   */
  public static final byte[] idBytes = ID.getBytes(charset = Charset.forName("UTF-8"));

  public Context context;
  public BitmapPool bitmapPool;

  /**
   * 模糊强度
   */
  public int radius = 0;

  /**
   * 压缩倍率
   */
  public int sampleSize = 3;

  public BlurTransformation(Context context, int radius, int sampleSize) {
    this(context, Glide.get(context).getBitmapPool(), radius, sampleSize);
  }

  public BlurTransformation(Context context, BitmapPool pool, int radius, int sampleSize) {
    // Keeps the application context, so the stored context never refers to a passed-in Activity.
    this.context = context.getApplicationContext();
    this.bitmapPool = pool;
    this.radius = radius;
    this.sampleSize = sampleSize;
  }

  @Override
  public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                             int outHeight) {
    // This is integer division: a 900x600 source with sampleSize 3 gives a 300x200 target.
    int scaledWidth = toTransform.getWidth() / sampleSize;
    int scaledHeight = toTransform.getHeight() / sampleSize;
    Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(bitmap);
    // Scaling the canvas by 1/sampleSize lets the full-size source, drawn at the origin, fill the
    // smaller bitmap; the filter flag smooths the downscale.
    canvas.scale(1.0F / sampleSize, 1.0F / sampleSize);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(toTransform, 0, 0, paint);
    // RenderScript blur can fail at runtime with RSRuntimeException, in which case FastBlur blurs
    // the same shrunk bitmap instead.
    try {
      bitmap = RSBlur.blur(context, bitmap, radius);
    } catch (RSRuntimeException e) {
      bitmap = FastBlur.blur(bitmap, radius, true);
    }
    return bitmap;
  }

  /**
   * Two instances are equal, with the same hash and the same disk cache key, when their radius
   * and sampleSize match.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof BlurTransformation
        && ((BlurTransformation) o).radius == radius
        && ((BlurTransformation) o).sampleSize == sampleSize;
  }

  @Override
  public int hashCode() {
    // Combines radius and sampleSize in the usual multiply-by-31 form, so objects that equals
    // treats as equal get equal hashes.
    return 31 * (31 * -1101041951 + radius) + sampleSize;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The ID bytes come first, then text such as radius=25,sampleSize=3, so the cache keys differ
    // whenever equals would.
    messageDigest.update(idBytes);
    messageDigest.update(("radius=" + radius + ",sampleSize=" + sampleSize).getBytes(charset));
  }
}
