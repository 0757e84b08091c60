/*
 * Glide ViewTarget that puts placeholders, error drawables and loaded resources into an ImageView,
 * and plays any resource that implements Animatable. Subclasses supply setResource to place a
 * loaded Z into the view. On load start, clear or failure, the current resource is first reset to
 * null and then the given drawable is shown. A ready resource is either set directly or, when a
 * transition displays it, only has its animation updated. The animatable field remembers the
 * running animation so that Glide's lifecycle calls onStart and onStop can resume and pause it.
 */
package app.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class AnimatableImageTarget<Z> extends ViewTarget<ImageView, Z>
        implements Transition.ViewAdapter {
    /**
     * Animation of the resource currently shown, or null. It is replaced every time a resource is
     * set.
     */
    private Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    protected abstract void setResource(Z resource);

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Setting a null resource also clears animatable, because null is not Animatable, so only
        // the error drawable set next remains.
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // The old animation is stopped before its resource is dropped, so it does not keep running
        // behind the placeholder.
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        // transition.transition returns true when the transition itself put the resource into the
        // view through this ViewAdapter. In that case only the animation is updated; otherwise the
        // resource is set directly.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimation(resource);
        }
    }

    private void setResourceInternal(Z resource) {
        // Set the resource first, then start any animation.
        setResource(resource);
        maybeUpdateAnimation(resource);
    }

    private void maybeUpdateAnimation(Z resource) {
        // A resource that is not Animatable clears the field, so a later onStart cannot restart an
        // animation that is no longer displayed.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
}
