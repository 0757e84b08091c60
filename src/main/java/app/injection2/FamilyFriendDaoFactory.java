package app.injection2;

import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import app.db.friend.FamilyFriendDao;
import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives a FamilyFriendDao made by DatabaseModule from the FamilyFriendDataBase that provider
 * supplies.
 */
public final class FamilyFriendDaoFactory implements c_2<FamilyFriendDao> {
    private final DatabaseModule module;
    private final a_2<FamilyFriendDataBase> provider;

    public FamilyFriendDaoFactory(DatabaseModule module, a_2<FamilyFriendDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FamilyFriendDaoFactory create(DatabaseModule module, a_2<FamilyFriendDataBase> provider) {
        return new FamilyFriendDaoFactory(module, provider);
    }

    /**
     * This factory keeps no DAO, so every call asks provider for the database again and asks the
     * module for a DAO again.
     */
    public static FamilyFriendDao provideInstance(DatabaseModule module, a_2<FamilyFriendDataBase> provider) {
        return proxyProvideFamilyFriendDao(module, provider.get());
    }

    public static FamilyFriendDao proxyProvideFamilyFriendDao(DatabaseModule instance, FamilyFriendDataBase familyFriendDataBase) {
        // The DAO from provideFamilyFriendDao goes through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideFamilyFriendDao(familyFriendDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FamilyFriendDao get() {
        return provideInstance(module, provider);
    }
}
