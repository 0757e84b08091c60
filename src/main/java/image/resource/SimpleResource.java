/*
 * Glide resource that wraps one object, rejected at construction if it is null. It reports a size
 * of 1, recycling does nothing, and the resource class is the wrapped object's runtime class.
 */
package image.resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    /**
     * Constructor
     *
     * @param data The data to store in this resource.
     */
    public SimpleResource(T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) data.getClass();
    }
}
