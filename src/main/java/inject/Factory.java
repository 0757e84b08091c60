package inject;

import javax.inject.Provider;

/**
 * Adds nothing to Provider. It marks providers built by factories.
 */
public interface Factory<T> extends Provider<T> {
}
