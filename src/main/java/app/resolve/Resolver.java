/*
 * Returns a stored value for animation frames unless a subclass overrides resolve. resolveWith
 * refills one LottieFrameInfo owned by the instance with the given frame data on each call and
 * passes it to resolve. Because that object is reused, a subclass should read its fields during
 * the call rather than keep it.
 */
package app.resolve;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

/**
 * Returns a fixed value unless a subclass resolves it from the given {@link LottieFrameInfo}.
 */
public class Resolver<T> {

  private final LottieFrameInfo<T> target = new LottieFrameInfo<>();
  private BaseKeyframeAnimation<?, ?> loader;
  protected T value;

  public Resolver(T value) {
    this.value = value;
  }

  public T resolve(LottieFrameInfo<T> target) {
    return value;
  }

  public final T resolveWith(float progress, float startView, T startRes, T endRes,
      float addViewW, float addViewH, float fit) {

      return resolve(target.set(progress, startView, startRes, endRes, addViewW, addViewH, fit));
  }

  public final void setLoader(BaseKeyframeAnimation<?, ?> loader) {
    this.loader = loader;
  }
}
