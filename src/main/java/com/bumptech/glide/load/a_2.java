package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class a_2 {

    private static final int UNKNOWN_ORIENTATION = -1;

    private static final int MARK_POSITION = 5 * 1024 * 1024;

    /**
     * Asks each parser in turn for the orientation of the image, resetting the stream after every attempt.
     *
     * @param imageHeaderParsers The {@link List} of {@link ImageHeaderParser ImageHeaderParsers} to check sequentially.
     * @param is                 An {@link InputStream} that is wrapped in a buffered stream when it does not
     *                           support marking.
     * @param byteArrayPool      A pool of byte arrays used by the buffered stream.
     * @return The first orientation a parser reports, or -1 if none does.
     */
    public static int a(List<ImageHeaderParser> imageHeaderParsers,
                                     InputStream is,
                                     final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return UNKNOWN_ORIENTATION;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Make sure we don't exceed the maximum mark size.
        is.mark(MARK_POSITION);
        final int size = imageHeaderParsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = imageHeaderParsers.get(i);
            int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                is.reset();
            }
            if (result != UNKNOWN_ORIENTATION) {
                return result;
            }
        }

        return UNKNOWN_ORIENTATION;
    }

    /**
     * Asks each parser in turn for the {@link ImageHeaderParser.ImageType} of the image, resetting the stream
     * after every attempt.
     *
     * @param imageHeaderParsers The {@link List} of {@link ImageHeaderParser ImageHeaderParsers} to check sequentially.
     * @param is                 A {@link InputStream} that points to the beginning of an image file.
     * @param byteArrayPool      A pool of byte arrays used by the buffered stream.
     * @return The first type other than {@code UNKNOWN} a parser reports, or {@code UNKNOWN}.
     */
    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> imageHeaderParsers,
                                              InputStream is,
                                              final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Make sure we don't exceed the maximum mark size.
        is.mark(MARK_POSITION);
        final int size = imageHeaderParsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = imageHeaderParsers.get(i);
            ImageHeaderParser.ImageType result;
            try {
                result = parser.getType(is);
            } finally {
                is.reset();
            }
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Asks each parser in turn for the {@link ImageHeaderParser.ImageType} of the image held in a
     * {@link ByteBuffer}.
     *
     * @param imageHeaderParsers The {@link List} of {@link ImageHeaderParser ImageHeaderParsers} to check sequentially.
     * @param byteBuffer         An image content fetched from a {@link ByteBuffer}.
     * @return The first type other than {@code UNKNOWN} a parser reports, or {@code UNKNOWN}.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> imageHeaderParsers, ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final int size = imageHeaderParsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = imageHeaderParsers.get(i);
            final ImageHeaderParser.ImageType result = parser.getType(byteBuffer);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
