/*
 * Stateless Glide Key kept as one shared instance reached through c(); equals is not overridden,
 * so equality is identity, and the private constructor keeps that single instance the only one.
 */
package app.keys;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/** Key that adds nothing to the digest. */
public final class EmptySignature implements Key {
    private static final EmptySignature b = new EmptySignature();

    private EmptySignature() { }

    public static EmptySignature c() {
        return b;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) { }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
