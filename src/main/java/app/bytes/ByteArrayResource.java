package app.bytes;

import androidx.annotation.NonNull;

import util.ResourceUtil;

import resource.Resource;

/**
 * Wraps a byte array as a resource; size() reports the array length, and recycle() has nothing to
 * release.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] size;
    public ByteArrayResource(byte[] size) {
        this.size = ResourceUtil.checkNotNull(size);
    }
    @Override
    public int size() {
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
