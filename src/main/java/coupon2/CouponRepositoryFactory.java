/*
 * Builds CouponRepository objects for dependency injection from providers of the core and the DAO.
 */
package coupon2;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

import javax.inject.Provider;

import inject.Factory;

/**
 * This class creates an instance of {@link coupon2.CouponRepository}.
 */
public final class CouponRepositoryFactory implements Factory<CouponRepository> {
  private final Provider<WaCareCore> coreProvider;

  private final Provider<ExpertCategoryDao> dataSourceProvider;

  public CouponRepositoryFactory(Provider<WaCareCore> coreProvider,
      Provider<ExpertCategoryDao> dataSourceProvider) {
    this.coreProvider = coreProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static CouponRepositoryFactory create(Provider<WaCareCore> coreProvider,
      Provider<ExpertCategoryDao> dataSourceProvider) {
    return new CouponRepositoryFactory(coreProvider, dataSourceProvider);
  }

  /**
   * Each call reads both providers again and builds a new CouponRepository, so instances are not
   * shared unless the caller caches them.
   */
  public static CouponRepository newInstance(Provider<WaCareCore> coreProvider,
      Provider<ExpertCategoryDao> dataSourceProvider) {
    return new CouponRepository(coreProvider.get(), dataSourceProvider.get());
  }

  /**
   * Every get returns a fresh repository through newInstance rather than one cached instance.
   */
  @Override
  public CouponRepository get() {
    return newInstance(coreProvider, dataSourceProvider);
  }
}
