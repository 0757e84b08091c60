/*
 * Glide transformation that returns each resource unchanged. A single shared instance serves every
 * type parameter, and the private constructor keeps it the only one. Nothing is added to the disk
 * cache key.
 */
package image.resource;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements com.bumptech.glide.load.Transformation<T> {
    private static final com.bumptech.glide.load.Transformation<?> IDENTITY = new IdentityTransformation<>();

    /**
     * Returns a singleton instance of this class.
     */
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        // The unchecked cast is harmless because the instance holds no type-dependent state.
        return (IdentityTransformation<T>) IDENTITY;
    }

    private IdentityTransformation() { }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource,
                                                  int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
