package com.galnodex.mall.util;

import a3.m_2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;

import j3.f_2;

import java.io.File;

import q2.e_2;
import q2.h_2;

/**
 * Mirrors the parent's chaining methods with casts, so a chain keeps this builder type and its
 * TranscodeType. Every cast is unchecked and assumes super returns an instance of this class;
 * otherwise ClassCastException is thrown at the call.
 */
public class GlideRequestBuilder<TranscodeType> extends i_2<TranscodeType> {

    /**
     * Passes every argument straight through; this class adds no state of its own.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull j_2 requestManager,
                               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> k0(@Nullable f_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b(@NonNull j3.a_2<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.b(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    /**
     * The return type keeps TranscodeType, so no cast is needed at the call site.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> f(@NonNull Class<?> decodeClass) {
        return (GlideRequestBuilder<TranscodeType>) super.f(decodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> g(@NonNull s2.j_2 diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
    }

    /**
     * 以当前构建器类型返回 h() 的结果
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> typedH() {
        // Not an override: h() itself still returns the parent type, so chains needing this type
        // must call typedH().
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> i(@NonNull m_2 downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> j(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.j(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> x0(@Nullable f_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.x0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> y0(@Nullable Bitmap model) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> z0(@Nullable File model) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> A0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> B0(@Nullable String url) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(url);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    /**
     * Width and height go to the parent unchanged; no bounds are checked here.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> U(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.U(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> V(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.V(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> W(@NonNull g_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.W(priority);
    }

    /**
     * Y binds the option to its value type, so a mismatched pair does not compile.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> a0(@NonNull e_2<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b0(@NonNull q2.c_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(key);
    }

    /**
     * The 0.0 to 1.0 range is only declared by the annotation; this method passes the value on
     * unchecked.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> c0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> d0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> g0(@NonNull h_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> j0(boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(isRequired);
    }

}
