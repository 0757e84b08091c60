/*
 * Builds ExpertViewModel instances for the injection layer's Factory interface, holding a Provider
 * rather than a repository. Each get() call asks the Provider for a repository and wraps it in a
 * new ViewModel, so whether two ViewModels share one repository depends on the Provider's scope.
 */
package com.selvedex.wacare.Expert.model;

import app.expert5.ExpertRepository;
import inject.Factory;
import javax.inject.Provider;

/**
 * Factory for creating a {@link ExpertViewModel}.
 */
public final class ExpertViewModelFactory implements Factory<ExpertViewModel> {

    private final Provider<ExpertRepository> repository;

    public ExpertViewModelFactory(Provider<ExpertRepository> repository) {
        this.repository = repository;
    }

    public static ExpertViewModelFactory create(Provider<ExpertRepository> repository) {
        return new ExpertViewModelFactory(repository);
    }

    public static ExpertViewModel newInstance(Provider<ExpertRepository> viewModelRepositoryProvider) {
        return new ExpertViewModel(viewModelRepositoryProvider.get());
    }

    @Override
    public ExpertViewModel get() {
        return newInstance(repository);
    }
}
