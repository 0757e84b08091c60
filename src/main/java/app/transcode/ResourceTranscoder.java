package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * An interface that can convert one type of resource to another.
 *
 * @param <Z> The class that will be transcoded.
 * @param <R> The class of the resource that will be returned.
 */
public interface ResourceTranscoder<Z, R> {

  /**
   * Convert the {@link Resource} of type Z into a Resource of type R.
   *
   * @param toTranscode The resource to convert.
   * @return A resource containing the transcoded data, or null if it could not be transcoded.
   */
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
