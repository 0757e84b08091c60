/*
 * Gets a GIF's bytes by copying the GifDrawable's buffer with ByteBufferUtil.toBytes and wrapping
 * them in a ByteArrayRewinder; the source resource is not recycled.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.data.rewind.ByteArrayRewinder;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  @Override
  public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    return new ByteArrayRewinder(ByteBufferUtil.toBytes(byteBuffer));
  }
}
