package app.home.notice2;

import app.home.notice.HomeNoticeLoader;

import inject.c_2;

/**
 * Factory that builds HomeNoticeViewModel from a provider of HomeNoticeLoader.
 */
public final class HomeNoticeViewModel_Factory implements c_2<HomeNoticeViewModel> {
  private final nf.a_2<HomeNoticeLoader> repositoryProvider;

  public HomeNoticeViewModel_Factory(nf.a_2<HomeNoticeLoader> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeNoticeViewModel get() {
    return newInstance(repositoryProvider);
  }

  public static HomeNoticeViewModel_Factory create(nf.a_2<HomeNoticeLoader> repositoryProvider) {
    return new HomeNoticeViewModel_Factory(repositoryProvider);
  }

  public static HomeNoticeViewModel newInstance(nf.a_2<HomeNoticeLoader> repositoryProvider) {
    return new HomeNoticeViewModel(repositoryProvider.get());
  }
}
