/*
 * Builds HomeNoticeViewModel instances for injection. get() creates a new view model on every
 * call, taking a loader from the provider at that moment. The static create and newInstance
 * helpers wrap the constructor and that construction step, and the view model's constructor
 * rejects a null loader.
 */
package app.home.notice2;

import app.home.notice.HomeNoticeLoader;

import inject.Factory;

public final class HomeNoticeViewModel_Factory implements Factory<HomeNoticeViewModel> {
  private final javax.inject.Provider<HomeNoticeLoader> repositoryProvider;

  public HomeNoticeViewModel_Factory(javax.inject.Provider<HomeNoticeLoader> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeNoticeViewModel get() {
    return newInstance(repositoryProvider);
  }

  public static HomeNoticeViewModel_Factory create(javax.inject.Provider<HomeNoticeLoader> repositoryProvider) {
    return new HomeNoticeViewModel_Factory(repositoryProvider);
  }

  public static HomeNoticeViewModel newInstance(javax.inject.Provider<HomeNoticeLoader> repositoryProvider) {
    return new HomeNoticeViewModel(repositoryProvider.get());
  }
}
