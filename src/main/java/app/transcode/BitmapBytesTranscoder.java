package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import app.data.rewind.ByteArrayRewinder;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into byte arrays using
 * {@link Bitmap#compress(Bitmap.CompressFormat, int, OutputStream)} with the given format and
 * quality parameter.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  /**
   * Defaults to JPEG at quality 100, the top of the 0–100 range Bitmap.compress takes.
   */
  public BitmapBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    toTranscode.get().compress(format, quality, os);
    // The input resource is recycled once compressed, so callers must not use its Bitmap
    // afterwards.
    toTranscode.recycle();
    return new ByteArrayRewinder(os.toByteArray());
  }
}
