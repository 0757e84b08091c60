package resource;

/** A resource as stored under a ResourceKey. */
public interface ResourceEntry {
}
