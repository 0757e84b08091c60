/*
 * Turns a Drawable resource into bytes by choosing a transcoder from the drawable's runtime type.
 * A BitmapDrawable's Bitmap is wrapped in a pooled BitmapResource and sent to the bitmap
 * transcoder. A GifDrawable resource is recast and sent to the GIF transcoder, and any other
 * drawable gives null.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.Options;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(
      @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();

    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      // The Bitmap is rewrapped because the bitmap transcoder takes a Resource of Bitmap, not the
      // Drawable resource.
      return bitmapTranscoder.transcode(BitmapResource.obtain(bitmap, bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(toGifResource(toTranscode), options);
    } else {
      return null;
    }
  }

  private static Resource<GifDrawable> toGifResource(Resource<Drawable> toConvert) {
    // Unchecked cast through a wildcard; it is valid only because transcode has already checked
    // that the drawable is a GifDrawable.
    return (Resource<GifDrawable>) (Resource<?>) toConvert;
  }
}
