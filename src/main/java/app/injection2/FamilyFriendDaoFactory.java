/*
 * Supplies a FamilyFriendDao from the FamilyFriendDataBase that its provider returns, through
 * DatabaseModule.provideFamilyFriendDao. The instance method get() and the static provideInstance
 * take the same path, so code that holds only the module and a provider can get the DAO without a
 * factory object. Each call asks the provider again.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import app.db.friend.FamilyFriendDao;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class FamilyFriendDaoFactory implements Factory<FamilyFriendDao> {
    private final DatabaseModule module;
    private final Provider<FamilyFriendDataBase> provider;

    public FamilyFriendDaoFactory(DatabaseModule module, Provider<FamilyFriendDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FamilyFriendDaoFactory create(DatabaseModule module, Provider<FamilyFriendDataBase> provider) {
        return new FamilyFriendDaoFactory(module, provider);
    }

    /**
     * The provider is queried before the module is called, and its result is not kept.
     */
    public static FamilyFriendDao provideInstance(DatabaseModule module, Provider<FamilyFriendDataBase> provider) {
        return proxyProvideFamilyFriendDao(module, provider.get());
    }

    /**
     * This static form takes a ready database and a module.
     */
    public static FamilyFriendDao proxyProvideFamilyFriendDao(DatabaseModule instance, FamilyFriendDataBase familyFriendDataBase) {
        // The DAO from provideFamilyFriendDao goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideFamilyFriendDao(familyFriendDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FamilyFriendDao get() {
        return provideInstance(module, provider);
    }
}
