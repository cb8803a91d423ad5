/*
 * Wraps a GifDrawable as a Glide resource. Its size comes from the drawable, initialize prepares
 * the first frame bitmap for drawing, and recycle stops the animation before recycling the
 * drawable.
 */
package app.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        return this.drawable.getSize();
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void initialize() {
        this.drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        this.drawable.stop();
        this.drawable.recycle();
    }
}
