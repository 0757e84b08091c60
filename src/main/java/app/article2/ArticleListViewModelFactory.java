package app.article2;

import nf.a_2;

import inject.c_2;

public final class ArticleListViewModelFactory implements c_2<ArticleListViewModel> {
    private final a_2<ArticleListRepository> repositoryProvider;

    public ArticleListViewModelFactory(a_2<ArticleListRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ArticleListViewModelFactory create(a_2<ArticleListRepository> repositoryProvider) {
        return new ArticleListViewModelFactory(repositoryProvider);
    }

    /**
     * Calls get on the provider once per view model, so whether view models share a repository
     * depends on that provider.
     */
    public static ArticleListViewModel newInstance(a_2<ArticleListRepository> repositoryProvider) {
        return new ArticleListViewModel(repositoryProvider.get());
    }

    @Override
    public ArticleListViewModel get() {
        return newInstance(repositoryProvider);
    }
}
