package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.data.rewind.ByteArrayRewinder;

import gif.GifDrawable;

import io.pool.ByteBufferUtil;

import java.nio.ByteBuffer;

import options.Options;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  @Override
  public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // Returns the GIF's backing buffer as bytes. The input resource is not recycled here.
    return new ByteArrayRewinder(ByteBufferUtil.toBytes(byteBuffer));
  }
}
