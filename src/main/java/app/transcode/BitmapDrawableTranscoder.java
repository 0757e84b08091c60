/*
 * Turns a Bitmap resource into a BitmapDrawable resource through
 * LazyBitmapDrawableResource.obtain, using the Resources given at construction. The constructor
 * rejects null Resources through Preconditions.checkNotNull, and transcode does not read its
 * options.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

/**
 * An implementation of {@link ResourceTranscoder} that converts
 * {@link Bitmap}s into {@link LazyBitmapDrawableResource}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options){
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
