/*
 * Builds ConsultViewModel instances on demand. get delegates to newInstance, which creates an
 * empty view model and then hands it a repository taken from the stored provider. Each get call
 * produces a separate view model and asks the provider again.
 */
package app.expert.video2;

import javax.inject.Provider;

public final class PresenterFactory implements inject.Factory<ConsultViewModel> {
  private final Provider<ExpertVideoRepository> configProvider;

  public PresenterFactory(Provider<ExpertVideoRepository> configProvider) {
      this.configProvider = configProvider;
  }

  public static PresenterFactory create(Provider<ExpertVideoRepository> configProvider) {
      return new PresenterFactory(configProvider);
  }

  public static ConsultViewModel newInstance(Provider<ExpertVideoRepository> configProvider) {
      ConsultViewModel instance = new ConsultViewModel();
      PresenterInjector.injectConfig(instance, configProvider.get());
      return instance;
  }

  @Override
  public ConsultViewModel get() {
        return newInstance(this.configProvider);
  }
}
