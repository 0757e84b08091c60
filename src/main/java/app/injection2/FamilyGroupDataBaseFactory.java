/*
 * Supplies FamilyGroupDataBase instances by passing a Context from its provider to
 * DatabaseModule.provideFamilyGroupDataBase, which calls getInstance on the database's Companion.
 * get() delegates to the static proxyProvideFamilyGroupDataBase, which resolves the Context and
 * calls provideFamilyGroupDataBase. That method invokes the module and rejects a null with
 * checkNotNull. No result is stored, so each get() repeats the chain.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;

public final class FamilyGroupDataBaseFactory implements Factory<FamilyGroupDataBase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public FamilyGroupDataBaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FamilyGroupDataBase get() {
    return proxyProvideFamilyGroupDataBase(module, contextProvider);
  }

  public static FamilyGroupDataBaseFactory create(
      DatabaseModule module,
      Provider<Context> contextProvider) {
    return new FamilyGroupDataBaseFactory(module, contextProvider);
  }

  public static FamilyGroupDataBase proxyProvideFamilyGroupDataBase(
      DatabaseModule instance, Provider<Context> context) {
    return provideFamilyGroupDataBase(instance, context.get());
  }

  public static FamilyGroupDataBase provideFamilyGroupDataBase(
      DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFamilyGroupDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
