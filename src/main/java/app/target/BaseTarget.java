package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A target with a fixed size. The size is checked once in the constructor and never changes
 * afterwards.
 */
public abstract class BaseTarget<T> implements Target<T> {
    private Request request;
    private final int width;
    private final int height;

    /**
     * Passes Integer.MIN_VALUE for both sizes, which must pass the same dimension check as
     * explicit sizes.
     */
    public BaseTarget() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Constructor for subclasses that work with a known size.
     *
     * @param width the width in pixels of the resource that will be loaded into this target
     * @param height the height in pixels of the resource that will be loaded into this target
     */
    public BaseTarget(int width, int height) {
        // Rejects a bad size at construction, so getSize never reports one.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: " + width + " and height: " + height);
        }
        this.width = width;
        this.height = height;
    }


    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(width, height);
    }


    @Override
    public final void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }
}
