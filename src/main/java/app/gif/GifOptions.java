/*
 * Declares two memory-only Glide options for GIF decoding: the decode format, defaulting to
 * DecodeFormat.DEFAULT, and an animation-disable flag, defaulting to false.
 */
package app.gif;

import com.bumptech.glide.load.Option;

import com.bumptech.glide.load.DecodeFormat;

public final class GifOptions {
    public static final Option<DecodeFormat> decodeFormat;
    public static final Option<Boolean> disableAnimation;

    static {
        decodeFormat = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
        disableAnimation = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
    }
}
