package coupon2;

import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

import nf.a_2;

import inject.c_2;

/**
 * This class creates an instance of {@link coupon2.CouponRepository}.
 */
public final class CouponRepositoryFactory implements c_2<CouponRepository> {
  private final a_2<WaCareCore> coreProvider;

  private final a_2<ExpertCategoryDao> dataSourceProvider;

  public CouponRepositoryFactory(a_2<WaCareCore> coreProvider,
      a_2<ExpertCategoryDao> dataSourceProvider) {
    this.coreProvider = coreProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static CouponRepositoryFactory create(a_2<WaCareCore> coreProvider,
      a_2<ExpertCategoryDao> dataSourceProvider) {
    return new CouponRepositoryFactory(coreProvider, dataSourceProvider);
  }

  /**
   * Resolves both providers at call time. The CouponRepository constructor then checks each value
   * with NullChecks.
   */
  public static CouponRepository newInstance(a_2<WaCareCore> coreProvider,
      a_2<ExpertCategoryDao> dataSourceProvider) {
    return new CouponRepository(coreProvider.get(), dataSourceProvider.get());
  }

  /**
   * Nothing is cached here. Every get() resolves both providers again and returns a new
   * CouponRepository.
   */
  @Override
  public CouponRepository get() {
    return newInstance(coreProvider, dataSourceProvider);
  }
}
