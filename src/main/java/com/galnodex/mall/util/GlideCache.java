/*
 * Configures Glide for the whole app: a disk cache under the app cache directory, a memory cache
 * and bitmap pool sized slightly above Glide's computed defaults, a source executor and RGB_565
 * decoding. It also stores the image cache path in the shared MyApp.imageCacheDir, so other code
 * can read where Glide keeps images once applyOptions has run.
 */
package com.galnodex.mall.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.galnodex.mall.base.MyApp;

import java.io.File;

/**
 * Glide 配置类
 */
public class GlideCache extends AppGlideModule {

    /**
     * 设置 Glide 的缓存及解码配置
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        try {
            // Must come before setDiskCache, which reads this path; the cache limit 1024*1024*1024
            // is 1,073,741,824 bytes (1 GiB).
            MyApp.imageCacheDir = MyApp.cacheDir + File.separator + "Image-cache";
            // 图片缓存目录
            builder.setDiskCache(new DiskLruCacheFactory(MyApp.imageCacheDir, 1024 * 1024 * 1024));

            MemorySizeCalculator calculator =
                    new MemorySizeCalculator.Builder(context).build();
            // Both sizes are raised by 1.1 below: a computed 20,000,000 bytes becomes (int)(1.1 *
            // 20,000,000) = 22,000,000.
            int memoryCacheSizeBytes = calculator.getMemoryCacheSize();
            // Holds the calculator's bitmap pool size, which sizes the LruBitmapPool below.
            int diskCacheSizeBytes = calculator.getBitmapPoolSize();
            // 按计算值的 1.1 倍设置缓存大小
            builder.setMemoryCache(new LruResourceCache((int) (1.1 * memoryCacheSizeBytes)));
            builder.setBitmapPool(new LruBitmapPool((int) (1.1 * diskCacheSizeBytes)));
            builder.setSourceExecutor(GlideExecutor.newSourceExecutor());
            // 以 RGB_565 格式解码图片
            builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        } catch (Exception e) {
            // An exception skips the remaining settings; those applied before it stay, and Glide
            // keeps its defaults for the rest.
            e.printStackTrace();
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}
