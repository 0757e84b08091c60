/*
 * Builds a read-only map from keys to value providers, which get hands out as the same map on
 * every call. The Builder collects entries in insertion order and build wraps them; the providers
 * are stored, never called here.
 */
package inject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

public final class MapProviderFactory<K, V> implements Factory<Map<K, Provider<V>>> {
    private final Map<K, Provider<V>> contributingMap;

    private MapProviderFactory(Map<K, Provider<V>> map) {
        // unmodifiableMap wraps without copying, so puts made later on the same Builder show
        // through in this factory's map.
        this.contributingMap = Collections.unmodifiableMap(map);
    }

    @Override
    public Map<K, Provider<V>> get() {
        return contributingMap;
    }

    public static <K, V> MapProviderFactory.Builder<K, V> builder(int size) {
        return new MapProviderFactory.Builder<>(size);
    }

    public static final class Builder<K, V> {
        private final LinkedHashMap<K, Provider<V>> map;

        private Builder(int size) {
            // Presized for the expected entry count passed to builder.
            this.map = dagger.internal.DaggerCollections.newLinkedHashMapWithExpectedSize(size);
        }

        /**
         * Adds the {@code key}-{@code providerOfValue} mapping to the {@link Map} being built.
         *
         * @throws NullPointerException if {@code key} is {@code null}
         */
        public MapProviderFactory.Builder<K, V> put(K key, Provider<V> providerOfValue) {
            // A null key or provider throws NullPointerException naming which one; a repeated key
            // replaces the earlier provider but keeps its first position in iteration order.
            this.map.put(Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(providerOfValue, "provider"));
            return this;
        }

        public MapProviderFactory<K, V> build() {
            return new MapProviderFactory<>(map);
        }
    }
}
