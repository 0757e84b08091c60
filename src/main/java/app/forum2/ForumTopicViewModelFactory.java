/*
 * Supplies ForumTopicViewModel instances to the inject.Factory contract, pulling a repository from
 * the provider on each get call. The static create and newInstance helpers let callers build the
 * factory or a ViewModel without calling a constructor directly.
 */
package app.forum2;

import app.forum.ForumTopicRepository;

import inject.Factory;

import javax.inject.Provider;

public final class ForumTopicViewModelFactory implements Factory<ForumTopicViewModel> {
  private final Provider<ForumTopicRepository> repositoryProvider;

  public ForumTopicViewModelFactory(Provider<ForumTopicRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForumTopicViewModel get() {
    return newInstance(repositoryProvider);
  }

  public static ForumTopicViewModelFactory create(
      Provider<ForumTopicRepository> repositoryProvider) {
    return new ForumTopicViewModelFactory(repositoryProvider);
  }

  public static ForumTopicViewModel newInstance(Provider<ForumTopicRepository> repositoryProvider) {
    // The provider is asked for a repository at this moment, and only the resulting repository is
    // stored in the ViewModel.
    return new ForumTopicViewModel(repositoryProvider.get());
  }
}
