package app.data.rewind;

import com.bumptech.glide.load.engine.s_2;

import io.pool.BytePool;

/**
 * Wraps a byte array. a() releases nothing, and b() reports the stored array's length.
 */
public class ByteArrayRewinder implements s_2<byte[]> {
    private final byte[] bytes;

    public ByteArrayRewinder(byte[] bytes) {
        this.bytes = BytePool.copy(bytes);
    }

    @Override
    public void a() {

    }

    @Override
    public int b() {
        return bytes.length;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public Class<byte[]> d() {
        return byte[].class;
    }
}
