package app.home.notice;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.homenotice.HomeNoticeDao;

import inject.c_2;

import nf.a_2;

/**
 * Each get() builds a new HomeNoticeLoader and reads the core and DAO from the providers at that
 * moment, so no loader is cached.
 */
public final class HomeNoticeLoaderFactory implements c_2<HomeNoticeLoader> {
  private final a_2<WaCareCore> coreProvider;

  private final a_2<HomeNoticeDao> daoProvider;

  public HomeNoticeLoaderFactory(a_2<WaCareCore> coreProvider,
      a_2<HomeNoticeDao> daoProvider) {

    // The providers are stored as they are. Their get runs only when a loader is created.
    this.coreProvider = coreProvider;
    this.daoProvider = daoProvider;
  }

  public static HomeNoticeLoaderFactory create(a_2<WaCareCore> coreProvider,
      a_2<HomeNoticeDao> daoProvider) {
    return new HomeNoticeLoaderFactory(coreProvider, daoProvider);
  }

  public static HomeNoticeLoader createInstance(a_2<WaCareCore> coreProvider,
      a_2<HomeNoticeDao> daoProvider) {
    return new HomeNoticeLoader(coreProvider.get(), daoProvider.get());
  }

  @Override
  public HomeNoticeLoader get() {
    return createInstance(coreProvider, daoProvider);
  }
}
