/*
 * Builds HomeNoticeLoader objects from two providers, one for WaCareCore and one for
 * HomeNoticeDao, for the inject Factory interface.
 */
package app.home.notice;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.homenotice.HomeNoticeDao;

import inject.Factory;

import javax.inject.Provider;

public final class HomeNoticeLoaderFactory implements Factory<HomeNoticeLoader> {
  private final Provider<WaCareCore> coreProvider;

  private final Provider<HomeNoticeDao> daoProvider;

  public HomeNoticeLoaderFactory(Provider<WaCareCore> coreProvider,
      Provider<HomeNoticeDao> daoProvider) {

    this.coreProvider = coreProvider;
    this.daoProvider = daoProvider;
  }

  public static HomeNoticeLoaderFactory create(Provider<WaCareCore> coreProvider,
      Provider<HomeNoticeDao> daoProvider) {
    return new HomeNoticeLoaderFactory(coreProvider, daoProvider);
  }

  /**
   * Calls get on both providers at each call, so each loader is built from whatever the providers
   * return at that moment.
   */
  public static HomeNoticeLoader createInstance(Provider<WaCareCore> coreProvider,
      Provider<HomeNoticeDao> daoProvider) {
    return new HomeNoticeLoader(coreProvider.get(), daoProvider.get());
  }

  @Override
  public HomeNoticeLoader get() {
    // Each get builds a new HomeNoticeLoader; nothing is cached in this factory.
    return createInstance(coreProvider, daoProvider);
  }
}
