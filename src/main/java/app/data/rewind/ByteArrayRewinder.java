package app.data.rewind;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a byte array. recycle() releases nothing, and getSize() reports the stored array's length.
 */
public class ByteArrayRewinder implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayRewinder(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public void recycle() {

    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
