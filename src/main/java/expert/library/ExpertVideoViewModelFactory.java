/*
 * Dependency-injection factory for ExpertVideoViewModel. It keeps a Provider of the list source,
 * and each get call goes through newInstance, which asks the provider for a source and builds a
 * new view model, so no instance is cached here.
 */
package expert.library;

import javax.inject.Provider;

import inject.Factory;

public final class ExpertVideoViewModelFactory implements Factory<ExpertVideoViewModel> {
    private final Provider<ExpertVideoListSource> provider;

    public ExpertVideoViewModelFactory(Provider<ExpertVideoListSource> provider) {
        this.provider = provider;
    }

    public static ExpertVideoViewModelFactory create(Provider<ExpertVideoListSource> provider) {
        return new ExpertVideoViewModelFactory(provider);
    }

    public static ExpertVideoViewModel newInstance(Provider<ExpertVideoListSource> provider) {
        return new ExpertVideoViewModel(provider.get());
    }

    @Override
    public ExpertVideoViewModel get() {
        return newInstance(provider);
    }
}
