package coupon;

import coupon2.CouponRepository;

import inject.InstanceFactory;

import provider.InstanceProvider;

public final class CouponViewModelProvider implements InstanceFactory<CouponViewModel> {

    private final InstanceProvider<CouponRepository> repositoryProvider;

    public CouponViewModelProvider(InstanceProvider<CouponRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static CouponViewModelProvider create(InstanceProvider<CouponRepository> repositoryProvider) {
        return new CouponViewModelProvider(repositoryProvider);
    }

    public static CouponViewModel newInstance(InstanceProvider<CouponRepository> repositoryProvider) {
        return new CouponViewModel(repositoryProvider.get());
    }

    @Override
    public CouponViewModel get() {
        // Builds a new view model on every call and asks the provider for a repository each time.
        return newInstance(repositoryProvider);
    }
}
