/*
 * Supplies FamilyFriendDataBase instances by passing a Context from its provider to
 * DatabaseModule.provideFamilyFriendDataBase, which calls FamilyFriendDataBase.getInstance. get()
 * delegates to the static proxyProvideFamilyFriendDataBase with the stored module and provider.
 * That proxy resolves the Context and calls provideFamilyFriendDataBase, which invokes the module
 * and rejects a null with checkNotNull. create is a static alternative to calling the constructor.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;

public final class FamilyFriendDataBaseFactory implements Factory<FamilyFriendDataBase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public FamilyFriendDataBaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FamilyFriendDataBase get() {
    return proxyProvideFamilyFriendDataBase(module, contextProvider);
  }

  public static FamilyFriendDataBaseFactory create(
      DatabaseModule module,
      Provider<Context> contextProvider) {
    return new FamilyFriendDataBaseFactory(module, contextProvider);
  }

  public static FamilyFriendDataBase proxyProvideFamilyFriendDataBase(
      DatabaseModule instance, Provider<Context> context) {
    // The Context provider is asked on every request, so this factory never holds a Context of its
    // own.
    return provideFamilyFriendDataBase(instance, context.get());
  }

  public static FamilyFriendDataBase provideFamilyFriendDataBase(
      DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFamilyFriendDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
