package dynamiclink;

/** Hears the share link made by DynamicLinkHelper; type is the kind of link asked for. */
public interface DynamicLinkListener {
    void onDynamicLinkCreated(String dynamicLink, String type);
}
