package io.pool;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * After mark(n), at most n bytes can be read or skipped until reset, so reads never run past the
 * mark's read limit.
 */
public class LimitedInputStream extends FilterInputStream
{
    /**
     * Integer.MIN_VALUE indicates we should let the reads pass through to the source unaltered.
     */
    private int limit = Integer.MIN_VALUE;

    /**
     * Wraps the given stream.
     * @param in the stream being limited
     */
    public LimitedInputStream(InputStream in){
        super(in);
    }

    /**
     * Validate the requested length and return the number
     * of bytes that may be read before the limit is reached.
     * @param length the desired number of bytes to be read
     * @return the number of bytes that could be read, or -1 if the limit is reached
     */
    private long clampToLimit(long length)
    {
        long i;
        if(limit == 0)
        {
            // At limit 0 the caller reports end of stream even if the source has more. For
            // example, limit 5 with a request of 8 gives 5, and limit 0 gives -1.
            i = -1L;
        }
        else
        {
            if(limit == Integer.MIN_VALUE || length <= (long)limit)
            {
                i = length;
            }
            else
            {
                i = (long)limit;
            }
        }
        return i;
    }

    /**
     * Reduce the limit by the passed value
     * @param length how much to decrease limit by, -1 if
     * the end of the stream was reached
     */
    private void updateLimit(long length)
    {
        // -1 means the source hit its end, so nothing was consumed and the limit stays.
        if(limit != Integer.MIN_VALUE && length != -1L)
        {
            limit -= length;
        }
    }

    @Override
    public int available() throws IOException
    {
        int length;
        if(limit == Integer.MIN_VALUE)
        {
            length = super.available();
        }
        else
        {
            // For example, after mark(10) and 4 bytes read, limit is 6, so at most 6 is reported.
            length = Math.min(limit, super.available());
        }
        return length;
    }

    /**
     * Limit is the same as the argument.
     * @param readLimit maximum length of bytes that can be read
     */
    @Override
    public synchronized void mark(int readLimit)
    {
        super.mark(readLimit);
        limit = readLimit;
    }

    @Override
    public int read() throws IOException
    {
        int toReturn;
        if (clampToLimit(1L) == -1L)
        {
            toReturn = -1;
        }
        else
        {
            toReturn = super.read();
            updateLimit(1L);
        }
        return toReturn;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException
    {
        int toReturn, length;
        // The narrowing cast holds because the clamped value never exceeds byteCount.
        // FilterInputStream routes read(byte[]) here too.
        length = (int) clampToLimit((long) byteCount);
        if (length == -1)
        {
            toReturn = -1;
        }
        else
        {
            toReturn = super.read(buffer, byteOffset, length);
            updateLimit(toReturn);
        }
        return toReturn;
    }

    /**
     * Clears the limit for new marks.
     */
    @Override
    public synchronized void reset() throws IOException
    {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException
    {
        long toReturn, maxSkip;
        maxSkip = clampToLimit(byteCount);
        if(maxSkip == -1L)
        {
            // At the limit, skip reports 0 rather than -1, since skip has no end-of-stream value.
            toReturn = 0L;
        }
        else
        {
            toReturn = super.skip(maxSkip);
            updateLimit(toReturn);
        }
        return toReturn;
    }
}
