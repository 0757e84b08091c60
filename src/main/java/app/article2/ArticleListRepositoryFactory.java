/*
 * Hands out ArticleListRepository objects: one static factory instance exists, but get() and
 * newInstance() build a new repository on every call, so repositories are not shared.
 */
package app.article2;

import inject.Factory;

public final class ArticleListRepositoryFactory implements Factory<ArticleListRepository> {
    private static final ArticleListRepositoryFactory INSTANCE = new ArticleListRepositoryFactory();

    public static ArticleListRepositoryFactory getInstance() {
        return INSTANCE;
    }

    public static ArticleListRepository newInstance() {
        return new ArticleListRepository();
    }

    @Override
    public ArticleListRepository get() {
        return newInstance();
    }
}
