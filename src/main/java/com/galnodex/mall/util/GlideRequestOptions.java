/*
 * Gives Glide's RequestOptions chain methods the return type GlideRequestOptions, so options built
 * from this class keep that type through every call and can be passed on as one options object.
 * Each override calls the parent and casts its result, which works because the parent returns this
 * object or a clone whose runtime class is unchanged. The class is final, so it cannot be
 * subclassed.
 */
package com.galnodex.mall.util;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Glide Options 各种参数配置类
 */
public final class GlideRequestOptions extends RequestOptions {

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions override(int width, int height) {
        // Width and height are pixel sizes that take the place of the target's own size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Replaces any transformations set before; the varargs overload below applies several of
        // them in sequence.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // @SafeVarargs is only allowed on static, final or private methods, which is why this
        // override is final.
        return (GlideRequestOptions) super.transform(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions useAnimationPool(boolean isRequired) {
        return (GlideRequestOptions) super.useAnimationPool(isRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        // From here on, each later change makes and returns a modified copy instead of altering
        // this object.
        return (GlideRequestOptions) super.autoClone();
    }

    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // The copy is independent, so changes made to it leave this object as it was.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        // PREFER_RGB_565 halves bitmap memory from 4 to 2 bytes per pixel but has no alpha, so
        // Glide may still use ARGB_8888 for images with transparency.
        return (GlideRequestOptions) super.format(format);
    }

    @NonNull
    @Override
    public GlideRequestOptions lock() {
        // Changes this object in place, hence no @CheckResult; later changes then throw unless
        // autoClone has been enabled, which makes them act on copies.
        return (GlideRequestOptions) super.lock();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }
}
