/*
 * Pools InputStream wrappers that forward every call to an inner stream, reusing instances from a
 * shared queue. obtain takes a pooled wrapper, or makes a new one if the pool is empty, and points
 * it at the given stream. release clears the wrapper's state and returns it to the pool, after
 * which the caller must stop using it. The read and skip methods catch IOException and store it
 * for getException, returning end of stream or zero bytes instead. Callers therefore need to check
 * getException after reading.
 */
package io.pool;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class RecyclableInputStream extends InputStream
{
    /**
     * Shared across all callers; every poll and offer below synchronizes on this queue.
     */
    private static final Queue<RecyclableInputStream> POOL = Util.createQueue(0);

    private IOException exception;
    private InputStream wrapped;

    RecyclableInputStream() {}

    public static RecyclableInputStream obtain(InputStream toWrap)
    {
        RecyclableInputStream result;
        synchronized (POOL)
        {
            result = RecyclableInputStream.POOL.poll();
        }
        if (result == null)
        {
            result = new RecyclableInputStream();
        }
        result.setWrapped(toWrap);
        return result;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    public IOException getException()
    {
        return exception;
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    void setWrapped(InputStream toWrap)
    {
        this.wrapped = toWrap;
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() {
        int toReturn;
        try
        {
            toReturn = wrapped.read();
        }
        catch (IOException e)
        {
            // The caller sees -1 as if the stream had ended. The real cause stays in exception
            // until release clears it.
            exception = e;
            toReturn = -1;
        }
        return toReturn;
    }

    @Override
    public int read(byte[] buffer) {
        int toReturn;
        try
        {
            toReturn = wrapped.read(buffer);
        }
        catch (IOException e)
        {
            exception = e;
            toReturn = -1;
        }
        return toReturn;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int toReturn;
        try
        {
            toReturn = wrapped.read(buffer, byteOffset, byteCount);
        }
        catch (IOException e)
        {
            exception = e;
            toReturn = -1;
        }
        return toReturn;
    }

    public void release() {
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        long toReturn;
        try
        {
            toReturn = wrapped.skip(byteCount);
        }
        catch (IOException e)
        {
            exception = e;
            // A failed skip reports zero bytes skipped, and the cause is kept in exception.
            toReturn = (long)0;
        }
        return toReturn;
    }
}
