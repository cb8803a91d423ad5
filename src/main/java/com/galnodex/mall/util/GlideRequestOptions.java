package com.galnodex.mall.util;

import a3.m_2;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import j3.g_2;

import q2.e_2;
import q2.h_2;

/**
 * Glide Options 各种参数配置类
 */
public final class GlideRequestOptions extends g_2 {

    /**
     * Each override only casts the parent's result, so chained calls keep this type. The cast
     * holds only while the parent returns an instance of this class; otherwise it throws
     * ClassCastException.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions U(int width, int height) {
        return (GlideRequestOptions) super.U(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions V(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.V(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions W(@NonNull com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.W(priority);
    }

    /**
     * Y ties the option to its value type, so a mismatched pair does not compile.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions a0(@NonNull e_2<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.a0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b0(@NonNull q2.c_2 key) {
        return (GlideRequestOptions) super.b0(key);
    }

    /**
     * The 0.0 to 1.0 range is declared by the annotation only; nothing here checks it.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions c0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.c0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions d0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.d0(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions g0(@NonNull h_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.g0(transformation);
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    @Override
    public final GlideRequestOptions i0(@NonNull h_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.i0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions j0(boolean isRequired) {
        return (GlideRequestOptions) super.j0(isRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b(@NonNull j3.a_2<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    @NonNull
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    /**
     * Callers get the narrowed type without a cast.
     */
    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions f(@NonNull Class<?> decodeClass) {
        return (GlideRequestOptions) super.f(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions g(@NonNull s2.j_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions i(@NonNull m_2 downsampleStrategy) {
        return (GlideRequestOptions) super.i(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions j(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.j(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions k(@NonNull com.bumptech.glide.load.b_2 format) {
        return (GlideRequestOptions) super.k(format);
    }

    @NonNull
    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }
}
