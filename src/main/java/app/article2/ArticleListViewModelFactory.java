/*
 * Builds ArticleListViewModel instances from a Provider of repositories: get() delegates to the
 * static newInstance, which asks the provider for a repository at that moment, so each view model
 * gets whatever the provider returns for that call.
 */
package app.article2;

import javax.inject.Provider;

import inject.Factory;

public final class ArticleListViewModelFactory implements Factory<ArticleListViewModel> {
    private final Provider<ArticleListRepository> repositoryProvider;

    public ArticleListViewModelFactory(Provider<ArticleListRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ArticleListViewModelFactory create(Provider<ArticleListRepository> repositoryProvider) {
        return new ArticleListViewModelFactory(repositoryProvider);
    }

    public static ArticleListViewModel newInstance(Provider<ArticleListRepository> repositoryProvider) {
        return new ArticleListViewModel(repositoryProvider.get());
    }

    @Override
    public ArticleListViewModel get() {
        return newInstance(repositoryProvider);
    }
}
