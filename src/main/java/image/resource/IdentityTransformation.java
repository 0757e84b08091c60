package image.resource;

import android.content.Context;

import com.bumptech.glide.load.engine.s_2;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements load.Transformation<T> {
    /**
     * One shared instance serves every T, because transform hands back its input untouched.
     */
    private static final load.Transformation<?> IDENTITY = new IdentityTransformation<>();

    /**
     * Returns a singleton instance of this class.
     */
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) IDENTITY;
    }

    private IdentityTransformation() { }

    @Override
    public s_2<T> transform(Context context, s_2<T> resource,
                                                  int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
