package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.request.transition.Transition;

/**
 * A destination for a loaded resource, with lifecycle callbacks for start, success, failure and
 * clearing.
 */
public interface Target<R> extends LifecycleListener {
    /**
     * Passes this target's size to the given callback.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Removes a callback passed to {@link #getSize(SizeReadyCallback)}.
     */
    void removeCallback(SizeReadyCallback cb);

    /**
     * A lifecycle callback that is called when a load fails.
     *
     * @param errorDrawable The error drawable that will be displayed.
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Pairs with setRequest.
     */
    Request getRequest();

    /**
     * A lifecycle callback that is called when the resource load succeeds.
     *
     * @param resource   The loaded resource.
     * @param transition An optional transition to display the new resource (may be {@code null}).
     */
    void onResourceReady(R resource, Transition<? super R> transition);

    /**
     * A lifecycle callback that is called when the load is started.
     *
     * @param placeholder The placeholder drawable that will be displayed.
     */
    void onLoadStarted(Drawable placeholder);

    /**
     * Stores the request that loads into this target, for getRequest to return.
     */
    void setRequest(Request request);

    /**
     * Called when the load is cleared. The placeholder is the drawable to show instead.
     */
    void onLoadCleared(Drawable placeholder);
}
