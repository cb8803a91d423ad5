/*
 * Specializes Glide's RequestManager so the builders it returns are GlideRequestBuilder and the
 * options it stores are GlideRequestOptions. The as() override is where builders are created.
 * asBitmap, asDrawable, asGif and the load overloads call the superclass and cast its result.
 * Those casts depend on the superclass creating its builders through as().
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.galnodex.mall.util.GlideRequestBuilder;
import com.galnodex.mall.util.GlideRequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> cls) {
        // Creating the builder here, with this manager as its owner, is what lets the casts in the
        // other methods succeed.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Named overloads for File and Bitmap sources. Both go through the superclass load and return
     * drawable builders, the same result type as load(String).
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFromFile(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFromBitmap(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions o) {
        // Options that are already a GlideRequestOptions are passed through unchanged. Plain
        // options are applied onto a new GlideRequestOptions, so the superclass receives the
        // subclass type in both branches.
        if (o instanceof GlideRequestOptions) {
            super.setRequestOptions(o);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(o));
        }
    }
}
