/*
 * Dependency-injection factory that makes a new FriendListRepository on each get(), pulling the
 * DAO and core from the two providers at that moment.
 */
package app.family.friend;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;

import javax.inject.Provider;

import inject.Factory;

public final class FriendListRepositoryFactory
        implements Factory<FriendListRepository> {
    private final Provider<FamilyFriendDao> daoProvider;
    private final Provider<WaCareCore> coreProvider;

    public FriendListRepositoryFactory(final Provider<FamilyFriendDao> daoProvider,
                                       final Provider<WaCareCore> coreProvider) {
        this.daoProvider = daoProvider;
        this.coreProvider = coreProvider;
    }

    /**
     * Stores the providers only; nothing is resolved until get() is called.
     */
    public static FriendListRepositoryFactory create(final Provider<FamilyFriendDao> daoProvider,
                                                     final Provider<WaCareCore> coreProvider) {
        return new FriendListRepositoryFactory(daoProvider, coreProvider);
    }

    public static FriendListRepository
    newInstance(final Provider<FamilyFriendDao> daoProvider,
                final Provider<WaCareCore> coreProvider) {
        // Both providers are read on every call, so each repository gets whatever instances they
        // return then.
        return new FriendListRepository(daoProvider.get(), coreProvider.get());
    }

    @Override
    public FriendListRepository get() {
        return newInstance(daoProvider, coreProvider);
    }
}
