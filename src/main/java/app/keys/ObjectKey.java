package app.keys;

import java.security.MessageDigest;

import io.pool.j_2;

import v1.b_2;

/** Key that wraps an object and digests its string form. */
public final class ObjectKey implements b_2 {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = j_2.d(object);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // Only the toString form is digested, so objects with equal strings give the same digest
        // even when equals differs.
        messageDigest.update(object.toString().getBytes(a_5));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
