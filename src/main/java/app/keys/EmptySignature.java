package app.keys;

import java.security.MessageDigest;

import v1.b_2;

/** Key that adds nothing to the digest. */
public final class EmptySignature implements b_2 {
    /**
     * The only instance; the private constructor prevents any other, so callers use c().
     */
    private static final EmptySignature b = new EmptySignature();

    private EmptySignature() { }

    public static EmptySignature c() {
        return b;
    }

    @Override
    public void b(MessageDigest messageDigest) { }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
