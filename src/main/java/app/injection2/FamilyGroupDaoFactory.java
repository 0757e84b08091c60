/*
 * Supplies a GroupProfileStore, the type this package binds under the FamilyGroupDao name, by
 * passing the FamilyGroupDataBase from its provider to DatabaseModule.provideFamilyGroupDao. Each
 * get() fetches the database and calls the module again, and the factory holds no state beyond the
 * module and the provider given at construction.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import app.familygroup.GroupProfileStore;
import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class FamilyGroupDaoFactory implements Factory<GroupProfileStore> {
    private final DatabaseModule module;
    private final Provider<FamilyGroupDataBase> provider;

    /**
     * Neither argument is checked for null, so a null module or provider fails only when get() or
     * provideInstance dereferences it.
     */
    public FamilyGroupDaoFactory(DatabaseModule module, Provider<FamilyGroupDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FamilyGroupDaoFactory create(DatabaseModule module, Provider<FamilyGroupDataBase> provider) {
        return new FamilyGroupDaoFactory(module, provider);
    }

    public static GroupProfileStore provideInstance(DatabaseModule module, Provider<FamilyGroupDataBase> provider) {
        return proxyProvideFamilyGroupDao(module, provider.get());
    }

    public static GroupProfileStore proxyProvideFamilyGroupDao(DatabaseModule instance, FamilyGroupDataBase familyGroupDataBase) {
        // The store from provideFamilyGroupDao goes through Preconditions.checkNotNull with the non-@Nullable message.
        return Preconditions.checkNotNull(instance.provideFamilyGroupDao(familyGroupDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GroupProfileStore get() {
        return provideInstance(module, provider);
    }
}
