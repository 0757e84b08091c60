/*
 * Stores a ResourceEntry under a ResourceKey and reads it back by key.
 */
package app.resource;

import resource.ResourceEntry;
import resource.ResourceKey;

public interface ResourceConverter {

    void encode(ResourceKey k, ResourceEntry entry);

    ResourceEntry decode(ResourceKey k);
}
