package app.resolve;

import loader.Companion;

/**
 * Returns a fixed value unless a subclass resolves it from the given {@link ResolveTarget}.
 */
public class Resolver<T> {

  /**
   * Reused by every resolveWith call, so each call overwrites the previous transition state before
   * it reaches resolve.
   */
  private final ResolveTarget<T> target = new ResolveTarget<>();
  private Companion<?, ?> loader;
  protected T value;

  public Resolver(T value) {
    this.value = value;
  }

  /**
   * This base version ignores the target and returns the constructor value. Subclasses override
   * it.
   */
  public T resolve(ResolveTarget<T> target) {
    return value;
  }

  public final T resolveWith(float progress, float startView, T startRes, T endRes,
      float addViewW, float addViewH, float fit) {

      return resolve(target.transition(progress, startView, startRes, endRes, addViewW, addViewH, fit));
  }

  public final void setLoader(Companion<?, ?> loader) {
    this.loader = loader;
  }
}
