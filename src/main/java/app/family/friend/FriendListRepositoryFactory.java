package app.family.friend;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;

import nf.a_2;

import inject.c_2;

/**
 * Every get() builds a new FriendListRepository. Nothing is cached.
 */
public final class FriendListRepositoryFactory
        implements c_2<FriendListRepository> {
    private final a_2<FamilyFriendDao> daoProvider;
    private final a_2<WaCareCore> coreProvider;

    public FriendListRepositoryFactory(final a_2<FamilyFriendDao> daoProvider,
                                       final a_2<WaCareCore> coreProvider) {
        this.daoProvider = daoProvider;
        this.coreProvider = coreProvider;
    }

    public static FriendListRepositoryFactory create(final a_2<FamilyFriendDao> daoProvider,
                                                     final a_2<WaCareCore> coreProvider) {
        return new FriendListRepositoryFactory(daoProvider, coreProvider);
    }

    public static FriendListRepository
    newInstance(final a_2<FamilyFriendDao> daoProvider,
                final a_2<WaCareCore> coreProvider) {
        // Both providers are read on each call, so every repository gets whatever they return at
        // that moment.
        return new FriendListRepository(daoProvider.get(), coreProvider.get());
    }

    @Override
    public FriendListRepository get() {
        return newInstance(daoProvider, coreProvider);
    }
}
