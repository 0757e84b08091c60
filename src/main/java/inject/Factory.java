package inject;

import nf.a_2;

/**
 * Adds nothing to a_2. It marks providers built by factories.
 */
public interface Factory<T> extends a_2<T> {
}
