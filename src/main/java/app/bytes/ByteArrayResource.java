package app.bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a byte array as a resource; getSize() reports the array length, and recycle() has nothing to
 * release.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] size;
    public ByteArrayResource(byte[] bytes) {
        this.size = Preconditions.checkNotNull(bytes);
    }
    @Override
    public int getSize() {
        return size.length;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return size;
    }

    @Override
    public void recycle() {
        //ignore it
    }
}
