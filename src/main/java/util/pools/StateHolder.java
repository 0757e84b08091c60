package util.pools;

/**
 * Recycled flag of a pooled object: set when the pool takes it back, cleared when it is handed out.
 */
public final class StateHolder {
    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
