/*
 * Every call is forwarded to one GlideCache instance created with this object. The
 * manifest-parsing answer comes from that module as well. No library modules are excluded, and
 * request managers are built through GlideRequests's constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.galnodex.mall.util.GlideCache;

import java.util.Collections;
import java.util.Set;

import app.util2.GlideRequests;

/**
 * Glide 按此类名找到应用的 GlideCache 配置,并用 GlideRequests 作为 RequestManager
 * (Glide 的注解处理器为 AppGlideModule 生成的就是这个类)。
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideCache appGlideModule = new GlideCache();

    /**
     * Glide constructs this reflectively with a Context; the argument is not kept or used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no annotated library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference must match the parameters of RequestManagerFactory's build
        // method, so GlideRequests has to keep that constructor signature.
        return GlideRequests::new;
    }
}
