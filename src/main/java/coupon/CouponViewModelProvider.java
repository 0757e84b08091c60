package coupon;

import coupon2.CouponRepository;

import inject.InstanceFactory;

import javax.inject.Provider;

public final class CouponViewModelProvider implements InstanceFactory<CouponViewModel> {

    private final Provider<CouponRepository> repositoryProvider;

    public CouponViewModelProvider(Provider<CouponRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static CouponViewModelProvider create(Provider<CouponRepository> repositoryProvider) {
        return new CouponViewModelProvider(repositoryProvider);
    }

    public static CouponViewModel newInstance(Provider<CouponRepository> repositoryProvider) {
        return new CouponViewModel(repositoryProvider.get());
    }

    @Override
    public CouponViewModel get() {
        // Builds a new view model on every call and asks the provider for a repository each time.
        return newInstance(repositoryProvider);
    }
}
