/*
 * Supplies UserInfoDao instances: get() takes a Context from its provider and calls the static
 * provideUserInfoModel, which asks DatabaseModule.provideUserInfoModel and rejects a null with
 * checkNotNull. Because the module method builds a new UserInfoDao each time, every get() returns
 * a new object. Unlike the other factories, this one has no create or proxy method.
 */
package app.injection2;

import android.content.Context;

import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;
import app.display2.UserInfoDao;

public final class UserInfoModelProvider implements Factory<UserInfoDao> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public UserInfoModelProvider(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoDao get() {
    return provideUserInfoModel(module, contextProvider.get());
  }

  public static UserInfoDao provideUserInfoModel(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideUserInfoModel(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
