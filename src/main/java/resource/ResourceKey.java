package resource;

/** Key under which a resource entry is encoded and decoded. */
public interface ResourceKey {
}
