package com.galnodex.mall.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.h_2;
import com.galnodex.mall.base.MyApp;

import java.io.File;

import t2.k_2;

import u2.g_2;
import u2.i_2;

/**
 * Glide 配置类
 */
public class GlideCache extends h3.a_2 {

    /**
     * 设置 Glide 的缓存及解码配置
     */
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.c_2 builder) {
        super.a(context, builder);
        // An exception here skips every later setting, while those already applied to builder stay
        // in effect.
        try {
            // Must come before the next call, which reads imageCacheDir; the limit there is 1024^3
            // = 1,073,741,824 bytes, still within int range.
            MyApp.imageCacheDir = MyApp.cacheDir + File.separator + "Image-cache";
            // 图片缓存目录
            builder.e(new u2.d_2(MyApp.imageCacheDir, 1024 * 1024 * 1024));

            i_2 calculator =
                    new i_2.a_2(context).a();
            int memoryCacheSizeBytes = calculator.d();
            int diskCacheSizeBytes = calculator.b();
            // 按计算值的 1.1 倍设置缓存大小
            builder.f(new g_2((int) (1.1 * memoryCacheSizeBytes)));
            // The int cast drops the fraction, e.g. 1,000,003 becomes 1,100,003.
            builder.b(new k_2((int) (1.1 * diskCacheSizeBytes)));
            builder.h(v2.a_2.g());
            // 以 RGB_565 格式解码图片
            builder.d(new j3.g_2().k(com.bumptech.glide.load.b_2.PREFER_RGB_565));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(@NonNull Context context, @NonNull Glide glide, @NonNull h_2 registry) {
        super.b(context, glide, registry);
    }
}
