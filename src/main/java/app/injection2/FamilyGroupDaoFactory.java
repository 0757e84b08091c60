package app.injection2;

import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import app.familygroup.GroupProfileStore;
import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Gives a GroupProfileStore made by DatabaseModule's provideFamilyGroupDao from the
 * FamilyGroupDataBase that provider supplies.
 */
public final class FamilyGroupDaoFactory implements c_2<GroupProfileStore> {
    private final DatabaseModule module;
    private final a_2<FamilyGroupDataBase> provider;

    public FamilyGroupDaoFactory(DatabaseModule module, a_2<FamilyGroupDataBase> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FamilyGroupDaoFactory create(DatabaseModule module, a_2<FamilyGroupDataBase> provider) {
        return new FamilyGroupDaoFactory(module, provider);
    }

    /**
     * This factory keeps no store, so every call asks provider for the database again and asks the
     * module again.
     */
    public static GroupProfileStore provideInstance(DatabaseModule module, a_2<FamilyGroupDataBase> provider) {
        return proxyProvideFamilyGroupDao(module, provider.get());
    }

    public static GroupProfileStore proxyProvideFamilyGroupDao(DatabaseModule instance, FamilyGroupDataBase familyGroupDataBase) {
        // The store from provideFamilyGroupDao goes through f_2.b with the non-@Nullable message.
        return f_2.b(instance.provideFamilyGroupDao(familyGroupDataBase), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GroupProfileStore get() {
        return provideInstance(module, provider);
    }
}
