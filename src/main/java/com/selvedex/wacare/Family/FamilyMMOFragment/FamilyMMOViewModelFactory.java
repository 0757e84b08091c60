/*
 * Builds FamilyMMOViewModel by pulling a FriendListRepository from the Provider on every get(), so
 * each call yields a new view model holding whatever repository the provider supplies at that
 * moment. The static methods expose the same construction steps without needing an instance.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import inject.Factory;

import javax.inject.Provider;

import app.family.friend.FriendListRepository;

public final class FamilyMMOViewModelFactory implements Factory<FamilyMMOViewModel> {
  private final Provider<FriendListRepository> repositoryProvider;

  public FamilyMMOViewModelFactory(Provider<FriendListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FamilyMMOViewModel get() {
    return createViewModel(repositoryProvider);
  }

  public static FamilyMMOViewModelFactory createFactory(Provider<FriendListRepository> repositoryProvider) {
    return new FamilyMMOViewModelFactory(repositoryProvider);
  }

  public static FamilyMMOViewModel createViewModel(Provider<FriendListRepository> repositoryProvider) {
    return new FamilyMMOViewModel(repositoryProvider.get());
  }
}
