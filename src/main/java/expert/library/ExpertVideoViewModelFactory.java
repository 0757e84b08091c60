package expert.library;

import nf.a_2;

import inject.c_2;

/**
 * Builds an ExpertVideoViewModel from a provider of the list source.
 */
public final class ExpertVideoViewModelFactory implements c_2<ExpertVideoViewModel> {
    private final a_2<ExpertVideoListSource> provider;

    public ExpertVideoViewModelFactory(a_2<ExpertVideoListSource> provider) {
        this.provider = provider;
    }

    public static ExpertVideoViewModelFactory create(a_2<ExpertVideoListSource> provider) {
        return new ExpertVideoViewModelFactory(provider);
    }

    /**
     * Asks the provider on every call, so each view model gets whatever instance the provider
     * hands out at that moment.
     */
    public static ExpertVideoViewModel newInstance(a_2<ExpertVideoListSource> provider) {
        return new ExpertVideoViewModel(provider.get());
    }

    @Override
    public ExpertVideoViewModel get() {
        return newInstance(provider);
    }
}
