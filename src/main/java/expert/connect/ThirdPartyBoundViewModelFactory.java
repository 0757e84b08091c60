/*
 * Singleton Factory whose get and create both build a new ThirdPartyBoundViewModel on each call;
 * INSTANCE has no fields, so sharing it never shares view models.
 */
package expert.connect;

import inject.Factory;

public final class ThirdPartyBoundViewModelFactory implements Factory<ThirdPartyBoundViewModel> {
  private static final ThirdPartyBoundViewModelFactory INSTANCE = new ThirdPartyBoundViewModelFactory();

  @Override
  public ThirdPartyBoundViewModel get() {
    return create();
  }

  public static ThirdPartyBoundViewModelFactory getInstance() {
    return INSTANCE;
  }

  /**
   * Proxies {@link ThirdPartyBoundViewModel#ThirdPartyBoundViewModel()}.
   */
  public static ThirdPartyBoundViewModel create() {
    return new ThirdPartyBoundViewModel();
  }
}
